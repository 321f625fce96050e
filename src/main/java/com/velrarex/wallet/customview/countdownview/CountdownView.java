/*
 * Shows the time left until a deadline on the elapsed-realtime clock. A runnable redraws the text
 * and posts itself again until the time runs out. start replaces any running countdown, and stop
 * or detaching from the window cancels the pending tick.
 */
package com.velrarex.wallet.customview.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Counts down to zero, showing the time left as HH:MM:SS.
 */
public class CountdownView extends AppCompatTextView {

    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime is not affected by changes to the wall clock, and the time left
            // never goes below 0.
            long left = Math.max(0, endTime - SystemClock.elapsedRealtime());
            showTime(left);
            if (left > 0) {
                // The last wait is shortened to what remains, so 00:00:00 shows on time; 300 ms
                // left waits 300, not 1000.
                postDelayed(this, Math.min(1000, left));
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisInFuture) {
        stop();
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void showTime(long millis) {
        // Rounds up to whole seconds, so 1500 ms shows 00:00:02 and only 0 shows 00:00:00. Hours
        // are not capped, so 90000 s shows 25:00:00.
        long s = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
