package app.messages

import android.content.Context
import android.widget.Toast

/** Shows [text] briefly over the app. */
fun showMessage(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
