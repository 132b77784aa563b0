package cn.com.oblenex.venvy.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.oblenex.venvy.util.DisplayUtil;

/**
 * A focusable popup list, built the same way as the controller's own popups (100 dp wide,
 * dismissed by an outside touch).
 */
public class PopupListBuilder {

    private final PopupWindow mPopupWindow;

    private PopupListBuilder(Activity activity) {
        ListView listView = new ListView(activity);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        mPopupWindow = new PopupWindow(listView, DisplayUtil.dip2px(activity, 100),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // A background is needed for outside touches to dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    public static PopupListBuilder create(Activity activity) {
        return new PopupListBuilder(activity);
    }

    public PopupListBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
        return this;
    }
}
