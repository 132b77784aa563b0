/*
 * Plays one source at a time: openVideo creates a new android.media.MediaPlayer, and its callbacks
 * move mCurrentState through preparing, prepared, playing, paused, completed or error.
 * mTargetState records what the caller asked for, so requests made before preparation finishes are
 * applied in onPrepared. The SurfaceHolder callbacks attach and detach the picture surface
 * whenever the surface exists. When enabled, the exit position is kept per URL in
 * SharedPreferences. onMeasure sizes the view from the picture ratio and fits the SurfaceView
 * inside it, while other children, such as the controller, fill the whole view.
 */
package cn.com.oblenex.venvy.param;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.com.oblenex.venvy.controller.BaseMediaController;
import cn.com.oblenex.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.overlay.IvaOverlayView;
import cn.com.zalrivik.venvy.overlay.PositionSource;

/**
 * The player view: android.media.MediaPlayer decodes, a SurfaceView shows the picture, and the
 * attached controller (setMediaController) lies over it and drives it through MediaPlayerControl.
 * setResourceVideo opens the source and starts playback as soon as it is prepared.
 * <p>
 * Without a fixed height (wrap_content) the view is as wide as its parent allows and as high as
 * the video's aspect ratio needs (16:9 until the video size is known). The picture is centred and
 * fitted by the scale mode: 0 the video's own ratio, 1 16:9, 2 4:3.
 */
public class JjVideoView extends FrameLayout implements BaseMediaController.MediaPlayerControl {

    private static final String TAG = "JjVideoView";

    /**
     * isInPlaybackState treats PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED as states in which
     * the decoder may be queried and driven.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Video type 2 is a live stream (no seeking, no saved position, live controller layout); other
     * types are on-demand videos.
     */
    public static final int VIDEO_TYPE_LIVE = 2;

    /**
     * Values of setVideoLayout, read by pictureRatio.
     */
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_16_9 = 1;
    public static final int VIDEO_LAYOUT_4_3 = 2;

    /**
     * SharedPreferences file of the saved exit positions, keyed by source URL.
     */
    private static final String PREFS_EXIT_TIME = "venvy_video_exit_time";
    /**
     * A saved position this close to the end counts as finished and is not resumed.
     */
    private static final long RESUME_END_MARGIN = 5000;

    private final SurfaceView mSurfaceView;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; openVideo attaches it if it
     * already exists, otherwise surfaceCreated does it later.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Null when idle; each openVideo releases the old decoder and creates a new one.
     */
    private MediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    /**
     * What the caller asked for, as opposed to mCurrentState, which is what the decoder has
     * reached.
     */
    private int mTargetState = STATE_IDLE;
    private Uri mUri;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoLayout = VIDEO_LAYOUT_ORIGIN;
    private int mCurrentBufferPercentage;
    /**
     * Position in ms to seek to once the source is prepared; onPrepared applies it once and then
     * sets it back to 0.
     */
    private long mSeekWhenPrepared;
    /**
     * Set once per source so the controller receives the quality list only once; setResourceVideo
     * clears it.
     */
    private boolean mQualityReported;

    private BaseMediaController mMediaController;
    private View mMediaBufferingView;
    private OnJjOpenSuccessListener mOnJjOpenSuccessListener;
    private OnJjBufferingUpdateListener mOnJjBufferingUpdateListener;

    private String mVideoJjAppKey;
    private String mVideoJjPageName;
    private String mVideoJjTitle;
    private int mVideoJjType;
    private boolean mVideoJjSaveExitTime;
    /**
     * One overlay per source: it is closed when a new source is opened and in onDestroy.
     */
    private IvaOverlayView mOverlay;

    public JjVideoView(Context context) {
        this(context, null);
    }

    public JjVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(mSHCallback);
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // ---- set-up called by the screens ----

    public void setMediaController(BaseMediaController controller) {
        // The old controller is hidden and taken out of this view before the new one is attached.
        if (mMediaController != null) {
            mMediaController.hide();
            removeView(mMediaController);
        }
        mMediaController = controller;
        if (controller == null) {
            return;
        }
        controller.setMediaPlayer(this);
        // The controller becomes a child of this view, so onMeasure gives it the full size rather
        // than the picture size.
        controller.setAnchorView(this);
        if (mVideoJjTitle != null) {
            controller.setFileName(mVideoJjTitle);
        }
        // Brings the new controller's layout in line with the current screen orientation and video
        // type.
        applyOrientation(getResources().getConfiguration().orientation);
    }

    /**
     * The overlay service key. The overlay (interactive tags over the video) starts only with a
     * real key; see onPrepared. The setting binli.venvy.appKey (a system property), when set,
     * stands for the key the screens pass.
     */
    public void setVideoJjAppKey(String appKey) {
        // System.getProperty returns the property when it is set, and appKey otherwise.
        mVideoJjAppKey = System.getProperty("binli.venvy.appKey", appKey);
    }

    public void setVideoJjPageName(String pageName) {
        mVideoJjPageName = pageName;
    }

    /**
     * The title shown in the controller's name label.
     */
    public void setVideoJjTitle(String title) {
        mVideoJjTitle = title;
        if (mMediaController != null) {
            mMediaController.setFileName(title);
        }
    }

    /**
     * A view shown while the player waits for data (buffering) and hidden when playback can go on.
     */
    public void setMediaBufferingView(View view) {
        mMediaBufferingView = view;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setOnJjOpenSuccess(OnJjOpenSuccessListener listener) {
        mOnJjOpenSuccessListener = listener;
    }

    public void setOnJjBufferingUpdateListener(OnJjBufferingUpdateListener listener) {
        mOnJjBufferingUpdateListener = listener;
    }

    public void setVideoJjType(int type) {
        mVideoJjType = type;
        // The live layout depends on the type, so the controller is updated straight away.
        applyOrientation(getResources().getConfiguration().orientation);
    }

    /**
     * When on, the position at onDestroy is kept per URL and playback resumes there next time;
     * reaching the end clears it.
     */
    public void setVideoJjSaveExitTime(boolean save) {
        mVideoJjSaveExitTime = save;
    }

    /**
     * Opens the URL (http(s), file or content) and plays it once prepared. An empty URL is
     * reported as an invalid address.
     */
    public void setResourceVideo(String url) {
        // TextUtils.isEmpty is also true for null.
        if (TextUtils.isEmpty(url)) {
            showInvalidAddress();
            return;
        }
        // onPrepared starts an overlay only while mOverlay is null, so the previous source's
        // overlay must be cleared here.
        if (mOverlay != null) {
            mOverlay.close();
            mOverlay = null;
        }
        mUri = Uri.parse(url);
        // Must follow the assignment of mUri, because readExitTime keys the saved position by URL.
        mSeekWhenPrepared = readExitTime();
        mQualityReported = false;
        // onPrepared starts playback because of this target.
        mTargetState = STATE_PLAYING;
        if (mMediaController != null) {
            mMediaController.setMediaControllerResetState();
        }
        // openVideo calls release(false), so the target set just above survives the old decoder
        // being released.
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Keeps the exit position (if asked to), then releases the decoder.
     */
    public void onDestroy() {
        // Runs before release: saveExitTime needs the decoder and a playback state to read the
        // position.
        saveExitTime();
        if (mOverlay != null) {
            mOverlay.close();
            mOverlay = null;
        }
        if (mMediaController != null) {
            mMediaController.hide();
        }
        // true also clears mTargetState, so nothing restarts afterwards.
        release(true);
        setKeepScreenOn(false);
    }

    // ---- MediaPlayerControl ----

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public void start() {
        // Before preparation this only records the target; onPrepared then calls start again.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            setKeepScreenOn(true);
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
            setKeepScreenOn(false);
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * 0 while nothing is prepared, and for a live stream.
     */
    @Override
    public long getDuration() {
        // Live streams and unknown (negative) durations report 0, which callers use to skip
        // seeking.
        if (isInPlaybackState() && mVideoJjType != VIDEO_TYPE_LIVE) {
            long duration = mMediaPlayer.getDuration();
            return duration > 0 ? duration : 0;
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        // The last percentage reported for the current decoder; openVideo resets it to 0.
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    /**
     * Before the source is prepared the position is kept and applied on prepare.
     */
    @Override
    public void seekTo(long pos) {
        // Seeks on a live stream are ignored, whether or not it is prepared.
        if (mVideoJjType == VIDEO_TYPE_LIVE) {
            return;
        }
        if (isInPlaybackState()) {
            // The int cast holds positions up to 2147483647 ms, about 24.8 days.
            mMediaPlayer.seekTo((int) pos);
            mSeekWhenPrepared = 0;
        } else {
            // Applied by onPrepared; a later call replaces an earlier one.
            mSeekWhenPrepared = pos;
        }
    }

    @Override
    public void setVideoLayout(int layout) {
        mVideoLayout = layout;
        // onMeasure reads mVideoLayout through pictureRatio to size the picture.
        requestLayout();
    }

    // ---- playback ----

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // false keeps mTargetState, so a pending play request survives the switch.
        release(false);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext(), mUri);
            // The surface may not exist yet; surfaceCreated attaches it when it appears.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Returns at once; mPreparedListener is called when the source is ready, or
            // mErrorListener if it fails.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception ex) {
            // IOException, IllegalArgumentException or IllegalStateException from setDataSource /
            // prepareAsync: the source cannot be opened.
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            // Both states become ERROR, so isInPlaybackState stays false and onPrepared will not
            // start this source.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            showInvalidAddress();
        }
    }

    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            // release frees the decoder; setting the field to null stops every method from
            // touching it again.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    private void showInvalidAddress() {
        int id = ResourceUtil.getStringId(getContext(), "sdk_video_invalid_address_string");
        // A zero id is skipped, so no toast is shown.
        if (id != 0) {
            Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
        }
    }

    private void setBufferingViewVisible(boolean visible) {
        if (mMediaBufferingView != null) {
            mMediaBufferingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean hasVideoJjAppKey() {
        // A key that is null, empty or starts with YOUR_ counts as absent, and no overlay is
        // started.
        return !TextUtils.isEmpty(mVideoJjAppKey) && !mVideoJjAppKey.startsWith("YOUR_");
    }

    /**
     * Quality labels from the prepared picture's height. The source is a single rendition, so the
     * list has one entry, which the controller shows as its quality label.
     */
    private void reportVideoQuality() {
        if (mMediaController == null || mQualityReported || mVideoHeight <= 0) {
            return;
        }
        String name;
        // The shorter side decides, so a portrait 1080x1920 video counts as 1080. Example:
        // 1280x720 gives 720, 854x480 gives hd, and 640x360 gives sd.
        int lines = Math.min(mVideoWidth, mVideoHeight);
        if (lines >= 1080) {
            name = "sdk_video_quality_1080_string";
        } else if (lines >= 720) {
            name = "sdk_video_quality_720_string";
        } else if (lines >= 480) {
            name = "sdk_video_quality_hd_string";
        } else {
            name = "sdk_video_quality_sd_string";
        }
        int id = ResourceUtil.getStringId(getContext(), name);
        // mQualityReported stays false, so a later size change tries again.
        if (id == 0) {
            return;
        }
        List<String> qualities = new ArrayList<String>();
        qualities.add(getContext().getString(id));
        // Marked before the call, so the list goes out at most once per source.
        mQualityReported = true;
        mMediaController.getVideoQuality(qualities);
    }

    private SharedPreferences exitTimePrefs() {
        return getContext().getSharedPreferences(PREFS_EXIT_TIME, Context.MODE_PRIVATE);
    }

    private long readExitTime() {
        // Off, with no source, or for a live stream: playback starts at 0.
        if (!mVideoJjSaveExitTime || mUri == null || mVideoJjType == VIDEO_TYPE_LIVE) {
            return 0;
        }
        return exitTimePrefs().getLong(mUri.toString(), 0);
    }

    private void saveExitTime() {
        if (!mVideoJjSaveExitTime || mUri == null || mVideoJjType == VIDEO_TYPE_LIVE) {
            return;
        }
        // Completed clears the entry. Any other playback state stores the position. In idle,
        // preparing or error the stored value is left as it is.
        if (mCurrentState == STATE_PLAYBACK_COMPLETED) {
            exitTimePrefs().edit().remove(mUri.toString()).apply();
        } else if (isInPlaybackState()) {
            exitTimePrefs().edit().putLong(mUri.toString(), mMediaPlayer.getCurrentPosition()).apply();
        }
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // From here isInPlaybackState is true, so the seekTo and start below act on the
            // decoder directly.
            mCurrentState = STATE_PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            setBufferingViewVisible(false);
            if (mOnJjOpenSuccessListener != null) {
                mOnJjOpenSuccessListener.onJjOpenSuccess();
            }
            reportVideoQuality();
            // Read and cleared first, so the value is used once even if seekTo does not run.
            long seekTo = mSeekWhenPrepared;
            mSeekWhenPrepared = 0;
            long duration = mp.getDuration();
            // A saved position at the very end would finish at once; start over instead.
            if (seekTo > 0 && (duration <= 0 || seekTo < duration - RESUME_END_MARGIN)) {
                seekTo(seekTo);
            }
            // Starts only with a usable key and only when no overlay exists yet for this source.
            if (hasVideoJjAppKey() && mOverlay == null) {
                // The interactive overlay (cn.com.zalrivik.venvy) is started here for this key,
                // page name, source URL and video type, fed with getCurrentPosition().
                IvaOverlayView.setAppKey(mVideoJjAppKey, mVideoJjPageName);
                mOverlay = new IvaOverlayView(getContext(), JjVideoView.this, new PositionSource() {
                    @Override
                    public long getCurrentPosition() {
                        return JjVideoView.this.getCurrentPosition();
                    }
                });
                mOverlay.open(mUri.toString(), mVideoJjType);
            }
            // A pause requested during preparation sets the target to PAUSED, so playback does not
            // start here.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            if (mMediaController != null) {
                mMediaController.show();
            }
            // The video size is known now, so onMeasure can size the picture from the real ratio.
            requestLayout();
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
            // The first real size can arrive here rather than in onPrepared; reportVideoQuality
            // still sends at most once.
            reportVideoQuality();
            requestLayout();
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            // The target becomes COMPLETED too, so nothing restarts on its own; saveExitTime in
            // onDestroy will also clear the entry.
            mTargetState = STATE_PLAYBACK_COMPLETED;
            setKeepScreenOn(false);
            if (mVideoJjSaveExitTime && mUri != null) {
                // The saved position is cleared as soon as the end is reached, not only when
                // onDestroy runs.
                exitTimePrefs().edit().remove(mUri.toString()).apply();
            }
            if (mMediaController != null) {
                mMediaController.onVideoCompletion();
            }
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.w(TAG, "Error: " + what + "," + extra);
            mCurrentState = STATE_ERROR;
            // Both states become ERROR, so every control method turns into a no-op until a new
            // source is opened.
            mTargetState = STATE_ERROR;
            setKeepScreenOn(false);
            setBufferingViewVisible(false);
            if (mMediaController != null) {
                mMediaController.hide();
            }
            showInvalidAddress();
            // true marks the error as handled, so MediaPlayer does not also call the completion
            // listener.
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setBufferingViewVisible(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setBufferingViewVisible(false);
            }
            // The buffering view only follows BUFFERING_START and BUFFERING_END; every other info
            // code is ignored.
            return false;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // getBufferPercentage reads this value; the screen's listener gets the same number.
            mCurrentBufferPercentage = percent;
            if (mOnJjBufferingUpdateListener != null) {
                mOnJjBufferingUpdateListener.onJjBufferingUpdate(percent);
            }
        }
    };

    private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            // A decoder created before the surface existed gets its display here.
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            // The picture is gone (screen left): pause, and let the decoder drop the surface.
            if (mMediaPlayer != null) {
                // pause() also sets mTargetState to PAUSED, so a later onPrepared will not start
                // playback.
                pause();
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    // ---- orientation and layout ----

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switches the controller between landscape and portrait layouts; requestLayout then lets
        // onMeasure recompute the sizes.
        applyOrientation(newConfig.orientation);
        requestLayout();
    }

    private void applyOrientation(int orientation) {
        if (mMediaController == null) {
            return;
        }
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            mMediaController.setVideoCofLand();
        } else {
            mMediaController.setVideoCofPort();
        }
        // Only VideoJjMediaContoller has the live layouts; other controllers get just the
        // landscape and portrait calls.
        if (mVideoJjType == VIDEO_TYPE_LIVE && mMediaController instanceof VideoJjMediaContoller) {
            VideoJjMediaContoller controller = (VideoJjMediaContoller) mMediaController;
            if (landscape) {
                controller.setHliveMediaContoller();
            } else {
                controller.setVLiveMediaContoller();
            }
        }
    }

    /**
     * Width/height ratio of the picture for the current scale mode, or 0 when unknown.
     */
    private float pictureRatio() {
        switch (mVideoLayout) {
            case VIDEO_LAYOUT_16_9:
                return 16f / 9f;
            case VIDEO_LAYOUT_4_3:
                return 4f / 3f;
            default:
                // 0 while the size is unknown; onMeasure then uses 16:9 for the height.
                return mVideoWidth > 0 && mVideoHeight > 0 ? (float) mVideoWidth / mVideoHeight : 0f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float ratio = pictureRatio();
        // Height is derived when it is not fixed. Example: width 1080 with no known ratio gives
        // 1080 / (16/9) = 607; with AT_MOST 500 it becomes 500.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = (int) (width / (ratio > 0 ? ratio : 16f / 9f));
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && ratio > 0) {
            // Unbounded width follows the height and the ratio.
            width = (int) (height * ratio);
        }
        setMeasuredDimension(width, height);

        int pictureWidth = width;
        int pictureHeight = height;
        if (ratio > 0 && width > 0 && height > 0) {
            // The picture fills the limiting side. Example: a 1080x607 view at 4:3 gives 607 * 4/3
            // = 809 wide, with bars left and right; a taller view keeps the width and shortens the
            // height instead.
            if (width > height * ratio) {
                pictureWidth = (int) (height * ratio);
            } else {
                pictureHeight = (int) (width / ratio);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mSurfaceView) {
                // Gravity.CENTER in its layout params centres the picture inside the view.
                child.measure(MeasureSpec.makeMeasureSpec(pictureWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(pictureHeight, MeasureSpec.EXACTLY));
            } else {
                // The controller and any overlay layers get the full view size, so their touch
                // area covers the bars as well.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }
}
