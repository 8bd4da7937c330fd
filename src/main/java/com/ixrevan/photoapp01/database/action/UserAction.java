/*
 * Maps the login response's user into a UserDB and keeps it in the user table, which holds at most
 * one row. saveUser replaces whatever is there, clearUser empties the table, and getUser reads the
 * first row back or returns null. MyApplication.getUser_2 loads the user through getUser.
 */
package com.ixrevan.photoapp01.database.action;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrevan.photoapp01.database.DatabaseHelper;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.http.entity.Login;

/**
 * Stores the logged-in user: at most one row, replaced on each login and removed on logout.
 */
public class UserAction {

    public static UserDB userBeanToDB(Login.DataBean.UserBean userBean) {
        UserDB userDB = new UserDB();
        // The server's user id becomes the table's primary key, user_id.
        userDB.setUserId(userBean.getId());
        userDB.setUsername(userBean.getUsername());
        userDB.setTel(userBean.getTel());
        userDB.setAvatar(userBean.getAvatar());
        return userDB;
    }

    public static void saveUser(UserDB userDB) {
        ContentValues values = new ContentValues();
        values.put("user_id", userDB.getUserId());
        values.put("username", userDB.getUsername());
        values.put("tel", userDB.getTel());
        values.put("avatar", userDB.getAvatar());
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        // Delete and insert run in one transaction, so no reader sees the empty table between
        // them. endTransaction in finally commits only once setTransactionSuccessful has been
        // reached, and rolls back if an exception is thrown.
        db.beginTransaction();
        try {
            db.delete(DatabaseHelper.TABLE_USER, null, null);
            db.insert(DatabaseHelper.TABLE_USER, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void clearUser() {
        DatabaseHelper.getInstance().getWritableDatabase().delete(DatabaseHelper.TABLE_USER, null, null);
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static UserDB getUser() {
        try (Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query(
                DatabaseHelper.TABLE_USER, new String[]{"user_id", "username", "tel", "avatar"},
                null, null, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserDB userDB = new UserDB();
            userDB.setUserId(cursor.getString(0));
            userDB.setUsername(cursor.getString(1));
            userDB.setTel(cursor.getString(2));
            userDB.setAvatar(cursor.getString(3));
            return userDB;
        }
    }
}
