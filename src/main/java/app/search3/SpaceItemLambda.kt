/*
 * Renders one space's title: the text is looked up from space.titleRes by M0.f_2.a and passed to
 * S3_2.b. Drawing is skipped under the same changed and 3 equals 2 test as the other text lambdas.
 */
package app.search3

import U.S3_2

class SpaceItemLambda(val space: SpaceItem) : (Any?, Any?) -> Any? {
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as X.k_2
        if (((changedValue as Number).toInt() and 3) == 2 && composer.t()) {
            composer.w()
        } else {
            S3_2.b(M0.f_2.a(space.titleRes, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                null, null, composer, 0, 3120, 120830)
        }
        return Unit
    }
}
