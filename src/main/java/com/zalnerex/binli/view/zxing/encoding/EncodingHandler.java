/*
 * Makes QR bitmaps from text. createQRCode asks zxing's QRCodeWriter for a matrix of modules at
 * the requested size, then copies it row by row into an ARGB int array that becomes a new bitmap.
 * The private constructor keeps the class from being instantiated, and no state is kept between
 * calls.
 */
package com.zalnerex.binli.view.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps with zxing.
 */
public final class EncodingHandler {

    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    private EncodingHandler() {
    }

    /**
     * A square black-on-white QR code of content (UTF-8, error correction M, one module of quiet
     * zone), widthAndHeight pixels a side.
     */
    public static Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
        // Null or empty content is refused at the start with the same WriterException that
        // encoding errors use, so callers handle a single exception type.
        if (content == null || content.isEmpty()) {
            throw new WriterException("empty QR content");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // MARGIN is counted in modules, not pixels; a value of 1 keeps a thin white border around
        // the code.
        hints.put(EncodeHintType.MARGIN, 1);
        // The writer scales the code to fit the size. The matrix size is read back because it can
        // be larger than widthAndHeight when the request is smaller than the code needs.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major order: pixel (x, y) sits at y*width+x, which matches the stride passed to
            // setPixels. In a 300-wide bitmap, (2, 1) is index 302.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        // ARGB_8888 holds the fully opaque black and white values exactly.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
