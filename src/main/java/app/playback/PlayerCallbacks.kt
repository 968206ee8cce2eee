/*
 * Bundles several single-method callbacks into one class, with an integer mode fixed at
 * construction choosing how some of them behave. fromBundle rebuilds either a heart rating or a
 * URI configuration, apply wraps a Clock in an analytics collector, getScore rates codecs by name
 * and countLength measures text. The companion holds static string-building, check and logging
 * helpers that share no state with instances.
 */
package app.playback

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector

import android.net.Uri
import android.os.Bundle
import android.text.Editable

import app.callbacks.Callback

import com.google.android.material.textfield.TextInputLayout

import descriptor.Descriptor

import com.google.common.base.Function

import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.HeartRating
import com.google.android.exoplayer2.MediaItem
import media.BinaryRating
import media.PlayableItem
import media.Rating

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import mediacodec.CodecUtil

import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Log

class PlayerCallbacks(@JvmField val mode: Int) : Function<Any?, Any>,

    ListenerSet.Event<Any>,
    CodecUtil.ScoreProvider,
    Bundleable.Creator<Bundleable>,
    TextInputLayout.LengthCounter {

    /**
     * Each secondary constructor only picks the mode; its event time and other arguments are not
     * kept.
     */
    constructor(eventTime: AnalyticsListener.EventTime) : this(6)

    constructor(eventTime: AnalyticsListener.EventTime, mediaItem: MediaItem, callback: Callback) : this(5)

    constructor(eventTime: AnalyticsListener.EventTime, item: PlayableItem, index: Int) : this(3)

    /**
     * Here the mode is taken straight from value, so a caller can select any mode, 14 included.
     */
    constructor(eventTime: AnalyticsListener.EventTime, flag: Boolean, value: Int) : this(value)

    companion object {
        // Maps offsets in steps of 8 from -16 to 48 onto indices 1 to 9, e.g. 16 gives 5; any
        // other offset, such as 4 or 56, gives 10.
        @JvmStatic
        fun offsetToIndex(offset: Int): Int = when (offset) {
            -16 -> 1
            -8 -> 2
            0 -> 3
            8 -> 4
            16 -> 5
            24 -> 6
            32 -> 7
            40 -> 8
            48 -> 9
            else -> 10
        }

        // Appends prefix, first, separator and second in order; a null separator is appended as
        // the text null.
        @JvmStatic
        fun concatStringIntStringInt(prefix: String, first: Int, separator: String?, second: Int): String =
            StringBuilder(prefix).append(first).append(separator).append(second).toString()

        @JvmStatic
        fun concatStringObjects(prefix: String, first: Descriptor?, separator: String?, second: Descriptor?): String =
            StringBuilder(prefix).append(first).append(separator).append(second).toString()

        // Mutates the caller's builder, then returns its whole contents, not only the part
        // appended here.
        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, value: Int, suffix: String?): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        // A null text yields a builder holding the four characters null rather than an empty one.
        @JvmStatic
        fun newBuilderFrom(text: String?): StringBuilder = StringBuilder().append(text)

        // Returns the builder itself rather than a String, so callers can keep appending.
        @JvmStatic
        fun concatFiveStrings(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder =
            StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

        // Throws NullPointerException for 0 and returns normally for every other value, negatives
        // included.
        @JvmStatic
        fun throwIfZero(value: Int) {
            if (value == 0) {
                throw NullPointerException()
            }
        }

        // Logs at warning level under tag, with value appended to prefix, e.g. prefix count= and 3
        // give count=3.
        @JvmStatic
        fun logIntMessage(value: Int, prefix: String, tag: String) {
            Log.w(tag, StringBuilder(prefix).append(value).toString())
        }
    }

    override fun invoke(listener: Any) {
        val analyticsListener = listener as AnalyticsListener
        when (mode) {
            3 -> analyticsListener.javaClass
            4 -> analyticsListener.javaClass
            5 -> analyticsListener.javaClass
            6 -> analyticsListener.javaClass
            else -> analyticsListener.javaClass
        }
    }

    // Mode 14 restores a rating, every other mode restores a URI configuration.
    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (mode) {
            14 -> {
                // A missing rating type reads as -1 and fails this check, as does any type other
                // than 0.
                Assertions.checkArgument(bundle.getInt(Rating.RATING_TYPE_KEY, -1) == 0)
                // An unrated bundle gives HeartRating() and never reads VALUE_KEY.
                if (bundle.getBoolean(BinaryRating.RATED_KEY, false)) {
                    HeartRating(bundle.getBoolean(BinaryRating.VALUE_KEY, false))
                } else {
                    HeartRating()
                }
            }
            else -> {
                // A bundle without a URI throws NullPointerException here; the other fields fall
                // back to null, or 0 for the flag ints.
                val uri = bundle.getParcelable<Uri>(PlayableItem.UriConfiguration.URI_KEY)!!
                val mimeType = bundle.getString(PlayableItem.UriConfiguration.MIME_TYPE_KEY)
                val language = bundle.getString(PlayableItem.UriConfiguration.LANGUAGE_KEY)
                val selectionFlags = bundle.getInt(PlayableItem.UriConfiguration.SELECTION_FLAGS_KEY, 0)
                val roleFlags = bundle.getInt(PlayableItem.UriConfiguration.ROLE_FLAGS_KEY, 0)
                val label = bundle.getString(PlayableItem.UriConfiguration.LABEL_KEY)
                val id = bundle.getString(PlayableItem.UriConfiguration.ID_KEY)
                val builder = PlayableItem.UriConfiguration.Builder()
                builder.uri = uri
                builder.mimeType = mimeType
                builder.language = language
                builder.selectionFlags = selectionFlags
                builder.roleFlags = roleFlags
                builder.label = label
                builder.id = id
                PlayableItem.UriConfiguration(builder)
            }
        }
    }

    /**
     * Each call creates a new collector around the given clock; a non-Clock input throws
     * ClassCastException.
     */
    override fun apply(input: Any?): Any = DefaultAnalyticsCollector(input as Clock)

    // The text field's default counter: the text's length, 0 for none.
    override fun countLength(text: Editable?): Int = text?.length ?: 0

    /**
     * Gives 1 for codec names starting with OMX.google and 0 for all others; an argument that is
     * not a MediaCodecInfo throws ClassCastException.
     */
    override fun getScore(codecInfo: Any?): Int {
        return if ((codecInfo as MediaCodecInfo).name.startsWith("OMX.google")) 1 else 0
    }
}
