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

        // Posts what = 1 to the card's handler every 600 ms. The loop has no exit, and an
        // exception just resumes the cycle.
        while (true) {
            try {
                do {
                    //每600ms发送一次
                    Thread.sleep(600L);
                    Message message = new Message();
                    message.what = 1;
                    cardView.tickHandler.sendMessage(message);
                }
                while (true);
            } catch (Exception e) {
            }
        }
    }
}
