package utils

/** Something that happened, for an observer: its [content] and an optional [extra]. */
class Event<out T>(val content: T, val extra: Any?)
