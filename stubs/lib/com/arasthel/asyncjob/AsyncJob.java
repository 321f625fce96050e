/* Stand-in for the AsyncJob library (com.arasthel:asyncjob-library), not served here: runs work on a background pool and on the main thread. Called members only. */
package com.arasthel.asyncjob;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncJob {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public interface OnMainThreadJob {
        void doInUIThread();
    }

    public static void doInBackground(final OnBackgroundJob job) {
        POOL.execute(job::doOnBackground);
    }

    /** Runs at once when called on the main thread, else posts to it. */
    public static void doOnMainThread(final OnMainThreadJob job) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            job.doInUIThread();
        } else {
            MAIN.post(job::doInUIThread);
        }
    }
}
