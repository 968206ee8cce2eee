package app.ui

/** The same fragment as [app.channellist.ChannelListFragment]. */
typealias ChannelListFragment = app.channellist.ChannelListFragment
