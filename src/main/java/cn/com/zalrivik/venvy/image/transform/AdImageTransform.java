package cn.com.zalrivik.venvy.image.transform;

import android.content.Context;

/** An ad's picture: rounded on all corners. */
public class AdImageTransform extends ImageTransformation {
    public AdImageTransform(Context context) {
        super(context, TransformMode.ALL);
    }
}
