package app.credentials

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.tabs.PinTabRepository

/** Hands the one picked file (none when cancelled) to the pending file chooser callback. */
class ListCallbacks(private val repository: PinTabRepository) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        repository.deliverFileChooserResult(listOfNotNull(result))
    }
}

/** Hands the picked files to the pending file chooser callback. */
class ForwardingCallbacks(private val repository: PinTabRepository) : ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(result: List<Uri>) {
        repository.deliverFileChooserResult(result)
    }
}
