/*
 * Hides the owning PlainIvaView's icon, close button and title on click by setting each to GONE,
 * so none of them take layout space afterwards.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PlainIvaView owner;


    CloseClickListener(PlainIvaView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.iconView.setVisibility(View.GONE);
        this.owner.closeView.setVisibility(View.GONE);
        this.owner.titleView.setVisibility(View.GONE);
    }
}
