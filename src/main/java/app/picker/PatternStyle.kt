package app.picker

import company.thebrowser.arc.R

/**
 * The pattern laid over the theme colour; its ordinal is what ThemeStoreWriter stores.
 * [scale] is the overlay's opacity at full noise.
 */
enum class PatternStyle(val scale: Float, val resId: Int) {
    None(0f, 0),
    Grain(0.4f, R.drawable.onboarding_texture);

    val drawableRes: Int get() = resId
}
