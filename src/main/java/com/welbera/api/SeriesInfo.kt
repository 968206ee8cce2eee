/*
 * Fetches the details of one series and returns them after pruning seasons that have no episodes.
 * On the IO dispatcher and under the client's mutex, a 200 body is decoded as SeriesInfo. Each
 * season then gets its episode count from the decoded episodes, and seasons without a positive
 * count are dropped. The surviving seasons replace info.seasons in a map rebuilt from their season
 * numbers, so callers see only the trimmed set. A non-200 reply's message is not carried into the
 * returned Response.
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

suspend fun ApiClient.seriesInfo(seriesId: Int): Response<SeriesInfo> = withContext(Dispatchers.IO) {
    mutex.withLock {
        val response: Response<SeriesInfo> = api.seriesInfo(userAgent, api.url, api.id, seriesId)?.let {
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
                // Each Season is mutated in place: its episodeCount is overwritten with the number
                // of episodes whose season equals its seasonNumber. The same objects are reused in
                // the new map.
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
                // Keys are seasonNumber as a string, so season 3 gets key "3". associateBy keeps
                // iteration order, and for two seasons with the same number it keeps the later
                // one.
                info.seasons = seasons.associateBy { season -> season.seasonNumber.toString() }
                Response<SeriesInfo>().apply {
                    // Success is set true here even if every season was dropped and the map is
                    // empty.
                    success = true
                    data = info
                }
            }
        } ?: Response()
        response
    }
}
