package widgets

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import company.thebrowser.arc.widget.WidgetActivity

/**
 * The search widget: one search bar. A tap starts WidgetActivity without a URL, which opens the
 * browser's search. [kind] is the variant the receiver asks for (WidgetSearchReceiver builds 0).
 */
class SearchHandlerImpl(val kind: Int) : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val open = Intent(context, WidgetActivity::class.java)
        provideContent { WidgetBar(open, Color.White, "Search", Color.DarkGray) }
    }
}

/** A widget's one bar: [label] in [textColor] on [background]; a tap starts [open]. */
@Composable
internal fun WidgetBar(open: Intent, background: Color, label: String, textColor: Color) {
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .cornerRadius(28.dp)
            .background(background)
            .padding(horizontal = 20.dp)
            .clickable(actionStartActivity(open)),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = label,
            style = TextStyle(color = ColorProvider(textColor), fontSize = 16.sp),
        )
    }
}
