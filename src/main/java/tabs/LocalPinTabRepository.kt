package tabs

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.tabs.PinTabRepository

/** The activity's file chooser (PinTabRepository in its activity role); null outside the activity. */
val LocalPinTabRepository: ProvidableCompositionLocal<PinTabRepository?> = staticCompositionLocalOf { null }
