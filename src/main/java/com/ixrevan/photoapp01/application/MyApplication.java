package com.ixrevan.photoapp01.application;

import com.ixrevan.photoapp01.database.action.UserAction;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.http.entity.Channel;
import com.welrovel.share.ShareApplication;

/**
 * The app's Application: holds the logged-in user, the backend token and the channel for this
 * process. It extends ShareApplication so the share platforms are set up at start.
 */
public class MyApplication extends ShareApplication {

    private static MyApplication instance;

    /**
     * Null until set by a login or loaded from the database by getUser_2; cleared on logout.
     */
    private UserDB user;
    /**
     * Token of the last login; sent by HttpManager with backend calls. Kept in memory only.
     */
    private String token;
    private Channel.DataBean channel;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    /**
     * The stored user, read from the database when none is held; null when logged out.
     */
    public UserDB getUser_2() {
        if (user == null) {
            user = UserAction.getUser();
        }
        return user;
    }

    public String getUserId_2() {
        UserDB userDB = getUser_2();
        return userDB == null ? null : userDB.getUserId();
    }

    /**
     * Null logs out, which also forgets the token.
     */
    public void setUser(UserDB user) {
        this.user = user;
        if (user == null) {
            token = null;
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Channel.DataBean getChannel() {
        return channel;
    }

    public void setChannel(Channel.DataBean channel) {
        this.channel = channel;
    }
}
