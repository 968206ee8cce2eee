// Stand-in for the maker's native (JNI) client of the app server's account calls, which can't be
// had here. It makes the same calls as plain HTTP requests, signed with the account's token.
package dev.sajidali.api

/**
 * The account calls of the app server at [baseUrl]: messages, stream reports and favourites.
 * Each call gives the server's reply, or null when it can't be reached.
 */
class NativeUserApi(private val baseUrl: String) {
    /** The account's access token, sent with every call. */
    var token: String = ""

    fun getMessages() = request(url("messages") + "?" + query("token" to token), null)
    fun sendMessage(message: String) = request(url("messages"), null, query("token" to token, "message" to message))
    fun reportStream(session: String, report: String) =
        request(url("report"), null, query("token" to token, "session" to session, "report" to report))
    fun syncFavorites(session: String, lastSync: Long, favorites: String) = request(
        url("favorites"), null,
        query("token" to token, "session" to session, "since" to lastSync, "favorites" to favorites),
    )

    private fun url(path: String) = baseUrl.removeSuffix("/") + "/api/" + path
}
