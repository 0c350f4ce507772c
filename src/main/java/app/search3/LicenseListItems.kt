/*
 * Renders the entry at index of the licenses state as a list item. Clicking it runs
 * CardActionLambda with kind 3, the entry and the nav controller.
 */
package app.search3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.ui.compose.CardActionLambda

// one clickable row of the licenses list
@Composable
fun LazyItemScope.LicenseListItems(
    licenses: MutableState<List<LicenseEntry>>,
    navController: NavHostController,
    index: Int
) {
    // index must lie inside the current list. Reading the state's value here also makes this item
    // recompose when the list changes.
    val license = licenses.value[index]
    ListItem(
        headlineContent = { LicenseItemContent(license) },
        modifier = Modifier.clickable(
            onClick = remember(license, navController) {
                CardActionLambda(
                    3,
                    license,
                    navController
                )
            }
        )
    )
}
