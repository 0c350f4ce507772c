package app.search3

import android.content.Context
import android.widget.Toast

/** Short messages to the user, as toasts. */
object UserMessages {
    fun show(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
