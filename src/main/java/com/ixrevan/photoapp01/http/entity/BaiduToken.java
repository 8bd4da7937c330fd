package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of the processing service's token call; access_token is missing when the client is
 * refused.
 */
public class BaiduToken {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
