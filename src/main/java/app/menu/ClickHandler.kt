/*
 * Acts as a single-argument callback whose branch is chosen by kind, with owner and extra cast to
 * whatever objects that branch needs. Branches save the time format from a settings menu, set
 * focus behaviour and empty-list text for a category list, signal a matching URL event, fill a
 * maintenance screen, report a movie stream, play a guide program, and track sync progress. The
 * caller must pair kind with the right owner and extra types, since any mismatch fails at the cast
 * with a ClassCastException. Every branch returns Unit.
 */
package app.menu

import android.widget.Toast
import androidx.leanback.widget.VerticalRecyclerView
import app.dialogs.setFocusOutAllowed
import app.dialogs.setFocusOutSideAllowed
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryFragment
import app.common.log
import app.common.save
import app.common.toDurationText
import app.common.toMillis
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.CategoryBinding
import com.welbera.androidiptv.databinding.MaintenanceBinding
import app.details.DetailsFragment
import app.dialogs.MenuFragment
import app.events.UrlViewModel
import app.guide.GuideFragment
import app.models.TimeFormat
import app.models.UrlEvent
import app.utils.isTvDevice
import com.welbera.androidiptv.maintenance.MaintenanceFragment
import com.welbera.androidiptv.workmanager.SyncWorker
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Maintenance
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Movie
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.Program
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Kinds 0 to 5 each have a branch; any other value, negative ones included, falls into the
 * sync-progress branch.
 */
class ClickHandler(val owner: Any, val kind: Int, val extra: Any) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val menu: Menu = it as Menu
                val fragment = owner as SettingsFragment
                val menuDialog = extra as MenuFragment
                // Menu id 1 stores the twelve-hour format, and any other id, not only 2, stores
                // twenty-four-hour; both paths dismiss the dialog and then refresh the settings
                // menu.
                when(menu.id) {
                    1 -> {
                        fragment.viewModel.settings.store.entry("time_format").save(TimeFormat.TWELVE.name)
                        menuDialog.dismiss()
                        fragment.refreshMenu()
                    }
                    else -> {
                        fragment.viewModel.settings.store.entry("time_format").save(TimeFormat.TWENTY_FOUR.name)
                        menuDialog.dismiss()
                        fragment.refreshMenu()
                    }
                }
                return Unit
            }
            1 -> {
                val movingPosition: Int? = it as Int?
                val binding = owner as CategoryBinding
                val fragment = extra as CategoryFragment
                val recyclerView = (binding.list as RecyclerView)
                // Only a VerticalRecyclerView gets its focus-out flags set; other lists go straight
                // to the empty text.
                if (recyclerView is VerticalRecyclerView) {
                    // A position of -1 turns all four focus-out flags on; any other position, null
                    // included, turns them off.
                    when (movingPosition) {
                        -1 -> {
                            recyclerView.setFocusOutAllowed(true, true)
                            recyclerView.setFocusOutSideAllowed(true, true)
                        }
                        else -> {
                            recyclerView.setFocusOutAllowed(false, false)
                            recyclerView.setFocusOutSideAllowed(false, false)
                        }
                    }
                }
                // A categoryId of -1 selects the no_category strings and any other value the
                // category_empty ones, and isTvDevice then picks the TV or non-TV wording, giving
                // four possible texts.
                if (fragment.viewModel.categoryId.value != -1) {
                    if (fragment.isTvDevice()) {
                        fragment.binding.emptyText.setText(fragment.getString(R.string.category_empty_tv))
                    }
                    else {
                        fragment.binding.emptyText.setText(fragment.getString(R.string.category_empty))
                    }
                }
                else if (fragment.isTvDevice()) {
                    fragment.binding.emptyText.setText(fragment.getString(R.string.no_category_tv))
                }
                else {
                    fragment.binding.emptyText.setText(fragment.getString(R.string.no_category))
                }
                return Unit
            }
            2 -> {
                val event: UrlEvent = it as UrlEvent
                val url = owner as String
                val urlViewModel = extra as UrlViewModel
                // owner is the URL being waited for, so only an event with an equal url posts to
                // urlMatched; postValue may be called from any thread.
                if (event.url == url) {
                    urlViewModel.urlMatched.postValue(Unit)
                }
                return Unit
            }
            3 -> {
                val maintenance: Maintenance? = it as Maintenance?
                val fragment = owner as MaintenanceFragment
                val binding = extra as MaintenanceBinding
                // A null maintenance leaves the screen untouched and starts no countdown job.
                if (maintenance != null) {
                    // The job runs in the fragment's lifecycleScope, so it is cancelled when that
                    // lifecycle is destroyed.
                    fragment.lifecycleScope.launch(block = MaintenanceFragment.CountdownJob(null, binding, fragment, maintenance))
                    binding.messageText.setText(maintenance.message)
                    // The difference is in milliseconds, so dividing by 1000 gives seconds, e.g.
                    // 90000 ms becomes 90. The end time comes first, so the text counts down.
                    binding.countdownText.setText("Ends in ${((maintenance.endsAt.toMillis("yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()) / 1000).toDurationText()}")
                }
                return Unit
            }
            4 -> {
                val message: String = it as String
                val fragment = owner as DetailsFragment
                val movie: Movie = extra as MovieResult
                // A null movie name is reported as an empty string, and the section is always
                // "Movies" in this branch.
                fragment.getDetailsState().reportStream(movie.name ?: "", movie.id, "Movies", message)
                Toast.makeText(fragment.requireContext(), "Reported successfully", Toast.LENGTH_SHORT).show()
                return Unit
            }
            5 -> {
                val program: Program = it as Program
                (owner as GuideFragment).playChannel(extra as ChannelResult, program, true)
                return Unit
            }
            else -> {
                val count: Int = it as Int
                val countRef = owner as Ref.IntRef
                val worker = extra as SyncWorker
                // The latest count is written to the shared IntRef on every call, so the ref holds
                // it even between reports.
                countRef.element = count
                // Report progress every 1000 synced items
                if (count % 1000 == 0) {
                    // For example counts 1000 and 2000 are logged and published as progress while
                    // 1500 is not; a count of 0 also passes the test.
                    worker.log("Synced ${countRef.element} Items")
                    worker.setProgressAsync(worker.createProgressData(countRef.element))
                }
                return Unit
            }
        }
    }
}
