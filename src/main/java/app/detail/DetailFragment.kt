package app.detail

import androidx.fragment.app.Fragment

/** A details pane, made by FragmentProvider and ObjectProvider; it shows nothing of its own. */
class DetailFragment : Fragment()
