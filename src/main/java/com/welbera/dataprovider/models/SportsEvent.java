package com.welbera.dataprovider.models;

/**
 * A sports event of the sports screen.
 */
public class SportsEvent {
    /** The channel chosen to watch the event, if any. */
    public ChannelResult channel;
}
