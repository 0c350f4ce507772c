/*
 * Holds a fixed set of composable slot contents (texts, icons and switches) as properties of one
 * object, so each is built once and every caller passes the same lambda instance into slots such
 * as button labels, leading icons or dialog actions. Each entry is wrapped by
 * composableLambdaInstance, whose first integer is the key Compose uses for that lambda's group
 * and whose false flag leaves it untracked. Most entries only resolve a string or drawable
 * resource. Four read AppPreferences during composition to drive a Switch or a conditional icon,
 * and two format one resource string with another.
 */
package app.search3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.search2.PageActionHandler
import app.search2.ToggleActionHandler
import app.search2.WebActionHandler
import app.ui.compose.toolbarColors

/**
 * As an object, its properties are initialized once, on first access, and then shared by all
 * callers. The lambdas capture nothing, so sharing them carries no per-screen state between call
 * sites.
 */
object ComposableSingletons2 {

    val firstText = composableLambdaInstance(-491627061, false) @Composable { ->
        Text(text = stringResource(id = 2131689738))
    }

    val firstIcon = composableLambdaInstance(-1035736249, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165485), contentDescription = null)
    }

    val settingsIcon = composableLambdaInstance(-1185609296, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165321), contentDescription = null)
    }

    /**
     * Takes RowScope as receiver, so it fits only slots typed RowScope.() -> Unit, such as a
     * Material3 Button's content. The plain { -> } entries fit slots with no receiver.
     */
    val colorPickerTitle = composableLambdaInstance(-923081869, false, @Composable fun RowScope.() {
        Text(text = stringResource(id = 2131689785))
    })

    /**
     * Same RowScope shape as colorPickerTitle, for a row-scoped label slot.
     */
    val cancelText = composableLambdaInstance(-356548235, false, @Composable fun RowScope.() {
        Text(text = stringResource(id = 2131689779))
    })

    val confirmText = composableLambdaInstance(805173498, false) @Composable { ->
        Text(text = stringResource(id = 2131689787))
    }

    val dismissText = composableLambdaInstance(632492243, false) @Composable { ->
        Text(text = stringResource(id = 2131689741))
    }

    /**
     * A literal rather than a string resource, so this label reads the same in every locale.
     */
    val colorPickerText = composableLambdaInstance(-408753991, false) @Composable { ->
        Text(text = "Color Picker")
    }

    val colorPickerIcon = composableLambdaInstance(-1480582091, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165474), contentDescription = null)
    }

    val leadingIcon = composableLambdaInstance(349787374, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165360), contentDescription = null)
    }

    val tintedIcon = composableLambdaInstance(-1523426163, false) @Composable { ->
        if (AppPreferences.isDefaultBrowser) {
            // The only icon here with a contentDescription, so accessibility services announce it,
            // while the others are decorative. It is tinted with toolbarColors().halfAlpha instead
            // of the ambient content color.
            Icon(
                imageVector = S.a_2.a(),
                contentDescription = stringResource(id = 2131689566),
                tint = toolbarColors().halfAlpha
            )
        }
    }

    val shortText = composableLambdaInstance(-2127078383, false) @Composable { ->
        Text(text = stringResource(id = 2131689716))
    }

    val gridIcon = composableLambdaInstance(-1029997939, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165510), contentDescription = null)
    }

    val navigationIcon = composableLambdaInstance(1885184044, false) @Composable { ->
        Icon(imageVector = S.d_2.a(), contentDescription = null)
    }

    /**
     * Renders a Text from a string resource, not an icon.
     */
    val emptyIcon = composableLambdaInstance(-591681713, false) @Composable { ->
        Text(text = stringResource(id = 2131689720))
    }

    /**
     * Renders a drawable Icon, not text; titleText and menuText below do the same.
     */
    val resetText = composableLambdaInstance(1729572687, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165488), contentDescription = null)
    }

    val titleText = composableLambdaInstance(505398731, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165490), contentDescription = null)
    }

    val screenContent = composableLambdaInstance(-690816524, false) @Composable { ->
        Text(text = stringResource(id = 2131689750))
    }

    val closeIcon = composableLambdaInstance(406263920, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165486), contentDescription = null)
    }

    val deleteText = composableLambdaInstance(379834653, false) @Composable { ->
        Column {
            // Column stacks the two lines; this one keeps the ambient text style.
            Text(text = stringResource(id = 2131689755))
            // The inner stringResource call resolves the title of ToolbarIcons.current() first,
            // which then fills the placeholder of the outer format string. The message therefore
            // names whichever toolbar icon is current when this composes.
            Text(
                text = stringResource(id = 2131689756, stringResource(id = ToolbarIcons.current().titleId)),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    val contentIcon = composableLambdaInstance(-1887813479, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165473), contentDescription = null)
    }

    val saveText = composableLambdaInstance(-747293070, false) @Composable { ->
        Text(text = stringResource(id = 2131689737))
    }

    val listText = composableLambdaInstance(1551043324, false) @Composable { ->
        Text(text = stringResource(id = 2131689764))
    }

    val sliderIcon = composableLambdaInstance(-716604808, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165358), contentDescription = null)
    }

    val checkboxText = composableLambdaInstance(-1572715301, false) @Composable { ->
        Text(text = stringResource(id = 2131689770))
    }

    val menuText = composableLambdaInstance(454603863, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165483), contentDescription = null)
    }

    val hintIcon = composableLambdaInstance(1332683027, false) @Composable { ->
        Text(text = stringResource(id = 2131689748))
    }

    val searchIcon = composableLambdaInstance(-1865203825, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165487), contentDescription = null)
    }

    val toggleSwitch = composableLambdaInstance(556549934, false) @Composable { ->
        val z = AppPreferences.autoOpenKeyboard
        // Not wrapped in remember, so a new handler instance is created on every composition.
        val webActionHandler = WebActionHandler(8)
        Switch(
            checked = z,
            onCheckedChange = webActionHandler
        )
    }

    val moreText = composableLambdaInstance(-1891633092, false) @Composable { ->
        Text(text = stringResource(id = 2131689747))
    }

    val errorIcon = composableLambdaInstance(135686072, false) @Composable { ->
        val dateRange = Icons.Outlined.DateRange
        Icon(imageVector = dateRange, contentDescription = null)
    }

    val infoIcon = composableLambdaInstance(-431225961, false) @Composable { ->
        val isAllowedIntentsLink = AppPreferences.alwaysAllowIntentLinks
        val pageActionHandler = PageActionHandler(5)
        Switch(
            checked = isAllowedIntentsLink,
            onCheckedChange = pageActionHandler
        )
    }

    val shareText = composableLambdaInstance(-720424421, false) @Composable { ->
        Text(text = stringResource(id = 2131689746))
    }

    val playIcon = composableLambdaInstance(1306894743, false) @Composable { ->
        Icon(painter = painterResource(id = 2131165494), contentDescription = null)
    }

    val pauseText = composableLambdaInstance(739982710, false) @Composable { ->
        val allowed = AppPreferences.alwaysAllowGoogleTranslate
        val toggleActionHandler = ToggleActionHandler(3)
        Switch(
            checked = allowed,
            onCheckedChange = toggleActionHandler
        )
    }

    val backText = composableLambdaInstance(450784250, false) @Composable { ->
        Text(text = stringResource(id = 2131689774))
    }

    val homeText = composableLambdaInstance(1621992921, false) @Composable { ->
        Text(text = stringResource(id = 2131689776))
    }

    /**
     * Renders a Text, not an icon.
     */
    val refreshIcon = composableLambdaInstance(-1501765704, false) @Composable { ->
        Text(text = stringResource(id = 2131689778))
    }

    val helpText = composableLambdaInstance(-330557033, false) @Composable { ->
        Text(text = stringResource(id = 2131689775))
    }

    val calendarIcon = composableLambdaInstance(840651638, false) @Composable { ->
        Text(text = stringResource(id = 2131689773, stringResource(id = 2131689505)))
    }
}
