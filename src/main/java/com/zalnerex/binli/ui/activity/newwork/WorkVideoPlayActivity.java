/*
 * Plays one video full screen in portrait, taking its address and title from the launching intent.
 * initViews wires the player view to a custom media controller, to a loading view hidden once
 * opening succeeds and to a buffering view whose text shows the buffer percentage, then hands the
 * address to the player last. onDestroy releases the player.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.oblenex.venvy.param.JjVideoRelativeLayout;
import cn.com.oblenex.venvy.param.JjVideoView;
import cn.com.oblenex.venvy.param.OnJjBufferingUpdateListener;
import cn.com.oblenex.venvy.param.OnJjOpenSuccessListener;
import cn.com.oblenex.venvy.param.VideoJjMediaContoller;
import cn.com.oblenex.venvy.widget.UsetMediaContoller;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;

public class WorkVideoPlayActivity extends BaseNewActivity {

    View mLoadView;
    View mLoadBufferView;
    TextView mLoadBufferTextView;
    JjVideoView mVideoView;
    private String mPlay_url;
    private String mTitle;

    @Override
    @SuppressLint("NewApi")
    protected void initContentView() {
        // Orientation is fixed to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.work_video_play_activity_layout);
        setTitleBarGone(true);
    }

    @Override
    protected void initViews() {
        // The extras "url" and "title" are read as strings; an absent extra yields null.
        mPlay_url = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");

        UsetMediaContoller usetMediaContoller = new UsetMediaContoller(this);
        // The direction button is hidden to match the portrait lock set in initContentView.
        TextView direction = usetMediaContoller.mDirectionView;//屏幕方向按钮
        direction.setVisibility(View.INVISIBLE);

        mVideoView = (JjVideoView) findViewById(R.id.video_view);
        mLoadView = findViewById(R.id.video_loading_progress);
        mLoadBufferView = findViewById(R.id.video_load_progress_buffer);
        mLoadBufferTextView = (TextView) findViewById(R.id.video_load_buffer_text);

        VideoJjMediaContoller videoJjMediaContoller = new VideoJjMediaContoller(this, true);
        // The controller attached is the one whose direction button was hidden above.
        mVideoView.setMediaController(usetMediaContoller);

        mVideoView.setVideoJjAppKey("YOUR_VIDEOJJ_APP_KEY");
        mVideoView.setVideoJjPageName("com.zalnerex.binli");
        mLoadBufferTextView.setTextColor(Color.RED);
        // The buffering view is handed to the player; the listener below writes text into it only
        // while it is visible.
        mVideoView.setMediaBufferingView(mLoadBufferView);
        mVideoView.setVideoJjTitle(mTitle);
        mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {
            @Override
            public void onJjOpenSuccess() {
                mLoadView.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {
            @Override
            public void onJjBufferingUpdate(int percent) {
                if (mLoadBufferView.getVisibility() == View.VISIBLE) {
                    // The text comes from getBufferPercentage rather than the callback's percent
                    // argument, so a value of 42 is shown as "42%".
                    mLoadBufferTextView.setText(mVideoView.getBufferPercentage() + "%");
                }
            }
        });
        mVideoView.setVideoJjType(3);
        mVideoView.setVideoJjSaveExitTime(true);
        // The source is given last, after the title, listeners and options are configured.
        mVideoView.setResourceVideo(mPlay_url);
        RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.rlbottom);
        JjVideoRelativeLayout jjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.video_jjlayout_parent);
        jjVideoRelativeLayout.setJjToFront(rlBottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mVideoView is assigned only in initViews, so this check avoids a NullPointerException if
        // the activity is destroyed before that runs.
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
    }
}
