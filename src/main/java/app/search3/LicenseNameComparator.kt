/*
 * Orders license entries by name, ignoring case by lowercasing with English rules.
 */
package app.search3

import java.util.Locale

val LicenseNameComparator = Comparator<LicenseEntry> { a, b -> a.name.lowercase(Locale.ENGLISH) compareTo b.name.lowercase(Locale.ENGLISH) }
