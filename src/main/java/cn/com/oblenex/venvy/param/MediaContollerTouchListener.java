package cn.com.oblenex.venvy.param;

/**
 * Gesture callbacks from Gestures. Slides are reported as a fraction of the screen height
 * travelled since the finger went down (upwards positive).
 */
public interface MediaContollerTouchListener {

    /**
     * A scroll gesture started.
     */
    void onGestureBegin();

    /**
     * Vertical slide on the left half of the screen.
     */
    void onLeftSlide(float percent);

    /**
     * Vertical slide on the right half of the screen.
     */
    void onRightSlide(float percent);

    /**
     * One step of a horizontal slide, forward (to the right) or backward.
     */
    void onHorizontalSlide(boolean forward);

    /**
     * The finger went up after a scroll gesture.
     */
    void onGestureEnd();

    void onDoubleTap();
}
