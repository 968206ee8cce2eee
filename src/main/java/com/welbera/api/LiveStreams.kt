/*
 * Retrieves the live streams and delivers them as a Response holding a list of LiveStream.
 * Everything happens on the IO dispatcher while the client's mutex is held. The server result is
 * split on its status. Any value other than 200 gives a failed Response carrying the body text,
 * and 200 leads to JSON decoding with a Gson configured per call.
 */
package com.welbera.api

import client.ApiClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.LiveStream
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.Response
import com.welbera.dataprovider.models.Season
import com.welbera.dataprovider.models.SeriesInfo
import com.welbera.dataprovider.utils.LongTypeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun ApiClient.liveStreams(): Response<List<LiveStream>> = withContext(Dispatchers.IO) {
    mutex.withLock {
        // A null result from api.liveStreams bypasses both branches and ends at the Elvis, which
        // returns a Response() with no fields set by this function.
        val response: Response<List<LiveStream>> = api.liveStreams(userAgent, api.url, api.id)?.let {
            when {
                it.status != 200 -> {
                    Response<List<LiveStream>>().apply {
                        message = it.body
                        success = false
                    }
                }
                else -> {
                    // The builder is created and configured on every call, so changing an adapter
                    // here affects only this request path. The same registrations are repeated in
                    // the other ApiClient fetch functions.
                    val gson: Gson = GsonBuilder().also {
                        it.registerTypeAdapter(Long::class.java, LongTypeAdapter())
                        it.registerTypeAdapter(object : TypeToken<Map<String, Season>>() {}.type, Season.Deserializer())
                        it.registerTypeAdapter(object : TypeToken<List<Catchup>>() {}.type, Catchup.Deserializer())
                        it.registerTypeAdapter(object : TypeToken<List<Episode>>() {}.type, Episode.ListDeserializer())
                        it.setDateFormat("yyyy-MM-dd HH:mm:ss")
                        it.registerTypeAdapter(SeriesInfo::class.java, SeriesInfo.Deserializer())
                        it.registerTypeAdapter(MovieInfo::class.java, MovieInfo.Deserializer())
                    }.create()
                    Response<List<LiveStream>>().apply {
                        data = gson.fromJson(it.body, object : TypeToken<List<LiveStream>>() {}.type)
                        success = it.status == 200
                    }
                }
            }
        } ?: Response()
        response
    }
}
