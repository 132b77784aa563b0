package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.LinearLayout;

/** The vote dialog's list of options. */
public class OptionLayout extends LinearLayout {
    public OptionLayout(Context context) {
        super(context);
    }
}
