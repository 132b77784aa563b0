/*
 * Glide target that sets the loaded bitmap unchanged on its ImageView and then dismisses the given
 * SweetAlertDialog; ImageUtil.showImageDismiss with a dialog argument creates it.
 */
package com.zalnerex.binli.utils.ImageUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ImageDismissDialogTarget extends BitmapImageViewTarget {
    final SweetAlertDialog dialog;
    final ImageUtil util;

    ImageDismissDialogTarget(ImageUtil imageUtil, ImageView view, SweetAlertDialog sweetAlertDialog) {
        super(view);
        this.util = imageUtil;
        dialog = sweetAlertDialog;
    }

    @Override
    protected void setResource(Bitmap resource) {
        this.view.setImageBitmap(resource);
        // Runs only after the bitmap is set, so the dialog closes once the image is visible.
        this.dialog.dismiss();
    }
}
