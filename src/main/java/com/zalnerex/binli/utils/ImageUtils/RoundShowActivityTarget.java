/*
 * Glide target that shows each loaded bitmap as a circular RoundedBitmapDrawable, using the
 * activity it holds for resources; the three-argument ImageUtil.loadFinishRoundShow creates it
 * after checking that the activity is not destroyed.
 */
package com.zalnerex.binli.utils.ImageUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundShowActivityTarget extends BitmapImageViewTarget {
    final Activity activity;
    final ImageUtil util;

    RoundShowActivityTarget(ImageUtil imageUtil, ImageView view, Activity activity) {
        super(view);
        this.util = imageUtil;
        this.activity = activity;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The activity's resources give the drawable the screen density; setCircular then sets the
        // radius to half the shorter side, e.g. 75 for a 150x150 bitmap.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.activity.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        this.view.setImageDrawable(circularBitmapDrawable);
    }
}
