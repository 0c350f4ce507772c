package app.search2

import app.navigation.Navigator

/** Asks the UI to load the page of the tab that startup selected. */
object PageActionHandlerRequest : (Navigator) -> Unit {
    override fun invoke(navigator: Navigator) = navigator.request(Navigator.Request.LoadPage)
}
