/*
 * Wraps a native API object so that each of its calls runs under one coroutine mutex and its raw
 * reply becomes a Response<Any>. Every public method follows the same path: it takes the lock,
 * passes the native object's apiContext plus the caller's arguments to one native method, then
 * maps the reply by status. A null reply, a non-200 status and a 200 status each produce a
 * different Response shape, and only the 200 case sets data.
 */
package com.welbera.api

import com.welbera.dataprovider.models.Response
import com.welbera.dataprovider.utils.fromJson
import dev.sajidali.api.NativeAppApi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The wrapper holds the native object for its whole life and reads apiContext from it inside each
 * locked call rather than caching it.
 */
class AppApi(private val nativeAppApi: NativeAppApi) {
    // Serialises every call into the native API
    private val mutex = Mutex()

    /**
     * Every method maps its reply this way. A null reply returns a Response built with its own
     * defaults, with no message or data set here. A status other than 200 copies the raw body into
     * message and sets success to false, so a 404 with body "Not found" yields message "Not found"
     * and success false. A 200 parses the body with fromJson<Any> into data, and success evaluates
     * to true. If fromJson throws, the exception propagates to the caller, and withLock still
     * releases the mutex.
     */
    suspend fun announcement(): Response<Any> = mutex.withLock { val response = nativeAppApi.getAnnouncement(nativeAppApi.apiContext); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    suspend fun appConfig(): Response<Any> = mutex.withLock { val response = nativeAppApi.getConfig(nativeAppApi.apiContext); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    /**
     * appId is forwarded unchanged with no range check, so any Int, including zero or a negative
     * value, reaches the native call.
     */
    suspend fun appInfo(appId: Int): Response<Any> = mutex.withLock { val response = nativeAppApi.getAppInfo(nativeAppApi.apiContext, appId); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    suspend fun appstore(): Response<Any> = mutex.withLock { val response = nativeAppApi.getApps(nativeAppApi.apiContext); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    /**
     * date and category may be null and are passed through as null. No bound on limit is enforced
     * here.
     */
    suspend fun eventsByDateInCategory(date: String?, category: String?, limit: Int): Response<Any> = mutex.withLock { val response = nativeAppApi.getEventsByDateInCategory(nativeAppApi.apiContext, date, category, limit); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    suspend fun eventsOnDate(date: String?, category: String?): Response<Any> = mutex.withLock { val response = nativeAppApi.getEventsOnDate(nativeAppApi.apiContext, date, category); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    suspend fun players(): Response<Any> = mutex.withLock { val response = nativeAppApi.getPlayers(nativeAppApi.apiContext); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    suspend fun scheduleDates(date: String?): Response<Any> = mutex.withLock { val response = nativeAppApi.getScheduleDates(nativeAppApi.apiContext, date); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    suspend fun scheduleDatesByCategory(category: String?, limit: Int): Response<Any> = mutex.withLock { val response = nativeAppApi.getScheduleDatesByCategory(nativeAppApi.apiContext, category, limit); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    suspend fun sectionDetails(sectionId: Int): Response<Any> = mutex.withLock { val response = nativeAppApi.getSectionDetails(nativeAppApi.apiContext, sectionId); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    /**
     * The wrapper name and the native method differ here, since sections calls getHomeSections. It
     * passes excludes through untouched, null included.
     */
    suspend fun sections(excludes: String?): Response<Any> = mutex.withLock { val response = nativeAppApi.getHomeSections(nativeAppApi.apiContext, excludes); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    /**
     * This layer forwards country as given and does not replace a null with any default.
     */
    suspend fun serverUrl(country: String?): Response<Any> = mutex.withLock { val response = nativeAppApi.getServerUrl(nativeAppApi.apiContext, country); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    suspend fun sportsCategories(): Response<Any> = mutex.withLock { val response = nativeAppApi.getSportsCategories(nativeAppApi.apiContext); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    suspend fun theme(themeId: Int): Response<Any> = mutex.withLock { val response = nativeAppApi.getThemeInfo(nativeAppApi.apiContext, themeId); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    suspend fun themes(): Response<Any> = mutex.withLock { val response = nativeAppApi.getThemes(nativeAppApi.apiContext); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    /**
     * Only username is non-nullable, while password and loginCode may each be null and are sent as
     * they are. On a non-200 status the body reaches callers as message.
     */
    suspend fun userLogin(username: String, password: String?, loginCode: String?): Response<Any> = mutex.withLock { val response = nativeAppApi.login(nativeAppApi.apiContext, username, password, loginCode); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
    /**
     * Like every method here, vpns waits on the shared mutex for any in-flight call to finish, so
     * one slow native call delays all later ones.
     */
    suspend fun vpns(): Response<Any> = mutex.withLock { val response = nativeAppApi.getVpns(nativeAppApi.apiContext); if (response != null) { if (response.status != 200) { Response<Any>().apply { message = response.body; success = false } } else { Response<Any>().apply { data = response.body.fromJson<Any>(); success = response.status == 200 } } } else { Response<Any>() } }
}
