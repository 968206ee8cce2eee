package com.welbera.dataprovider.models;

/**
 * A movie as the database's movie queries give it.
 */
public class MovieResult extends Movie {
}
