/*
 * Declares the activity, which takes all its behaviour from IntentRoutingActivity.
 */
package company.thebrowser.arc.composable

import company.thebrowser.arc.activity.IntentRoutingActivity

class ArcActivity : IntentRoutingActivity()
