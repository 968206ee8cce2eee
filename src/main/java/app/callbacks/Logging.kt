package app.callbacks

/** Writes [message] to the debug log under [tag]: the same as [app.util.log]. */
fun log(message: String, tag: String = "Debug") = app.util.log(message, tag)
