package series

/** The same fragment as [app.series.SeriesFragment]. */
typealias SeriesFragment = app.series.SeriesFragment
