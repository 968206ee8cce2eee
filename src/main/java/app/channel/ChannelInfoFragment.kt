package app.channel

import app.base.BaseFragment

// Channel information screen, opened with the channel id under the "channel" argument.
class ChannelInfoFragment : BaseFragment()
