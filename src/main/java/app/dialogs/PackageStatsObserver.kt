package app.dialogs

import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import app.util.formatSize
import com.welbera.androidiptv.databinding.AppInfoDialogBinding

/**
 * Receives one size result and is not told whether the views still exist.
 */
class PackageStatsObserver(private val binding: AppInfoDialogBinding) : IPackageStatsObserver.Stub() {
    override fun onGetStatsCompleted(
        pStats: PackageStats?,
        succeeded: Boolean
    ) {
        // Formatted before posting, so the runnable only carries strings. A null pStats blanks
        // both fields.
        val cache = pStats?.cacheSize?.formatSize()
        val data = pStats?.dataSize?.formatSize()
        // The callback arrives on a binder thread, so the views are updated on the UI thread
        binding.cacheSize.post {
            binding.cacheSize.text = cache
            binding.dataSize.text = data
        }
    }
}
