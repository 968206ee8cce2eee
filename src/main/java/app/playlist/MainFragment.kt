package app.playlist

import app.base.BaseFragment

/**
 * The main shell: navigation pane (R.id.navigation) and content pane (R.id.user_data), laid out by
 * NavigationBinding.
 */
class MainFragment : BaseFragment() {
    val viewModel: MainViewModel
        get() = mainViewModel()
}
