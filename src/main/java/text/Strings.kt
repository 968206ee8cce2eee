package text

/** String helpers. */
object Strings {
    /** Returns the two strings joined, with nothing between them. */
    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
