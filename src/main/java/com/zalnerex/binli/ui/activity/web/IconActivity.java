/*
 * Displays an image full screen. initContentView sets the layout and hides the title bar.
 * initViews then loads the intent's image URL into the one ImageView through ImageUtil and makes
 * that view close the screen when tapped.
 */
package com.zalnerex.binli.ui.activity.web;

import android.view.View;
import android.widget.ImageView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

/** One image of a reply shown full screen (extra "image_url"); a tap closes it. */
public class IconActivity extends BaseNewActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_icon);
        setTitleBarGone(true);
    }

    @Override
    protected void initViews() {
        ImageView image = (ImageView) findViewById(R.id.icon_image);
        ImageUtil.getInstance().showImage(this, getIntent().getStringExtra("image_url"), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setting a result.
                finish();
            }
        });
    }
}
