/*
 * Builds a vertical screen in code, with a fixed-height black video frame above three text views,
 * and fills the views from the video bean passed in the intent. It then plays the bean's file_url
 * in a VideoView fitted with a MediaController. The saved position field links the lifecycle
 * callbacks: onPause records where playback stopped and pauses, onResume seeks back there and
 * restarts, and onDestroy releases the player.
 */
package com.zalnerex.binli.ui.activity.file;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.ToastUtil;

/**
 * Plays one learning video (extra "video_data" = FileTwoHomeBean1, from the learning grids): the
 * video of file_url with play/pause/seek controls, and below it the title, teacher and description.
 * Playback pauses with the screen and resumes at the same position.
 */
public class VideoFilePlayActivity extends BaseNewActivity {

    private VideoView mVideoView;
    private FileTwoHomeBean1 mVideoData;
    /**
     * Playback position in milliseconds, saved by onPause; 0 means there is nothing to restore.
     */
    private int mPosition;

    @Override
    protected void initContentView() {
        mVideoData = (FileTwoHomeBean1) getIntent().getSerializableExtra("video_data");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout videoFrame = new FrameLayout(this);
        videoFrame.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        // WRAP_CONTENT height with CENTER gravity centres the video vertically inside the 220dp
        // black frame.
        videoFrame.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(videoFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextRowAdapter.dp(this, 220)));
        int pad = TextRowAdapter.dp(this, 12);
        TextView title = new TextView(this);
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setPadding(pad, pad, pad, 0);
        TextView teacher = new TextView(this);
        teacher.setTextColor(Color.parseColor("#999999"));
        teacher.setPadding(pad, pad / 2, pad, 0);
        TextView desc = new TextView(this);
        desc.setTextColor(Color.parseColor("#666666"));
        desc.setPadding(pad, pad, pad, pad);
        if (mVideoData != null) {
            title.setText(mVideoData.title);
            // Parts are joined by two spaces and empty parts are dropped; for teacher "A", type
            // "B" and play_time "10:00" the line reads "A  B  时长 10:00", and a null teacher
            // becomes an empty string.
            String teacherText = (mVideoData.teacher == null ? "" : mVideoData.teacher)
                    + (TextUtils.isEmpty(mVideoData.teacher_type) ? "" : "  " + mVideoData.teacher_type);
            teacher.setText(teacherText + (TextUtils.isEmpty(mVideoData.play_time) ? "" : "  时长 " + mVideoData.play_time));
            desc.setText(mVideoData.desc);
        }
        root.addView(title);
        root.addView(teacher);
        root.addView(desc);
        setContentView(root);
        setBackTitle("返回");
        // Uses a fixed title when the bean or its title is missing.
        setBarTitle(mVideoData == null || mVideoData.title == null ? "视频" : mVideoData.title);
    }

    @Override
    protected void initViews() {
        // Without a bean or URL the player is never configured, so the lifecycle methods below
        // only ever see a VideoView that is not playing.
        if (mVideoData == null || TextUtils.isEmpty(mVideoData.file_url)) {
            ToastUtil.showShortToast("视频地址无效");
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showShortToast("视频播放失败");
                // Returning true marks the error as handled, so the VideoView does not show its
                // own error dialog.
                return true;
            }
        });
        mVideoView.setVideoURI(Uri.parse(mVideoData.file_url));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video stores its position; a video the user has already paused leaves the
        // position at 0 and is not restarted on resume.
        if (mVideoView.isPlaying()) {
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 0 after the seek stops a later resume from seeking again unless onPause has
        // saved a new position.
        if (mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
            mPosition = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the media player so the file or stream is not held open after the screen
        // closes.
        mVideoView.stopPlayback();
    }
}
