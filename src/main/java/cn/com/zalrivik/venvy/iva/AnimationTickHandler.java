/*
 * Receives TickRunnable's tick on the thread that built the ImageCardView; only the first what ==
 * 1 message, which brings tickCount to 1, starts the image's slide animation.
 */
package cn.com.zalrivik.venvy.iva;

import android.os.Handler;
import android.os.Message;

final class AnimationTickHandler extends Handler {

    final ImageCardView cardView;


    AnimationTickHandler(ImageCardView cardView) {

        super();
        this.cardView = cardView;
    }

    @Override
    public final void handleMessage(Message msg) {

        if (msg.what == 1) {

            cardView.tickCount++;
            if (cardView.tickCount == 1) {
                cardView.imageView.startAnimation(cardView.slideAnimation);
            }
        }
        super.handleMessage(msg);
    }

}
