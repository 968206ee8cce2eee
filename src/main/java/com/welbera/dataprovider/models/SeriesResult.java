package com.welbera.dataprovider.models;

/**
 * A series as the database's series queries give it.
 */
public class SeriesResult extends Serie {
    /** Whether the user marked the series; set when a query joins the favourites. */
    public boolean favourite;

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
