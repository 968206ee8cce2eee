/*
 * Fetches the catch-up entries of one stream and returns them as a Response holding a list of
 * Catchup. The work runs on the IO dispatcher inside the client's mutex, so it cannot overlap any
 * other call that takes the same lock. A non-200 reply becomes a failed Response whose message is
 * the raw body. A 200 reply is parsed by a Gson built for this call alone.
 */
package com.welbera.api

import client.ApiClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.Response
import com.welbera.dataprovider.models.Season
import com.welbera.dataprovider.models.SeriesInfo
import com.welbera.dataprovider.utils.LongTypeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun ApiClient.catchup(streamId: Int): Response<List<Catchup>> = withContext(Dispatchers.IO) {
    mutex.withLock {
        // If api.catchup returns null, the let block is skipped, and the Elvis below hands back a
        // fresh Response() with nothing set by this function.
        val response: Response<List<Catchup>> = api.catchup(userAgent, api.url, api.id, streamId)?.let {
            when {
                it.status != 200 -> {
                    Response<List<Catchup>>().apply {
                        message = it.body
                        success = false
                    }
                }
                else -> {
                    val gson: Gson = GsonBuilder().also {
                        it.registerTypeAdapter(Long::class.java, LongTypeAdapter())
                        it.registerTypeAdapter(object : TypeToken<Map<String, Season>>() {}.type, Season.Deserializer())
                        // The anonymous TypeToken subclass keeps the List<Catchup> type through
                        // erasure, so Catchup.Deserializer is used for the exact type passed to
                        // fromJson below.
                        it.registerTypeAdapter(object : TypeToken<List<Catchup>>() {}.type, Catchup.Deserializer())
                        it.registerTypeAdapter(object : TypeToken<List<Episode>>() {}.type, Episode.ListDeserializer())
                        it.setDateFormat("yyyy-MM-dd HH:mm:ss")
                        it.registerTypeAdapter(SeriesInfo::class.java, SeriesInfo.Deserializer())
                        it.registerTypeAdapter(MovieInfo::class.java, MovieInfo.Deserializer())
                    }.create()
                    Response<List<Catchup>>().apply {
                        data = gson.fromJson(it.body, object : TypeToken<List<Catchup>>() {}.type)
                        success = it.status == 200
                    }
                }
            }
        } ?: Response()
        response
    }
}
