// Stand-in for the two servers the app talks to, which can't be had here: the app server (/api/...)
// and the IPTV panel (/player_api.php, /xmltv.php). It serves every call from stubs/portal/portal.json,
// on 127.0.0.1 at the port given by the system property portal.port (8080 by default, 0 for any).
package portal

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone

class StandInPortal(port: Int = System.getProperty("portal.port", "8080").toInt()) {
    private class Reply(val status: Int, val body: String, val type: String = "application/json")

    private val data: JsonObject = StandInPortal::class.java.getResourceAsStream("/portal/portal.json")!!
        .reader().use { JsonParser.parseReader(it).asJsonObject }
    /** The stream reports received, each with the account that sent it. */
    val reports = mutableListOf<JsonObject>()
    private val inbox = mutableListOf<JsonObject>()
    private val favorites = list("favorites").toMutableList()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The app server's config; a test may set its maintenance block. */
    val config: JsonObject get() = data.getAsJsonObject("config")

    /** This portal's address, for both the app server and the panel. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path == "/") return speedTest(exchange)
        if (exchange.requestURI.path.endsWith(".png")) return screenshot(exchange)
        val params = parse(exchange.requestURI.rawQuery) + parse(exchange.requestBody.reader().readText())
        val path = exchange.requestURI.path
        val reply = when {
            path == "/player_api.php" -> panel(params)
            path == "/xmltv.php" -> account(params)?.let { guide() } ?: Reply(401, "Invalid username or password", "text/plain")
            path.startsWith("/api/") -> app(path.removePrefix("/api/").split("/"), params)
            path.startsWith("/live/") -> stream(path.removePrefix("/live/").split("/"))
            path.startsWith("/themes/") && path.endsWith("/manifest.json") -> list("themes").find { path == "/themes/${it.text("key")}/manifest.json" }
                ?.let { json(obj("name" to it["name"], "screenshots" to JsonArray().apply { add("home.png") })) }
            else -> null
        } ?: Reply(404, "Not found", "text/plain")
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", reply.type + "; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * The panel's root, which the app's speed test measures: a GET downloads [SPEED_TEST_BYTES] bytes, a
     * POST has at most that many read and dropped, then the reply ends the upload.
     */
    private fun speedTest(exchange: HttpExchange) {
        val upload = exchange.requestMethod == "POST"
        if (upload) {
            val buffer = ByteArray(64 * 1024)
            var read = 0L
            while (read < SPEED_TEST_BYTES) read += exchange.requestBody.read(buffer).takeIf { it >= 0 } ?: break
        }
        exchange.sendResponseHeaders(200, if (upload) -1 else SPEED_TEST_BYTES)
        if (!upload) exchange.responseBody.write(ByteArray(SPEED_TEST_BYTES.toInt()))
    }

    private fun parse(query: String?): Map<String, String> = query.orEmpty().split("&").filter { "=" in it }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    // The IPTV panel

    private fun account(params: Map<String, String>) = list("accounts")
        .find { it.text("username") == params["username"] && it.text("password") == params["password"] }

    private fun panel(params: Map<String, String>): Reply? {
        val account = account(params)
        val action = params["action"] ?: return json(account?.let { accountInfo(it) } ?: obj("user_info" to obj("auth" to 0)))
        if (account == null) return Reply(401, "Invalid username or password", "text/plain")
        if (account.text("status") != "Active") return Reply(403, "Account ${account.text("status")}", "text/plain")
        val category = params["category_id"]
        fun inCategory(kind: String) = list(kind).filter { category == null || it.text("category_id") == category }
        return when (action) {
            "get_live_categories" -> json(data["live_categories"])
            "get_vod_categories" -> json(data["vod_categories"])
            "get_series_categories" -> json(data["series_categories"])
            "get_live_streams" -> json(inCategory("live_streams"))
            "get_vod_streams" -> json(inCategory("vod_streams"))
            "get_series" -> json(inCategory("series"))
            "get_vod_info" -> movieInfo(params["vod_id"])
            "get_series_info" -> seriesInfo(params["series_id"])
            "get_simple_data_table" -> catchup(params["stream_id"])
            else -> null
        }
    }

    /** A channel's live stream (/live/<username>/<password>/<stream id>.ts): 100 MPEG-TS-sized packets, then its end. */
    private fun stream(path: List<String>): Reply? {
        val account = account(mapOf("username" to path[0], "password" to path.getOrElse(1) { "" })) ?: return Reply(401, "Invalid username or password", "text/plain")
        if (account.text("status") != "Active") return Reply(403, "Account ${account.text("status")}", "text/plain")
        list("live_streams").find { "${it.text("stream_id")}.ts" == path.getOrNull(2) } ?: return null
        // Each 188-byte chunk is a "G" followed by spaces, so the reply has the size and packet
        // length of an MPEG-TS stream but no decodable audio or video, unlike a real panel's live
        // stream.
        return Reply(200, ("G" + " ".repeat(187)).repeat(100), "video/mp2t")
    }

    private fun accountInfo(account: JsonObject): JsonObject {
        val now = System.currentTimeMillis() / 1000
        val user = obj(
            "username" to account.text("username"), "password" to account.text("password"), "message" to "",
            "auth" to 1, "status" to account.text("status"),
            "exp_date" to (now + account["expires_in_days"].asLong * 86400).toString(),
            "is_trial" to "0", "active_cons" to "0", "max_connections" to "1",
        )
        val port = server.address.port.toString()
        val serverInfo = obj(
            "url" to "127.0.0.1", "port" to port, "server_protocol" to "http", "timezone" to "UTC",
            "timestamp_now" to now, "time_now" to format(now * 1000, "yyyy-MM-dd HH:mm:ss"),
        )
        return obj("user_info" to user, "server_info" to serverInfo)
    }

    private fun movieInfo(id: String?): Reply? {
        val movie = list("vod_streams").find { it.text("stream_id") == id } ?: return null
        val info = data["vod_info"].asJsonObject[id]?.asJsonObject?.deepCopy() ?: JsonObject()
        info.addProperty("name", movie.text("name"))
        info.addProperty("movie_image", movie.text("stream_icon"))
        info.addProperty("rating", movie.text("rating"))
        val movieData = JsonObject()
        listOf("stream_id", "name", "added", "category_id", "container_extension").forEach { movieData.add(it, movie[it]) }
        return json(obj("info" to info, "movie_data" to movieData))
    }

    private fun seriesInfo(id: String?): Reply? {
        val series = list("series").find { it.text("series_id") == id } ?: return null
        val details = data["series_info"].asJsonObject[id]?.asJsonObject
        val episodes = JsonObject()
        details?.get("episodes")?.asJsonArray?.map { it.asJsonObject }?.groupBy { it.text("season") }?.forEach { (season, seasonEpisodes) ->
            episodes.add(season, JsonArray().apply { seasonEpisodes.forEach { add(it) } })
        }
        return json(obj("seasons" to (details?.get("seasons") ?: JsonArray()), "info" to series, "episodes" to episodes))
    }

    /** The channel's guide as its catch-up table: titles and descriptions Base64-encoded. */
    private fun catchup(id: String?): Reply? {
        val stream = list("live_streams").find { it.text("stream_id") == id } ?: return null
        val now = System.currentTimeMillis()
        val archiveFrom = now - stream["tv_archive_duration"].asLong * 86_400_000
        val listings = programmes(stream.text("epg_channel_id")).mapIndexed { index, (programme, start, end) ->
            obj(
                "id" to (stream["stream_id"].asInt * 100 + index).toString(), "epg_id" to "1", "lang" to "en",
                "title" to encode(programme.text("title")), "description" to encode(programme.text("description")),
                "start" to format(start, "yyyy-MM-dd HH:mm:ss"), "end" to format(end, "yyyy-MM-dd HH:mm:ss"),
                "channel_id" to stream.text("epg_channel_id"),
                "start_timestamp" to (start / 1000).toString(), "stop_timestamp" to (end / 1000).toString(),
                "now_playing" to if (now in start until end) 1 else 0,
                "has_archive" to if (stream["tv_archive"].asInt == 1 && end <= now && start >= archiveFrom) 1 else 0,
            )
        }
        return json(obj("epg_listings" to JsonArray().apply { listings.forEach { add(it) } }))
    }

    private fun guide(): Reply {
        val xml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n")
        list("live_streams").forEach {
            xml.append("<channel id=\"${escape(it.text("epg_channel_id"))}\"><display-name>${escape(it.text("name"))}</display-name></channel>\n")
        }
        data["epg"].asJsonObject.keySet().forEach { channel ->
            programmes(channel).forEach { (programme, start, end) ->
                xml.append("<programme start=\"${format(start, "yyyyMMddHHmmss")} +0000\" stop=\"${format(end, "yyyyMMddHHmmss")} +0000\" channel=\"${escape(channel)}\">")
                    .append("<title>${escape(programme.text("title"))}</title><desc>${escape(programme.text("description"))}</desc></programme>\n")
            }
        }
        return Reply(200, xml.append("</tv>\n").toString(), "application/xml")
    }

    /** A channel's programmes with their start and end in ms, counted from the current hour. */
    private fun programmes(channel: String?): List<Triple<JsonObject, Long, Long>> {
        val hour = System.currentTimeMillis() / 3_600_000 * 3_600_000
        return data["epg"].asJsonObject[channel]?.asJsonArray?.map { it.asJsonObject }?.map {
            val start = hour + it["start"].asLong * 60_000
            Triple(it, start, start + it["minutes"].asLong * 60_000)
        }.orEmpty()
    }

    // The app server

    private fun app(path: List<String>, params: Map<String, String>): Reply? = when (path[0]) {
        "login" -> login(params)
        "config" -> json(data["config"])
        "announcement" -> data["announcement"].asJsonObject.let {
            json(obj("id" to it["id"], "content" to it["content"], "timestamp" to format(at(it), "yyyy-MM-dd HH:mm:ss")))
        }
        "apps", "themes", "sections" -> if (path.size > 1) {
            list(path[0]).find { it.text("id") == path[1] }?.let { json(withFiles(it)) }
        } else {
            val excludes = params["excludes"].orEmpty().split(",")
            json(list(path[0]).filter { it.text("id") !in excludes }.map(::withFiles))
        }
        "server" -> (list("servers").find { it.text("country") == params["country"] } ?: list("servers").first { it.text("country") == "" })
            .let { json(obj("name" to it["name"], "url" to url)) }
        "sports" -> json(data["sports_categories"])
        "events" -> events(path.getOrNull(1) == "on" || "date" in params, params)
        "schedule" -> json(events(params["category"]).map { date(at(it)) }.distinct().filter { it >= (params["from"] ?: today()) }
            .take(params["limit"]?.toInt() ?: Int.MAX_VALUE))
        "messages", "report", "favorites" -> list("accounts").find { it.text("token") == params["token"] }
            ?.let { account(path[0], it.text("username")!!, params) } ?: Reply(401, "Invalid token", "text/plain")
        "vpns" -> json(data["vpns"])
        "players" -> json(data["players"])
        else -> null
    }

    /** A theme carries the folder of its files here (/themes/<key>/: manifest.json and a screenshot). */
    private fun withFiles(item: JsonObject) =
        item.takeIf { it.has("key") }?.deepCopy()?.apply { addProperty("url", "$url/themes/${text("key")}/") } ?: item

    /** A theme's screenshot: a small PNG. */
    private fun screenshot(exchange: HttpExchange) {
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
        exchange.sendResponseHeaders(200, png.size.toLong())
        exchange.responseBody.write(png)
    }

    /** The account calls of a signed-in user; those that change data need the session as well. */
    private fun account(call: String, username: String, params: Map<String, String>): Reply {
        if (call == "messages" && "message" !in params) return json(list("messages").filter { it.text("username") == username })
        if (call != "messages" && params["session"] != params["token"]) return Reply(403, "Invalid session", "text/plain")
        when (call) {
            "messages" -> inbox += obj("username" to username, "message" to params["message"])
            "report" -> reports += JsonParser.parseString(params["report"]).asJsonObject.apply { addProperty("username", username) }
            "favorites" -> synchronized(favorites) {
                JsonParser.parseString(params["favorites"]).asJsonArray.map { it.asJsonObject }.forEach { favorite ->
                    favorites.removeAll { it.text("username") == username && it.text("type") == favorite.text("type") && it.text("itemId") == favorite.text("itemId") }
                    favorites += favorite.deepCopy().apply { addProperty("username", username) }
                }
                val since = params["since"]?.toLong() ?: 0
                return json(favorites.filter { it.text("username") == username && it["timestamp"].asLong > since })
            }
        }
        return json(true)
    }

    /** Login by password, or by the account's login code where it has one. */
    private fun login(params: Map<String, String>): Reply {
        val account = list("accounts").find { it.text("username") == params["username"] }
        val code = params["code"].orEmpty()
        if (code.isNotEmpty() && code != account?.text("login_code")) return Reply(403, "Invalid login code", "text/plain")
        if (code.isEmpty() && (account == null || account.text("password") != params["password"])) {
            return Reply(401, "Invalid username or password", "text/plain")
        }
        if (code.isEmpty() && account!!.has("login_code")) return Reply(403, "A login code is required", "text/plain")
        return json(obj("username" to account!!["username"], "status" to account["status"], "token" to account["token"], "url" to url))
    }

    /** Events on one date ([onDate]), or from a date on, at most limit of them. */
    private fun events(onDate: Boolean, params: Map<String, String>): Reply {
        val selected = if (onDate) {
            events(params["category"]).filter { date(at(it)) == (params["date"] ?: today()) }
                .take(params["limit"]?.toInt() ?: Int.MAX_VALUE)
        } else {
            events(params["category"]).filter { date(at(it)) >= (params["from"] ?: today()) }
                .take(params["limit"]?.toInt() ?: Int.MAX_VALUE)
        }
        return json(selected.map { event ->
            event.deepCopy().apply { remove("start"); addProperty("startTime", format(at(event), "yyyy-MM-dd HH:mm:ss")) }
        })
    }

    private fun events(category: String?) = list("events").filter { category == null || it.text("category") == category }
        .sortedBy { it["start"].asLong }

    // Helpers

    private fun list(name: String) = data[name].asJsonArray.map { it.asJsonObject }

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (key, value) ->
            when (value) {
                is JsonElement -> add(key, value)
                is Number -> addProperty(key, value)
                else -> addProperty(key, value?.toString())
            }
        }
    }

    private fun json(value: Any?) = Reply(200, Gson().toJson(value))

    private fun at(item: JsonObject) = System.currentTimeMillis() / 60_000 * 60_000 + item["start"].asLong * 60_000

    private fun today() = date(System.currentTimeMillis())

    private fun date(time: Long) = format(time, "yyyy-MM-dd")

    private fun format(time: Long, pattern: String) =
        SimpleDateFormat(pattern).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(time))

    private fun encode(text: String?) = Base64.getEncoder().encodeToString(text.orEmpty().toByteArray())

    private fun escape(text: String?) = text.orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    companion object {
        private const val SPEED_TEST_BYTES = 4L * 1024 * 1024

        /** Runs the stand-in portal by itself until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            println("Stand-in portal at " + StandInPortal().start().url)
        }
    }
}
