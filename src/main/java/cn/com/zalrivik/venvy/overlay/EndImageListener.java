/*
 * Response callback that the tag poller passes with a tag's end image URL request. It ignores the
 * loaded result.
 */
package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.net.AbstractResponseCallback;

final class EndImageListener
extends AbstractResponseCallback {
    final TagPollTask host;

    EndImageListener(TagPollTask tagPollTask) {
        this.host = tagPollTask;
    }

    @Override
    public final void onImageLoaded(String url) {
    }
}
