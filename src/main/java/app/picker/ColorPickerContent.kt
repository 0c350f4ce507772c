/*
 * Composable body for a constrained box. Unless the skip check passes, it builds a container from
 * boxModifier and places a ThemeSwatch, a ColorWheel and a LightDarkSelector inside it. The wheel
 * shows settings.resolveColor and the selector shows settings.lightDark. Both get remembered
 * actions that write into PickerState.state.
 */
package app.picker

import C.BoxWithConstraintsScope
import X.Composer
import X.D0_2
import X.E1_2
import j0.Modifier
import q0.Color

internal class ColorPickerContent(
    private val settings: ArcTheme,
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int
    ) {
        var intParam = changed
        // When bits 6 are unset, the scope's status is added to the flags: 4 if composer.J(scope)
        // is true, otherwise 2.
        if ((intParam and 6) == 0) {
            intParam = intParam or if (composer.J(scope)) 4 else 2
        }
        // nothing changed since the last composition: skip the content
        if ((intParam and 0x13) == 18 && composer.t()) {
            composer.w()
            return
        }

        val fillModifier = androidx.compose.foundation.layout.u_2.j(
            androidx.compose.foundation.layout.u_2.c(Modifier, 1.0f),
            scope.a()
        )
        val maxSize = 500f
        val boxModifier = androidx.compose.foundation.layout.u_2.m(fillModifier, 0.0f, 0.0f, maxSize, maxSize, 3)
        val measurePolicy = androidx.compose.foundation.layout.g_2.e(j0.c_2.a_2.a, false)
        val compositeKeyHash = composer.C()
        val localMap: D0_2 = composer.y()
        val materialized = j0.h_2.c(composer, boxModifier)
        val factory = H0.c_2.a_2.b_4
        if (composer.u() == null) {
            X.h_2.a()
        }
        composer.s()
        if (composer.n()) {
            composer.L(factory)
        } else {
            composer.z()
        }
        E1_2.a(H0.c_2.a_2.f_4, composer, measurePolicy)
        E1_2.a(H0.c_2.a_2.e_4, composer, localMap)
        val setCompositeKeyHash = H0.c_2.a_2.g_4
        if (composer.n() || composer.f() != compositeKeyHash) {
            C.P_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        E1_2.a(H0.c_2.a_2.d_4, composer, materialized)

        val boxScope = androidx.compose.foundation.layout.i.a
        ThemeSwatch(settings, boxScope.d(n0.g_2.a(Modifier, K.g_2.a(16))), composer, 0)
        val color = settings.resolveColor(0, composer)
        val pickerState = PickerState

        // remembered callback, recreated only when the state holder changes
        composer.K(728225390)
        val pickedChanged = composer.l(pickerState)
        var onColor = composer.f()
        val empty = Composer.a_2.a
        // If f() returns the same object as Composer.a_2.a, or l(pickerState) is true, a new
        // PickColorAction is built and stored with B. Otherwise the value from f() is used.
        if (pickedChanged || onColor === empty) {
            onColor = PickColorAction()
            composer.B(onColor)
        }
        composer.A()
        ColorWheel(color, onColor as (Color) -> Unit, boxScope.d(Modifier), composer, 0)

        // Same pattern as the block above, with its own group key and a LightDarkAction.
        composer.K(728230737)
        val lightDarkChanged = composer.l(pickerState)
        var onLightDark = composer.f()
        if (lightDarkChanged || onLightDark === empty) {
            onLightDark = LightDarkAction()
            composer.B(onLightDark)
        }
        composer.A()
        val onLightDarkChange = onLightDark as (LightDark) -> Unit
        val selectorModifier = boxScope.c(Modifier, j0.c_2.a_2.b)
        LightDarkSelector(settings.lightDark, onLightDarkChange, selectorModifier, composer, 0)
        composer.H()
    }
}
