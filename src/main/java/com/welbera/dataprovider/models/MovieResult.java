package com.welbera.dataprovider.models;

/**
 * A movie as the database's movie queries give it.
 */
public class MovieResult extends Movie {
    /** Where the user stopped watching (ms), or null; set from the watch status when a query joins it. */
    public Long timestamp;
    /** Set by the app: "watching" or "watched", and whether the user marked the film. */
    public transient String status;
    public transient boolean favourite;
}
