/*
 * Looks up the channel once from the manifest meta-data and caches it in a static field for later
 * calls.
 */
package com.ixrevan.photoapp01.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's distribution channel: the UMENG_CHANNEL meta-data of the manifest's
 * application. Null when it is missing.
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * Stays null when the lookup finds nothing or fails, so each later call repeats the lookup.
     */
    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                    // String.valueOf also covers values the manifest parser stored as non-strings;
                    // a numeric value such as 1001 becomes "1001".
                    channel = String.valueOf(metaData.get(CHANNEL_KEY));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A failed package lookup is only logged, and getChannel then returns null.
                e.printStackTrace();
            }
        }
        return channel;
    }
}
