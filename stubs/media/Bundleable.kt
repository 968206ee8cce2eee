// A stand-in for the outside media engine's bundleable types: media items, subtitle configurations and heart ratings.
package media

import android.net.Uri
import android.os.Bundle

interface Bundleable {
    fun interface Creator {
        fun fromBundle(bundle: Bundle): Bundleable
    }
}

class MediaItem

class PlayableItem {
    class UriConfiguration(val builder: Builder) : Bundleable {
        class Builder {
            var uri: Uri? = null
            var mimeType: String? = null
            var language: String? = null
            var selectionFlags = 0
            var roleFlags = 0
            var label: String? = null
            var id: String? = null
        }

        companion object {
            const val URI_KEY = "0"
            const val MIME_TYPE_KEY = "1"
            const val LANGUAGE_KEY = "2"
            const val SELECTION_FLAGS_KEY = "3"
            const val ROLE_FLAGS_KEY = "4"
            const val LABEL_KEY = "5"
            const val ID_KEY = "6"
        }
    }
}

abstract class Rating : Bundleable {
    companion object {
        const val RATING_TYPE_KEY = "0"
    }
}

/** A heart rating; null means unrated. */
class BinaryRating(val isHeart: Boolean? = null) : Rating() {
    companion object {
        const val RATED_KEY = "1"
        const val VALUE_KEY = "2"
    }
}
