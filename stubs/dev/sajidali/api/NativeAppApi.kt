// Stand-in for the maker's native (JNI) client of the app server, which can't be had here. It makes
// the same calls as plain HTTP requests to the base URL it is given (see stubs/portal).
package dev.sajidali.api

/**
 * The app server's client. Each call takes [apiContext] first and gives the server's reply, or
 * null when the server can't be reached.
 */
class NativeAppApi(private val baseUrl: String) {
    /** What each call is handed: the app server's base URL. */
    val apiContext: String get() = baseUrl.removeSuffix("/")

    fun getAnnouncement(context: String) = request("$context/api/announcement", null)
    fun getConfig(context: String) = request("$context/api/config", null)
    fun getAppInfo(context: String, appId: Int) = request("$context/api/apps/$appId", null)
    fun getApps(context: String) = request("$context/api/apps", null)
    fun getEventsByDateInCategory(context: String, date: String?, category: String?, limit: Int) =
        request("$context/api/events?" + query("date" to date, "category" to category, "limit" to limit), null)
    fun getEventsOnDate(context: String, date: String?, category: String?) =
        request("$context/api/events?" + query("date" to date, "category" to category), null)
    fun getPlayers(context: String) = request("$context/api/players", null)
    fun getScheduleDates(context: String, date: String?) =
        request("$context/api/schedule?" + query("from" to date), null)
    fun getScheduleDatesByCategory(context: String, category: String?, limit: Int) =
        request("$context/api/schedule?" + query("category" to category, "limit" to limit), null)
    fun getSectionDetails(context: String, sectionId: Int) = request("$context/api/sections/$sectionId", null)
    fun getHomeSections(context: String, excludes: String?) =
        request("$context/api/sections?" + query("excludes" to excludes), null)
    fun getServerUrl(context: String, country: String?) =
        request("$context/api/server?" + query("country" to country), null)
    fun getSportsCategories(context: String) = request("$context/api/sports", null)
    fun getThemeInfo(context: String, themeId: Int) = request("$context/api/themes/$themeId", null)
    fun getThemes(context: String) = request("$context/api/themes", null)
    fun login(context: String, username: String, password: String?, loginCode: String?) =
        request("$context/api/login", null, query("username" to username, "password" to password, "code" to loginCode))
    fun getVpns(context: String) = request("$context/api/vpns", null)
}
