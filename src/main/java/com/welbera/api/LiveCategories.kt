/*
 * Loads the live-stream categories and returns them in a Response. The call switches to the IO
 * dispatcher and holds the client's mutex for both the request and the parsing, so calls that
 * share that lock run one after another. A non-200 status yields success false with the body as
 * the message. Otherwise the body is decoded into a list of LiveCategory.
 */
package com.welbera.api

import client.ApiClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.LiveCategory
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.Response
import com.welbera.dataprovider.models.Season
import com.welbera.dataprovider.models.SeriesInfo
import com.welbera.dataprovider.utils.LongTypeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun ApiClient.liveCategories(): Response<List<LiveCategory>> = withContext(Dispatchers.IO) {
    // withLock releases the mutex in a finally step. An exception from the request or from Gson
    // therefore still frees the lock before it reaches the caller.
    mutex.withLock {
        val response: Response<List<LiveCategory>> = api.liveCategories(userAgent, api.url, api.id)?.let {
            when {
                it.status != 200 -> {
                    Response<List<LiveCategory>>().apply {
                        message = it.body
                        success = false
                    }
                }
                else -> {
                    val gson: Gson = GsonBuilder().also {
                        it.registerTypeAdapter(Long::class.java, LongTypeAdapter())
                        it.registerTypeAdapter(object : TypeToken<Map<String, Season>>() {}.type, Season.Deserializer())
                        it.registerTypeAdapter(object : TypeToken<List<Catchup>>() {}.type, Catchup.Deserializer())
                        it.registerTypeAdapter(object : TypeToken<List<Episode>>() {}.type, Episode.ListDeserializer())
                        it.setDateFormat("yyyy-MM-dd HH:mm:ss")
                        it.registerTypeAdapter(SeriesInfo::class.java, SeriesInfo.Deserializer())
                        it.registerTypeAdapter(MovieInfo::class.java, MovieInfo.Deserializer())
                    }.create()
                    Response<List<LiveCategory>>().apply {
                        // No adapter is registered for List<LiveCategory>, so Gson builds the
                        // elements reflectively. It uses the Long adapter and the date pattern for
                        // fields of those types.
                        data = gson.fromJson(it.body, object : TypeToken<List<LiveCategory>>() {}.type)
                        success = it.status == 200
                    }
                }
            }
        } ?: Response()
        response
    }
}
