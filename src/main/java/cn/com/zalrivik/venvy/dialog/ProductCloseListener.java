/*
 * Click handler for the ProductPanel's close button; a click dismisses the panel.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;

final class ProductCloseListener implements View.OnClickListener {

    final ProductPanel panel;

    ProductCloseListener(ProductPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.dismiss();
    }
}
