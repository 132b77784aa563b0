package cn.com.oblenex.venvy.param;

/**
 * How much of a network source is buffered, 0..100.
 */
public interface OnJjBufferingUpdateListener {
    void onJjBufferingUpdate(int percent);
}
