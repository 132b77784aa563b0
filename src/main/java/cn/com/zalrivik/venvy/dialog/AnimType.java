package cn.com.zalrivik.venvy.dialog;

import cn.com.zalrivik.venvy.dialog.anim.Animation2;

/** Show animations of the overlay's dialogs. */
public enum AnimType {
    /** The dialog flips in around its horizontal axis. */
    Flipv;

    public Animation2 getAnimation() {
        return new Animation2();
    }
}
