package com.ixrevan.photoapp01.entity;

/**
 * One album of the gallery picker: its name, newest image (cover) and image count.
 */
public class Gallery {

    private String cover;
    private int num;
    private String name;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
