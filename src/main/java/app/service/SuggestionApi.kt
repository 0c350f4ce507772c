/*
 * Fetches search suggestions for a query and publishes them on a shared flow. The suggest URL
 * comes from the browse engine in settings, then the manual engine, then Google. It is passed
 * through SearchClient.atSearchHost, and the response is read as a JSON array parsed by Gson.
 * requestSuggestions takes the strings from the second element of that array and emits an
 * AutoCompleteResults for subscribers of suggestionFlow.
 */
package app.service

import app.search3.SearchEngine
import app.search3.SearchEngineStore
import com.google.gson.Gson
import company.thebrowser.arc.browseforme.service.SearchClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

interface SuggestionApi {
    @GET
    suspend fun fetchSuggestions(@Url url: String): Response<List<Any?>>

    companion object {
        val api: SuggestionApi = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl("https://www.example.com")
            .build()
            .create(SuggestionApi::class.java)

        // tryEmit drops a result when eight items are already buffered for a slow subscriber, and
        // results emitted while nobody subscribes are lost.
        val client = MutableSharedFlow<AutoCompleteResults>(extraBufferCapacity = 8)

        val suggestionFlow = client.asSharedFlow()

        suspend fun fetchSuggestions(query: String): List<Any?>? {
            val engine = SearchEngineStore.settingsState.value
            val url =
                engine.browseEngine.suggestUrl?.let { SearchEngine.buildSearchUrl(it, query, null) }
                    ?: engine.manualEngine.suggestUrl?.let { SearchEngine.buildSearchUrl(it, query, null) }
                    ?: SearchEngine.GOOGLE.suggestUrl?.let { SearchEngine.buildSearchUrl(it, query, null) }
            // If no engine has a suggest URL, the result is an empty list rather than null.
            if (url == null) return emptyList()
            return api.fetchSuggestions(SearchClient.atSearchHost(url)).body()
        }

        suspend fun requestSuggestions(query: String) {
            // The second element of the response holds the suggestion strings
            val result: Result<List<String>> = try {
                // A null body returns without emitting. A failed request, or a one-element array
                // whose index 1 throws, emits an empty suggestion list instead, and items that are
                // not strings are skipped.
                val response = fetchSuggestions(query) ?: return
                val items = response[1] as? List<*> ?: return
                Result.success(items.mapNotNull { item -> item as? String })
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled coroutine stops instead of emitting
                // an empty result.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            val suggestions: List<String> = result.getOrDefault(emptyList())

            client.tryEmit(AutoCompleteResults(query = query, suggestions = suggestions))
        }
    }
}
