/*
 * Declares a sink that returns untyped result lists for a request or an owner state, and takes
 * back updates, deltas and events, with a request context passed on every call. Because results
 * are ArrayList<*>, implementations and callers must agree on the element types themselves.
 */
package app.results

import app.checks.Checks
import app.collect.SinkEvent
import app.content.Contents
import app.context.RequestContext
import app.owner.OwnerState
import app.request.Request

interface ResultSink {
    fun fetchLinks(
        requestContext: RequestContext,
        request: Request
    ): ArrayList<*>

    fun applyUpdates(
        requestContext: RequestContext,
        request: Request,
        contents: Contents,
        results: ArrayList<*>
    )

    fun fetchPages(
        requestContext: RequestContext,
        targets: Request
    ): ArrayList<*>

    fun appendResults(
        requestContext: RequestContext,
        request: Request,
        delta: ArrayList<*>
    )

    fun fetchPagesFor(
        requestContext: RequestContext,
        ownerState: OwnerState
    ): ArrayList<*>

    fun applyUpdatesTo(
        requestContext: RequestContext,
        targetState: OwnerState,
        contents: Contents,
        results: ArrayList<*>
    )

    fun dispatchEvent(
        requestContext: RequestContext,
        request: Request,
        contents: Contents,
        event: SinkEvent
    )

    companion object ResultSinkDefaults {
        // Holds one Checks instance, created with the companion and shared by every user of
        // ResultSinkDefaults.handler.
        val handler: Checks = Checks()
    }
}
