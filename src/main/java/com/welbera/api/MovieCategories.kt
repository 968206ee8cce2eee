/*
 * Fetches the VOD categories through api.vodCategories and returns them as a Response holding a
 * list of MovieCategory. The work moves to the IO dispatcher and is done while the client's mutex
 * is held. Status 200 leads to parsing the body. Any other status returns success false with the
 * body as the message.
 */
package com.welbera.api

import client.ApiClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieCategory
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.Response
import com.welbera.dataprovider.models.Season
import com.welbera.dataprovider.models.SeriesInfo
import com.welbera.dataprovider.utils.LongTypeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun ApiClient.movieCategories(): Response<List<MovieCategory>> = withContext(Dispatchers.IO) {
    mutex.withLock {
        val response: Response<List<MovieCategory>> = api.vodCategories(userAgent, api.url, api.id)?.let {
            when {
                it.status != 200 -> {
                    Response<List<MovieCategory>>().apply {
                        message = it.body
                        success = false
                    }
                }
                else -> {
                    // Gson parses the body on the IO thread while the lock is held. A large
                    // category list therefore delays every other call waiting on the mutex.
                    val gson: Gson = GsonBuilder().also {
                        it.registerTypeAdapter(Long::class.java, LongTypeAdapter())
                        it.registerTypeAdapter(object : TypeToken<Map<String, Season>>() {}.type, Season.Deserializer())
                        it.registerTypeAdapter(object : TypeToken<List<Catchup>>() {}.type, Catchup.Deserializer())
                        it.registerTypeAdapter(object : TypeToken<List<Episode>>() {}.type, Episode.ListDeserializer())
                        it.setDateFormat("yyyy-MM-dd HH:mm:ss")
                        it.registerTypeAdapter(SeriesInfo::class.java, SeriesInfo.Deserializer())
                        it.registerTypeAdapter(MovieInfo::class.java, MovieInfo.Deserializer())
                    }.create()
                    Response<List<MovieCategory>>().apply {
                        // Malformed JSON makes fromJson throw. The exception escapes withLock and
                        // withContext unchanged, so the caller sees it rather than a failed
                        // Response.
                        data = gson.fromJson(it.body, object : TypeToken<List<MovieCategory>>() {}.type)
                        success = it.status == 200
                    }
                }
            }
        } ?: Response()
        response
    }
}
