package app.playback

/** Joins the given parts into one string, with nothing between them. */
object StringUtils {
    @JvmStatic
    fun join(vararg parts: String?): String = parts.joinToString("")
}
