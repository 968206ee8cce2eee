/*
 * Wraps one remote call per function into a Response. AppApi replies go through typed(), which
 * reads their parsed data again as the wanted type. UserApi requests go through call(), which
 * holds the UserApi's mutex, so only one native request runs at a time, and then parses the reply
 * body.
 */
package app.repository

import app.api.UserApi
import client.ApiClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welbera.api.AppApi
import com.welbera.api.catchup
import com.welbera.api.seriesInfo
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.Favorite
import com.welbera.dataprovider.models.Message
import com.welbera.dataprovider.models.Report
import com.welbera.dataprovider.models.Response
import dev.sajidali.api.NativeResponse
import dev.sajidali.api.NativeUserApi
import kotlinx.coroutines.sync.withLock

/** One remote call each, as the repositories make them. */

suspend fun appInfoBody(api: AppApi, appId: Int): Response<AppItem> = api.appInfo(appId).typed()

suspend fun appstoreBody(api: AppApi): Response<List<AppItem>> = api.appstore().typed()

suspend fun catchupBody(api: ApiClient, streamId: Int) = api.catchup(streamId)

suspend fun seriesInfoBody(api: ApiClient, seriesId: Int) = api.seriesInfo(seriesId)

suspend fun messagesBody(userApi: UserApi): Response<List<Message>> = userApi.call { getMessages() }

suspend fun sendMessageBody(userApi: UserApi, message: String): Response<Boolean> = userApi.call { sendMessage(message) }

/**
 * The report is sent as a JSON string together with the session.
 */
suspend fun reportFaultyStreamBody(userApi: UserApi, session: String, report: Report): Response<Any> =
    userApi.call { reportStream(session, Gson().toJson(report)) }

/**
 * Sends the favourites as JSON with the session and last sync time, and parses the favourites the
 * server returns.
 */
suspend fun syncFavoriteStreamsBody(userApi: UserApi, favorites: List<Favorite>, session: String, lastSync: Long): Response<List<Favorite>> =
    userApi.call { syncFavorites(session, lastSync, Gson().toJson(favorites)) }

/** The same reply with its parsed JSON read as T. */
internal inline fun <reified T> Response<Any>.typed(): Response<T> = Response<T>().also {
    it.message = message
    it.success = success
    // The data is turned into a JSON tree and read back because it holds generic parsed values. A
    // null data stays null.
    it.data = data?.let { parsed -> Gson().run { fromJson<T>(toJsonTree(parsed), object : TypeToken<T>() {}.type) } }
}

/** As AppApi does: no reply gives an empty Response, another status than 200 its text as message. */
private suspend inline fun <reified T> UserApi.call(crossinline request: NativeUserApi.() -> NativeResponse?): Response<T> =
    mutex.withLock {
        // A null reply leaves the Response with its default fields.
        val reply = nativeUserApi.request()
        Response<T>().apply {
            // For example, status 401 puts the body text into message, sets success to false and
            // leaves data unset.
            if (reply != null && reply.status != 200) {
                message = reply.body
                success = false
            } else if (reply != null) {
                // The reified TypeToken keeps the full generic type, such as List<Message>, so the
                // elements parse as that type and not as generic maps.
                data = Gson().fromJson(reply.body, object : TypeToken<T>() {}.type)
                success = true
            }
        }
    }
