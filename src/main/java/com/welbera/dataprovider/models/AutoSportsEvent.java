package com.welbera.dataprovider.models;

import java.util.List;

/**
 * A sports event of the app server's schedule, shown on the channel it names.
 */
public class AutoSportsEvent {
    public int id;
    public String category;
    public String description;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String startTime;
    /** The channel that shows it, as the portal names it. */
    public ChannelResult channel;

    /** The local channels that show the event. */
    public static class Details {
        public List<ChannelResult> channels;
    }
}
