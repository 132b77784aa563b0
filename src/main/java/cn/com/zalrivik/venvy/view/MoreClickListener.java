package cn.com.zalrivik.venvy.view;

import android.view.View;

/** "查看更多" on the like ad opens its link (through the overlay's link listener). */
final class MoreClickListener implements View.OnClickListener {
    final LikeAdView owner;

    MoreClickListener(LikeAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openLink();
    }
}
