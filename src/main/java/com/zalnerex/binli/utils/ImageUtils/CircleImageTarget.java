/*
 * Glide target used by the static ImageUtil.showRoundImage that shows each loaded bitmap as a
 * circular RoundedBitmapDrawable; it holds only the context needed for resources.
 */
package com.zalnerex.binli.utils.ImageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

final class CircleImageTarget extends BitmapImageViewTarget {
    final Context context;

    CircleImageTarget(ImageView view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Resources come from the stored context so the drawable matches the screen density.
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(this.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        this.view.setImageDrawable(circularBitmapDrawable);
    }
}
