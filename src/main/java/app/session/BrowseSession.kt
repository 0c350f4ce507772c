/*
 * BrowseSession names the same type as Session, so their values are interchangeable.
 */
package app.session

typealias BrowseSession = Session
