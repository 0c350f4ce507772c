package app.browser

import android.os.Bundle
import android.os.Parcel
import app.bridge.TaggedAdapter
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher the "web_state" store does its file work on. */
internal val TaggedAdapter.dispatcher: CoroutineDispatcher
    get() = deferredTask as CoroutineDispatcher

/** Writes a tab's saved WebView state to the "web_state" directory under its tab id. */
internal fun SaveStateBlock(bundle: Bundle, store: TaggedAdapter, tabId: String) {
    val parcel = Parcel.obtain()
    try {
        bundle.writeToParcel(parcel, 0)
        File(store.exemplaryEvidence as File, tabId).writeBytes(parcel.marshall())
    } finally {
        parcel.recycle()
    }
}

/** The WebView state saved for [tabId], or null when there is none. */
internal fun restoreState(store: TaggedAdapter, tabId: String): Bundle? {
    val file = File(store.exemplaryEvidence as File, tabId)
    if (!file.exists()) return null
    val bytes = file.readBytes()
    val parcel = Parcel.obtain()
    return try {
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        Bundle.CREATOR.createFromParcel(parcel)
    } finally {
        parcel.recycle()
    }
}
