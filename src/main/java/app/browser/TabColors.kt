package app.browser

import app.ui.compose.ConstantFactory

object TabColors {
    val ColorScheme: Memoized<Map<String?, Int?>> = Memoized(SettingsFlagAction(0))

    /**
     * Unlike ColorScheme, this map is typed as mutable, so holders can change its entries.
     */
    val ColorSchemeDark: Memoized<MutableMap<String?, Int?>> =
        Memoized(ConstantFactory(4))
}
