/*
 * A sideways-scrolling strip of cropped product pictures, one per url. Glide loads each picture
 * asynchronously.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/** The product dialog's picture strip. */
public class GalleryView extends HorizontalScrollView {
    private final LinearLayout strip;

    public GalleryView(Context context) {
        super(context);
        // The scroll view holds only this one strip, and the pictures go inside it, because a
        // HorizontalScrollView takes a single direct child.
        strip = new LinearLayout(context);
        addView(strip);
    }

    /** One picture per url, side by side. */
    public void setPictures(List<String> urls) {
        // Clearing first makes each call replace the whole set instead of adding to it.
        strip.removeAllViews();
        for (String url : urls) {
            ImageView picture = new ImageView(getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            strip.addView(picture);
            Glide.with(getContext()).load(url).into(picture);
        }
    }
}
