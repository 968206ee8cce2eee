package com.welbera.dataprovider.models;

/**
 * A theme of the app server's list.
 */
public class AppTheme {
    public int id;
    public String key;
    public String name;
    public String image;
    /** The folder of the theme's files (manifest.json and its screenshots) on the app server. */
    public String url;
}
