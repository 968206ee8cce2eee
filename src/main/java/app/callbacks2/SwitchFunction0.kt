/*
 * Runs one of thirteen bodies chosen by an integer kind against a single stored target, so one
 * class can serve as a no-argument callback for many unrelated screens. Both the kind and the
 * target are fixed at construction, so a given instance always runs the same branch. Every branch
 * first casts the target to the type it needs and then either returns an object built or fetched
 * from it or performs a side effect and returns Unit or null.
 */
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

/**
 * Function0 shared by several screens; [kind] selects which body runs on
 * [target].
 */
internal class SwitchFunction0(
    private val kind: Int,
    private val target: Any,
) : Function0<Any?> {
    /**
     * Each branch casts target to its own type, so a type that does not match the index
     * throws ClassCastException.
     */
    override fun invoke(): Any? {
        // Kinds 0 to 11 have their own branches, and any other value falls to the last branch,
        // which requires the target to be a Context.
        return when (kind) {
            0 -> {
                val fragment = target as LivePlayerFragment
                fragment.requireParentFragment()
            }
            1 -> {
                val fragment = target as LiveControllerFragment
                fragment.controllerViewModel.state
            }
            2 -> {
                val fragment = target as SettingsFragment
                val transaction = fragment.childFragmentManager.beginTransaction()
                transaction.add(SettingsDetailFragment::class.java, null, null)
                // commitAllowingStateLoss still commits after the fragment manager has saved its
                // state, and the added fragment may then be lost if that state is later restored.
                transaction.commitAllowingStateLoss()
                Unit
            }
            3 -> {
                val fragment = target as CategoryFragment
                val callback = CategoryFragment.CategoryItemCallback(fragment)
                // The helper is only built and returned here; nothing in this branch attaches it
                // to a RecyclerView.
                ItemTouchHelper(callback)
            }
            4 -> {
                val fragment = target as Fragment
                fragment.requireParentFragment()
            }
            5 -> {
                (target as ComponentActivity).reportFullyDrawn()
                // reportFullyDrawn gives no value, so this branch yields null rather than Unit.
                null
            }
            6 -> {
                val dialog = target as ThemePreviewDialog
                // Sub-directory of the themes directory named after the theme key
                File(dialog.themesDir, "${dialog.appTheme.key}/")
            }
            7 -> {
                val fragment = target as Fragment
                fragment.requireParentFragment()
            }
            8 -> {
                val fragment = target as DetailsFragment
                val viewModel = fragment.livePlayerViewModel
                viewModel.volume.value = 100.0f
                Unit
            }
            9 -> {
                val fragment = target as PlayerFragment
                // After attaching, the movie controller's play state is set to whatever the player
                // reports at this moment.
                FragmentHelper.attach(fragment, fragment.player)
                fragment.movieController.setPlaying(fragment.player.isPlaying)
                Unit
            }
            10 -> {
                val fragment = target as LocalPlayerFragment
                val file = File(fragment.playerViewModel.path)
                val fileName = file.nameWithoutExtension
                // The authority is the package name plus ".provider", so a FileProvider with that
                // authority and a path covering this file must be declared, or getUriForFile
                // throws IllegalArgumentException.
                val fileUri = FileProvider.getUriForFile(
                    fragment.requireContext(),
                    "${fragment.requireContext().packageName}.provider",
                    file
                )
                // The position is read once here, so every menu entry launches at the position
                // captured when the menu was built.
                val position = fragment.playerViewModel.position
                val menu = MenuFragment().also {
                    it.title = "Open With"
                    it.setItems(buildList {
                        // Menu ids are offset by 100 from the item id, so an item with id 3 gets
                        // menu id 103.
                        fragment.playerViewModel.playableItems.forEachIndexed { _, playerItem ->
                            add(
                                MenuItem(
                                    playerItem.id + 100,
                                    playerItem.name,
                                    actionHandler = LaunchExternalPlayerAction(
                                        fragment,
                                        fileUri,
                                        playerItem,
                                        position,
                                        fileName
                                    )
                                )
                            )
                        }
                    })
                }
                menu.show(fragment.childFragmentManager, null)
                Unit
            }
            11 -> {
                // The target must implement VpnStatus.StateListener, and this branch removes it
                // from the VPN status listeners.
                VpnStatus.removeStateListener(target as VpnStatus.StateListener)
                Unit
            }
            else -> {
                val context = target as Context
                // The ImageView is created but not added to any parent. Its MATCH_PARENT layout
                // params take effect once it is placed in a FrameLayout.
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                imageView
            }
        }
    }

}
