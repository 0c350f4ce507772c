/*
 * Maps a StateT value to a new value of the same type.
 */
package app.state

interface Reducer<StateT : State> {
    fun reduce(contents: StateT): StateT
}
