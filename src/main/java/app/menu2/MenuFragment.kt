package app.menu2

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapters.MenuAdapter
import app.callbacks2.LivePlayerViewModel
import app.dialogs.InputDialog
import app.menu.GuideViewModel
import app.repository.CategoryLockCheckCoroutine
import app.nav.event.NavEventSource
import app.viewmodels.MenuViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each list click sends the chosen page's id to the shared main view model's navigation LiveData;
 * a locked category asks for the parental PIN first.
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
            lifecycleScope.launch { openCategory(it.id) }
        }
    }

    /** The shell's live view model, whose lock check tells a locked category. */
    private val sharedViewModel: LivePlayerViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val guideViewModel: GuideViewModel by activityViewModels()

    /** Opens the category [id]; a locked one asks for the PIN first, unless it was entered in this session. */
    private suspend fun openCategory(id: Int) {
        val pin = guideViewModel.settings.pin
        val askPin = !pin.isNullOrBlank() && guideViewModel.pinUnlocked.value != true &&
            withContext(Dispatchers.IO) { CategoryLockCheckCoroutine(sharedViewModel.categoryRepository, id)() }
        if (!askPin) {
            mainViewModel().navigationLiveData.value = id
            return
        }
        InputDialog().apply {
            title = "Enter PIN"
            onSubmit = { typed ->
                if (typed == pin) {
                    guideViewModel.pinUnlocked.value = true
                    mainViewModel().navigationLiveData.value = id
                } else {
                    Toast.makeText(this@MenuFragment.requireContext(), "Please enter valid PIN", Toast.LENGTH_SHORT).show()
                }
            }
        }.show(childFragmentManager, null)
    }
}
