/*
 * Stores the latest find-in-page result pair on the WebCore.
 */
package app.browser

object FindResultReceivedAdapter : Function2<WebCore, Pair<Int, Int>, Unit> {
    override operator fun invoke(webCore: WebCore, findResult: Pair<Int, Int>) {
        webCore.searchMatch = findResult
    }
}
