package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of photoColour: the colourised image as base64, null on error.
 */
public class PhotoColour {

    private String image;

    public String getImage() {
        return image;
    }
}
