package app.search3

import java.util.Locale

/**
 * Stores the language tag of the chosen locale in [AppPreferences].
 */
class LocaleLanguageSetter(val locale: Locale) : () -> Unit {
    /**
     * Locale.US is stored as the tag "en-US".
     */
    override fun invoke() {
        AppPreferences.preferredLocale = locale.toLanguageTag()
    }
}
