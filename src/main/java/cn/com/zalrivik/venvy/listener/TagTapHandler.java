package cn.com.zalrivik.venvy.listener;

/** A tap on a sound/wave tip icon or title. */
public interface TagTapHandler {
    void onTap();
}
