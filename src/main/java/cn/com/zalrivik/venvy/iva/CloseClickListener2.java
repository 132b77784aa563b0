/*
 * Closes the input panel and dismisses the soft keyboard using the field's window token; the typed
 * text is kept, so reopening shows the unsent draft.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @category 关闭虚拟输入框
 */
final class CloseClickListener2 implements View.OnClickListener {

    final ChatInputLayout layout;

    CloseClickListener2(ChatInputLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {

        layout.inputPanel.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) layout.mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(layout.inputField.getWindowToken(), 0);
    }
}
