package app.views

/** The listeners registered on a view, kept as its R.id.tag_listeners tag; clearListeners() clears them. */
class ListenerTag {
    val listeners = mutableListOf<Listener>()

    fun interface Listener {
        fun clear()
    }
}
