/*
 * Streams programmes from an XMLTV guide at a URL. fetchGuide opens the stream on the IO
 * dispatcher, and Guide.open runs a producer in the given scope over it. The producer starts a
 * Program at each programme start tag and fills in its title and description from the child
 * elements. It sends the Program at the matching end tag, where send suspends until the consumer
 * takes it. The stream closes when the producer ends, fails or is cancelled.
 */
package app.repository

import android.util.Xml
import com.welbera.dataprovider.models.Program
import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser

/**
 * The XMLTV guide at [url].
 */
class XmltvSource(var url: String = "") {
    /** Opens the guide for reading. */
    suspend fun fetchGuide(): Guide = withContext(Dispatchers.IO) { Guide(URL(url).openStream()) }

    /**
     * Wraps a stream that is already open. open reads and closes it, so it only works once.
     */
    class Guide(private val input: InputStream) {
        /** Reads the guide's programmes one by one, in [scope], and closes it at the end. */
        fun open(scope: CoroutineScope): ReceiveChannel<Program> = scope.produce(Dispatchers.IO) {
            // use closes the stream on normal end, on an exception and on cancellation.
            input.use {
                val parser = Xml.newPullParser()
                parser.setInput(it, null)
                // The format parses fourteen digits and then a zone offset such as +0100.
                // Locale.US keeps the parsing the same on every device locale.
                val timeFormat = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
                var program: Program? = null
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    // This check must come before the start-tag filter below, or continue would
                    // skip end tags.
                    if (parser.eventType == XmlPullParser.END_TAG && parser.name == "programme") {
                        program?.let { done -> send(done) }
                        program = null
                    }
                    if (parser.eventType != XmlPullParser.START_TAG) continue
                    when (parser.name) {
                        "programme" -> {
                            val channel = parser.getAttributeValue(null, "channel")
                            // A start or stop that cannot be parsed throws, which ends the
                            // producer and closes the stream.
                            val start = timeFormat.parse(parser.getAttributeValue(null, "start"))!!.time
                            // In the key, masking with 0x0FFFFFFF keeps the id non-negative and
                            // below 2^28. For example, a hash of -5 becomes 268435451.
                            val end = timeFormat.parse(parser.getAttributeValue(null, "stop"))!!.time
                            // Keyed as catch-up programmes are, so the two sources store one row each
                            program = Program("$channel:$start:$end".hashCode() and 0x0FFFFFFF, null, null, channel, start, end)
                        }
                        "title" -> program?.title = parser.nextText()
                        "desc" -> program?.description = parser.nextText()
                    }
                }
            }
        }
    }
}
