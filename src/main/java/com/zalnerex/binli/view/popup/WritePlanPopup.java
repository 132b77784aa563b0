package com.zalnerex.binli.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Bottom popup for choosing which plan to write. show() puts the layout at the bottom of the
 * activity, full width, and dims the screen behind it; popupDismiss() (or a touch outside) closes
 * it and undims.
 */
public class WritePlanPopup {

    private static final float DIM_ALPHA = 0.5f;

    private final Activity activity;
    private final int layoutRes;
    private PopupWindow popupWindow;
    private View contentView;

    public WritePlanPopup(Activity activity, int layoutRes) {
        this.activity = activity;
        this.layoutRes = layoutRes;
    }

    /** Shows the popup (once) and returns its inflated layout. */
    public View show() {
        if (popupWindow == null) {
            contentView = LayoutInflater.from(activity).inflate(layoutRes, null, false);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
        if (!popupWindow.isShowing() && !activity.isFinishing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            setBackgroundAlpha(DIM_ALPHA);
        }
        return contentView;
    }

    public void popupDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
