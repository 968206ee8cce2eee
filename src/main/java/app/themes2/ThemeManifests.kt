package app.themes2

import com.google.gson.Gson
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.ThemeManifest
import java.io.File
import java.net.URL

/** Reads the manifest.json of this theme's folder [themeDir]; a theme not there yet is fetched first from its [AppTheme.url]. */
fun AppTheme.loadManifest(themeDir: File): ThemeManifest {
    val file = File(themeDir, "manifest.json")
    if (!file.exists() && url != null) {
        themeDir.mkdirs()
        val manifest = URL(url + "manifest.json").readText()
        Gson().fromJson(manifest, ThemeManifest::class.java).screenshots.forEach { File(themeDir, it).writeBytes(URL(url + it).readBytes()) }
        file.writeText(manifest)
    }
    return Gson().fromJson(file.readText(), ThemeManifest::class.java)
}
