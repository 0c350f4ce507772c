/*
 * Wipes stored browsing data, with each of the three flags choosing one category on its own, so
 * any combination, including none, is valid.
 */
package app.search2

import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewDatabase
import app.browser.ClearImageCacheCoroutine
import app.browser.clearHistoryJob
import kotlinx.coroutines.launch

object ClearDataAction : (ArcViewBuilder, Boolean, Boolean, Boolean) -> Unit {
  override fun invoke(builder: ArcViewBuilder, history: Boolean, cache: Boolean, cookies: Boolean) {
    if (history) {
      // History deletion runs in the background while the suggestions list is emptied at once, so
      // the UI stops showing old entries before the job finishes.
      builder.lifecycleScope.launch { clearHistoryJob(builder.suggestionFetcher) }
      builder.siteSuggestions = listOf()
    }
    val tabStore = builder.tabStore
    if (cache) {
      WebStorage.getInstance().deleteAllData()
      // A temporary WebView is created only to reach the app-wide WebView cache; passing true also
      // removes cached disk files.
      WebView(tabStore.activity).clearCache(true)
      val tabManager = builder.tabManager
      // Holds tabManager's lock while emptying memoryCache and launching the cleanup.
      synchronized(tabManager) {
        tabManager.memoryCache.clear()
        tabManager.scope.launch { ClearImageCacheCoroutine(tabManager).run() }
      }
    }
    if (cookies) {
      val cookieManager = CookieManager.getInstance()
      cookieManager.removeAllCookies(null)
      cookieManager.flush() // save changes
      WebViewDatabase.getInstance(tabStore.activity).clearHttpAuthUsernamePassword()
    }
  }
}
