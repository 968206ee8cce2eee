package home

/** The "Dismiss" of a dialog that closes itself: nothing more to do. */
class DismissAction : Runnable {
    override fun run() {}
}
