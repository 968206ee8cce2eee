package com.welbera.dataprovider.models;

/**
 * A sports event of the sports screen.
 */
public class SportsEvent {
    /** The channel chosen to watch the event, if any. */
    public ChannelResult channel;
    public Team teamA;
    public Team teamB;
    public String description;
    public java.util.Date startTime;

    /** One side of the event. */
    public static class Team {
        public String name;
        public String logo;
    }
}
