package com.welbera.dataprovider.models;

/**
 * One item of a home screen section: a movie, series, live channel, app, theme or notification,
 * told apart by [type].
 */
public class SectionItem {
    public int id;
    public String type;
    public String title;
    public String message;
    public String name;
    public String description;
    public Integer categoryId;
    public int streamId;
}
