package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens [url] in the external player app [packageName]; a failed launch is silent. */
fun cast(context: Context, url: String?, packageName: String) {
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndTypeAndNormalize(Uri.parse(url), "video/*").setPackage(packageName))
    }
}
