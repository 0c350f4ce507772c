/*
 * Draws the settings screen by passing navController, header text from M0.f_2.a and
 * SettingsListContent(4) to SettingsNavigation.settingsScaffold, inside a group opened with
 * composer.q. Afterwards, whether drawn or skipped, a SettingsNavHostRestart holding the same
 * navController, modifier and original changed is stored in the scope from composer.W(), when that
 * scope isn't null.
 */
package app.search3

import app.ui.compose.SettingsListContent

object SettingsNavHost {
    @JvmStatic
    fun show(navController: p2.E_2, modifier: j0.i?, composer: X.k_2, changed: Int) {
        val restartComposer = composer.q(434438409)
        // Bits 4 or 2 are added only when changed bits 6 are clear, and 0x30 is always set, so the
        // test below reduces to bit 0x02 set and 0x01 clear. Example: changed 0 with navController
        // tested unchanged gives 0x32, and 0x32 and 0x13 is 18, so the body is skipped if
        // composer.t() is true.
        val dirty = (if ((changed and 6) == 0) {
            (if (restartComposer.l(navController)) 4 else 2) or changed
        } else {
            changed
        }) or 0x30
        val appliedModifier: j0.i?
        if ((dirty and 0x13) == 18 && restartComposer.t()) {
            restartComposer.w()
            appliedModifier = modifier
        } else {
            val defaultModifier = j0.i.a_2.a
            // In this branch the scaffold gets j0.i.a_2.a, and that value is what the restart
            // receives. Flag example: dirty 0x34 gives 4 or (0x1A0 and 0x380), which is 0x184.
            SettingsNavigation.settingsScaffold(navController, M0.f_2.a(2131689755, restartComposer), defaultModifier,
                false, false, null, null, null, null, null, null, SettingsListContent(4), restartComposer,
                (dirty and 0xe) or ((dirty shl 3) and 0x380), 48, 2040)
            appliedModifier = defaultModifier
        }
        val scope = restartComposer.W()
        if (scope != null) {
            scope.d = SettingsNavHostRestart(navController, appliedModifier, changed, 0)
        }
    }
}
