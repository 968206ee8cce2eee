/*
 * Turns the api.vodInfo reply for one item into a Response holding a MovieInfo. A non-200 status
 * produces a failed Response whose message is the raw body. A 200 body is decoded with a Gson
 * built inside the call. MovieInfo has its own registered adapter, so MovieInfo.Deserializer
 * shapes the result instead of Gson's reflective mapping.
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

/**
 * Fetches details for one VOD item by vodId, on the IO dispatcher and under the mutex.
 */
suspend fun ApiClient.movieInfo(vodId: Int): Response<MovieInfo> = withContext(Dispatchers.IO) {
    mutex.withLock {
        // vodId is passed straight to api.vodInfo, so zero or negative ids are left for the server
        // to answer.
        val response: Response<MovieInfo> = api.vodInfo(userAgent, api.url, api.id, vodId)?.let {
            when {
                it.status != 200 -> {
                    Response<MovieInfo>().apply {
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
                    Response<MovieInfo>().apply {
                        // fromJson is called only for status 200, so success is always true here,
                        // even if the decoded value is null.
                        data = gson.fromJson(it.body, object : TypeToken<MovieInfo>() {}.type)
                        success = it.status == 200
                    }
                }
            }
        } ?: Response()
        response
    }
}
