/*
 * Declares a singleton object that has no members.
 */
package app.browser

object NoOpHolder
