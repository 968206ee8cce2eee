package app.sports.rows

/** The sports rows' adapter. */
typealias SportsAdapter = sports.adapter.SportsAdapter
