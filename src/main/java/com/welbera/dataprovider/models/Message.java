package com.welbera.dataprovider.models;

/**
 * A message from the provider to the account.
 */
public class Message {
    public int id;
    public String title;
    public String message;
    public String date;
}
