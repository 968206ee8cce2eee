package com.welbera.dataprovider.models;

/**
 * How a movie or series list is sorted; stored by name.
 */
public enum SortOrder2 {
    DEFAULT, A_TO_Z, Z_TO_A, DATE_ADDED
}
