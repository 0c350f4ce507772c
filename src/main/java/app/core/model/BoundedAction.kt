/*
 * Abstract action with start and end bounds, run against an ActionTarget.
 */
package app.core.model

import app.core.target.ActionTarget

abstract class BoundedAction(val start: Int, val end: Int) {
    abstract fun run(prefs: ActionTarget)
}
