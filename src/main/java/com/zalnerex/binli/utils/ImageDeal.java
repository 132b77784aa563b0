package com.zalnerex.binli.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnerex.binli.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked or cropped photo before upload.
 */
public class ImageDeal {

    /** Longest side of the uploaded copy, in pixels. */
    private static final int MAX_SIDE = 1080;
    private static final int JPEG_QUALITY = 80;

    private ImageDeal() {
    }

    /**
     * Decodes the image at srcPath scaled down to at most MAX_SIDE pixels per side, writes it as a
     * JPEG into the app's cache directory and returns the path of that copy. The callers upload
     * the file at the returned path and delete it afterwards with FileUtils.clearPath.
     *
     * @throws FileNotFoundException if srcPath is missing, is not an image, or the copy cannot be
     *                               written
     */
    public static String bitmapToString(String srcPath) throws FileNotFoundException {
        if (srcPath == null || !new File(srcPath).isFile()) {
            throw new FileNotFoundException("no image at " + srcPath);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new FileNotFoundException("not a readable image: " + srcPath);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (Math.max(w, h) > MAX_SIDE) {
            float scale = MAX_SIDE / (float) Math.max(w, h);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(outputDir(srcPath), "upload_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            fos.flush();
        } catch (IOException e) {
            throw new FileNotFoundException("cannot write " + out + ": " + e.getMessage());
        } finally {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    private static File outputDir(String srcPath) {
        Context context = MyApplication.getInstance();
        File dir = context != null ? context.getCacheDir() : null;
        if (dir == null) {
            dir = new File(srcPath).getAbsoluteFile().getParentFile();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
