package app.registry

import app.search2.Builder

/** Runs changes on holders kept by id. */
abstract class IdRegistry {
    /** Runs [block] on the holder kept under [id], then publishes its new state. */
    abstract fun bind(id: String, block: (Builder<*>) -> Any?)
}
