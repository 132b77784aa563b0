/*
 * Glide target that draws a loaded bitmap as a circle in its ImageView and then dismisses a
 * SweetAlertDialog, so a dialog shown before the load closes once the image is on screen.
 * ImageUtil.showFinishRoundImage creates one per request with the caller's context and dialog.
 */
package com.zalnerex.binli.utils.ImageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircleFinishImageTarget extends BitmapImageViewTarget {
    final Context context;
    final SweetAlertDialog dialog;
    final ImageUtil util;

    CircleFinishImageTarget(ImageUtil imageUtil, ImageView view, Context context, SweetAlertDialog sweetAlertDialog) {
        super(view);
        this.util = imageUtil;
        this.context = context;
        dialog = sweetAlertDialog;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The context's resources give the drawable the screen density; setCircular then makes the
        // corner radius half the shorter side, e.g. 50 for a 200x100 bitmap.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        this.view.setImageDrawable(circularBitmapDrawable);
        // Runs after the drawable is set, and only on this success path.
        this.dialog.dismiss();
    }
}
