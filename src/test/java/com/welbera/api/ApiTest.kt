/*
 * Exercises the portal API wrappers against the shared test portal and checks what each request
 * decodes to. AppApi handles sign-in. The client helper builds an ApiClient over NativeXApi in
 * which username and password both equal the account name, so "demo" and "expired" sign in as
 * accounts the portal answers differently. Each test blocks on the suspend calls with runBlocking
 * and reads the success flag, message and data of the returned response.
 */
package com.welbera.api

import client.ApiClient
import dev.sajidali.api.NativeAppApi
import dev.sajidali.api.NativeXApi
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import portal.TestPortal

class ApiTest {
    /**
     * Both credentials are set to user, so passing "expired" signs in as that account with its
     * matching password. The url defaults to the test portal and can be pointed elsewhere, as the
     * refused-call test does.
     */
    private fun client(user: String = "demo", url: String = TestPortal.url) =
        ApiClient(NativeXApi(url), "test").apply { username = user; password = user }

    @Test
    fun userLoginAcceptsAnAccountAndRefusesAWrongPassword() = runBlocking {
        val appApi = AppApi(NativeAppApi(TestPortal.url))
        val good = appApi.userLogin("demo", "demo", null)
        assertTrue(good.success)
        // An accepted sign-in returns a map as data, whose "url" entry echoes the portal address.
        assertEquals(TestPortal.url, (good.data as Map<*, *>)["url"])
        val wrong = appApi.userLogin("demo", "wrong", null)
        assertFalse(wrong.success)
        assertEquals("Invalid username or password", wrong.message)
        assertNull(wrong.data)
    }

    @Test
    fun accountInfoTellsTheAccountStatus() = runBlocking {
        val active = client().login()
        assertTrue(active.success)
        assertEquals(1, active.data!!.user.auth)
        assertEquals("Active", active.data!!.user.status)
        assertEquals(TestPortal.url.substringAfterLast(":"), active.data!!.server.port)
        assertEquals("Expired", client("expired").login().data!!.user.status)
        // A wrong password here is not a failed response: data is present (the !! would throw
        // otherwise) and auth is 0 instead of 1.
        assertEquals(0, client().apply { password = "wrong" }.login().data!!.user.auth)
    }

    @Test
    fun categoriesOfEachKind() = runBlocking {
        assertEquals(listOf("News", "Sports", "Radio"), client().liveCategories().data!!.map { it.name })
        assertEquals(listOf(11, 12), client().movieCategories().data!!.map { it.id })
        assertEquals(listOf("Crime", "Comedy"), client().seriesCategories().data!!.map { it.name })
    }

    @Test
    fun streamsMoviesAndSeries() = runBlocking {
        val channels = client().liveStreams().data!!
        assertEquals(listOf(101, 102, 103, 104), channels.map { it.id })
        assertEquals("radio_streams", channels.last().type)
        assertEquals("news.loop", channels.first().epgChannelId)
        assertEquals(listOf("mp4", "mkv", "mp4"), client().movies().data!!.map { it.extension })
        assertEquals(listOf(301, 302), client().series().data!!.map { it.id })
    }

    @Test
    fun movieInfoJoinsDetailsAndStream() = runBlocking {
        val movie = client().movieInfo(201).data!!
        assertEquals("Fast Road", movie.movie.name)
        assertEquals("Two drivers race across the desert.", movie.info.plot)
        assertEquals(6000L, movie.info.durationSecs)
        assertEquals("trailer201", movie.info.trailer)
    }

    @Test
    fun seriesInfoKeepsOnlySeasonsWithEpisodes() = runBlocking {
        val info = client().seriesInfo(301).data!!
        // The keys are compared as a set, so their order is not checked; the episode count comes
        // from season "1" and all episodes total 3.
        assertEquals(setOf("1", "2"), info.seasons.keys)
        assertEquals(2, info.seasons["1"]!!.episodeCount)
        assertEquals(3, info.episodes.size)
        assertEquals("Harbour Police", info.info.name)
        assertEquals(listOf(1, 2), client().seasons(301).data!!.map { it.seasonNumber })
        assertEquals(listOf("Harbour Police S02E01"), client().episodes(301, 2).data!!.map { it.title })
        assertEquals(listOf(1), client().episodes(302, 1).data!!.map { it.episodeNumber })
    }

    @Test
    fun catchupDecodesTheListings() = runBlocking {
        val listings = client().catchup(101).data!!
        assertEquals(listOf("Morning Headlines", "World Report", "Midday News", "Evening News"), listings.map { it.title })
        // hasArchive is an int flag: the first two listings are archived, the last two are not.
        assertEquals(listOf(1, 1, 0, 0), listings.map { it.hasArchive })
        // Timestamps are in seconds, so a one-hour programme spans 3_600.
        assertEquals(3_600L, listings[0].stopTimestamp - listings[0].startTimestamp)
    }

    @Test
    fun aRefusedCallGivesTheServersTextAndNoReplyAnEmptyResponse() = runBlocking {
        val refused = client("expired").liveCategories()
        assertFalse(refused.success)
        assertEquals("Account Expired", refused.message)
        // ServerSocket(0) binds a free port, and use closes it at once, so the client most likely
        // finds nothing listening there; such a call gives success false with both message and
        // data null, unlike the portal's own refusal above.
        val closedPort = ServerSocket(0).use { it.localPort }
        val none = client(url = "http://127.0.0.1:$closedPort").liveStreams()
        assertFalse(none.success)
        assertNull(none.message)
        assertNull(none.data)
    }
}
