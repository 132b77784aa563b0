package cn.com.zalrivik.venvy.anim.view;

import android.view.View;
import android.view.ViewPropertyAnimator;

/** A view property animation built step by step: animate(view).rotation(r).prepare().start(). */
public final class AnimatorHelper {
    private final ViewPropertyAnimator animator;

    private AnimatorHelper(View view) {
        animator = view.animate();
    }

    public static AnimatorHelper animate(View view) {
        return new AnimatorHelper(view);
    }

    public AnimatorHelper rotation(float degrees) {
        animator.rotation(degrees);
        return this;
    }

    /** Moves the view horizontally to this translation. */
    public AnimatorHelper translate(float x) {
        animator.translationX(x);
        return this;
    }

    /** Ends at once (no duration), as a set-up step. */
    public AnimatorHelper prepare() {
        animator.setDuration(0);
        return this;
    }

    public void start() {
        animator.start();
    }
}
