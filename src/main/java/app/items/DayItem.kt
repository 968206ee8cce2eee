package app.items

/** One day of a channel's archive: [index] days back from today, shown as [label]. */
class DayItem(val index: Int, val label: String)
