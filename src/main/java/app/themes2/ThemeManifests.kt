package app.themes2

import com.google.gson.Gson
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.ThemeManifest
import java.io.File

/** Reads the manifest.json of this theme's folder [themeDir]. */
fun AppTheme.loadManifest(themeDir: File): ThemeManifest =
    Gson().fromJson(File(themeDir, "manifest.json").readText(), ThemeManifest::class.java)
