package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.ImageView;

/** The overlay's image view (icons, pictures of tags and cards). */
public class IvaImageView extends ImageView {
    public IvaImageView(Context context) {
        super(context);
    }
}
