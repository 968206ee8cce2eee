package app.themes

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks2.ActionHandler
import app.callbacks2.CallbackDispatcher2
import app.episodes.ActionCallback
import app.grid.BaseGridFragment
import app.menu.SelectionHandler
import app.repository.typed
import app.themes2.ThemePreviewDialog
import app.viewmodels.AppThemeViewModel
import com.welbera.androidiptv.main.home.HomeViewModel
import com.welbera.dataprovider.models.AppTheme

/** The themes grid: a focused theme shows in the details pane, a clicked one opens its preview. */
class ThemeFragment : BaseGridFragment() {

    /** The theme settings. */
    val viewModel: AppThemeViewModel by viewModels()

    /** The details pane's state; it also reaches the app server. */
    val themeViewModel: HomeViewModel by viewModels()

    override val baseViewModel: HomeViewModel
        get() = themeViewModel

    val themeAdapter: ThemeAdapter by lazy { ThemeAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themeAdapter.focusListener = ActionCallback(5, this)
        themeAdapter.clickListener = { ActionHandler(8, this).invoke(it) }
        getRecyclerView().adapter = themeAdapter
        setLayoutManager(GridLayoutManager(requireContext(), 4))
        // The app server's themes; a failed load shows an empty grid.
        liveData(themeViewModel.backgroundContext) {
            emit(themeViewModel.remoteRepository?.appApi?.themes()?.typed<List<AppTheme>>()?.data.orEmpty())
        }.observe(viewLifecycleOwner) { CallbackDispatcher2(7, this).invoke(it) }
    }

    /** Opens the theme's preview; its Select button (ClickActionListener) saves the theme and reloads the app. */
    fun previewTheme(theme: AppTheme) {
        val dialog = ThemePreviewDialog(theme)
        dialog.onManifestLoaded = { SelectionHandler(this@ThemeFragment, 1, dialog).invoke(this) }
        dialog.show(childFragmentManager, null)
    }
}
