package app.browser

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Told when the user removes an entry from the sheet's history list (SettingsSheetContent): [url]
 * is the entry's key and [removed] the list of keys already removed, which hides them.
 */
interface OnOptionSelectListener {
    fun onOptionRemoved(removed: SnapshotStateList<String>, url: String)
}
