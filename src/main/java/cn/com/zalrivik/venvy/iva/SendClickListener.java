/*
 * Sends the typed text to the layout's sendListener, then clears the field, hides the panel and
 * dismisses the keyboard.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @category 消息发送
 */
final class SendClickListener implements View.OnClickListener {

    final ChatInputLayout layout;

    SendClickListener(ChatInputLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {

        String textMsg = layout.inputField.getText().toString();
        // Empty text does nothing, so the panel and keyboard stay open; non-empty text is cleared
        // and the panel closed even when no listener is set.
        if (!TextUtils.isEmpty(textMsg)) {
            if (layout.sendListener != null) {
                layout.sendListener.onSend(textMsg);
            }
            layout.inputField.setText("");
            layout.inputPanel.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) layout.mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(layout.inputField.getWindowToken(), 0);
        }
    }
}
