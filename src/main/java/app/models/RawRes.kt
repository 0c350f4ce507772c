/*
 * Holds one Android raw resource id, checked by the RawRes annotation.
 */
package app.models

data class RawRes(@androidx.annotation.RawRes val resId: Int)
