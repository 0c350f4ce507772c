/*
 * Holds four content objects and four top-level fields, each field wrapping one object with a
 * fixed integer key and false through f0.c_2. When not skipped, every object calls U.j1_2 with a
 * first argument, the result of M0.f_2.a for a fixed number, and fixed trailing arguments. Three
 * objects take that first argument from R or M0; SettingsIconContent instead builds an ImageVector
 * from path data once and stores it in the shared field R.g_2.a, so later compositions reuse it.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

@JvmField
val textButtonLambda: f0.c_2 = f0.c_2(-274500463, false, TextButtonContent)

@JvmField
val iconButtonLambda: f0.c_2 = f0.c_2(1149451167, false, IconButtonContent)

@JvmField
val settingsIconLambda: f0.c_2 = f0.c_2(-1266549418, false, SettingsIconContent)

@JvmField
val longClickButtonLambda: f0.c_2 = f0.c_2(1860070769, false, LongClickButtonContent)

object TextButtonContent : Function3<C.N_2, Composer, Int, Unit> {

    override fun invoke(scope: C.N_2, c: Composer, changed: Int) {
        // The mask keeps bits 0 and 4 of changed; the body is skipped only when bit 4 alone is set
        // and the composer permits skipping, which leaves the earlier output in place.
        if ((changed and 0b10001) == 0b10000 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            U.j1_2.b(R.e_2.a(), M0.f_2.a(2131689571, c), null, 0L, c, 0, 12)
        }
    }
}

object IconButtonContent : Function3<C.N_2, Composer, Int, Unit> {

    override fun invoke(scope: C.N_2, c: Composer, changed: Int) {
        if ((changed and 0b10001) == 0b10000 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // Unlike the other objects, this one takes its first argument from M0.c_2.a and calls
            // U.j1_2.a rather than U.j1_2.b.
            U.j1_2.a(M0.c_2.a(2131165477, c), M0.f_2.a(2131689584, c), null, 0L, c, 0, 12)
        }
    }
}

object SettingsIconContent : Function3<C.N_2, Composer, Int, Unit> {

    override fun invoke(scope: C.N_2, c: Composer, changed: Int) {
        if ((changed and 0b10001) == 0b10000 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // The filled settings icon is built once and then cached.
            var imageVector = R.g_2.a
            // Null means no composition has built the icon yet, so the path work below runs only
            // while R.g_2.a holds no result.
            if (imageVector == null) {
                // The 24-unit viewport matches the 24dp default size, so path coordinates map one
                // to one onto dp.
                val builder = ImageVector.Builder(
                    name = "Filled.Settings",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f,
                    autoMirror = false
                )
                val fill = SolidColor(Color.Black)
                val pathBuilder = PathBuilder()
                // The first subpath traces the outer outline from (19.14, 12.94), mixing absolute
                // and relative segments, and closes at that same starting point.
                pathBuilder.moveTo(19.14f, 12.94f)
                pathBuilder.curveToRelative(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                pathBuilder.curveToRelative(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                pathBuilder.lineToRelative(2.03f, -1.58f)
                pathBuilder.curveToRelative(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                pathBuilder.lineToRelative(-1.92f, -3.32f)
                pathBuilder.curveToRelative(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                pathBuilder.lineToRelative(-2.39f, 0.96f)
                pathBuilder.curveToRelative(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                pathBuilder.lineTo(14.4f, 2.81f)
                pathBuilder.curveToRelative(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                pathBuilder.horizontalLineToRelative(-3.84f)
                pathBuilder.curveToRelative(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                pathBuilder.lineTo(9.25f, 5.35f)
                pathBuilder.curveTo(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                pathBuilder.lineTo(5.24f, 5.33f)
                pathBuilder.curveToRelative(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                pathBuilder.lineTo(2.74f, 8.87f)
                pathBuilder.curveTo(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                pathBuilder.lineToRelative(2.03f, 1.58f)
                pathBuilder.curveTo(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                pathBuilder.reflectiveCurveToRelative(0.02f, 0.64f, 0.07f, 0.94f)
                pathBuilder.lineToRelative(-2.03f, 1.58f)
                pathBuilder.curveToRelative(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                pathBuilder.lineToRelative(1.92f, 3.32f)
                pathBuilder.curveToRelative(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                pathBuilder.lineToRelative(2.39f, -0.96f)
                pathBuilder.curveToRelative(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                pathBuilder.lineToRelative(0.36f, 2.54f)
                pathBuilder.curveToRelative(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                pathBuilder.horizontalLineToRelative(3.84f)
                pathBuilder.curveToRelative(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                pathBuilder.lineToRelative(0.36f, -2.54f)
                pathBuilder.curveToRelative(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                pathBuilder.lineToRelative(2.39f, 0.96f)
                pathBuilder.curveToRelative(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                pathBuilder.lineToRelative(1.92f, -3.32f)
                pathBuilder.curveToRelative(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                pathBuilder.lineTo(19.14f, 12.94f)
                pathBuilder.close()
                // The second subpath is a circle of radius 3.6 centred on (12, 12): it starts at
                // (12, 15.6), reaches (8.4, 12), (12, 8.4) and (15.6, 12), then returns to the
                // start.
                pathBuilder.moveTo(12.0f, 15.6f)
                pathBuilder.curveToRelative(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                pathBuilder.reflectiveCurveToRelative(1.62f, -3.6f, 3.6f, -3.6f)
                pathBuilder.reflectiveCurveToRelative(3.6f, 1.62f, 3.6f, 3.6f)
                pathBuilder.reflectiveCurveTo(13.98f, 15.6f, 12.0f, 15.6f)
                pathBuilder.close()
                // The nodes gathered above and the black fill are handed to the builder here,
                // before build() is called.
                v0.d_2.a_2.c(builder, pathBuilder.nodes, fill)
                val build = builder.build()
                // Storing the result before use means a later recomposition finds a non-null value
                // at the check above and skips rebuilding.
                R.g_2.a = build
                imageVector = build
            }
            U.j1_2.b(imageVector, M0.f_2.a(2131689582, c), null, 0L, c, 0, 12)
        }
    }
}

object LongClickButtonContent : Function3<C.N_2, Composer, Int, Unit> {

    override fun invoke(scope: C.N_2, c: Composer, changed: Int) {
        if ((changed and 0b10001) == 0b10000 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // Same shape as TextButtonContent, differing only in the R accessor and the fixed
            // number passed to M0.f_2.a.
            U.j1_2.b(R.a_2.a(), M0.f_2.a(2131689581, c), null, 0L, c, 0, 12)
        }
    }
}
