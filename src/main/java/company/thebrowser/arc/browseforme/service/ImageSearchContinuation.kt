/*
 * Fetches an image search results page for the request's query and turns its image result links
 * into ImageResult entries. The query parameters of each qualifying link give the full image URL
 * and its source page, and the link's first img src is the preview when present. On success the
 * images replace pages in the shared holder and are published through the service. Any failure
 * other than cancellation leaves the state as it was.
 */
package company.thebrowser.arc.browseforme.service

import android.net.Uri
import images.ImageResult
import kotlin.jvm.internal.Ref
import query.SearchRequest
import state.BrowseState
import java.util.concurrent.CancellationException

internal class ImageSearchContinuation(
    private val service: BrowseForMeServiceImpl,
    private val request: SearchRequest,
    private val resultHolder: Ref.ObjectRef<BrowseState>,
    private val preferMini: Boolean
) {
    suspend operator fun invoke() {
        val client = service.client
        // Percent-encoding keeps spaces and symbols in the query from breaking the URL.
        val queryEncoded = Uri.encode(request.query)
        val url = "${SearchClient.searchHost}/search?q=$queryEncoded&tbm=isch&gbv=1"
        val images = try {
            val response = client.fetchDocument(
                url = url,
                userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_1_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.1 Mobile/15E148 Safari/604.1",
                useMobile = true
            )

            response.select("a[href]")
                .toList()
                .filter { element ->
                    element.attr("href").startsWith("/imgres")
                }
                .mapNotNull { element ->
                    val uri = Uri.parse("https://google.com" + element.attr("href"))
                    val imageUrl = uri.getQueryParameter("imgurl")
                    val sourceUrl = uri.getQueryParameter("imgrefurl")
                    val imageBaseUrl = element.select("img").firstOrNull()?.attr("src")
                    // Links missing either the image URL or the source page are dropped.
                    if (imageUrl == null || sourceUrl == null) {
                        return@mapNotNull null
                    }

                    ImageResult(
                        base = imageBaseUrl ?: imageUrl,
                        url = imageUrl,
                        link = sourceUrl
                    )
                }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; any other error returns
            // early.
            throw e
        } catch (e: Throwable) {
            null
        } ?: return

        // Update state with images
        val updatedState = resultHolder.element.copy(pages = images)
        resultHolder.element = updatedState
        service.storeResult(updatedState, preferMini)
    }
}
