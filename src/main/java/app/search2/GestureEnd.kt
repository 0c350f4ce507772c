package app.search2

import app.navigation.Navigator

/** Tells the UI a swipe between neighbour tabs has landed; [kind] 0 is the horizontal swipe. */
class GestureEnd(private val kind: Int) : (Navigator) -> Unit {
    override fun invoke(navigator: Navigator) = navigator.request(Navigator.Request.GestureEnd)
}
