package app.ui.compose

/** The search bar's two-step button action: [kind] 1 runs [first], then [second]. */
class MultiActionLambda(
    private val kind: Int,
    private val first: () -> Unit,
    private val second: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                first()
                second()
            }
            else -> first()
        }
    }
}
