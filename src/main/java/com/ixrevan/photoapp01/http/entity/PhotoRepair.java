package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of photoRepair: the repaired image as base64, null on error.
 */
public class PhotoRepair {

    private String image;

    public String getImage() {
        return image;
    }
}
