package com.ixrevan.photoapp01.http.entity;

import com.google.gson.JsonObject;

/**
 * Answer of getRuleByType: its data keys depend on the type (content for the agreements; preWx,
 * phone, phoneStatus for customer service), so data stays a JsonObject.
 */
public class Rule {

    private boolean success;
    private JsonObject data;

    public boolean isSuccess() {
        return success;
    }

    public JsonObject getData() {
        return data;
    }
}
