/*
 * Glance receiver for the search widget; it returns the one SearchHandlerImpl built for each
 * receiver instance as its widget.
 */
package company.thebrowser.arc.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

import widgets.SearchHandlerImpl

class WidgetSearchReceiver : GlanceAppWidgetReceiver() {

    private val searchHandler: GlanceAppWidget = SearchHandlerImpl(0)

    override val glanceAppWidget: GlanceAppWidget
        get() = searchHandler
}
