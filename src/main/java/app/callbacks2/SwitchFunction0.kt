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
import app.category.CategoryFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import de.blinkt.openvpn.core.VpnStatus
import app.settingsdetail.SettingsDetailFragment
import app.common.FragmentHelper
import java.io.File

/** The name callers use for [function0]. */
internal typealias SwitchFunction0 = function0

/**
 * Function0 shared by several screens; [callbacksTabType] selects which body runs on
 * [callbacksTabTypes].
 */
internal class function0(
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
                fragment.requireParentFragment()
            }
            1 -> {
                val fragment = callbacksTabTypes as LiveControllerFragment
                fragment.controllerViewModel.state
            }
            2 -> {
                val fragment = callbacksTabTypes as SettingsFragment
                val transaction = fragment.childFragmentManager.beginTransaction()
                transaction.add(SettingsDetailFragment::class.java, null, null)
                // This commit is allowed after state is saved, at the cost of losing it on
                // restore.
                transaction.commitAllowingStateLoss()
                Unit
            }
            3 -> {
                val fragment = callbacksTabTypes as CategoryFragment
                val callback = CategoryFragment.CategoryItemCallback(fragment)
                ItemTouchHelper(callback)
            }
            4 -> {
                val fragment = callbacksTabTypes as Fragment
                fragment.requireParentFragment()
            }
            5 -> {
                (callbacksTabTypes as ComponentActivity).reportFullyDrawn()
                null
            }
            6 -> {
                val context = callbacksTabTypes as ThemePreviewDialog
                // Sub-directory of the themes directory named after the theme key
                File(context.themesDir, "${context.appTheme.key}/")
            }
            7 -> {
                val fragment = callbacksTabTypes as Fragment
                fragment.requireParentFragment()
            }
            8 -> {
                val viewModel = callbacksTabTypes as DetailsFragment
                val volume = viewModel.livePlayerViewModel
                volume.volume.value = 100.0f
                Unit
            }
            9 -> {
                val controller = callbacksTabTypes as PlayerFragment
                FragmentHelper.attach(controller, controller.player)
                controller.movieController.setPlaying(controller.player.isPlaying)
                Unit
            }
            10 -> {
                val context = callbacksTabTypes as LocalPlayerFragment
                val filePath = File(context.playerViewModel.path)
                val fileName = filePath.nameWithoutExtension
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
                        context.playerViewModel.playableItems.forEachIndexed { _, playerItem ->
                            add(
                                MenuItem(
                                    playerItem.id + 100,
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
                        }
                    })
                }
                // The menu is shown on the child manager, which ties it to this fragment's
                // lifecycle.
                menu.show(context.childFragmentManager, null)
                Unit
            }
            11 -> {
                VpnStatus.removeStateListener(callbacksTabTypes as VpnStatus.StateListener)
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
