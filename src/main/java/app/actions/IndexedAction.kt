package app.actions

import app.search2.BuilderAction

/** Runs [action] with the fixed [index] as its argument. */
class IndexedAction(private val action: BuilderAction, private val index: Int) : () -> Unit {
    override fun invoke() {
        action(index)
    }
}
