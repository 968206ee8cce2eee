package app.events

import app.base.BaseFragment

/** The events screen, shown inside a parent fragment. */
class EventsFragment : BaseFragment()
