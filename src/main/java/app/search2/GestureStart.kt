package app.search2

import app.navigation.Navigator

/** Tells the UI a swipe between neighbour tabs starts; [kind] 0 is the horizontal swipe. */
class GestureStart(private val kind: Int) : (Navigator) -> Unit {
    override fun invoke(navigator: Navigator) = navigator.request(Navigator.Request.GestureStart)
}
