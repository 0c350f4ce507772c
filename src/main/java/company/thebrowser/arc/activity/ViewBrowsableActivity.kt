/*
 * Routes intents exactly as IntentRoutingActivity does, unchanged, under its own class.
 */
package company.thebrowser.arc.activity

class ViewBrowsableActivity : company.thebrowser.arc.activity.IntentRoutingActivity()
