package app.panel

import androidx.fragment.app.Fragment

/** The panel the settings screen opens over itself. */
class PanelFragment : Fragment()
