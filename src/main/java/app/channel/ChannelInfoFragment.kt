package app.channel

/** A channel's catch-up: the catch-up list of the channel given under the "channel" argument. */
typealias ChannelInfoFragment = catchuplist.CatchupFragment
