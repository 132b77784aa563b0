package com.zalnerex.binli.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that sits at the bottom of the screen across its full width (pickers, share sheets).
 * The theme passed in gives the window style; a touch outside the sheet cancels it.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        placeAtBottom();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        placeAtBottom();
    }

    private void placeAtBottom() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
    }
}
