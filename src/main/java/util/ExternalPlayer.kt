package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a stream in another installed player app. */
object ExternalPlayer {
    /** Hands [url] to the app [packageName] as a video to view. */
    fun open(context: Context, url: String, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*").setPackage(packageName)
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
