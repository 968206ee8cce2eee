// Stand-in for the reply type of the maker's native client library, which can't be had here.
package dev.sajidali.api

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** One HTTP reply: its status code and its body as text. */
class NativeResponse(val status: Int, val body: String)

/** Percent-encodes [pairs] (null values left out) as a query or form string. */
internal fun query(vararg pairs: Pair<String, Any?>): String = pairs.filter { it.second != null }
    .joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value.toString(), "UTF-8") }

/**
 * GETs [url], or POSTs [form] to it when given; null when the server can't be reached.
 */
internal fun request(url: String, userAgent: String?, form: String? = null): NativeResponse? = try {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.connectTimeout = 10_000
    connection.readTimeout = 30_000
    userAgent?.let { connection.setRequestProperty("User-Agent", it) }
    if (form != null) {
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
    }
    val status = connection.responseCode
    val stream = if (status < 400) connection.inputStream else connection.errorStream
    NativeResponse(status, stream?.bufferedReader()?.use { it.readText() }.orEmpty())
} catch (e: IOException) {
    null
}
