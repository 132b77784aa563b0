/*
 * A card whose button reads 查看详情. After the base class binds the settings, it fires each resource
 * item's monitor url.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import java.util.List;

import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.tag.ResourceItem;

/** The card of a figure, site or goods tag (101, 102, 103): its picture pings the item trackers when shown. */
public final class AdContainer extends SimpleCardView {
    public AdContainer(Context context) {
        super(context);
    }

    @Override
    String buttonText() {
        return "查看详情";
    }

    @Override
    public void setData(IvaSettings settings) {
        super.setData(settings);
        List<ResourceItem> items = settings.getResourceItems();
        if (items != null) {
            for (ResourceItem item : items) {
                if (item.getMonitor() != null && item.getMonitor().getUrl() != null) {
                    // Each tracker url gets its own new thread, and every setData call sends all
                    // of them again.
                    new Thread(new UrlPinger(this, item.getMonitor().getUrl())).start();
                }
            }
        }
    }
}
