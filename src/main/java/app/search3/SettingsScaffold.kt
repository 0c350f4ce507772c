/*
 * Fills a scaffold body with a lazy grid that takes its padding from the scaffold, and shows a
 * dialog while selectedEngine holds a value. Confirming runs a repository action for that engine;
 * dismissing clears the state, which removes the dialog on the next recomposition.
 */
package app.search3

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.data.Repository
import app.ui.common.ContextStateLambda
import app.ui.compose.RepositoryActionLambda

class SettingsScaffold(
    val gridState: LazyGridState,
    val context: Context,
    val selectedEngine: MutableState<EngineItem?>,
    val repository: Repository
) : Function3<PaddingValues, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        val context = this.context
        // The grid content is built once per Context and receives the same selectedEngine state
        // that drives the dialog below.
        val content = remember(context) { ContextStateLambda(3, context, selectedEngine) }
        LazyVerticalGrid(
            columns = F.b_2(0),
            state = gridState,
            contentPadding = padding,
            content = content
        )

        val selected = selectedEngine.value
        if (selected != null) {
            val onConfirm = remember(repository, context, selected) {
                RepositoryActionLambda(repository, context, selected, 2)
            }
            // Created once with no keys, so it always clears the state object captured at first
            // composition.
            val onDismiss: () -> Unit = remember { { selectedEngine.value = null } }
            LicenseDetailDialog2(onConfirm, onDismiss)
        }
    }
}
