package app.util

import android.content.Context
import util.ExternalPlayer

/** Opens [url] in the external player app [packageName]; a failed launch is silent. */
fun cast(context: Context, url: String?, packageName: String) {
    runCatching {
        ExternalPlayer.open(context, url.orEmpty(), packageName)
    }
}
