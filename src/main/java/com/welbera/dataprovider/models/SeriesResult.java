package com.welbera.dataprovider.models;

/**
 * A series as the database's series queries give it.
 */
public class SeriesResult extends Serie {
}
