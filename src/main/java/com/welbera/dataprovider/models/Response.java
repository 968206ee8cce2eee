package com.welbera.dataprovider.models;

/**
 * The outcome of one remote call: data on success, or the server's text in message.
 */
public class Response<T> {
    public String message;
    public boolean success;
    public T data;

    public boolean isSuccessful() {
        return success;
    }

    public T data() {
        return data;
    }
}
