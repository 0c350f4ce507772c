/*
 * Shared composable lambdas for search UI slots: four that draw nothing, a back arrow with a
 * localized description, search and clear icons, and a plain text label. Callers pass these same
 * instances instead of writing new lambdas.
 */
package app.search3

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import company.thebrowser.arc.R

object SearchIcons {
    /**
     * Empty content for slots that need a composable but should show nothing.
     */
    val noOpContentLambdaAComposable: @Composable () -> Unit = { }
    val noOpContentLambdaBComposable: @Composable () -> Unit = { }
    val noOpContentLambdaGComposable: @Composable () -> Unit = { }
    val noOpContentLambdaHComposable: @Composable () -> Unit = { }

    val arrowBackIconComposable: @Composable () -> Unit =
        { Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = stringResource(R.string.back_content_desc)) }

    /**
     * Unlike the back arrow, this icon, the clear icon and the archive label use fixed English
     * text, not string resources.
     */
    val searchIconComposable: @Composable () -> Unit =
        { Icon(Icons.Filled.Search, contentDescription = "Search") }

    val clearIconComposable: @Composable () -> Unit =
        { Icon(Icons.Filled.Clear, contentDescription = "Clear Search") }

    /**
     * SearchLambdas has a resource-backed lambda of the same name.
     */
    val searchArchiveComposable: @Composable () -> Unit =
        { Text("Search archive") }
}
