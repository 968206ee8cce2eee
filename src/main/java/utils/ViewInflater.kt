package utils

/** The helpers that inflate and bind player views. */
typealias ViewInflater = app.util.ViewInflater
