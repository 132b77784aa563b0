package cn.com.zalrivik.venvy.overlay;

/** The player position the tag poller follows, in ms. */
public interface PositionSource {
    long getCurrentPosition();
}
