/*
 * Forwards a link tap to onBrowseForMe, passing the text captured at construction and ignoring
 * which annotation was clicked.
 */
package app.browser.ui

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class BrowseForMeClickListener(
    val text: String,
    val onBrowseForMe: (String) -> Unit,
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        val onBrowseForMe = onBrowseForMe
        val text = text
        onBrowseForMe.invoke(text)
    }
}
