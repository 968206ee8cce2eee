package com.welbera.dataprovider.models;

/**
 * One search hit: a channel, movie or series ([type] "live", "movie" or "series") with its id,
 * title and image.
 */
public class SearchResult {
    public int id;
    public String type;
    public String title;
    public String image;
}
