/*
 * Dispatches a switch change by type. With 0 the target is the AutoPlayChannelDialog, which stores
 * and reports a copy with autoPlayLockedChannel changed. Any other type treats the target as
 * MainFragmentMobile and calls onToggledOn or onToggledOff.
 */
package app.dialogs

import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.welbera.androidiptv.main.MainFragmentMobile

class AutoPlaySwitchListener(private val type: Int, private val target: Fragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                // Both casts throw ClassCastException if type and target do not match.
                val autoPlay = target as AutoPlayChannelDialog
                autoPlay.settings = autoPlay.settings.copy(autoPlayLockedChannel = isChecked)
                autoPlay.onSettingsChanged(autoPlay.settings)
            }
            else -> {
                val mobile = target as MainFragmentMobile
                if (isChecked) {
                    mobile.onToggledOn()
                } else {
                    mobile.onToggledOff()
                }
            }
        }

    }

}
