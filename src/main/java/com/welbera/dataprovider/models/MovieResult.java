package com.welbera.dataprovider.models;

/**
 * A movie as the database's movie queries give it.
 */
public class MovieResult extends Movie {
    /** Where the user stopped watching (ms), or null; set from the watch status when a query joins it. */
    public Long timestamp;
    /** "watching" or "watched", and whether the user marked the film; set when a query joins them. */
    public String status;
    public boolean favourite;

    public int id() {
        return id;
    }

    public String title() {
        return name;
    }

    public String poster() {
        return poster;
    }

    public Long timestamp() {
        return timestamp;
    }

    public String status() {
        return status;
    }

    public boolean favourite() {
        return favourite;
    }
}
