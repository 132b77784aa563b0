/*
 * Stand-in for PhotoPicker's screen (me.iwf.photopicker.PhotoPickerActivity): lists the device's
 * images (MediaStore, plus the files in the public Pictures and DCIM folders), newest first, with
 * a thumbnail each. Tapping a row selects it; with a count of 1 that returns at once, otherwise
 * "完成" returns the selection. An optional first row takes a photo with the camera (through the
 * FileProvider "<package>.provider"). Result: RESULT_OK with the paths in PhotoPicker.KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PhotoPickerActivity extends Activity {

    private static final int REQUEST_TAKE_PHOTO = 1;

    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private boolean showCamera;
    private boolean showGif;
    private File cameraFile;
    private Button doneButton;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = Math.max(1, intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9));
        showCamera = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        // PREVIEW_ENABLED is never read, so a tap always toggles the selection. In the library,
        // with preview enabled, tapping a photo's image opens a full-screen pager of the photos.
        showGif = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);

        int pad = dp(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        bar.addView(doneButton);
        root.addView(bar);

        // A one-column list with a 64dp thumbnail per row stands in for the library's grid of
        // thumbnails, which also has a button to switch between photo folders.
        ListView list = new ListView(this);
        adapter = new PhotoAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        photos.addAll(findPhotos());
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void onRowClick(int position) {
        if (showCamera) {
            if (position == 0) {
                takePhoto();
                return;
            }
            position--;
        }
        String path = photos.get(position);
        boolean wasSelected = selected.remove(path);
        if (wasSelected) {
            // A second tap unselects.
        } else if (maxCount == 1) {
            // With a count of 1 the first tap returns at once here. The library keeps the screen
            // open, swaps the single selection on each tap and waits for its done button.
            selected.add(path);
            finishWithSelection();
            return;
        } else if (selected.size() < maxCount) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void finishWithSelection() {
        if (selected.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    private void takePhoto() {
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = getFilesDir();
            }
            dir.mkdirs();
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(capture, REQUEST_TAKE_PHOTO);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && cameraFile != null
                && cameraFile.isFile()) {
            selected.clear();
            selected.add(cameraFile.getAbsolutePath());
            finishWithSelection();
        }
    }

    /** Image paths from MediaStore and the public picture folders, newest first. */
    private List<String> findPhotos() {
        Set<String> found = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && isImage(path) && new File(path).isFile()) {
                    found.add(path);
                }
            }
        } catch (RuntimeException e) {
            // No media provider: the folders below still count.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<File> files = new ArrayList<>();
        // Scanning the public Pictures and DCIM folders is this stub's own addition. The library
        // lists only the images that MediaStore reports.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 2);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 2);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            found.add(file.getAbsolutePath());
        }
        return new ArrayList<>(found);
    }

    private void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory() && depth > 0) {
                collect(child, out, depth - 1);
            } else if (child.isFile() && isImage(child.getName())) {
                out.add(child);
            }
        }
    }

    private boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".bmp") || (showGif && lower.endsWith(".gif"));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            if (showCamera) {
                return position == 0 ? null : photos.get(position - 1);
            }
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(PhotoPickerActivity.this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(8);
            row.setPadding(pad, pad, pad, pad);
            ImageView thumb = new ImageView(PhotoPickerActivity.this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
            TextView label = new TextView(PhotoPickerActivity.this);
            label.setPadding(pad, 0, 0, 0);
            row.addView(label);
            String path = (String) getItem(position);
            if (path == null) {
                thumb.setImageResource(android.R.drawable.ic_menu_camera);
                label.setText("拍照");
            } else {
                thumb.setImageBitmap(thumbnail(path, dp(64)));
                label.setText(new File(path).getName());
                row.setBackgroundColor(selected.contains(path) ? Color.parseColor("#3315C990") : Color.TRANSPARENT);
            }
            return row;
        }
    }

    private static Bitmap thumbnail(String path, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
