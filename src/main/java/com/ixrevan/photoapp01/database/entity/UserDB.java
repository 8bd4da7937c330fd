/*
 * A plain holder for the locally stored user. Each field matches one column of the user table;
 * UserAction.saveUser writes them and UserAction.getUser fills them back, so any field may be
 * null.
 */
package com.ixrevan.photoapp01.database.entity;

/**
 * The logged-in user as stored locally (from Login's user: userId is the user's id).
 */
public class UserDB {

    private String userId;
    private String username;
    private String tel;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
