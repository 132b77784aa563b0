package cn.com.zalrivik.venvy.view;

/** Where the vote list is scrolled to: the top, the middle or the bottom. */
interface ScrollViewListener {
    void setWatchingTop();

    void setWatching();

    void setWatchingBottom();
}
