package app.utils

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import android.widget.ImageView
import androidx.fragment.app.Fragment
import coil.load
import com.welbera.dataprovider.models.Episode

/** The backdrop behind the content screens: the image at [url], or [placeholder] (a drawable id) without one. */
data class BackgroundImage(val url: String?, val placeholder: Int?)

/** True on a screen at least 600 dp wide at its narrowest. */
fun Fragment.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

/** The details pane's progress mark for the episode: "/p/NN/" with the percentage watched, or "/p//" without a duration. */
fun episodeProgress(episode: Episode): String {
    val duration = (episode.info?.durationSecs ?: 0) * 1000
    return if (duration > 0) "/p/${episode.position * 100 / duration}/" else "/p//"
}

/**
 * Plays [url] in the external player [packageName] ([className] picks its activity when not blank), from
 * [position] (ms) unless [fromStart].
 */
fun ActivityResultLauncher<Intent>.launch(url: String, packageName: String, className: String, position: Long, title: String, fromStart: Boolean) {
    launch(Intent(Intent.ACTION_VIEW).apply {
        setDataAndTypeAndNormalize(Uri.parse(url), "video/*")
        if (className.isNotBlank()) component = ComponentName(packageName, className) else setPackage(packageName)
        if (position > 0) putExtra("position", position.toInt())
        putExtra("title", title)
        putExtra("from_start", fromStart)
        putExtra("return_result", true)
    })
}

/** Shows [image] here: the picture at its url, its placeholder while loading or without one; null clears the view. */
fun ImageView.setBackdrop(image: BackgroundImage?) {
    if (image == null) {
        setImageDrawable(null)
        return
    }
    load(image.url) {
        image.placeholder?.let { placeholder(it); error(it) }
    }
}

/** Collects this flow in [scope] while [owner] is started, each value to [action]. */
fun <T> kotlinx.coroutines.flow.Flow<T>.collectWithLifecycle(scope: kotlinx.coroutines.CoroutineScope, owner: androidx.lifecycle.LifecycleOwner, action: suspend (T) -> Unit) =
    app.util.collectWithLifecycle(this, scope, owner, action)

/** True on a TV, as [isTv]. */
fun Fragment.isTvDevice(): Boolean = isTv()

/** Collects this flow in [scope] while [owner] is started, each value to [action]. */
fun <T> kotlinx.coroutines.flow.Flow<T>.collectLifecycle(scope: kotlinx.coroutines.CoroutineScope, owner: androidx.lifecycle.LifecycleOwner, action: suspend (T) -> Unit) =
    app.util.collectWithLifecycle(this, scope, owner, action)
