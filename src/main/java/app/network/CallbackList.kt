package app.network

/** Callbacks posted to run together, in list order. */
class CallbackList(val callbacks: List<Callback>) {
    fun interface Callback {
        fun dispatch()
    }
}
