package company.thebrowser.arc.browseforme.service

import X.B1_2
import app.ui.compose.ConstantFactory

/**
 * One shared instance for the process, created on first access.
 */
object ResultCacheHolder {
    val cache = B1_2(ConstantFactory(2))
}
