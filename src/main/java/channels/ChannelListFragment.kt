package channels

/** The channel list screen. */
typealias ChannelListFragment = app.channellist.ChannelListFragment
