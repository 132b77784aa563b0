package cn.com.zalrivik.venvy.view;

import android.view.View;

/** Liking the ad: stored, counted (+1 shown), the button disabled and tinted, and the like sent on. */
final class LikeClickListener implements View.OnClickListener {
    final LikeAdView owner;

    LikeClickListener(LikeAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.like();
    }
}
