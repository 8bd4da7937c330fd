package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of the backend calls that return one value as text (an uploaded file's URL, an order id)
 * or nothing.
 */
public class Common {

    private boolean success;
    private String message;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
