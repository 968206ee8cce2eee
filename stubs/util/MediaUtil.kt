// A stand-in for the outside media engine's utilities: argument checks, the clock, listener-set events and the log.
package util

import android.util.Log

object Checks {
    fun checkArgument(expression: Boolean) = require(expression)
}

interface Clock

class ListenerSet {
    interface Event {
        fun invoke(listener: Any?)
    }
}

object Logging {
    fun write(tag: String?, message: String) = Log.w(tag, message)
}
