/*
 * Matches a URL scheme at the start of a string: a letter, then letters, digits, plus, dot or
 * hyphen.
 */
package app.browser.webview

val schemePattern = """^[a-zA-Z][a-zA-Z0-9+.-]*""".toRegex()
