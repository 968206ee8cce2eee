/*
 * Logs in using api.url and api.id and returns the server's LoginInfo in a Response. The request
 * and the decoding run on the IO dispatcher under the client's mutex, so a login never interleaves
 * with another locked call on the same client. A non-200 reply is reported as a failure with the
 * body as its message. A 200 reply is decoded as LoginInfo.
 */
package com.welbera.api

import client.ApiClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.LoginInfo
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.Response
import com.welbera.dataprovider.models.Season
import com.welbera.dataprovider.models.SeriesInfo
import com.welbera.dataprovider.utils.LongTypeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun ApiClient.login(): Response<LoginInfo> = withContext(Dispatchers.IO) {
    mutex.withLock {
        // userAgent, api.url and api.id come from the client itself. The function takes no
        // arguments, so these values must be set on the client before calling.
        val response: Response<LoginInfo> = api.login(userAgent, api.url, api.id)?.let {
            when {
                it.status != 200 -> {
                    Response<LoginInfo>().apply {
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
                    Response<LoginInfo>().apply {
                        data = gson.fromJson(it.body, object : TypeToken<LoginInfo>() {}.type)
                        // This branch is reached only for status 200, so success is always true
                        // here. A body that Gson reads as empty gives null data with success still
                        // true.
                        success = it.status == 200
                    }
                }
            }
        } ?: Response()
        response
    }
}
