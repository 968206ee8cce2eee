package app.settings.speedtest

import app.settings.speedtest.SpeedTestViewModel.Reading
import app.settings.speedtest.SpeedTestViewModel.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

/** How long a download or upload test runs at most. */
private const val TEST_NANOS = 10_000_000_000L

/** Times a connection to the test server and publishes it on [SpeedTestViewModel.ping]; an unreachable server publishes nothing. */
suspend fun startPingTest(viewModel: SpeedTestViewModel) {
    val url = runCatching { URL(viewModel.serverUrl.value) }.getOrNull() ?: return
    val millis = withContext(Dispatchers.IO) {
        runCatching {
            val start = System.nanoTime()
            Socket().use { it.connect(InetSocketAddress(url.host, if (url.port > 0) url.port else url.defaultPort), 5000) }
            (System.nanoTime() - start) / 1_000_000
        }.getOrNull()
    } ?: return
    viewModel.ping.emit(millis)
}

/** Reads from the test server for up to ten seconds, publishing the speed on [SpeedTestViewModel.downloadSpeed]. */
suspend fun startDownloadTest(viewModel: SpeedTestViewModel) = withContext(Dispatchers.IO) {
    runCatching {
        val connection = URL(viewModel.serverUrl.value).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.inputStream.use { transfer(viewModel.downloadSpeed) { buffer -> it.read(buffer) } }
        connection.disconnect()
    }.onFailure { viewModel.downloadSpeed.value = Reading(viewModel.downloadSpeed.value?.bytesPerSecond ?: 0f, Status.COMPLETED) }
}

/** Sends data to the test server for up to ten seconds, publishing the speed on [SpeedTestViewModel.uploadSpeed]. */
suspend fun startUploadTest(viewModel: SpeedTestViewModel) = withContext(Dispatchers.IO) {
    runCatching {
        val connection = URL(viewModel.serverUrl.value).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setChunkedStreamingMode(64 * 1024)
        connection.outputStream.use { transfer(viewModel.uploadSpeed) { buffer -> it.write(buffer); buffer.size } }
        connection.responseCode
        connection.disconnect()
    }.onFailure { viewModel.uploadSpeed.value = Reading(viewModel.uploadSpeed.value?.bytesPerSecond ?: 0f, Status.COMPLETED) }
}

/** Moves chunks with [step] (bytes moved, or -1 at the end) until the end or the time limit, publishing the speed after each. */
private inline fun transfer(readings: MutableStateFlow<Reading?>, step: (ByteArray) -> Int) {
    val buffer = ByteArray(64 * 1024)
    val start = System.nanoTime()
    var total = 0L
    while (System.nanoTime() - start < TEST_NANOS) {
        val count = step(buffer)
        if (count < 0) break
        total += count
        readings.value = Reading(speed(total, start), Status.IN_PROGRESS)
    }
    readings.value = Reading(speed(total, start), Status.COMPLETED)
}

private fun speed(bytes: Long, start: Long) = bytes * 1_000_000_000f / maxOf(System.nanoTime() - start, 1L)

/** This value rounded half up to [decimals] places. */
fun Float.round(decimals: Int): Float = BigDecimal(toDouble()).setScale(decimals, RoundingMode.HALF_UP).toFloat()
