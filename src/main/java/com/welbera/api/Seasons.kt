/*
 * Builds the list of a series' seasons that contain at least one episode. It fetches the full
 * series info on the IO dispatcher under the client's mutex and decodes a 200 body as SeriesInfo.
 * It then counts the episodes of each season and keeps those with a positive count in a
 * Response<List<Season>>. The intermediate SeriesInfo response, including its message on a non-200
 * reply, is not passed on, and a null decoded value ends in a fresh Response().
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

suspend fun ApiClient.seasons(seriesId: Int): Response<List<Season>> = withContext(Dispatchers.IO) {
    mutex.withLock {
        val response: Response<List<Season>> = api.seriesInfo(userAgent, api.url, api.id, seriesId)?.let {
            when {
                it.status != 200 -> {
                    Response<SeriesInfo>().apply {
                        message = it.body
                        success = false
                    }
                }
                else -> {
                    val gson: Gson = GsonBuilder().also { gsonBuilder ->
                        gsonBuilder.registerTypeAdapter(Long::class.java, LongTypeAdapter())
                        gsonBuilder.registerTypeAdapter(object : TypeToken<Map<String, Season>>() {}.type, Season.Deserializer())
                        gsonBuilder.registerTypeAdapter(object : TypeToken<List<Catchup>>() {}.type, Catchup.Deserializer())
                        gsonBuilder.registerTypeAdapter(object : TypeToken<List<Episode>>() {}.type, Episode.ListDeserializer())
                        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss")
                        gsonBuilder.registerTypeAdapter(SeriesInfo::class.java, SeriesInfo.Deserializer())
                        gsonBuilder.registerTypeAdapter(MovieInfo::class.java, MovieInfo.Deserializer())
                    }.create()
                    Response<SeriesInfo>().apply {
                        data = gson.fromJson(it.body, object : TypeToken<SeriesInfo>() {}.type)
                        success = it.status == 200
                    }
                }
            }.data?.let { info ->
                // Counts each season's episodes and keeps only the seasons that have any
                val seasons = ArrayList<Season>()
                // Destructuring ignores the map key and works on the Season value, writing the
                // count into that object itself. For example, seasons 1 and 2 with episodes in
                // seasons 1, 1 and 3 get counts 2 and 0, so only season 1 is kept. If
                // info.episodes is null, episodeCount keeps the value the deserializer gave it,
                // and the test below uses that value.
                info.seasons?.forEach { (_, season) ->
                    info.episodes?.let { episodes ->
                        season.episodeCount = episodes.filter { episode ->
                            episode.season == season.seasonNumber
                        }.size
                    }
                    if (season.episodeCount > 0) {
                        seasons.add(season)
                    }
                }
                Response<List<Season>>().apply {
                    // Success is true even when no season survives the filter, in which case data
                    // is an empty list.
                    success = true
                    data = seasons
                }
            }
        } ?: Response()
        response
    }
}
