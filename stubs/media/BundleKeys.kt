// Stand-ins for what ExoPlayer 2.19.1 keeps private in its bundleable types, as PlayerCallbacks' fromBundle copies
// name them: the bundle keys of Rating, HeartRating and MediaItem.SubtitleConfiguration, and the subtitle
// configuration's builder fields with the constructor that takes them (the public builder makes the same object).
package media

import android.net.Uri
import com.google.android.exoplayer2.MediaItem

class PlayableItem {
    object UriConfiguration {
        const val URI_KEY = "0"
        const val MIME_TYPE_KEY = "1"
        const val LANGUAGE_KEY = "2"
        const val SELECTION_FLAGS_KEY = "3"
        const val ROLE_FLAGS_KEY = "4"
        const val LABEL_KEY = "5"
        const val ID_KEY = "6"

        class Builder {
            var uri: Uri? = null
            var mimeType: String? = null
            var language: String? = null
            var selectionFlags = 0
            var roleFlags = 0
            var label: String? = null
            var id: String? = null
        }

        operator fun invoke(builder: Builder): MediaItem.SubtitleConfiguration =
            MediaItem.SubtitleConfiguration.Builder(builder.uri!!).setMimeType(builder.mimeType)
                .setLanguage(builder.language).setSelectionFlags(builder.selectionFlags).setRoleFlags(builder.roleFlags)
                .setLabel(builder.label).setId(builder.id).build()
    }
}

object Rating {
    const val RATING_TYPE_KEY = "0"
}

object BinaryRating {
    const val RATED_KEY = "1"
    const val VALUE_KEY = "2"
}
