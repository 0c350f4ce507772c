package app.util

import android.content.Context

/** Reads an asset file as UTF-8 text. */
fun loadTextFile(context: Context, name: String): String =
    context.assets.open(name).bufferedReader().use { it.readText() }
