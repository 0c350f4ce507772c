/*
 * Composable content picked by classId. Id 0 passes value as the single format argument to
 * M0.f_2.b and shows the result, id 1 shows value as a title, and any other id treats value as a
 * Space and shows its icon resolved by IconResolver. Every branch skips drawing only when changed
 * and 3 equals 2 and composer.t() is true: changed 2 can skip, while 3 or 0 always draws.
 */
package app.search3

import U.S3_2
import app.icons.IconResolver
import app.spaces.Space
import app.ui.compose.FaviconImages

class ContentLambda(val value: Any?, val classId: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = composerValue as X.k_2
                if (((changedValue as Number).toInt() and 3) == 2 && composer.t()) {
                    composer.w()
                } else {
                    S3_2.b(M0.f_2.b(2131689786, arrayOf<Any?>(value as String?), composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            1 -> {
                val composer = composerValue as X.k_2
                if (((changedValue as Number).toInt() and 3) == 2 && composer.t()) {
                    composer.w()
                } else {
                    // A null title shows "Untitled Space"; a value that isn't a String makes this
                    // cast throw.
                    val title = value as String?
                    S3_2.b(title ?: "Untitled Space", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            else -> {
                val composer = composerValue as X.k_2
                if (((changedValue as Number).toInt() and 3) == 2 && composer.t()) {
                    composer.w()
                } else {
                    // Any id other than 0 or 1 needs value to be a Space, or the cast throws;
                    // SettingsScreenContent uses id 0 with the device name.
                    FaviconImages.show(IconResolver.resolve((value as Space).icon), null, composer, 0)
                }
                return Unit
            }
        }
    }
}
