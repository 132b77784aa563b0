/*
 * Makes the red packet's countdown badge visible; startCountdown posts it 500 ms after starting
 * the timer.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

final class ShowCountdownRunnable implements Runnable {

    final RedPacketView packetView;

    ShowCountdownRunnable(RedPacketView packetView) {
        super();
        this.packetView = packetView;
    }

    @Override
    public final void run() {

        packetView.countdownView.setVisibility(View.VISIBLE);
    }
}
