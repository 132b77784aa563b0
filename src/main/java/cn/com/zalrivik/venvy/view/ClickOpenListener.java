package cn.com.zalrivik.venvy.view;

import android.view.View;

/** A tap on the like ad's picture opens its link (through the overlay's link listener). */
final class ClickOpenListener implements View.OnClickListener {
    final LikeAdView owner;

    ClickOpenListener(LikeAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openLink();
    }
}
