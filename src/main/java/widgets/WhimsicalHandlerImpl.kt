package widgets

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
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
        provideContent { WidgetBar(open, Color(0xFF3139FB), "Surprise me", Color.White) }
    }

    companion object {
        /** A random encyclopedia article: a different page on every tap. */
        const val SURPRISE_URL = "https://en.wikipedia.org/wiki/Special:Random"
    }
}
