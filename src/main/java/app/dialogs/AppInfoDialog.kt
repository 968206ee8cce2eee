/*
 * Fills in the info dialog once its view exists. onViewCreated writes the static text, calls
 * loadAppInfo and wires the buttons to the host's callbacks. loadAppInfo reads the PackageInfo,
 * using the flags API on Android 13+ and the int API below it. On Android 8+ the sizes come
 * synchronously from StorageStatsManager. On older releases they arrive later through
 * PackageStatsObserver, which posts them onto the views.
 */
package app.dialogs

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.storage.StorageManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.directorySize
import app.ext.formatDate
import app.util.formatSize
import app.utils.viewBinding
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.AppInfoDialogBinding
import java.io.File

/**
 * Full-screen dialog showing package name, version, Android release, storage sizes and last update
 * time. The host sets both button handlers before showing it.
 */
class AppInfoDialog : FullScreenDialog() {

    /**
     * Run by actionButton; the default is a no-op, so clicks do nothing until the host replaces
     * it.
     */
    var onClearData: () -> Any? = {}
    /**
     * Run by openButton, with the same no-op default.
     */
    var onClearCache: () -> Any? = {}
    private val binding by viewBinding(AppInfoDialogBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_info_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        val packageName = requireContext().packageName
        val dataDir = File("/data/data/$packageName/")
        Log.d("AppInfo", dataDir.walkTopDown().joinToString { it.path })
        appInfo.text = packageName
        versionName.text = "1.2.4.429 (1730041683)"
        // For example, a device on release 13 with API level 33 shows "Android 13(33)".
        androidVersion.text = "Android ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})"
        loadAppInfo()
        actionButton.setOnClickListener {
            onClearData()
        }
        openButton.setOnClickListener {
            onClearCache()
        }
    }

    /**
     * Uses requireContext, so it throws IllegalStateException if the fragment is not attached.
     */
    fun loadAppInfo() {
        val pm = requireContext().packageManager
        val packageName = requireContext().packageName
        // Covers the int-flags getPackageInfo, which is used only below API 33.
        @Suppress("DEPRECATION")
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) pm.getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(0)
        ) else pm.getPackageInfo(packageName, 0)
        with(binding) {
            // StorageStatsManager exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val statsManager =
                    requireContext().getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                // Unlike the branch below, this call is outside runCatching, so its exceptions
                // reach the caller.
                val stats = statsManager.queryStatsForPackage(
                    StorageManager.UUID_DEFAULT,
                    packageName,
                    Process.myUserHandle()
                )
                val cache = stats.cacheBytes
                val data = stats.dataBytes
                cacheSize.text = cache.formatSize()
                dataSize.text = data.formatSize()
            } else runCatching {
                // Sizes are requested through getPackageSizeInfo by reflection; if that fails the directories are measured
                val getSize = pm::class.java.getMethod(
                    "getPackageSizeInfo",
                    String::class.java,
                    IPackageStatsObserver::class.java
                )

                val observer = PackageStatsObserver(binding)
                // The call returns at once, and the observer sets the size texts later, after
                // lastUpdated has been set.
                getSize.invoke(pm, packageName, observer)

            }.onFailure {

                // context is null once the fragment is detached, and then both texts are set to
                // null.
                cacheSize.text = context?.cacheDir?.directorySize()?.formatSize()
                dataSize.text = context?.dataDir?.directorySize()?.formatSize()
            }
            // lastUpdateTime is in epoch milliseconds; the pattern gives two-digit day and month,
            // a four-digit year, then 24-hour time.
            lastUpdated.text =
                packageInfo.lastUpdateTime.formatDate(pattern = "dd-MM-yyyy HH:mm")
        }
    }
}
