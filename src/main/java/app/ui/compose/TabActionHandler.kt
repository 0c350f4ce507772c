/*
 * A function value with two jobs, chosen by index. Index 0 hides the AddressBarState's top bar and
 * then sends the WebCore passed as arg back. Any other index starts summarizing the page text in
 * arg for the WebCore in field.
 */
package app.ui.compose

import app.browser.WebCore
import kotlinx.coroutines.launch

class TabActionHandler(private val field: Any, private val index: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (index) {
            0 -> {
                val owner = arg as WebCore
                val addressBarState = field as AddressBarState
                addressBarState.topBarVisible.value = false
                owner.goBack()
            }
            else -> {
                val content = arg as String
                val owner = field as WebCore
                // The url and title are read once, at call time, so the job and its key stay tied
                // to that page.
                val url = owner.url
                val title = owner.title
                val summarizer = owner.summarizer
                // A new summary job starts only when no finished summary exists and no job for the page is running.
                if (summarizer.summaries[url]?.value?.isFinished != true) {
                    val jobs = summarizer.jobs
                    val job = jobs[url]
                    if (job == null || !job.isActive) {
                        // Storing the job under url makes the check above skip repeat calls while
                        // it runs; a job that is finished or cancelled gets replaced.
                        jobs[url] = summarizer.scope.launch { summarizer.summarize(url, title, content) }
                    }
                }
            }
        }
    }
}
