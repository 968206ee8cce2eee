package app.callbacks2

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import com.welbera.androidiptv.player.local.LocalPlayerFragment
import app.dialogs.MenuFragment
import app.details.DetailsFragment
import app.menu.SettingsFragment
import app.themes2.ThemePreviewDialog
import app.player2.LaunchExternalPlayerAction
import app.player2.PlayerFragment
import app.menu.MenuItem
import app.callbacks.CategoryFragment
import app.common.FragmentHelper
import app.common.VpnHelper
import app.host.HostFragment
import app.scan.Scanfragment
import app.settingsdetail.SettingsDetailFragment as SettingsDetails
import java.io.File

/**
 * Function0 shared by several screens; [callbacksTabType] selects which body runs on
 * [callbacksTabTypes].
 */
internal class SwitchFunction0(
    private val callbacksTabType: Int,
    private val callbacksTabTypes: Any,
) : Function0<Any?> {
    /**
     * Each branch casts callbacksTabTypes to its own type, so a type that does not match the index
     * throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (callbacksTabType) {
            0 -> {
                val fragment = callbacksTabTypes as LivePlayerFragment
                fragment.X()
            }
            1 -> {
                val fragment = callbacksTabTypes as LiveControllerFragment
                fragment.gettabsender().state
            }
            2 -> {
                val fragment = callbacksTabTypes as SettingsFragment
                val transaction = fragment.childFragmentManager.beginTransaction()
                transaction.add(SettingsDetails::class.java, null, null)
                // This commit is allowed after state is saved, at the cost of losing it on
                // restore.
                transaction.commitAllowingStateLoss()
                Unit
            }
            3 -> {
                val fragment = callbacksTabTypes as CategoryFragment
                val callback = CategoryFragment.CategoryItemCallback(fragment)
                androidx.recyclerview.widget.p_2(callback)
            }
            4 -> {
                val fragment = callbacksTabTypes as HostFragment
                fragment.X()
            }
            5 -> {
                (callbacksTabTypes as ComponentActivity).reportFullyDrawn()
                null
            }
            6 -> {
                val context = callbacksTabTypes as ThemePreviewDialog
                // Sub-directory of the assets directory named after the theme key
                File(context.assetsDir, "${context.appTheme.key}/")
            }
            7 -> {
                val fragment = callbacksTabTypes as Scanfragment
                fragment.X()
            }
            8 -> {
                val viewModel = callbacksTabTypes as DetailsFragment
                val volume = viewModel.playerViewModel
                volume.volumeLevel.value = 100.0f
                Unit
            }
            9 -> {
                val controller = callbacksTabTypes as PlayerFragment
                FragmentHelper.attach(controller, controller.player)
                controller.updateControls()
                Unit
            }
            10 -> {
                val context = callbacksTabTypes as LocalPlayerFragment
                val filePath = File(context.playerViewModel.path)
                val fileName = I6.d_2.u(filePath)
                // The authority is the package name plus ".provider". getUriForFile throws
                // IllegalArgumentException unless a provider with that authority is declared.
                val itemProcessor = FileProvider.getUriForFile(
                    context.requireContext(),
                    "${context.requireContext().packageName}.provider",
                    filePath
                )
                // The position is read once, so every menu entry starts from the position held
                // when the menu opened.
                val itemSize = context.playerViewModel.position
                val menu = MenuFragment().also {
                    it.title = "Open With"
                    it.setItems(buildList {
                        // There is one menu entry per player, in list order.
                        context.playerViewModel.players.forEachIndexed { _, playerItem ->
                            add(
                                MenuItem(
                                    playerItem.icon,
                                    playerItem.name,
                                    actionHandler = LaunchExternalPlayerAction(
                                        context,
                                        itemProcessor,
                                        playerItem,
                                        itemSize,
                                        fileName
                                    )
                                )
                            )
                            it.d0()
                        }
                    })
                }
                // The menu is shown on the child manager, which ties it to this fragment's
                // lifecycle.
                menu.show(context.childFragmentManager, null)
                Unit
            }
            11 -> {
                de.blinkt.openvpn.core.i_2.t(callbacksTabTypes as VpnHelper.Session.Callback)
                Unit
            }
            else -> {
                // Any index not listed above needs a Context and builds a full-size,
                // center-cropped ImageView.
                val context = callbacksTabTypes as Context
                val binding = ImageView(context)
                binding.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                binding
            }
        }
    }

}
