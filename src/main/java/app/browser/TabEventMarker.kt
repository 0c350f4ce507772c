/*
 * Marks tab-event commands as app commands without adding any members.
 */
package app.browser

interface TabEventMarker : AppCommand
