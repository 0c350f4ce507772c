/*
 * A composition local whose default, used when no provider is present, is ConstantFactory(2)'s
 * result cast to BrowseForMeService.
 */
package company.thebrowser.arc.browseforme.service

import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.compose.ConstantFactory

object ResultCacheHolder {
    val cache = staticCompositionLocalOf { ConstantFactory(2).invoke() as BrowseForMeService }
}
