package app.util

/** The same helpers as [ViewInflater]. */
typealias Utils = ViewInflater
