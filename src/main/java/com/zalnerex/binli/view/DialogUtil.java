package com.zalnerex.binli.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnerex.binli.R;

/**
 * Shows one layout in a BottomDialog for an activity and closes it again.
 */
public class DialogUtil {

    private final Activity activity;
    private BottomDialog bottomDialog;

    public DialogUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Inflates layoutId into a new bottom sheet, shows it and returns the inflated view so the
     * caller can wire its buttons. A sheet still open from an earlier call is closed first.
     */
    public View showBottomDialog(int layoutId) {
        closeBottomDialog();
        View view = LayoutInflater.from(activity).inflate(layoutId, null, false);
        bottomDialog = new BottomDialog(activity, R.style.BottomDialog);
        bottomDialog.setContentView(view);
        if (!activity.isFinishing()) {
            bottomDialog.show();
        }
        return view;
    }

    public void closeBottomDialog() {
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
        bottomDialog = null;
    }
}
