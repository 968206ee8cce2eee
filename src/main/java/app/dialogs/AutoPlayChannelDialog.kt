package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.utils.viewBinding
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.DialogAutoPlayChannelBinding

/**
 * settings holds the current state, starting with the stored one. Each change replaces it with a
 * copy, which is also reported through onSettingsChanged.
 */
class AutoPlayChannelDialog(
    var settings: AutoPlaySettings = AutoPlaySettings(false, false, false),
    val onSettingsChanged: (AutoPlaySettings) -> Any? = {}
) : FullScreenDialog() {

    /**
     * The last two fields are var because AutoPlayMasterListener clears them in place when
     * auto-play is turned off.
     */
    data class AutoPlaySettings(
        val autoPlayLastChannel: Boolean,
        var autoPlayLockedChannel: Boolean,
        var isFullScreen: Boolean
    )

    private val binding by viewBinding(DialogAutoPlayChannelBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_auto_play_channel, container, false)
    }

    /**
     * Checked states are set before any listener is attached, so restoring them fires no
     * callbacks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // Restored by the framework without its settings and callback: closed, to be opened again.
        if (savedInstanceState != null) return dismiss()
        autoPlay.isChecked = settings.autoPlayLastChannel
        lockedChannel.isChecked = settings.autoPlayLockedChannel
        fullScreen.isChecked = settings.isFullScreen

        // The two sub-options can only be changed while auto-play is on.
        lockedChannel.isEnabled = settings.autoPlayLastChannel
        fullScreen.isEnabled = settings.autoPlayLastChannel

        autoPlay.setOnCheckedChangeListener(AutoPlayMasterListener(this@AutoPlayChannelDialog, this))
        lockedChannel.setOnCheckedChangeListener(AutoPlaySwitchListener(0, this@AutoPlayChannelDialog))
        fullScreen.setOnCheckedChangeListener(FullScreenSwitchListener(this@AutoPlayChannelDialog))
    }
}
