/*
 * Turns one untyped callback into screen-specific work. The integer kind fixed at construction
 * picks a branch. That branch casts the stored owner to the fragment or view type it expects, and
 * the argument to the matching payload type, so a mismatched pairing fails with ClassCastException
 * at call time. Branches either hand work to a view model coroutine with a task object as its
 * block, write straight into view bindings, or start an activity. Nothing is kept between calls.
 * Any kind outside 0 to 9 falls through to MovieController.onInfo.
 */
package app.callbacks2

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import androidx.lifecycle.viewModelScope
import app.category.CategoryFragment
import app.categories.CategoryLoad
import app.channels2.FavoriteLiveLoad
import app.channels2.FavoriteMovieLoad
import app.channels2.FavoriteSeriesLoad
import app.channels2.FavoritesFragment
import app.playback.getStreamUrl
import app.dialogs.MenuFragment
import app.menu.SettingsFragment
import app.playlist.MainFragment
import app.playlist.PlaybackMode
import app.player2.PlayerFragment
import app.recording.RecordingFragment
import app.channellist.ChannelListFragment
import app.util.ViewInflater
import coil.imageLoader
import coil.request.ImageRequest
import com.welbera.androidiptv.login.LoginFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.start.StartActivity
import com.welbera.androidiptv.views.MovieController
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.FavoriteWithData
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.UserConfig
import com.welbera.recording.db.Recording
import kotlinx.coroutines.Dispatchers
import dev.sajidali.onplayer.core.PlayerEvent
import kotlinx.coroutines.launch
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import java.util.Locale

/**
 * Routes callbacks from several screens; [kind] selects the handler and [owner] is the screen it acts on.
 */
class CallbackDispatcher(private val kind: Int, private val owner: Any) : Function1<Any?, Unit> {

    /**
     * p1 is nullable because kind 6 accepts a null UserConfig; kinds 0, 3 and 7 and the fallback
     * branch never read it.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as LivePlayerFragment
                LivePlayerFragment.updateState(fragment)
            }
            1 -> {
                val channel = p1 as Channel
                val fragment = owner as ChannelListFragment

                // The id list is built from the adapter's snapshot at the moment of the click, so
                // it holds only the items the adapter has at that time.
                val snapshot = fragment.adapter.snapshot()
                val channelIds = snapshot.items.map { it!!.id }

                // indexOf yields -1 when the clicked channel's id is absent from the snapshot, and
                // that value is passed on unchanged to ChannelSelectionTask together with the full
                // id list.
                val selectedChannelIndex = channelIds.indexOf(channel.getId())

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = ChannelSelectionTask(viewModel, channelIds, selectedChannelIndex))
            }
            2 -> {
                val recording = p1 as Recording
                val fragment = owner as RecordingFragment
                // postValue hands the selection to observers asynchronously, while the indicator
                // below is updated synchronously within this call.
                fragment.viewModel.selectedRecording.postValue(recording)
                val binding = fragment.binding
                binding.indicatorRecording.visibility = View.VISIBLE
                // Only the first character is title-cased using the default locale, so a status of
                // "completed" is shown as "Completed"; an already capitalised status is left as it
                // is.
                binding.indicatorRecording.text = recording.getStatus().replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            }
            3 -> {
                val fragment = owner as SettingsFragment
                // The settings activity is finished before StartActivity is launched, and NEW_TASK
                // with CLEAR_TASK makes the new activity the root of a fresh task, with no earlier
                // screen left beneath it.
                fragment.requireActivity().finish()
                val intent = Intent(fragment.context, StartActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                fragment.startActivity(intent)
            }
            4 -> {
                val category = p1 as Category
                val fragment = owner as CategoryFragment
                val viewModel = fragment.getViewModel()
                // The category load is launched on the IO dispatcher with viewModel.handler
                // combined into the coroutine context, so it runs off the main thread.
                viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.handler, block = CategoryLoad(viewModel, category))
            }
            5 -> {
                val menu = p1 as Menu
                val fragment = owner as MenuFragment
                // The safe call turns the selection into a no-op when no listener has been
                // assigned to onMenuSelected.
                fragment.onMenuSelected?.invoke(menu)
            }
            6 -> {
                // A null config still reaches both image requests, and it sets the access code
                // text to an empty string.
                val userConfig = p1 as UserConfig?
                val fragment = owner as LoginFragment

                fragment.binding.imgLogo.let { imageView ->
                    val url = userConfig?.getLogoUrl()
                    val loader = imageView.context.imageLoader
                    val request = ImageRequest.Builder(imageView.context)
                        .data(url)
                        .target(imageView)
                        .size(300, 200)
                        .build()
                    loader.enqueue(request)
                }

                fragment.binding.imgQRCode.let { imageView ->
                    var bitmap: Bitmap? = null

                    if (userConfig != null) {
                        val url = userConfig.getQrCodeUrl()
                        if (url != null) {
                            // The QR matrix is requested at 512 by 512, and the loops below read
                            // width and height back from the matrix rather than assuming that
                            // size.
                            val size = 512
                            val bitMatrix = try {
                                QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size)
                            } catch (ignored: IllegalArgumentException) {
                                null
                            }

                            if (bitMatrix != null) {
                                val width: Int = bitMatrix.width
                                val height: Int = bitMatrix.height
                                val pixels = IntArray(width * height)

                                for (y in 0 until height) {
                                    // Pixels are stored row by row, so for a 512-wide matrix the
                                    // module at x = 3, y = 2 lands at index 2 * 512 + 3 = 1027.
                                    val offset = y * width
                                    for (x in 0 until width) {
                                        pixels[offset + x] = if (bitMatrix[x, y]
                                            ) Color.BLACK else Color.WHITE
                                    }
                                }
                                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                // A stride equal to width matches the row-major layout filled
                                // above, so each row of the array maps onto one bitmap row.
                                bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                            }
                        }
                    }
                    // This request is enqueued even when bitmap is null, which happens with no
                    // config, no QR url or a failed encoding.
                    val loader = imageView.context.imageLoader
                    val request = ImageRequest.Builder(imageView.context)
                        .data(bitmap)
                        .target(imageView)
                        .build()
                    loader.enqueue(request)
                }
                fragment.binding.tvAccessCode.text = userConfig?.accessCode ?: ""
            }
            7 -> {
                val fragment = owner as MainFragment
                // Back presses are handled in order: hide the menu, let the shared view model
                // consume it, move focus into the navigation pane, clear selectedItem before popping
                // the child back stack when it has entries, and otherwise confirm exit.
                if (fragment.viewModel.menuVisible.value == true) {
                    fragment.viewModel.menuVisible.value = false
                } else if (!fragment.getSharedViewModel().handleBackPress()) {
                    val binding = fragment.getBinding()
                    val focusedView = fragment.requireView().findFocus()
                    val navContent = binding.navigationView
                    // Moving focus into the navigation pane consumes the press on its own, so only
                    // a press made while focus is already inside reaches the back stack or exit
                    // check.
                    if (!ViewInflater.isInside(focusedView, navContent)) {
                        navContent.requestFocus()
                    } else if (fragment.childFragmentManager.backStackEntryCount > 0) {
                        fragment.viewModel.selectedItem.value = null
                        fragment.childFragmentManager.popBackStack()
                    } else {
                        fragment.confirmExit()
                    }
                }
            }
            8 -> {
                val favorite = p1 as FavoriteWithData
                val fragment = owner as FavoritesFragment
                val currentCategoryId = fragment.sharedViewModel.categoryId.value
                // Favorites are acted on only while categoryId holds -1; for any other value the
                // click does nothing.
                if (currentCategoryId == -1) {
                    when (favorite.getType()) {
                        "live" -> {
                            val channel = fragment.sharedViewModel.currentChannel.value
                            // Clicking the live channel that is already current does not reload
                            // it, whereas a different channel id triggers FavoriteLiveLoad
                            // instead.
                            if (channel != null && channel.getId() == favorite.getItemId()) {
                                // When the externalPlayer setting equals "", playback switches to
                                // fullscreen inside the app. Otherwise the current channel's "ts"
                                // stream URL is built from the stored user and server and handed
                                // to the named external player.
                                if (fragment.mainViewModel().settings.playerSettings.externalPlayer == "") {
                                    fragment.getPlayerViewModel().setPlaybackMode(PlaybackMode.FULLSCREEN)
                                } else {
                                    fragment.sharedViewModel.currentChannel.value
                                        ?.getStreamUrl(fragment.mainViewModel().settings.user!!, fragment.mainViewModel().settings.server!!, "ts")
                                        ?.let { url ->
                                            ViewInflater.openInExternalPlayer(fragment.requireActivity(), url, fragment.mainViewModel().settings.playerSettings.externalPlayer)
                                        }
                                }
                            } else {
                                val viewModel = fragment.getViewModel()
                                // The live, movie and series loads all launch on
                                // viewModel.launchContext and receive only the item id; any other
                                // favorite type is ignored.
                                viewModel.viewModelScope.launch(viewModel.launchContext, block = FavoriteLiveLoad(viewModel, favorite.getItemId()))
                            }
                        }
                        "movie" -> {
                            val viewModel = fragment.getViewModel()
                            viewModel.viewModelScope.launch(viewModel.launchContext, block = FavoriteMovieLoad(viewModel, favorite.getItemId()))
                        }
                        "series" -> {
                            val viewModel = fragment.getViewModel()
                            viewModel.viewModelScope.launch(viewModel.launchContext, block = FavoriteSeriesLoad(viewModel, favorite.getItemId()))
                        }
                        else -> {}
                    }
                }
            }
            9 -> {
                val event = p1 as PlayerEvent.Info
                val fragment = owner as PlayerFragment

                // Only info codes 1000 and 1003 are handled, clearing and setting the loading flag
                // respectively; every other code is ignored.
                when (event.what) {
                    1000 -> {
                        fragment.playerViewModel.setLoading(false)
                    }
                    1003 -> {
                        fragment.playerViewModel.setLoading(true)
                    }
                }
            }
            else -> {
                (owner as MovieController).onInfo()
            }
        }
    }
}
