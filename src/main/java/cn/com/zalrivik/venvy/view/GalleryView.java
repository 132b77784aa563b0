package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.HorizontalScrollView;

/** The product dialog's picture strip. */
public class GalleryView extends HorizontalScrollView {
    public GalleryView(Context context) {
        super(context);
    }
}
