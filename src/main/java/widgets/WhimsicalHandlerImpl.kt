package widgets

import android.content.Context
import android.content.Intent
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
 * The whimsical widget: a bar that opens a surprise page. A tap starts WidgetActivity with the
 * page in its URL extra, which BrowserActivity then opens as a link. [kind] is the variant the
 * receiver asks for (WidgetWhimsicalReceiver builds 0).
 */
class WhimsicalHandlerImpl(val kind: Int) : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val open = Intent(context, WidgetActivity::class.java)
            .putExtra(WidgetActivity.URL_EXTRA, SURPRISE_URL)
        provideContent {
            Box(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .cornerRadius(28.dp)
                    .background(Color(0xFF3139FB))
                    .padding(horizontal = 20.dp)
                    .clickable(actionStartActivity(open)),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    text = "Surprise me",
                    style = TextStyle(color = ColorProvider(Color.White), fontSize = 16.sp),
                )
            }
        }
    }

    companion object {
        /** A random encyclopedia article: a different page on every tap. */
        const val SURPRISE_URL = "https://en.wikipedia.org/wiki/Special:Random"
    }
}
