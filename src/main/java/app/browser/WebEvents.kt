package app.browser

import app.search2.MultiLambda
import app.search2.IdBoundAction
import app.search2.IdBoundBlock

/** Callbacks for web view events. */
data class WebEvents(
    val onPageStarted: MultiLambda,
    val onPageCommitVisible: MultiLambda,
    val onPageFinished: MultiLambda,
    val onThemeColorAvailable: IdBoundAction,
    val onInsecureRequest: MultiLambda,
    val onIntentUrlLoading: IdBoundAction,
    val onAppLink: AppLinkCallback,
    val onScaleChanged: IdBoundAction,
    val onReceivedTitle: IdBoundAction,
    val onReceivedIcon: IdBoundBlock,
    val onProgressChanged: IdBoundAction,
    val onCollapsibleChanged: IdBoundAction,
    val onFindResultReceived: IdBoundAction,
    val onVisualStateComplete: MultiLambda,
    val onError: IdBoundAction,
    val onRenderProcessGone: MultiLambda,
    val onAdBlocked: MultiLambda,
    val onTrackerBlocked: MultiLambda,
    val onCreateWindow: PopupWindowHandler,
    val onCloseWindow: TabCallbackAdapter,
    val onLongClick: IdBoundAction,
) {
    /** The page of tab [id] became collapsible (its content overflows the view) or stopped being so. */
    fun onToggle(id: String, checked: Boolean) = onCollapsibleChanged(id, checked)
}
