package company.thebrowser.arc.browseforme.service

import di.Dependencies
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/** Fetches search result pages and the pages they link to, parsed with jsoup. */
class SearchClient(private val dependencies: Dependencies) {
    private val http = OkHttpClient.Builder()
        .callTimeout(20, TimeUnit.SECONDS)
        .build()

    suspend fun fetchDocument(url: String, userAgent: String, useMobile: Boolean): Document = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", userAgent)
            .header("Sec-CH-UA-Mobile", if (useMobile) "?1" else "?0")
            .build()
        http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            Jsoup.parse(response.body!!.string(), url)
        }
    }

    companion object {
        /**
         * The setting that points searches, and the engine's suggestions, at another host (e.g. a
         * stand-in on this machine).
         */
        const val SEARCH_HOST_PROPERTY = "browser.search.host"

        val searchHost: String
            get() = System.getProperty(SEARCH_HOST_PROPERTY, "https://www.google.com")!!

        /** [url] with the setting's scheme and host in place of its own, while the setting is set. */
        fun atSearchHost(url: String): String =
            System.getProperty(SEARCH_HOST_PROPERTY)?.let { url.replaceFirst(Regex("^[^:/?#]+://[^/?#]*"), it.trimEnd('/')) } ?: url
    }
}
