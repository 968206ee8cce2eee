package com.welbera.dataprovider.models;

/**
 * A series as the database's series queries give it.
 */
public class SeriesResult extends Serie {
    /** Set by the app: whether the user marked the series. */
    public transient boolean favourite;

    public int id() {
        return id;
    }

    public String name() {
        return name;
    }

    public boolean favourite() {
        return favourite;
    }
}
