/*
 * Glide target that puts each loaded bitmap unchanged into its ImageView;
 * ImageUtil.showImageDismiss without a dialog creates it, and it does nothing else.
 */
package com.zalnerex.binli.utils.ImageUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ImageDismissTarget extends BitmapImageViewTarget {
    final ImageUtil util;

    ImageDismissTarget(ImageUtil imageUtil, ImageView view) {
        super(view);
        this.util = imageUtil;
    }

    @Override
    protected void setResource(Bitmap resource) {
        this.view.setImageBitmap(resource);
    }
}
