package app.menu

import android.widget.Toast
import androidx.leanback.widget.VerticalRecyclerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryFragment
import app.common.log
import app.common.save
import app.common.toDurationText
import app.common.toMillis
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

class ClickHandler(val owner: Any, val kind: Int, val extra: Any) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val it: Menu = it as Menu
                val i = owner as SettingsFragment
                val j = extra as MenuFragment
                // Id 1 stores the twelve-hour format; every other id stores twenty-four-hour, so
                // no click is ignored.
                when(it.id) {
                    1 -> {
                        val s = i.viewModel
                        s.settings.store.preference("time_format").save(TimeFormat.TWELVE.name)
                        j.dismiss()
                        i.refreshMenu()
                    }
                    else -> {
                        val s = i.viewModel
                        s.settings.store.preference("time_format").save(TimeFormat.TWENTY_FOUR.name)
                        j.dismiss()
                        i.refreshMenu()
                    }
                }
                return Unit
            }
            1 -> {
                val it: Int? = it as Int?
                val i = owner as CategoryBinding
                val j = extra as CategoryFragment
                val recyclerView = (i.list as RecyclerView)
                // Only a VerticalRecyclerView gets the u0 and v0 calls; other lists go straight to
                // the empty text.
                if (recyclerView is VerticalRecyclerView) {
                    // A null position takes the else branch like any value other than -1.
                    when (it) {
                        -1 -> {
                            recyclerView.u0(true, true)
                            recyclerView.v0(true, true)
                        }
                        else -> {
                            recyclerView.u0(false, false)
                            recyclerView.v0(false, false)
                        }
                    }
                }
                // The empty-text string depends on whether categoryId is -1 and on whether this is
                // a TV device.
                if (j.viewModel.categoryId.value != -1) {
                    if (j.isTvDevice()) {
                        j.binding.emptyText.setText(j.getString(2131952294))
                    }
                    else {
                        j.binding.emptyText.setText(j.getString(2131952295))
                    }
                }
                else if (j.isTvDevice()) {
                    j.binding.emptyText.setText(j.getString(2131952249))
                }
                else {
                    j.binding.emptyText.setText(j.getString(2131952050))
                }
                return Unit
            }
            2 -> {
                val it: UrlEvent = it as UrlEvent
                val i = owner as String
                val j = extra as UrlViewModel
                // Only an exact url match posts; postValue lets this callback run off the main
                // thread.
                if (it.url == i) {
                    j.urlMatched.postValue(Unit)
                }
                return Unit
            }
            3 -> {
                val it: Maintenance? = it as Maintenance?
                val i = owner as MaintenanceFragment
                val j = extra as MaintenanceBinding
                // A null maintenance leaves both texts and the countdown untouched.
                if (it != null) {
                    i.lifecycleScope.launch(block = MaintenanceFragment.CountdownJob(null, j, i, it))
                    j.messageText.setText(it.message)
                    // The difference is in milliseconds, so dividing by 1000 gives seconds, e.g.
                    // 90000 ms becomes 90. The end time comes first, so the text counts down.
                    j.countdownText.setText("Ends in ${((it.endsAt.toMillis("yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()) / 1000).toDurationText()}")
                }
                return Unit
            }
            4 -> {
                val it: String = it as String
                val i = owner as DetailsFragment
                val j: Movie = extra as MovieResult
                // A null movie name is sent as an empty string.
                i.getDetailsState().reportStream(j.name ?: "", j.id, "Movies", it)
                Toast.makeText(i.requireContext(), "Reported successfully", Toast.LENGTH_SHORT).show()
                return Unit
            }
            5 -> {
                val it: Program = it as Program
                (owner as GuideFragment).playChannel(extra as ChannelResult, it, true)
                return Unit
            }
            else -> {
                val it: Int = it as Int
                // The IntRef lets the caller read the latest count after this callback returns.
                val i = owner as Ref.IntRef
                val j = extra as SyncWorker
                // Stored on every call; a count of 0 also passes the modulo check and is logged.
                i.element = it
                // Report progress every 1000 synced items
                if (it % 1000 == 0) {
                    j.log("Synced ${i.element} Items")
                    j.setProgressAsync(j.createProgressData(i.element))
                }
                return Unit
            }
        }
    }
}
