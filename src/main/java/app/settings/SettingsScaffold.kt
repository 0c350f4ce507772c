package app.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import company.thebrowser.arc.R

/**
 * The frame of every settings page: a top bar with the title and a back button that pops the
 * settings back stack, optional actions at its end (a title click runs [onTitleClick]), an optional bottom bar, and the page content. A scrollable page gets its
 * padding applied here and scrolls as one column; otherwise the content gets the padding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun settingsScaffold(
    navController: NavController,
    title: String,
    modifier: Modifier = Modifier,
    scrollable: Boolean = true,
    bottomBar: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    onTitleClick: (() -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(title, if (onTitleClick != null) Modifier.clickable(onClick = onTitleClick) else Modifier) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back_content_desc))
                    }
                },
                actions = actions,
            )
        },
        bottomBar = bottomBar,
    ) { padding ->
        if (scrollable) {
            Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) { content(PaddingValues()) }
        } else {
            content(padding)
        }
    }
}
