/*
 * Plays a video full-screen in landscape from a URL passed in the launching intent under the "url"
 * key. initContentView fixes the orientation and sets the layout, and initViews then wires up the
 * player. It attaches a controller and hands the player the buffering overlay. It hides the
 * initial loading view once the player reports a successful open, and copies the buffer percentage
 * into a label while the overlay is visible. The player is released in onDestroy, and any key
 * press hands the URL back to the caller with result code 201.
 */
package com.zalnerex.binli.ui.activity.plan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.oblenex.venvy.param.JjVideoRelativeLayout;
import cn.com.oblenex.venvy.param.JjVideoView;
import cn.com.oblenex.venvy.param.OnJjBufferingUpdateListener;
import cn.com.oblenex.venvy.param.OnJjOpenSuccessListener;
import cn.com.oblenex.venvy.param.VideoJjMediaContoller;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;

/**
 * 视频播放
 * 
 */
public class VideoPlayActivity extends BaseNewActivity{
	/**
	 * 视频view
	 */
	JjVideoView mVideoView;
	View mLoadView;
	View mLoadBufferView;
	TextView mLoadBufferTextView;

	private String mPlay_url;

	@SuppressLint("NewApi")
	@Override
	protected void initContentView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_video_play);
        // The base activity's title bar is hidden so the landscape video fills the screen.
        setTitleBarGone(true);
	}

	@Override
	protected void initViews() {
		mPlay_url = getIntent().getStringExtra("url");

		mVideoView = (JjVideoView) findViewById(R.id.activity_video_play_video_view);
		mLoadView = findViewById(R.id.activity_video_play_video_load);
		mLoadBufferView = findViewById(R.id.activity_video_play_video_buffer_load);
		mLoadBufferTextView = (TextView) findViewById(R.id.activity_video_play_video_buffer_state);
		mVideoView.setMediaController(new VideoJjMediaContoller(this, true));// 设置控制器
        mVideoView.setVideoJjAppKey("YOUR_JJ_APP_KEY");
        mVideoView.setVideoJjPageName("com.zalnerex.binli");
        mLoadBufferTextView.setTextColor(Color.RED);
		// The player manages this overlay's visibility itself; the buffering listener below only
		// writes text while the overlay is shown.
		mVideoView.setMediaBufferingView(mLoadBufferView);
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
					// Reads the percentage from the player rather than using the callback's
					// percent argument, so a buffer at 42 is shown as "42%".
					mLoadBufferTextView.setText(mVideoView.getBufferPercentage() + "%");
				}
			}
		});

		mVideoView.setVideoJjType(3);
		mVideoView.setVideoJjSaveExitTime(true);
		mVideoView.setResourceVideo(mPlay_url);

		RelativeLayout mVideoViewParent = (RelativeLayout) findViewById(R.id.activity_video_play_video_view_parent);
		JjVideoRelativeLayout mRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.activity_video_play_container);
		// Brings the layout that holds the player to the front of the outer container.
		mRelativeLayout.setJjToFront(mVideoViewParent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mVideoView is assigned only in initViews, so it is still null if the activity is
		// destroyed before that step ran.
		if(mVideoView != null){
			mVideoView.onDestroy();
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only Back; the result is set before super handles the key, so it
        // is in place if that key finishes the activity.
        Intent intent =new Intent();
        intent.putExtra("url",mPlay_url);
        setResult(201,intent);
        return super.onKeyDown(keyCode, event);
    }
}
