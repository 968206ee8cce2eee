package com.welbera.dataprovider.models;

/**
 * A maintenance window the app server announces: its message and its end ("yyyy-MM-dd HH:mm:ss").
 */
public class Maintenance {
    public String message;
    public String endsAt;
}
