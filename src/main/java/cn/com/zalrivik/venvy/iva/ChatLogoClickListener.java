/*
 * Opens the chat input when the logo is tapped: it shows the panel, focuses the text field, raises
 * the soft keyboard, then notifies logoListener if one is set.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @category 弹幕点击事件
 */
final class ChatLogoClickListener implements View.OnClickListener {

    final ChatInputLayout layout;

    ChatLogoClickListener(ChatInputLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {

        layout.inputPanel.setVisibility(View.VISIBLE);
        //弹出软键盘
        layout.inputField.setFocusable(true);
        layout.inputField.setFocusableInTouchMode(true);
        layout.inputField.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) layout.mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(layout.inputField, 2);
        inputManager.toggleSoftInput(2, 1);
        if (layout.logoListener != null) {
            layout.logoListener.onLogoClick();
        }
    }
}
