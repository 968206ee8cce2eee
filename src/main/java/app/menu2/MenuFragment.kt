package app.menu2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.adapters.MenuAdapter
import app.nav.event.NavEventSource
import app.viewmodels.MenuViewModel

/**
 * Each list click sends the chosen page's id to the shared main view model's navigation LiveData.
 */
class MenuFragment : BaseFragment() {

    companion object { const val defaultPosition = 0 }
    private val menuAdapter: MenuAdapter by lazy { MenuAdapter() }

    private val menuViewModel: MenuViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuViewModel.selectPage(1)
        menuViewModel.load(requireArguments().getString("type")!!)
    }

    override fun getAdapter(): MenuAdapter = menuAdapter
    override fun getViewModel(): NavEventSource = menuViewModel
    override fun onPageSelected(id: Int) {
    }

    override fun onItemClick(position: Int) {
        // Clicks are ignored while pages is null or when the position falls outside the list.
        menuViewModel.pages.value?.getOrNull(position)?.let {
            mainViewModel().navigationLiveData.value = it.id
        }
    }
}
