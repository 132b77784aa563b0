package cn.com.oblenex.venvy.param;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The screen's container around the player. setJjToFront keeps one view (the screen's own bar or
 * the player's parent) drawn above everything else, also above views added later, such as layers
 * the player puts over its picture.
 */
public class JjVideoRelativeLayout extends RelativeLayout {

    private View mFrontView;

    public JjVideoRelativeLayout(Context context) {
        super(context);
    }

    public JjVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJjToFront(View view) {
        mFrontView = view;
        if (view != null) {
            view.bringToFront();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mFrontView != null && child != mFrontView && mFrontView.getParent() == this) {
            bringChildToFront(mFrontView);
        }
    }
}
