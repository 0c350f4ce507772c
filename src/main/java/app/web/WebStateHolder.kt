/*
 * Holds one WebState in a property that cannot be reassigned.
 */
package app.web

class WebStateHolder(
    val state: WebState,
)
