/*
 * Makes the session's failure point type usable from this package.
 */
package session

typealias FailurePoint = app.session.FailurePoint
