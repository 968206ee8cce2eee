package core

/** Receives the push messages of a topic, each as its JSON fields. */
interface CallbackHandler {
    fun onAction(data: Map<String, Any>)
}
