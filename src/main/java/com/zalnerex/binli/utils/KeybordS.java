package com.zalnerex.binli.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public class KeybordS {

    private KeybordS() {
    }

    /**
     * True when the soft keyboard covers part of the activity's window: the visible frame of the
     * decor view is then more than a quarter shorter than the root view.
     */
    public static boolean isSoftInputShow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int rootHeight = decor.getRootView().getHeight();
        if (rootHeight <= 0) {
            return false;
        }
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        return rootHeight - visible.bottom > rootHeight / 4;
    }

    /** Hides the soft keyboard that was opened for editText. */
    public static void closeKeybord(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
