package app.settings

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import company.thebrowser.arc.R

/**
 * A launcher icon the user can pick. Each is a launcher component of the app (the launcher
 * activity or an alias of it); the picked one is enabled and the others disabled.
 */
enum class AppIcon(val className: String, @DrawableRes val iconLight: Int, @DrawableRes val iconDark: Int) {
    Default("company.thebrowser.arc.composable.ArcActivity", R.mipmap.ic_launcher, R.mipmap.ic_launcher);

    fun componentName(context: Context): ComponentName = ComponentName(context.packageName, className)

    companion object {
        /** Every launcher component that stands for an icon. */
        val aliases: List<AppIcon> get() = entries

        /** The icon whose launcher component is enabled now. */
        fun current(context: Context): AppIcon = entries.firstOrNull {
            context.packageManager.getComponentEnabledSetting(it.componentName(context)) ==
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } ?: Default
    }
}

/**
 * Grid cell of the app icon picker: [selected] is the icon in use (framed), the radio shows the
 * choice held in [choice], which a click on the cell sets.
 */
@Composable
fun AppIconItem(icon: AppIcon, selected: AppIcon, choice: MutableState<AppIcon>) {
    val shape = RoundedCornerShape(16.dp)
    val frame = if (icon == selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
    Column(
        Modifier.clickable { choice.value = icon }.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.border(if (icon == selected) 4.dp else 1.dp, frame, shape).clip(shape)) {
            Image(painterResource(icon.iconLight), contentDescription = icon.name)
        }
        Spacer(Modifier.height(16.dp))
        RadioButton(selected = choice.value == icon, onClick = null)
    }
}
