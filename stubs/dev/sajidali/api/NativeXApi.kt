// Stand-in for the maker's native (JNI) client of the IPTV panel, which can't be had here. It makes
// the panel's player_api.php calls as plain HTTP requests (see stubs/portal).
package dev.sajidali.api

/**
 * The IPTV panel's client: the panel at [url] and the account it signs in with. Each call takes
 * the user agent, [url] and [id] and gives the panel's reply, or null when it can't be reached.
 */
class NativeXApi(var url: String = "") {
    var username: String = ""
    var password: String = ""

    /** The account part of each request. */
    val id: String get() = query("username" to username, "password" to password)

    /** Gives back the address it is handed: this stand-in stores addresses in the clear. */
    fun decryptUrl(url: String): String = url

    fun login(userAgent: String, url: String, id: String) = call(userAgent, url, id)
    fun liveCategories(userAgent: String, url: String, id: String) = call(userAgent, url, id, "get_live_categories")
    fun liveStreams(userAgent: String, url: String, id: String) = call(userAgent, url, id, "get_live_streams")
    fun vodCategories(userAgent: String, url: String, id: String) = call(userAgent, url, id, "get_vod_categories")
    fun movies(userAgent: String, url: String, id: String) = call(userAgent, url, id, "get_vod_streams")
    fun seriesCategories(userAgent: String, url: String, id: String) = call(userAgent, url, id, "get_series_categories")
    fun series(userAgent: String, url: String, id: String) = call(userAgent, url, id, "get_series")
    fun vodInfo(userAgent: String, url: String, id: String, vodId: Int) =
        call(userAgent, url, id, "get_vod_info", "vod_id" to vodId)
    fun seriesInfo(userAgent: String, url: String, id: String, seriesId: Int) =
        call(userAgent, url, id, "get_series_info", "series_id" to seriesId)
    fun catchup(userAgent: String, url: String, id: String, streamId: Int) =
        call(userAgent, url, id, "get_simple_data_table", "stream_id" to streamId)

    private fun call(userAgent: String, url: String, id: String, action: String? = null, vararg extra: Pair<String, Any?>) =
        request(decryptUrl(url).removeSuffix("/") + "/player_api.php?" + id + "&" + query("action" to action, *extra), userAgent)
}
