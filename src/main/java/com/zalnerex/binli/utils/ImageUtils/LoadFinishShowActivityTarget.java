/*
 * Glide target that sets each loaded bitmap unchanged on its ImageView and then dismisses the
 * SweetAlertDialog; the Activity overload of ImageUtil.loadFinishShow creates it.
 */
package com.zalnerex.binli.utils.ImageUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class LoadFinishShowActivityTarget extends BitmapImageViewTarget {
    final SweetAlertDialog dialog;
    final ImageUtil util;

    LoadFinishShowActivityTarget(ImageUtil imageUtil, ImageView view, SweetAlertDialog sweetAlertDialog) {
        super(view);
        this.util = imageUtil;
        dialog = sweetAlertDialog;
    }

    @Override
    protected void setResource(Bitmap resource) {
        this.view.setImageBitmap(resource);
        // Dismissal follows the bitmap being set, so the dialog stays up until the image appears.
        this.dialog.dismiss();
    }
}
