/*
 * Full-screen dialog that previews one AppTheme and lets the user select or leave it. Once
 * started, it reads the theme's manifest off the main thread. It then shows the manifest name as
 * the title and lists the manifest's screenshot files in previewAdapter. A progress layout
 * replaces the content until loading finishes, after which the select button takes focus. manifest
 * is lateinit and set only when loading completes, so reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package app.themes2

import com.welbera.androidiptv.databinding.ThemePreviewDialogBinding
import app.callbacks2.ClickActionListener
import app.callbacks2.SwitchFunction0
import app.dialogs.FullScreenDialog
import app.util.viewBinding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.ThemeManifest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ThemePreviewDialog(
    val appTheme: AppTheme
) : FullScreenDialog() {

    lateinit var manifest: ThemeManifest
    var onManifestLoaded: (ThemeManifest.() -> Unit)? = null
    var onThemeSelected: (ThemePreviewDialog.() -> Unit)? = null

    /**
     * Lazy because requireContext throws until the dialog is attached; resolves to a themes folder
     * inside the app's internal files directory.
     */
    val themesDir by lazy {
        File(requireContext().filesDir, "themes")
    }

    private val themeDir by lazy {
        SwitchFunction0(6, this).invoke() as File
    }

    /**
     * The delegate binds to the view returned by onCreateView, so it is usable only from
     * onViewCreated onward.
     */
    private val binding by viewBinding(ThemePreviewDialogBinding::bind)

    val previewAdapter by lazy { ThemePreviewAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentBinding = ThemePreviewDialogBinding.inflate(inflater, container, false)
        return contentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.screenshots.adapter = previewAdapter

        binding.select.setOnClickListener(ClickActionListener(3, this))
        binding.back.setOnClickListener {
            dismiss()
        }

        // Load the theme manifest and show its screenshots.
        lifecycleScope.launch(Dispatchers.Main) {
            // whenStarted suspends the block until the lifecycle is at least STARTED and pauses it
            // while it drops below.
            whenStarted {
                binding.contentLayout.visibility = View.GONE
                binding.progressLayout.visibility = View.VISIBLE
                // The manifest is read on the IO dispatcher, and the assignment and the UI updates
                // after it run back on Main.
                manifest = withContext(Dispatchers.IO) {
                    appTheme.loadManifest(themeDir)
                }
                binding.title.text = manifest.name
                // Screenshot entries are file names resolved relative to themeDir.
                val previewImages = manifest.screenshots.map { File(themeDir, it) }
                previewAdapter.submitList(previewImages)
                binding.contentLayout.visibility = View.VISIBLE
                binding.progressLayout.visibility = View.GONE
                // Focus moves to select only after the content layout becomes visible.
                binding.select.requestFocus()
            }
        }
    }
}
