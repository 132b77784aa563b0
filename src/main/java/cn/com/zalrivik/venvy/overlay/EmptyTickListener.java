/*
 * Tick callback that keeps a host overlay view but ignores every tick.
 */
package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.net.TagTickListener;

final class EmptyTickListener
extends TagTickListener {
    final IvaOverlayView host;

    EmptyTickListener(IvaOverlayView hostView) {
        this.host = hostView;
    }

    @Override
    public final void onTick() {
    }
}
