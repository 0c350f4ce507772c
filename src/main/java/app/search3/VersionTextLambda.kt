/*
 * Shows the fixed literal "1.12.1 (82)" with S3_2.b. Nothing here reads a build or package
 * setting, so the text changes only when this literal is edited.
 */
package app.search3

import U.S3_2

class VersionTextLambda : (Any?, Any?) -> Any? {
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as X.k_2
        if (((changedValue as Number).toInt() and 3) == 2 && composer.t()) {
            composer.w()
        } else {
            S3_2.b("1.12.1 (82)", null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
        return Unit
    }
}
