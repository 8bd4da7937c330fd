/*
 * Starts activities by explicit class, either from any Context or for a result from an Activity,
 * optionally attaching a Bundle as extras and adding launch flags. Each overload builds a fresh
 * Intent aimed at cls, applies extras before flags, then launches it.
 */
package com.ixrevan.photoapp01.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {

    public static void startToActivity(Context packContext, Class cls) {
        Intent intent = new Intent(packContext, cls);
        packContext.startActivity(intent);
    }

    public static void startToActivity(Context packContext, Class cls, Bundle bundle) {
        Intent intent = new Intent(packContext, cls);
        // putExtras copies the bundle's entries into the intent's extras.
        intent.putExtras(bundle);
        packContext.startActivity(intent);
    }

    /**
     * A call with no flags binds to the fixed-arity overload instead, since Java prefers
     * non-varargs matches; each flag given is OR-ed into the intent's flags.
     */
    public static void startToActivity(Context packContext, Class cls, int... flags) {
        Intent intent = new Intent(packContext, cls);
        for (int flag : flags) {
            intent.addFlags(flag);
        }
        packContext.startActivity(intent);
    }

    public static void startToActivity(Context packContext, Class cls, Bundle bundle, int... flags) {
        Intent intent = new Intent(packContext, cls);
        intent.putExtras(bundle);
        for (int flag : flags) {
            intent.addFlags(flag);
        }
        packContext.startActivity(intent);
    }

    public static void startToActivityForResult(Activity activity, Class cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startToActivityForResult(Activity activity, Class cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A call (activity, cls, 1) goes to the requestCode-only overload; (activity, cls, 1, flag)
     * reaches here with request code 1 and that flag.
     */
    public static void startToActivityForResult(Activity activity, Class cls, int requestCode, int... flags) {
        Intent intent = new Intent(activity, cls);
        for (int flag : flags) {
            intent.addFlags(flag);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startToActivityForResult(Activity activity, Class cls, Bundle bundle, int requestCode, int... flags) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        for (int flag : flags) {
            intent.addFlags(flag);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
