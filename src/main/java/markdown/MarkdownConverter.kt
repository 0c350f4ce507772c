/*
 * Turns a jsoup document into Markdown by walking its nodes depth-first and appending to the
 * caller's builder. appendMarkdown then tidies the whitespace and replaces the builder's contents
 * with the result.
 */
package markdown

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

/** Writes a parsed HTML document as Markdown: headings, paragraphs, lists, quotes and emphasis. */
object MarkdownConverter {
    /**
     * Elements whose whole subtree, text included, is dropped.
     */
    private val skipped = setOf("script", "style", "noscript", "template", "svg", "head", "iframe", "button", "form")
    /**
     * Containers padded with blank lines on both sides; their children are still converted.
     */
    private val blocks = setOf("p", "div", "section", "article", "main", "header", "footer", "table", "tr", "ul", "ol", "pre", "figure")

    fun appendMarkdown(out: StringBuilder, document: Document) {
        appendChildren(out, document)
        // Runs of blank lines collapse to one.
        val text = out.toString().replace(Regex("[ \\t]+\\n"), "\n").replace(Regex("\\n{3,}"), "\n\n").trim()
        // Anything already in the builder goes through the same clean-up and is kept.
        out.setLength(0)
        out.append(text)
    }

    private fun appendChildren(out: StringBuilder, node: Node) {
        node.childNodes().forEach { append(out, it) }
    }

    private fun append(out: StringBuilder, node: Node) {
        if (node is TextNode) {
            val text = node.text()
            // Whitespace runs shrink to one space; a node that is all whitespace adds one space
            // unless the output already ends with a space.
            if (text.isNotBlank()) out.append(text.replace(Regex("\\s+"), " ")) else if (text.isNotEmpty() && !out.endsWith(" ")) out.append(' ')
            return
        }
        if (node !is Element) return
        val tag = node.normalName()
        when {
            tag in skipped -> Unit
            // h1 to h6 become that many hashes, so h3 gives "### Title"; the heading's inline
            // markup is flattened to plain text.
            tag.length == 2 && tag[0] == 'h' && tag[1] in '1'..'6' -> {
                out.append("\n\n").append("#".repeat(tag[1] - '0')).append(' ').append(node.text().trim()).append("\n\n")
            }
            // Each item starts a "- " line; nested lists are not indented.
            tag == "li" -> {
                out.append("\n- ")
                appendChildren(out, node)
            }
            tag == "br" -> out.append('\n')
            tag == "blockquote" -> out.append("\n\n> ").append(node.text().trim()).append("\n\n")
            // Bold, italic and quotes take the element's plain text, so markup nested inside them
            // is lost.
            tag == "strong" || tag == "b" -> out.append("**").append(node.text().trim()).append("**")
            tag == "em" || tag == "i" -> out.append('_').append(node.text().trim()).append('_')
            tag in blocks -> {
                out.append("\n\n")
                appendChildren(out, node)
                out.append("\n\n")
            }
            else -> appendChildren(out, node)
        }
    }
}
