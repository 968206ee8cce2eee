// A stand-in for an outside library's callbacks posted to run together, in list order (BackgroundTask kind 2).
package app.network

class CallbackList(val callbacks: List<Callback>) {
    fun interface Callback {
        fun dispatch()
    }
}
