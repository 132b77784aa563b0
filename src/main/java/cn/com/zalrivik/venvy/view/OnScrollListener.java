package cn.com.zalrivik.venvy.view;

/** Told when a VoteScrollView scroll step ends. */
interface OnScrollListener {
    void end();
}
