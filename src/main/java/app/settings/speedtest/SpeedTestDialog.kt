/*
 * Shows a speed test that runs ping, download and upload one after another and reports each on its
 * own text field and one shared speedometer gauge. The ping collector starts the download test,
 * and a completed download result starts the upload test, so the order comes from these handlers,
 * not from a single sequence. Download and upload results are converted from bytes per second
 * before display. The gauge is reset to its minimum on each completed result.
 */
package app.settings.speedtest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base.BaseDialogFragment
import app.settings.speedtest.SpeedTestViewModel.Status.COMPLETED
import app.util.collectLatestIn
import app.utils.viewBinding
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.SpeedtestDialogBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class SpeedTestDialog : BaseDialogFragment() {

    private val viewModel: SpeedTestViewModel by viewModels()
    /**
     * The binding comes from the fragment's view through the given bind function; the binding made
     * in onCreateView is used only to return its root.
     */
    private val binding by viewBinding(SpeedtestDialogBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SpeedtestDialogBinding.bind(inflater.inflate(R.layout.speedtest_dialog, container, false)).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            viewModel.serverUrl.observe(viewLifecycleOwner) {  }

            viewModel.downloadSpeed.collectLatestIn(viewLifecycleOwner.lifecycleScope) {
                // Null results are skipped, so the text and gauge stay unchanged until the first
                // real result.
                if (it == null) return@collectLatestIn
                withContext(Dispatchers.Main) {
                    // The value is divided by 1,048,576 and then rounded with round(2); for
                    // example, 5,242,880 bytes per second shows as 5.
                    val mbPerSecond = (it.bytesPerSecond / (1024 * 1024)).round(2)
                    if (it.status == COMPLETED) {
                        downloadText.text = "Download Speed\n$mbPerSecond Mb/s"
                        // Bring the gauge back to its start before the next test
                        speedometer.withTremble = false
                        speedometer.setSpeedAt(0f)
                        speedometer.currentSpeed = speedometer.minSpeed
                        speedometer.cancelSpeedAnimator()
                        speedometer.invalidateGauge()
                        // Launched in the view model's scope, so the upload test's lifetime
                        // follows the view model rather than this collector block or the view
                        // lifecycle.
                        viewModel.viewModelScope.launch {
                            startUploadTest(viewModel)
                        }
                    } else {
                        downloadText.text = "Download Speed\nIn Progress"
                    }
                    // This still runs after the reset above, so a completed result also leaves the
                    // needle at the final speed.
                    speedometer.setSpeedAt(mbPerSecond)
                }
            }

            viewModel.uploadSpeed.collectLatestIn(viewLifecycleOwner.lifecycleScope) {
                if (it == null) return@collectLatestIn
                withContext(Dispatchers.Main) {
                    val mbPerSecond = (it.bytesPerSecond / (1024 * 1024)).round(2)
                    if (it.status == COMPLETED) {
                        uploadText.text = "Upload Speed\n$mbPerSecond Mb/s"
                        // Bring the gauge back to its start after the last test
                        speedometer.withTremble = false
                        speedometer.setSpeedAt(0f)
                        speedometer.currentSpeed = speedometer.minSpeed
                        speedometer.cancelSpeedAnimator()
                        speedometer.invalidateGauge()
                    } else {
                        uploadText.text = "Upload Speed\nIn Progress"
                    }
                    speedometer.setSpeedAt(mbPerSecond)
                }
            }

            viewModel.ping.collectLatestIn(viewLifecycleOwner.lifecycleScope) {
                withContext(Dispatchers.Main) {
                    pingText.text = "Ping Time\n${it.toFloat().round(1)} ms"
                }
                // Each ping value received here launches the download test.
                viewModel.viewModelScope.launch {
                    startDownloadTest(viewModel)
                }
            }
            // The ping test is the first link of the chain, and it starts every time the view is
            // created.
            viewModel.viewModelScope.launch {
                startPingTest(viewModel)
            }
        }
    }
}
