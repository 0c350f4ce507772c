package company.thebrowser.arc.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import widgets.WhimsicalHandlerImpl

/** A widget's update builds its view; a tap on it starts WidgetActivity. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val context = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))

    @Before
    fun workManager() {
        // Glance runs each widget's composition as background work.
        val config = Configuration.Builder()
            .setExecutor(Executors.newSingleThreadExecutor())
            .setDefaultProcessName(android.app.Application.getProcessName())
            .build()
        WorkManager.initialize(context, config)
    }

    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /** Places the widget, lets its receiver update it, waits for its built view and taps it. */
    private fun tap(id: Int, receiver: Class<out android.appwidget.AppWidgetProvider>, label: String) {
        val provider = ComponentName(context, receiver)
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        widgets.bindAppWidgetId(id, provider)
        // The home screen asks the receiver to update its new widget. Robolectric hands a broadcast
        // to every receiver whose filter matches, even one that names its component; both widget
        // receivers take this action, and the other one's session would then draw this widget too.
        // So the other widget receivers are set aside while this broadcast is sent.
        val others = shadowOf(context).registeredReceivers.filter {
            it.intentFilter.hasAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE) &&
                it.broadcastReceiver.javaClass != receiver
        }
        others.forEach { context.unregisterReceiver(it.broadcastReceiver) }
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)),
        )
        others.forEach { context.registerReceiver(it.broadcastReceiver, it.intentFilter, Context.RECEIVER_EXPORTED) }
        var found: View? = null
        val until = System.currentTimeMillis() + 20_000
        while (found == null && System.currentTimeMillis() < until) {
            // The widget's session runs on the main thread, with timed frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            found = widgets.getViewFor(id)?.findText(label)
            if (found == null) Thread.sleep(10)
        }
        assertNotNull("the widget's view shows \"$label\"", found)
        var clickable: View? = found
        while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
        clickable!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachWidgetBuildsItsViewAndATapStartsWidgetActivity() {
        tap(1, WidgetSearchReceiver::class.java, "Search")
        val search = shadowOf(context).nextStartedActivity
        assertEquals(WidgetActivity::class.java.name, search.component?.className)
        assertNull(search.getStringExtra(WidgetActivity.URL_EXTRA))

        tap(2, WidgetWhimsicalReceiver::class.java, "Surprise me")
        val link = shadowOf(context).nextStartedActivity
        assertEquals(WidgetActivity::class.java.name, link.component?.className)
        assertEquals(WhimsicalHandlerImpl.SURPRISE_URL, link.getStringExtra(WidgetActivity.URL_EXTRA))
    }
}
