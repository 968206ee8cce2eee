package app.channels

import app.base.BaseFragment

/** The channels screen; its channel id comes in the arguments under "channel". */
class ChannelsFragment : BaseFragment()
