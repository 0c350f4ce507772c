/*
 * Glance receiver for the whimsical widget; it returns the one WhimsicalHandlerImpl built for each
 * receiver instance as its widget.
 */
package company.thebrowser.arc.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

import widgets.WhimsicalHandlerImpl

class WidgetWhimsicalReceiver : GlanceAppWidgetReceiver() {

    private val whimsicalHandler: GlanceAppWidget = WhimsicalHandlerImpl(0)

    override val glanceAppWidget: GlanceAppWidget
        get() = whimsicalHandler
}
