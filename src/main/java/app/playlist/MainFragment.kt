package app.playlist

import app.base.BaseFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity

/**
 * The main shell: navigation pane (R.id.navigation) and content pane (R.id.user_data), laid out by
 * NavigationBinding.
 */
class MainFragment : BaseFragment() {
    val viewModel: MainViewModel
        get() = mainViewModel()

    /** Shows the activity's progress bar. */
    fun showLoading() {
        (activity as? MainActivity)?.setLoading(true)
    }

    fun hideLoading() {
        (activity as? MainActivity)?.setLoading(false)
    }

    /** Reloads the screen shown in the content pane. */
    fun refreshContent() {
        (childFragmentManager.findFragmentById(R.id.user_data) as? BaseFragment)?.onRefresh()
    }
}
