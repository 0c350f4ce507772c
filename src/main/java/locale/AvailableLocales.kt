package locale

import android.content.Context
import app.lists.ListSource
import java.util.Locale

/** The locales the app offers for search results: the same list the language setting shows. */
fun availableLocales(context: Context): List<Locale> = ListSource.listFor(context)
