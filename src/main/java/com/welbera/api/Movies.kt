/*
 * Loads the full movie list and returns it as a Response holding a list of Movie. The call runs on
 * the IO dispatcher inside the client's mutex. A non-200 status gives success false with the body
 * as message. A 200 body is decoded into Movie elements by a Gson instance created for this call.
 */
package com.welbera.api

import client.ApiClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.Movie
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.Response
import com.welbera.dataprovider.models.Season
import com.welbera.dataprovider.models.SeriesInfo
import com.welbera.dataprovider.utils.LongTypeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun ApiClient.movies(): Response<List<Movie>> = withContext(Dispatchers.IO) {
    mutex.withLock {
        // api.movies takes no paging arguments, so the lock is held for the full download and
        // parse of the whole list.
        val response: Response<List<Movie>> = api.movies(userAgent, api.url, api.id)?.let {
            when {
                it.status != 200 -> {
                    Response<List<Movie>>().apply {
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
                    Response<List<Movie>>().apply {
                        // List<Movie> has no registered adapter, so Gson fills each Movie
                        // reflectively. Only fields of the registered types use the custom
                        // adapters and the date pattern.
                        data = gson.fromJson(it.body, object : TypeToken<List<Movie>>() {}.type)
                        success = it.status == 200
                    }
                }
            }
        } ?: Response()
        response
    }
}
