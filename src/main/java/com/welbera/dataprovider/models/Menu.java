package com.welbera.dataprovider.models;

/**
 * An entry of a menu list: its id and the title shown.
 */
public interface Menu {
    int getId();

    String getTitle();
}
