package app.web

import app.navigation.Navigator

/** Asks the UI to move to the browser. */
object SnapRequest : (Navigator) -> Unit {
    override fun invoke(navigator: Navigator) = navigator.request(Navigator.Request.SnapToBrowser)
}

/** Tells the UI that a page is about to be browsed to. */
object WillBrowseRequest : (Navigator) -> Unit {
    override fun invoke(navigator: Navigator) = navigator.request(Navigator.Request.WillBrowse)
}
