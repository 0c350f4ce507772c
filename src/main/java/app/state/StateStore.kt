package app.state

/**
 * A store of state. [Default] is the one a composition local falls back to (FactoryAction's last
 * kind builds a new one on each call); no code reads a member of it.
 */
interface StateStore {
    class Default : StateStore
}
