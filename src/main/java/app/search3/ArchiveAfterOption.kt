package app.search3

import company.thebrowser.arc.R

/**
 * The choices for how long an unused tab stays before it is archived.
 */
enum class ArchiveAfterOption(val hours: Int, val label: Int) {
    HalfDay(12, R.string.archive_after_12_hours),
    Day(24, R.string.archive_after_1_day),
    Week(24 * 7, R.string.archive_after_1_week),
    Month(24 * 30, R.string.archive_after_30_days),
}
