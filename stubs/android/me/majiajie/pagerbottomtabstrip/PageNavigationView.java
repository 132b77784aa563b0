/*
 * Stand-in for pager-bottom-tab-strip (me.majiajie.pagerbottomtabstrip.PageNavigationView): a
 * bottom bar whose child views are its tabs, laid out side by side in equal widths. Tapping a tab
 * selects it (see NavigationController).
 */
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class PageNavigationView extends LinearLayout {

    private NavigationController controller;

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The controller that selects this bar's tabs. */
    public NavigationController getNavigationController() {
        if (controller == null) {
            controller = new NavigationController(this);
        }
        return controller;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.width = 0;
        lp.weight = 1;
        child.setLayoutParams(lp);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationController().setSelect(indexOfChild(child));
            }
        });
    }
}
