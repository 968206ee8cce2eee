package com.welbera.dataprovider.models;

/**
 * A row of the home screen, as the app server lists it: a predefined kind, or one channel
 * ([id] is the channel's id).
 */
public class Section {
    public enum Predefined { RECENT_MOVIES, RECENT_SHOWS, RECENTLY_WATCHED, LIVE_CATEGORY, MOVIE_CATEGORY, SERIES_CATEGORY }

    public int id;
    public String title;
    /** Only type 1 is shown. */
    public int type;
    public Predefined predefined;
}
