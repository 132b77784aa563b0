package cn.com.zalrivik.venvy.iva;

import android.os.Message;

public final class TickRunnable implements Runnable {


    final ImageCardView cardView;


    public TickRunnable(ImageCardView imagecardview) {

        super();
        cardView = imagecardview;
    }


    @Override
    public final void run() {

        // Posts one what = 1 to the card's handler after 600 ms, then ends. Only the first tick
        // has an effect (it starts slideAnimation), so there is nothing to repeat.
        try {
            //600ms后发送一次
            Thread.sleep(600L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        Message message = new Message();
        message.what = 1;
        cardView.tickHandler.sendMessage(message);
    }
}
