package com.ixrevan.photoapp01.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrevan.photoapp01.application.MyApplication;

/**
 * The app's local SQLite database: one row of settings (config_setting) and the logged-in user
 * (user). Values always go in as parameters or ContentValues.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "photoapp01.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_CONFIG = "config_setting";
    public static final String TABLE_USER = "user";

    private static DatabaseHelper instance;

    private final Context context;

    /**
     * One helper per Application instance (a host that creates a new Application, such as each
     * Robolectric test, gets a fresh one).
     */
    public static synchronized DatabaseHelper getInstance() {
        MyApplication application = MyApplication.getInstance();
        if (instance == null || instance.context != application) {
            instance = new DatabaseHelper(application);
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CONFIG + " ("
                + "id INTEGER PRIMARY KEY, "
                + "phone TEXT, "
                + "password TEXT, "
                + "qq_token TEXT, "
                + "wechat_token TEXT, "
                + "agree_user_agreement INTEGER NOT NULL DEFAULT 0, "
                + "data_init INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_USER + " ("
                + "user_id TEXT PRIMARY KEY, "
                + "username TEXT, "
                + "tel TEXT, "
                + "avatar TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }
}
