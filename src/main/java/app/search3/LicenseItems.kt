package app.search3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/** One row per licence in the list. */
fun LazyListScope.licenseItems(licenses: MutableState<List<LicenseEntry>>, navController: NavHostController) =
    items(licenses.value.size) { LicenseListItems(licenses, navController, it) }
