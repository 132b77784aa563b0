/*
 * Glide target that wraps each loaded bitmap in a circular RoundedBitmapDrawable and sets it on
 * its ImageView, with no dialog to close. ImageUtil.showRoundImageNo creates one per request.
 */
package com.zalnerex.binli.utils.ImageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircleImageNoTarget extends BitmapImageViewTarget {
    final Context context;
    final ImageUtil util;

    CircleImageNoTarget(ImageUtil imageUtil, ImageView view, Context context) {
        super(view);
        this.util = imageUtil;
        this.context = context;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(this.context.getResources(), resource);
        // The radius becomes half the shorter side, e.g. 60 for a 120x160 bitmap.
        circularBitmapDrawable.setCircular(true);
        this.view.setImageDrawable(circularBitmapDrawable);
    }
}
