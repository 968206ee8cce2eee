package app.settingslist

import androidx.fragment.app.Fragment

/** The settings screen's list pane, made by FragmentProvider kind 0; it shows nothing of its own. */
class SettingsListFragment : Fragment()
