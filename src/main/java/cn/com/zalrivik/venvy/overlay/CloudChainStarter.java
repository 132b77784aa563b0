/*
 * Tick callback that starts the host overlay view, but only while its cloud chain switch is on and
 * the network is not restricted.
 */
package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.net.TagTickListener;
import cn.com.zalrivik.venvy.util.NetworkUtils;

final class CloudChainStarter
extends TagTickListener {
    final IvaOverlayView host;

    CloudChainStarter(IvaOverlayView hostView) {
        this.host = hostView;
    }

    @Override
    public final void onTick() {
        if (host.mSwitchCloudChain && !NetworkUtils.isNetworkRestricted(host.mContext)) {
            host.start();
        }
    }
}
