/*
 * Counts whole seconds down in a text view through Android's CountDownTimer, ticking each second
 * and ending on 0. The view can be set or replaced at any time, because each tick reads the field
 * again.
 */
package cn.com.zalrivik.venvy.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts whole seconds down to 0 in a text view. */
public final class CountdownTimer {
    private final long millis;
    private TextView textView;
    private CountDownTimer timer;

    public CountdownTimer(long millis) {
        this.millis = millis;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void start() {
        // Cancelling first keeps two countdowns from writing to the same view.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                if (textView != null) {
                    // Rounds up, so 4001 ms left shows 5 and 1 ms shows 1. The 0 appears only when
                    // the timer finishes.
                    textView.setText(String.valueOf((left + 999) / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (textView != null) {
                    textView.setText("0");
                }
            }
        };
        timer.start();
    }
}
