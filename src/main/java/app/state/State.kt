package app.state

/** A state that a [Reducer] turns into the next one. */
interface State
