package callbacks

import app.menu.SettingsFragment

/** Kind 4: the number of guide days picked on the settings screen is saved and the list rebuilt. */
class FragmentCallback(val kind: Int, val owner: Any) : Function1<Int, Unit> {
    override fun invoke(days: Int) {
        val fragment = owner as SettingsFragment
        fragment.viewModel.settings.store.entry("guide_days").set(days)
        fragment.refreshMenu()
    }
}
