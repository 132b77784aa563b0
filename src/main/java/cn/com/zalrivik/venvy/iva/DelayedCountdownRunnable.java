/*
 * Posted by scheduleCountdown so that, once only a minute remains, the red packet starts its final
 * 60 000 ms countdown.
 */
package cn.com.zalrivik.venvy.iva;

final class DelayedCountdownRunnable implements Runnable {

    final RedPacketView packetView;

    DelayedCountdownRunnable(RedPacketView packetView) {
        super();
        this.packetView = packetView;
    }

    @Override
    public final void run() {

        packetView.startCountdown(60000L);
    }
}
