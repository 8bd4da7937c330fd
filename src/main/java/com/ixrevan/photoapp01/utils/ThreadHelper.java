package com.ixrevan.photoapp01.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread, or in order on one background thread (tasks there may block, e.g.
 * on Glide's submit().get()).
 */
public class ThreadHelper {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final ExecutorService SEQUENTIAL_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "sequential-task");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Posted to the main looper, so it runs after the current main-thread work even when called
     * from the main thread.
     */
    public static void runMain(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void runSequentialTask(Runnable runnable) {
        SEQUENTIAL_EXECUTOR.execute(runnable);
    }
}
