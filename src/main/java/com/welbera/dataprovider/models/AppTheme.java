package com.welbera.dataprovider.models;

/**
 * A theme of the app server's list.
 */
public class AppTheme {
    public int id;
    public String key;
    public String name;
    public String image;
}
