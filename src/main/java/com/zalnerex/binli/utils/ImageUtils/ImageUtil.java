/*
 * Gathers the app's Glide image loads behind one shared instance, each method pointing a request
 * at an ImageView either directly or through one of the small BitmapImageViewTarget subclasses in
 * this package. Bitmap requests feed those targets, which draw the bitmap as a circle, close a
 * SweetAlertDialog after the image is set, or both; plain requests let Glide fill the view itself.
 * All loads but loadLocationImage cache the source data on disk, and several guard against a null
 * context or destroyed activity by logging under TAG instead of loading. Each call builds a fresh
 * target, so nothing is kept per request.
 */
package com.zalnerex.binli.utils.ImageUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageUtil {
    /**
     * Log tag for the skipped-load messages below.
     */
    private String TAG = "ImageLoader";
    private static ImageUtil mInstance;

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static ImageUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ImageUtil();
        }
        return mInstance;
    }

    /**
     * Static, so it needs no instance; the bitmap first goes through GlideCircleTransform, then
     * CircleImageTarget wraps the result in a circular drawable. The same constant serves as
     * placeholder and error image.
     */
    public static void showRoundImage(final Context context, String url, final ImageView view) {
        // fitCenter scales to fit within the view, and DiskCacheStrategy.SOURCE keeps the original
        // fetched data on disk rather than the resized result.
        Glide.with(context).load(url).asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .placeholder(2130837814)
                .error(2130837814)
                .into(new CircleImageTarget(view, context));
    }

    /**
     * When the activity is destroyed the request is skipped and only an error is logged; otherwise
     * RoundShowActivityTarget shows the bitmap as a circle, with no dialog involved.
     */
    public void loadFinishRoundShow(final Activity activity, String url, final ImageView view) {
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(url).asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(2130837814)
                    .error(2130837814)
                    .into(new RoundShowActivityTarget(this, view, activity));
        } else {
            Log.e(TAG, "Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * No destroyed check here; LoadFinishRoundShowTarget sets the bitmap without rounding and
     * dismisses the dialog once it is shown.
     */
    public void loadFinishRoundShow(Activity activity, String url, final ImageView view, final SweetAlertDialog dialog) {
        Glide.with(activity).load(url).asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(2130837814)
                .error(2130837814)
                .into(new LoadFinishRoundShowTarget(this, view, dialog));
    }

    /**
     * The result goes through LoadFinishShowActivityTarget, which sets the bitmap and then
     * dismisses the dialog.
     */
    public void loadFinishShow(Activity activity, String url, final ImageView view, final SweetAlertDialog dialog) {
        Glide.with(activity).load(url).asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(2130837814)
                .error(2130837814)
                .into(new LoadFinishShowActivityTarget(this, view, dialog));
    }

    /**
     * Same request as the Activity overload; Java picks that overload whenever the argument's
     * static type is Activity, so this one serves other contexts.
     */
    public void loadFinishShow(Context context, String url, final ImageView view, final SweetAlertDialog dialog) {
        Glide.with(context).load(url).asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(2130837814)
                .error(2130837814)
                .into(new LoadFinishShowContextTarget(this, view, dialog));
    }

    /**
     * Leaves sizing, caching and display to Glide's defaults, with no placeholder or
     * transformation.
     */
    public void loadLocationImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * Resolves resId to a Drawable through ContextCompat and hands that object to Glide as the
     * model.
     */
    public void showBgImage(Context context, int resId, ImageView view) {
        Glide.with(context)
                .load(ContextCompat.getDrawable(context, resId))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }

    /**
     * Same as the resId overload but from a URL, with no placeholder, error image or scaling
     * option set.
     */
    public void showBgImage(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }

    /**
     * A null context is logged and skipped; otherwise CircleFinishImageTarget shows a circular
     * bitmap and then dismisses the dialog.
     */
    public void showFinishRoundImage(Context context, String url, final ImageView view, final SweetAlertDialog dialog) {
        if (context != null) {
            Glide.with(context).load(url).asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(2130837814)
                    .error(2130837814)
                    .into(new CircleFinishImageTarget(this, view, context, dialog));
        } else {
            Log.e(TAG, "Picture loading failed,content is Destroyed");
        }
    }

    /**
     * asGif decodes the URL as an animated GIF instead of a still bitmap.
     */
    public void showGif(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }

    /**
     * The placeholder is a plain ColorDrawable of a color resource, the error image is the shared
     * constant, crossFade blends the result in, and centerCrop fills the view, cropping what
     * overflows.
     */
    public void showImage(Activity activity, String url, ImageView view) {
        if (!activity.isDestroyed()) {
            Glide.with(activity)
                    .load(url)
                    .placeholder(new ColorDrawable(ContextCompat.getColor(activity, 2131624198)))
                    .error(2130837814)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .centerCrop()
                    .into(view);
        } else {
            Log.e(TAG, "Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * Same options as the URL overloads but the model is the Drawable from resId; a null context
     * is logged instead of loaded.
     */
    public void showImage(Context context, int resId, ImageView view) {
        if (context != null) {
            Glide.with(context)
                    .load(ContextCompat.getDrawable(context, resId))
                    .placeholder(new ColorDrawable(ContextCompat.getColor(context, 2131624198)))
                    .error(2130837814)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(view);
        } else {
            Log.e(TAG, "Picture loading failed,content is Destroyed");
        }
    }

    /**
     * A null check takes the place of the Activity overload's destroyed check; placeholder, error,
     * crop and fade are the same.
     */
    public void showImage(Context context, String url, ImageView view) {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .placeholder(new ColorDrawable(ContextCompat.getColor(context, 2131624198)))
                    .error(2130837814)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .centerCrop()
                    .into(view);
        } else {
            Log.e(TAG, "Picture loading failed,content is Destroyed");
        }
    }

    /**
     * Loads as a bitmap so ImageDismissTarget receives it and sets it as is; no scaling option is
     * set.
     */
    public void showImageDismiss(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new ImageDismissTarget(this, view));
    }

    /**
     * Like the overload above, but ImageDismissDialogTarget also dismisses the dialog once the
     * bitmap is set.
     */
    public void showImageDismiss(Context context, String url, ImageView view, SweetAlertDialog dialog) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new ImageDismissDialogTarget(this, view, dialog));
    }

    /**
     * Placeholder and error use the same color drawable, so a failed load leaves the view showing
     * that color instead of an image.
     */
    public void showImageWhite(Context context, String url, ImageView view) {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .placeholder(new ColorDrawable(ContextCompat.getColor(context, 2131624198)))
                    .error(new ColorDrawable(ContextCompat.getColor(context, 2131624198)))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .centerCrop()
                    .into(view);
        } else {
            Log.e(TAG, "Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * Uses its own placeholder constant while keeping the shared error constant;
     * CircleImageNoTarget draws the result as a circle.
     */
    public void showRoundImageNo(final Context context, String url, ImageView view) {
        if (context != null) {
            Glide.with(context).load(url).asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(2130837801)
                    .error(2130837814)
                    .into(new CircleImageNoTarget(this, view, context));
        } else {
            Log.e(TAG, "Picture loading failed,content is Destroyed");
        }
    }
}
