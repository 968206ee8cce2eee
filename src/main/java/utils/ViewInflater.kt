package utils

/** The screen helpers of [app.util.ViewInflater], by a second name. */
typealias ViewInflater = app.util.ViewInflater
