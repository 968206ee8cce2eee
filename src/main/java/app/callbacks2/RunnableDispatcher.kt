package app.callbacks2

import androidx.lifecycle.lifecycleScope
import app.dialogs.MessageDialog
import com.bugsnag.android.ndk.NativeBridge
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.onStart
import utils.collectIn
import utils.countdown
import androidx.activity.ComponentActivity

// Posted runnables; [kind] selects which one runs.
class RunnableDispatcher(private val kind: Int, private val target: Any) : Runnable {
    /**
     * Each kind expects its own target type, and a mismatch throws ClassCastException.
     */
    override fun run() {
        when(kind) {
            0 -> {
                val fragment = target as LivePlayerFragment
                val fm = fragment.childFragmentManager

                val dialog = MessageDialog().apply {
                    this.hostManager = fm
                    this.title = "Are you still watching?"
                    // The dialog cannot be cancelled, so only the "Yes" button dismisses it,
                    // through BiCallbackDispatcher kind 0.
                    this.isCancelable = false
                    this.message = "This app will close if you don't respond within 60 seconds"
                    this.positiveText = "Yes"
                    this.positiveListener = BiCallbackDispatcher(0, fragment)
                    this.show()
                }

                // Tick once a second while the prompt is waiting for an answer.
                val viewModel = fragment.viewModel
                // onStart runs before the first tick, and collection stops when the fragment's
                // lifecycle scope ends.
                viewModel.countdownState.countdown(1.seconds)
                    .onStart { viewModel.onCountdownStarted() }
                    .collectIn(fragment.lifecycleScope) { fragment.onCountdownTick(dialog, it) }
            }

            1 -> {
                // The bridge's public sendReady() gives every listener the same player instance.
                (target as YouTubePlayerBridge).sendReady()
            }

            2 -> {
                target as NativeBridge
                target.refreshSymbolTable()
            }

            3 -> {
                // A runnable internal to Material's time picker (its classes are package-private,
                // with no public API doing the same); nothing in the app posts this kind.
            }

            4 -> {
                target as ComponentActivity
                target.invalidateOptionsMenu()
            }

            else -> {
                // A library-internal runnable whose class cannot be identified; nothing in the
                // app posts this kind.
            }
        }
    }
}
