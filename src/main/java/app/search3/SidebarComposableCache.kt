/*
 * Holds one shared composable lambda that, for any back-stack entry, calls placeholder with null.
 */
package app.search3

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object SidebarComposableCache {
    val sidebarScreenLambda: @Composable r.q_2.(NavBackStackEntry) -> Unit = { navEntry ->
        placeholder(null)
    }
}
