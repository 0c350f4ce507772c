/*
 * Holds one observable Boolean that starts as true, exposed as a plain field to Java.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class VisibilityState {
    @JvmField
    val visible: MutableState<Boolean>

    init {
        visible = mutableStateOf(true)
    }

}
