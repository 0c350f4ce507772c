package onboarding

import q0.k_2
import q0.z_2
import s0.e_2

/**
 * Holds a path and color and hands both to drawScope.Q on each call.
 */
class PathDrawLambda(
    private val path: k_2,
    private val color: z_2
) : (e_2) -> Unit {

    override fun invoke(drawScope: e_2) {
        drawScope.Q(path, color)
    }
}
