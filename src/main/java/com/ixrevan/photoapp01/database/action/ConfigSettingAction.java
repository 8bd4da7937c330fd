/*
 * Gives the rest of the app one-call access to the single config_setting row. Every getter
 * re-reads the row through getConfigSetting. Every setter reads the whole row, changes one flag
 * and writes it all back with save, so the other stored fields survive the update.
 */
package com.ixrevan.photoapp01.database.action;

import android.database.Cursor;

import com.ixrevan.photoapp01.database.DatabaseHelper;
import com.ixrevan.photoapp01.database.entity.ConfigSetting;

/**
 * Reads and updates the stored ConfigSetting; before the first save the defaults apply (nothing
 * agreed, first run not done).
 */
public class ConfigSettingAction {

    /**
     * Never null: a fresh ConfigSetting with defaults when none is stored yet.
     */
    public static ConfigSetting getConfigSetting() {
        ConfigSetting setting = new ConfigSetting();
        try (Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT phone, password, qq_token, wechat_token, agree_user_agreement, data_init FROM "
                        + DatabaseHelper.TABLE_CONFIG + " WHERE id = ?",
                new String[]{String.valueOf(ConfigSetting.ROW_ID)})) {
            // With no row yet, the defaults of a new ConfigSetting stay: null strings and both
            // flags false.
            if (cursor.moveToFirst()) {
                setting.setPhone(cursor.getString(0));
                setting.setPassword(cursor.getString(1));
                setting.setQqToken(cursor.getString(2));
                setting.setWechatToken(cursor.getString(3));
                // Flags are stored as 0/1 integers, and any value other than 1 reads as false.
                setting.setAgreeUserAgreement(cursor.getInt(4) == 1);
                setting.setDataInit(cursor.getInt(5) == 1);
            }
        }
        return setting;
    }

    public static boolean isAgreeUserAgreement() {
        return getConfigSetting().isAgreeUserAgreement();
    }

    public static void agreeUserAgreement() {
        setAgreeUserAgreement(true);
    }

    public static void disAgreeUserAgreement() {
        setAgreeUserAgreement(false);
    }

    public static boolean isDataInit() {
        return getConfigSetting().isDataInit();
    }

    /**
     * Marks the first run (guide pages) as done.
     */
    public static void setDataInit() {
        // Reading first keeps the phone, the tokens and the agreement flag, since save replaces
        // the whole row.
        ConfigSetting setting = getConfigSetting();
        setting.setDataInit(true);
        setting.save();
    }

    private static void setAgreeUserAgreement(boolean agree) {
        ConfigSetting setting = getConfigSetting();
        setting.setAgreeUserAgreement(agree);
        setting.save();
    }
}
