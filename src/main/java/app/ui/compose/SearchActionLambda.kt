/*
 * Dispatches on kind: kind 0 passes the text of a TextFieldValue to a search callback, kind 1
 * fills a LazyListScope with a header, one row per entry of ListSource.listFor(context) and a
 * footer, and any other kind adds a single TabListContent item for a Site and repository. Every
 * branch returns Unit, and only the list branches read the invoke argument.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.common.IndexedLambda
import app.lists.ListSource
import app.search3.ComposableSingletons
import app.search3.ListItemContent
import app.search3.LocaleListContent
import app.search3.SettingsListDefaults
import app.search3.TabListContent
import app.sites.Site
import app.sites.SiteRepository

class SearchActionLambda(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?
) : Function1<Any, Any> {

    override fun invoke(p: Any): Any {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onSearch = arg1 as (String) -> Unit
                val query = arg2 as TextFieldValue
                onSearch(query.text)
                return Unit
            }
            1 -> {
                val context = arg1 as Context
                // Throws ClassCastException unless the caller passes a LazyListScope; the same
                // holds in the last branch.
                val listResult = p as LazyListScope
                listResult.item(null, null, ComposableSingletons.headerItem)
                val list = ListSource.listFor(context)
                val size = list.size
                // The content type and each row's content read from the same list captured here,
                // so indices 0 to size - 1 line up with its entries.
                val contentType = IndexedLambda(3, SettingsListDefaults.contentType, list)
                val itemContent = LocaleListContent(list)
                listResult.items(size, null, contentType, f0.c_2(-632812321, true, itemContent))
                val footer = ListItemContent(arg2 as Modifier?, context)
                listResult.item(null, null, f0.c_2(-946890563, true, footer))
                return Unit
            }
            else -> {
                val listResult = p as LazyListScope
                val repository = arg1 as SiteRepository?
                val global = arg2 as Site
                listResult.item(
                    key = null,
                    contentType = null,
                    content = f0.c_2(-1774054328, true, TabListContent(global, repository))
                )
                return Unit
            }
        }
    }
}
