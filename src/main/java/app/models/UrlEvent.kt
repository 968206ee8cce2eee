package app.models

/** An address the app reached. */
data class UrlEvent(val url: String)
