package app.utils

import android.content.Context

/** Clears the app's cached files. */
fun Context.applyChanges() {
    cacheDir.deleteRecursively()
}
