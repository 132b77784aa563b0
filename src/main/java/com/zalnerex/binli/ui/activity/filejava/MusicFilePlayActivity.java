/*
 * Plays one audio file passed in the intent as a FileTwoHomeBean1 extra, with a play/pause button,
 * a seek bar and elapsed and total time labels. onCreate builds the views and the MediaPlayer
 * first, then sets the data source and enables the button. The first tap prepares the player
 * asynchronously, and onPrepared records the duration and starts playback. While playing, a
 * self-repeating handler message refreshes the bar, labels and button every 500 ms. Seek positions
 * use a 0 to 1000 scale of the duration.
 */
package com.zalnerex.binli.ui.activity.filejava;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.Locale;

public class MusicFilePlayActivity extends AppCompatActivity implements View.OnClickListener {
    TextView mCurrentTime, mEndTime;
    /**
     * Total length in milliseconds, set only in onPrepared. While it is 0, setProgress leaves the
     * bar unchanged.
     */
    long duration = 0L;
    ImageView mPauseButton;
    MediaPlayer mPlayer;
    SeekBar mProgress;
    /**
     * Becomes true only in onPrepared. Until then, a tap on play calls prepareAsync() instead of
     * start().
     */
    boolean prepare = false;
    /** True from prepareAsync() until onPrepared or onError; taps are ignored meanwhile. */
    boolean preparing = false;
    /**
     * Message code for the progress refresh loop run by mHandler.
     */
    private static final int SHOW_PROGRESS = 2;
    private TextView mMusic_file_back;
    private TextView audio_title;
    private ImageView audio_image;
    private TextView audio_name;


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    setProgress();
                    msg = obtainMessage(SHOW_PROGRESS);
                    sendMessageDelayed(msg, 500);
                    updatePausePlay();
                    break;
            }
        }
    };

    /**
     * 设置进度 setProgress
     */
    final long setProgress() {
        if (mPlayer == null) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        if (mProgress != null) {
            if (duration > 0) {
                // Multiplying before dividing keeps precision, because dividing first would round
                // most values to 0 in integer math.
                long Value = position * 1000L / duration;
                Log.d("position=", Value + "");
                mProgress.setProgress((int) Value);
            }
        }


        if (mEndTime != null) {
            mEndTime.setText(generateTime(duration));
        }
        mCurrentTime.setText(generateTime(position));

        return position;
    }

    /**
     * 更新stop/play按钮图像，updatePausePlay
     */
    final void updatePausePlay() {
        if (mPauseButton == null) {
            return;
        }

        if (mPlayer.isPlaying()) {
            mPauseButton.setImageResource(R.mipmap.audio_pause);
        } else {
            mPauseButton.setImageResource(R.mipmap.audio_play);
        }
    }


    /**
     * Splits milliseconds into fields with integer division. Example: 3725000 gives 1 h, 62 % 60 =
     * 2 min and 3725 % 60 = 5 s, so "01:02:05". Under one hour only minutes and seconds are shown,
     * so 95000 gives "01:35". Locale.US keeps the digits ASCII.
     */
    static String generateTime(long millisecond) {
        int hour = (int) (millisecond / 1000 / 60 / 60);
        int minute = (int) (millisecond / 1000 / 60 % 60);
        int second = (int) (millisecond / 1000 % 60);
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }


    /**
     * Taps are ignored while preparing. A tap on a playing player pauses it and stops the ticks
     * and the image animation. Otherwise it either starts a prepared player or begins preparation.
     * Either way it starts the tick loop and the animation at once, and a failure in either call
     * resets the state and shows a toast.
     */
    private void doPauseResume() {
        if (preparing) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mHandler.removeMessages(SHOW_PROGRESS);
            audio_image.clearAnimation();
        } else {
            try {
                // Before preparation, prepareAsync() is called instead of start(). Playback then
                // begins in the onPrepared listener.
                if (prepare) {
                    mPlayer.start();
                } else {
                    preparing = true;
                    mPlayer.prepareAsync();
                }
                mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 500);
                if (operatingAnim != null) {
                    audio_image.startAnimation(operatingAnim);
                }

            } catch (Exception ex) {
                preparing = false;
                mHandler.removeMessages(SHOW_PROGRESS);
                Toast.makeText(this, "加载出错，请重试", Toast.LENGTH_SHORT).show();
                Log.e("error", "音频播放bug:" + ex.toString());
            }
        }
        updatePausePlay();
    }


    /**
     * onStartTrackingTouch stops the ticks so they do not move the thumb during a drag.
     * onProgressChanged ignores changes made by setProgress and only previews the time.
     * onStopTrackingTouch seeks, and restarts the ticks, only once the player is prepared.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        /** on start track touch implementation*/
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        /** on progress changed implementation*/
        @Override
        public void onProgressChanged(SeekBar bar, int progress,
                                      boolean fromuser) {
            if (!fromuser) {
                return;
            }
            // Example: with duration 240000 and progress 375, the preview is 240000 * 375 / 1000 =
            // 90000 ms, shown as "01:30".
            long newposition = (duration * progress) / 1000;
            mProgress.setProgress(progress);
            String time = generateTime(newposition);//播放时间
            mHandler.removeMessages(SHOW_PROGRESS);
            if (mCurrentTime != null)
                mCurrentTime.setText(time);
        }

        /** on stop track touch implementation*/
        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (prepare) {
                mPlayer.seekTo((int) (duration * bar.getProgress() / 1000));
                mHandler.removeMessages(SHOW_PROGRESS);
                mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 500);
            }
        }
    };


    /**
     * 来自Controller的Item的View的绑定
     */
    private void initControllerView() {

        mMusic_file_back = (TextView) findViewById(R.id.music_file_back);
        mMusic_file_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        audio_title = (TextView) findViewById(R.id.audio_title);
        audio_name = (TextView) findViewById(R.id.audio_name);
        audio_image = (ImageView) findViewById(R.id.audio_image);


        mPauseButton = (ImageView) findViewById(R.id.audio_player);
        mProgress = (SeekBar) findViewById(R.id.audio_mediacontroller_progress);
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        //拖动偏移量，just for seekbar
        mProgress.setThumbOffset(1);
        // The 1000 maximum is the scale shared by setProgress and the seek listener.
        mProgress.setMax(1000);
        mProgress.setEnabled(true);

        mEndTime = (TextView) findViewById(R.id.audio_time);
        mCurrentTime = (TextView) findViewById(R.id.audio_time_current);

        // Created with no source. initAudioData supplies the source later, so initControllerView
        // must run first.
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Clearing preparing and setting prepare here switches later taps from
                // prepareAsync to start and allows seeking.
                preparing = false;
                prepare = true;
                duration = mPlayer.getDuration();
                mEndTime.setText(generateTime(duration));
                mPlayer.start();
                mPauseButton.setImageResource(R.mipmap.audio_pause);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                preparing = false;
                mHandler.removeMessages(SHOW_PROGRESS);
                audio_image.clearAnimation();
                Toast.makeText(MusicFilePlayActivity.this, "加载出错，请重试", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled for MediaPlayer.
                return true;
            }
        });
        // The linear interpolator runs the loaded animation at a constant rate. doPauseResume
        // starts it and it is cleared on pause, error and destroy.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }


    /**
     * Assigned at the end of initControllerView, and doPauseResume checks it for null before use.
     */
    private Animation operatingAnim;

    private void setListener() {
        mPauseButton.setOnClickListener(this);
    }

    private void initAudioData() {
        // The caller must put a FileTwoHomeBean1 under "music_data", because its fields are read
        // right away.
        FileTwoHomeBean1 music_data = (FileTwoHomeBean1) getIntent().getSerializableExtra("music_data");
        audio_title.setText(music_data.title);
        audio_name.setText("—— " + music_data.title + " ——");
        //加载图片（圆形的）
        ImageUtil.getInstance().showRoundImageNo(this, music_data.image, audio_image);

        String file_url = music_data.file_url;
        setDataSource(file_url);
        // The button listener is attached only after the data source is set, so no tap can reach
        // doPauseResume earlier.
        setListener();
    }


    protected void initAll() {
        initControllerView();
        initAudioData();


    }

    public void setDataSource(String path) {


        try {
            // A failure is only printed. The player then has no source, so a later prepareAsync
            // throws and doPauseResume shows its error toast.
            mPlayer.setDataSource(path);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.audio_player) {
            this.doPauseResume();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_file_play);

        initAll();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            // Pending ticks are removed before release so the handler never calls
            // getCurrentPosition on a released player.
            mHandler.removeMessages(SHOW_PROGRESS);
            audio_image.clearAnimation();
            mPlayer.stop();
            mPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                if (mPlayer != null) {
                    mHandler.removeMessages(SHOW_PROGRESS);
                    audio_image.clearAnimation();
                }

                // Player cleanup is left to onDestroy, which runs after finish.
                this.finish();
                break;

        }

        return true;
    }
}
