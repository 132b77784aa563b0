/*
 * Tag view made of one image that fills it, stretched to exactly the size passed to setSize; when
 * the layout is finished the whole view plays AnimUtils.rightAnimation.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cn.com.zalrivik.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.view.IvaImageView;

/** A swipe tag (type 5, state not "true"): its picture at the tag's size, sliding in once laid out. */
public final class SwipeView extends BaseTagView {
    private IvaImageView imageView;

    public SwipeView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        imageView = new IvaImageView(context);
        // FIT_XY stretches the picture to the tag's width and height, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // The image's layout params are replaced so it takes the same width and height just given
        // to the tag.
        imageView.setLayoutParams(new LayoutParams(width, height));
    }

    @Override
    public void setIconUrl(String iconUrl) {
        // A null or empty URL leaves the image unloaded; unlike TipTagView, no fallback picture is
        // set.
        if (!TextUtils.isEmpty(iconUrl)) {
            // Glide keeps the original download in its disk cache and shows the small loading
            // picture until it arrives.
            Glide.with(context).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(ResourceUtils.getImageId(context, "venvy_iva_sdk_small_loading")).into(imageView);
        }
    }

    @Override
    public void onLayoutFinished() {
        startAnimation(cn.com.zalrivik.venvy.util.AnimUtils.rightAnimation());
    }
}
