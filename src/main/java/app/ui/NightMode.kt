package app.ui

import android.content.res.Configuration

/** Whether [configuration] is in the dark (night) UI mode. */
fun isNightMode(configuration: Configuration): Boolean =
    (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
