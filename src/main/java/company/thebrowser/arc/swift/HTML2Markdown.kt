/*
 * Turns HTML into Markdown, first through the native convert function and otherwise by parsing
 * with jsoup and handing the resulting Document to MarkdownConverter. Both public methods share
 * this fallback and pass INCLUDE_URLS_DEFAULT, which is false, as includeUrls.
 */
package company.thebrowser.arc.swift

import markdown.MarkdownConverter

import org.jsoup.nodes.Node
import org.jsoup.nodes.Element
import org.jsoup.nodes.Document

import org.jsoup.parser.Parser


class HTML2Markdown(val useNative: Boolean) {

    companion object {
        private const val INCLUDE_URLS_DEFAULT = false
    }

    /**
     * Implemented in native code; if no native implementation is linked, a call throws
     * UnsatisfiedLinkError, which both callers turn into null.
     */
    private external fun convert(
        body: String,
        url: String,
        includeUrls: Boolean
    ): String

    fun convertToMarkdown(htmlContent: String, url: String): String {
        // A null from either branch, whether native is off or the link failed, selects the jsoup
        // path in run.
        return (if (useNative) {
            try {
                convert(htmlContent, url, INCLUDE_URLS_DEFAULT)
            } catch (e: UnsatisfiedLinkError) {
                null
            }
        } else {
            null
        }) ?: run {
            // The HTML tree builder's parser (HtmlTreeBuilder).
            val parser = Parser.htmlParser()
            val document = parser.parseInput(htmlContent.reader(), url)
            StringBuilder().apply {
                var node: Node = document
                // Walk up to the root of the tree.
                while (true) {
                    // parentNode() is null only at the root, which ends the loop.
                    node = node.parentNode() ?: break
                }
                MarkdownConverter.appendMarkdown(
                    this,
                    node as Document,
                )
            }.toString()
        }
    }

    fun convertElement(element: Element, url: String): String {
        // The element is serialized back to HTML so it can take the same native or reparse route
        // as whole pages.
        val html = element.toString()
        return (if (useNative) {
            try {
                convert(html, url, INCLUDE_URLS_DEFAULT)
            } catch (e: UnsatisfiedLinkError) {
                null
            }
        } else {
            null
        }) ?: run {
            StringBuilder().apply {
                var node: Node = Parser.htmlParser().parseInput(html.reader(), url)
                // Walk up to the root of the tree.
                while (true) {
                    node = node.parentNode() ?: break
                }
                MarkdownConverter.appendMarkdown(
                    this,
                    node as Document,
                )
            }.toString()
        }
    }
}
