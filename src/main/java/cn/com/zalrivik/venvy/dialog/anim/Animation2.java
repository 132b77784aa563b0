package cn.com.zalrivik.venvy.dialog.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** A dialog's show animation: flips the view in (rotationX 90 to 0) while fading it in. */
public class Animation2 {
    private long duration = 300;

    public Animation2 setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 1f));
        set.setDuration(Math.abs(duration));
        set.start();
    }
}
