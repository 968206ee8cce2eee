/*
 * Returns the episodes of one season by downloading the whole series info and filtering it on the
 * client. The request and the parsing run on the IO dispatcher under the client's mutex. A 200
 * body is decoded as SeriesInfo, and its episodes are then narrowed to those whose season equals
 * the season argument. The caller gets only that narrowed list. The intermediate
 * Response<SeriesInfo> is never copied into the result, and neither is the body it keeps as
 * message on a non-200 reply.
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

suspend fun ApiClient.episodes(seriesId: Int, season: Int): Response<List<Episode>> =
    withContext(Dispatchers.IO) {
        mutex.withLock {
            val response: Response<List<Episode>> = api.seriesInfo(userAgent, api.url, api.id, seriesId)?.let {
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
                            // SeriesInfo matches the adapter registered above, so
                            // SeriesInfo.Deserializer decides how the body fills the object whose
                            // episodes are read next.
                            data = gson.fromJson(it.body, object : TypeToken<SeriesInfo>() {}.type)
                            success = it.status == 200
                        }
                    }
                }.data?.episodes?.let { episodes ->
                    Response<List<Episode>>().apply {
                        // Success is set whenever the episodes list exists, even if no episode
                        // matches. For example, episodes in seasons 1, 1 and 2 with season = 3
                        // give success with an empty list. A null data or episodes value instead
                        // falls through to Response().
                        success = true
                        data = episodes.filter { episode ->
                            episode.season == season
                        }
                    }
                }
            } ?: Response()
            response
        }
    }
