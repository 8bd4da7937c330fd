package com.ixrevan.photoapp01.database.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrevan.photoapp01.database.DatabaseHelper;

/**
 * The app's single row of local settings: the last account login's phone (no password is kept), the
 * third-party login ids, the user-agreement flag and the first-run (data init) flag. save() writes
 * the whole row.
 */
public class ConfigSetting {

    /**
     * The one row every setting lives in.
     */
    public static final long ROW_ID = 1;

    private String phone;
    private String password;
    private String qqToken;
    private String wechatToken;
    private boolean agreeUserAgreement;
    private boolean dataInit;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQqToken(String qqToken) {
        this.qqToken = qqToken;
    }

    public void setWechatToken(String wechatToken) {
        this.wechatToken = wechatToken;
    }

    public boolean isAgreeUserAgreement() {
        return agreeUserAgreement;
    }

    public void setAgreeUserAgreement(boolean agreeUserAgreement) {
        this.agreeUserAgreement = agreeUserAgreement;
    }

    public boolean isDataInit() {
        return dataInit;
    }

    public void setDataInit(boolean dataInit) {
        this.dataInit = dataInit;
    }

    public void save() {
        ContentValues values = new ContentValues();
        values.put("id", ROW_ID);
        values.put("phone", phone);
        values.put("password", password);
        values.put("qq_token", qqToken);
        values.put("wechat_token", wechatToken);
        values.put("agree_user_agreement", agreeUserAgreement ? 1 : 0);
        values.put("data_init", dataInit ? 1 : 0);
        DatabaseHelper.getInstance().getWritableDatabase().insertWithOnConflict(
                DatabaseHelper.TABLE_CONFIG, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
