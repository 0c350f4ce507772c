/*
 * Packs one of two composable calls into a single (Composer, Int) lambda. The engine constructor
 * tags kind 1 and renders EngineRow, and the other constructor tags kind 0 and renders
 * DismissOverlay. The content is held as Any and cast back in invoke. Because the primary
 * constructor is private, the tag always matches the stored type.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.search3.EngineRow
import app.search3.SearchEngine

class ComposableWrapper private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val callback: () -> Unit,
    private val content: Any,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    constructor(
        engine: SearchEngine,
        flag: Boolean,
        callback: () -> Unit,
        changedFlags: Int
    ) : this(1, flag, callback, engine, changedFlags)

    constructor(
        flag: Boolean,
        callback: () -> Unit,
        content: ComposableLambda,
        changedFlags: Int
    ) : this(0, flag, callback, content, changedFlags)

    /**
     * The incoming changed value is ignored; the stored flags, with the lowest bit forced on, go
     * through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            1 -> EngineRow(
                content as SearchEngine,
                flag,
                callback,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
            else -> DismissOverlay(
                flag,
                callback,
                content as ComposableLambda,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
        }
    }
}
