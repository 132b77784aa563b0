/*
 * Builds its whole screen in code, with no layout resource, and gets QR text in one of two ways. A
 * gallery pick comes back through onActivityResult, is loaded at reduced size by loadScaled and is
 * read by decodeBitmap. Otherwise the text is typed into the field. Both ways end in deliver,
 * which sets the result and finishes, while the cancel button returns RESULT_CANCELED instead.
 * decodeBitmap is static and uses no activity state, so it can read a code from any bitmap.
 */
package com.zalnerex.binli.view.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalnerex.binli.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code "scanner". This build has no camera preview, so a code is read from a picture chosen in
 * the gallery (decoded with zxing) or typed in. The text found goes back to the caller with result
 * code {@link #RESULT_CODE_QR_SCAN} (0xa1) and the extra {@link #INTENT_EXTRA_KEY_QR_SCAN}
 * ("qr_scan_result").
 */
public class CaptureActivity extends Activity {

    /**
     * A custom result code rather than RESULT_OK; callers look for this value to find the scanned
     * text.
     */
    public static final int RESULT_CODE_QR_SCAN = 0xa1;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

    /**
     * Matched in onActivityResult to tell the image pick apart from any other result.
     */
    private static final int REQUEST_PICK_IMAGE = 0x11;
    /** Pictures are scaled down to this many pixels per side before decoding. */
    private static final int MAX_DECODE_SIDE = 1024;

    /**
     * Kept as a field so the confirm button's listener can read the typed text when it is clicked.
     */
    private EditText manualInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
    }

    private View buildContent() {
        // 16 dp turned into pixels; at density 2.0 this gives 32 px of padding around the screen
        // and above and below the hint.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView hint = new TextView(this);
        hint.setText("从相册选取二维码图片，或输入二维码内容");
        hint.setPadding(0, pad, 0, pad);
        root.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button album = new Button(this);
        album.setText("从相册选取");
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an openable image type asks any installed picker app for
                // a picture stream, and the chooser lets the user pick which app.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(pick, "选择二维码图片"), REQUEST_PICK_IMAGE);
            }
        });
        root.addView(album, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        manualInput = new EditText(this);
        manualInput.setHint("二维码内容");
        root.addView(manualInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that input made only of spaces counts as empty and shows a toast
                // instead of being delivered.
                String text = manualInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShortToast("请输入二维码内容");
                    return;
                }
                deliver(text);
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick and a result without a URI end here with nothing shown
        // to the user.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A picture that cannot be loaded and a picture without a code both come back as null, so
        // both show the same toast.
        String text = decode(data.getData());
        if (text == null) {
            ToastUtil.showShortToast("未识别到二维码");
        } else {
            deliver(text);
        }
    }

    /** Hands the scanned text back to the caller and closes. */
    private void deliver(String text) {
        Intent result = new Intent();
        // The text goes into a Bundle that is added as extras, so the caller reads it with
        // getStringExtra under INTENT_EXTRA_KEY_QR_SCAN.
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_EXTRA_KEY_QR_SCAN, text);
        result.putExtras(bundle);
        setResult(RESULT_CODE_QR_SCAN, result);
        // Finishing right after setResult hands the result to the caller's onActivityResult.
        finish();
    }

    /** Text of the QR code in the picture at uri, or null if none can be read. */
    private String decode(Uri uri) {
        // loadScaled returns null when the stream cannot be opened, read or turned into a bitmap.
        Bitmap bitmap = loadScaled(uri);
        if (bitmap == null) {
            return null;
        }
        return decodeBitmap(bitmap);
    }

    /** Text of the QR code in bitmap, or null if it holds none. */
    public static String decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, filled row by row with a stride of width; a 1024x768 picture
        // needs 786,432 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // RGBLuminanceSource turns the colours into grey levels, and HybridBinarizer turns those
        // into the black and white image the reader works on.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The character set tells how byte-mode content becomes text, TRY_HARDER trades time for
        // accuracy, and listing only QR_CODE keeps other barcode formats from being tried.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        try {
            // A fresh reader is made on each call, so nothing is shared between decodes.
            Result result = new MultiFormatReader().decode(binary, hints);
            return result.getText();
        } catch (NotFoundException e) {
            // A picture with no code the reader can find throws NotFoundException, which becomes
            // null here.
            return null;
        }
    }

    private Bitmap loadScaled(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size: inJustDecodeBounds fills outWidth and outHeight
            // without allocating any pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                // The first pass uses up the stream, so it is closed here and opened again for the
                // real decode.
                in.close();
            }
            int sample = 1;
            // Doubles sample while halving once more would still leave a side of at least
            // MAX_DECODE_SIDE. For 4000x3000: 4000/2 = 2000 gives sample 2, then 4000/4 = 1000 and
            // 3000/4 = 750 stop the loop, so about 2000x1500 is decoded. A 900 px picture keeps
            // sample 1, and so does one whose size could not be read, since its bounds stay at -1.
            while (bounds.outWidth / (sample * 2) >= MAX_DECODE_SIDE || bounds.outHeight / (sample * 2) >= MAX_DECODE_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize keeps one pixel out of every sample pixels in each direction.
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                // Returns null when BitmapFactory cannot decode the stream, which decode() treats
                // as no code found.
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            // A provider that refuses access or fails to open the URI gives null instead of a
            // crash.
            return null;
        }
    }
}
