/*
 * Runs an on-screen controller for a video player: it builds the control bar, three list popups
 * and touch gestures, then keeps the seek bar, time labels, play/pause icon, lock state and the
 * volume and brightness readouts in step with a MediaPlayerControl. The constructor calls
 * initFloatingWindow before initResources, because findViewItems, reached from initResources,
 * attaches listeners and adapters to list views that the popups are built around. Timed work goes
 * through mHandler with the MSG_ codes, so show, hide, key and touch handling cancel and re-post
 * those messages. mPlayer must be set through setMediaPlayer before play/pause, progress or key
 * handling runs, and lock passes the inverse of mScreenLocked to mGestures.setTouchListener.
 */
package cn.com.oblenex.venvy.param;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.oblenex.venvy.adapter.ListAdapter;
import cn.com.oblenex.venvy.controller.BaseMediaController;
import cn.com.oblenex.venvy.widget.PopupListBuilder;
import cn.com.oblenex.venvy.util.DisplayUtil;
import cn.com.oblenex.venvy.util.ResourceUtil;

public class VideoJjMediaContoller extends BaseMediaController {

    private static final int SHOW_TIME_CONTINUE = 0;

    /**
     * MSG_FADE_OUT, MSG_HIDE_SYSTEM_UI, MSG_HIDE_OPERATION_INFO and MSG_HIDE_OPERATION_VOLLUM are
     * removed from mHandler before each re-post, so a new delay replaces the pending one and does
     * not queue a second message.
     */
    private static final int MSG_SET_MORE_DISABLE = 15;
    private static final int MSG_SET_MORE_DISABLE_OPEN = 16;
    private static final int MSG_FADE_OUT = 1;
    private static final int MSG_SHOW_PROGRESS = 2;
    private static final int MSG_HIDE_SYSTEM_UI = 3;
    private static final int MSG_TIME_TICK = 4;
    private static final int MSG_HIDE_OPERATION_INFO = 5;
    private static final int MSG_HIDE_OPERATION_VOLLUM = 6;

    private static final int TIME_TICK_INTERVAL = 1000;
    /**
     * Delay in milliseconds used by show(int) from key, trackball and touch handling.
     */
    private static final int DEFAULT_TIME_OUT = 5000;
    private static final int DEFAULT_LONG_TIME_SHOW = 1200000;
    /**
     * Seek bar maximum, so progress is stored in thousandths of the duration; buffer percentages
     * are multiplied by 10 to reach the same 0..1000 scale.
     */
    private static final int DEFAULT_SEEKBAR_VALUE = 1000;


    Handler mHandler;
    View mControlsLayout;
    private ImageButton mBackButton;
    private ImageButton mPauseButton;

    private TextView mEndTime;
    private TextView mFileName;
    TextView mCurrentTime;
    private ImageButton mLock;

    SeekBar mProgress;
    /**
     * True while the controls count as on screen; hide leaves it true when a popup is open.
     */
    boolean mShowing;
    private ImageButton mMoreView;

    private Animation mAnimSlideInTop;
    private Animation mAnimSlideInBottom;
    Animation mAnimSlideOutTop;
    Animation mAnimSlideOutBottom;

    View mSystemInfoLayout;
    private ImageButton mDirectionView;
    TextView mQualityView;
    TextView mScaleView;
    TextView mPopupInfoView;
    View mMediaController;
    private ListAdapter mMoreAdapter;
    ListAdapter mAdapter;
    ListAdapter mScaleAdapter;
    private ListView mMoreListView;
    private ListView mMassListView;
    PopupListBuilder mBuilder;
    PopupWindow mMassPopupWindow;
    PopupWindow mMorePopupWindow;
    PopupWindow mScalePopupWindow;
    /**
     * When true, hide keeps the controls on screen instead of sliding them out.
     */
    boolean mPopwindowIsShow;
    /**
     * Duration last read from the player by setProgress or setPlanProgress.
     */
    long mDuration;
    boolean mCompletiond;
    MediaPlayerControl mPlayer;
    /**
     * While true, setProgress and setPlanProgress return 0 and leave the seek bar and time labels
     * alone.
     */
    boolean mDragging;
    boolean mScreenLocked = false;
    AudioManager mAM;
    /**
     * Upper bound that setVolume clamps to, and the divisor for its percentage.
     */
    int mMaxVolume;
    boolean mInstantSeeking = true;
    View mOperationVolLum;
    private ImageView mPlanImage;
    private TextView mPlanTimeView;
    /**
     * Planned seek position in milliseconds, moved in 3000 ms steps by setForwardPlan and
     * setBackwardPlan.
     */
    long mPlanPos;
    View mPlanVolLum;
    private ImageView mVolLumBg;
    private TextView mVolLumTextView;
    /**
     * Starts at the same 0.01 floor that setBrightness clamps to.
     */
    float mBrightness = 0.01f;
    /**
     * Refreshed from the music stream on each volume key press before being stepped by one.
     */
    int mVolume = 0;
    Gestures mGestures;
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBarListener(this);
    private View.OnClickListener mDirectionListener = new DirectionClickListener(this);
    private View.OnClickListener mMoreListener = new MoreClickListener(this);

    /**
     * Handed to mGestures; lock and the layout methods re-register it with an enabled flag.
     */
    MediaContollerTouchListener mTouchListener = new GestureTouchListener(this);

    private View.OnClickListener mLockClickListener = new LockClickListener(this);

    private View.OnClickListener mPauseListener = new PauseClickListener(this);
    private View.OnClickListener mBackListener = new BackClickListener(this);

    private AdapterView.OnItemClickListener mMoreItemListener = new MoreItemClickListener(this);

    private View.OnClickListener mQualityListener = new QualityClickListener(this);

    private AdapterView.OnItemClickListener mQualityItemListener = new QualityItemClickListener(this);

    /**
     * The popups are built first because findViewItems sets listeners and adapters on
     * mMassListView and mMoreListView, which initFloatingWindow creates.
     */
    public VideoJjMediaContoller(Context context, boolean isBrodcastVideo) {
        super(context, isBrodcastVideo);
        initFloatingWindow(context);
        initResources();
    }

    /**
     * Picks pause or start from the player's current state, then refreshes the button icon to
     * match.
     */
    final void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    /**
     * Looks up every view by resource name through ResourceUtil; mMassListView and mMoreListView
     * must already exist, since listeners and an adapter are set on them here.
     */
    private void findViewItems(View v) {
        mScaleView = (TextView) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_scale"));
        mScaleView.setOnClickListener(new ScaleClickListener(this));

        mPopupInfoView = (TextView) v.findViewById(ResourceUtil.getId(mActivity, "sdk_ijk_show_popup_view"));
        // The controller's root view itself, which show makes visible.
        mMediaController = mRootView;
        mSystemInfoLayout = v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_panel"));
        mEndTime = (TextView) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_time_total"));
        mCurrentTime = (TextView) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_time_current"));
        mFileName = (TextView) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_video_name"));
        mControlsLayout = v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_control"));
        mBackButton = (ImageButton) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_back"));
        mBackButton.setOnClickListener(mBackListener);

        mMoreView = (ImageButton) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_video_set_more"));
        mMoreView.setOnClickListener(mMoreListener);

        mOperationVolLum = v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_operation_volume_brightness"));

        mPlanVolLum = v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_plan_layout"));
        mPlanImage = (ImageView) v.findViewById(ResourceUtil.getId(mActivity, "sdk_sdk_media_controller_plan"));
        mPlanTimeView = (TextView) v.findViewById(ResourceUtil.getId(mActivity, "sdk_sdk_media_controller_plan_time"));
        mVolLumBg = (ImageView) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_operation_bg"));
        mVolLumTextView = (TextView) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_tv_volume_percentage"));

        mLock = (ImageButton) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_video_lock"));
        mLock.setOnClickListener(mLockClickListener);

        mPauseButton = (ImageButton) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_play_pause"));
        mPauseButton.setOnClickListener(mPauseListener);

        mProgress = (SeekBar) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_seek"));
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        // Fixes the seek bar to 0..1000 so setProgress can write thousandths of the duration.
        mProgress.setMax(DEFAULT_SEEKBAR_VALUE);

        mDirectionView = (ImageButton) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_direction"));
        mDirectionView.setOnClickListener(mDirectionListener);

        mQualityView = (TextView) v.findViewById(ResourceUtil.getId(mActivity, "sdk_media_controller_video_mass"));
        mQualityView.setOnClickListener(mQualityListener);
        // Starts empty; getVideoQuality fills it and only then attaches it to mMassListView.
        mAdapter = new ListAdapter();
        mMassListView.setOnItemClickListener(mQualityItemListener);
        mBuilder = PopupListBuilder.create(mActivity);
        mBuilder.setOnDismissListener(new BuilderDismissListener(this));
        mMoreAdapter = new ListAdapter();
        // Fixed three-entry menu: state, gestures open and gestures ban, in that order.
        List<String> list = new ArrayList<String>();
        list.add(mActivity.getString(ResourceUtil.getStringId(mActivity,
                "sdk_video_more_state_string")));
        list.add(mActivity.getString(ResourceUtil.getStringId(mActivity,
                "sdk_video_more_gestures_open_string")));
        list.add(mActivity.getString(ResourceUtil.getStringId(mActivity,
                "sdk_video_more_gestures_ban_string")));
        mMoreAdapter.setList(list);
        mMoreListView.setAdapter(mMoreAdapter);
        mMoreListView.setOnItemClickListener(mMoreItemListener);
    }

    /**
     * Drops the millisecond remainder, then shows hours only when there is at least one: 3725000
     * ms is 3725 s, giving 01:02:05, while 65000 ms gives 01:05.
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) :
                String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Builds three popups with the same setup: 100 dp wide, content height, focusable and closed
     * by outside touches, each with its own dismiss listener.
     */
    private void initFloatingWindow(Context context) {
        mMoreListView = new ListView(mActivity);
        mMoreListView.setDividerHeight(0);
        mMoreListView.setCacheColorHint(0);
        mMorePopupWindow = new PopupWindow(mMoreListView, DisplayUtil.dip2px(mActivity, 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mMorePopupWindow.setFocusable(true);
        mMorePopupWindow.setOutsideTouchable(true);
        // A background drawable is set because older platform versions only dismiss a PopupWindow
        // on outside touches when it has one.
        mMorePopupWindow.setBackgroundDrawable(new ColorDrawable());

        mMassListView = new ListView(mActivity);
        mMassListView.setDividerHeight(0);
        mMassListView.setCacheColorHint(0);
        mMassPopupWindow = new PopupWindow(mMassListView, DisplayUtil.dip2px(mActivity, 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mMassPopupWindow.setFocusable(true);
        mMassPopupWindow.setOutsideTouchable(true);
        mMassPopupWindow.setBackgroundDrawable(new ColorDrawable());

        mMassPopupWindow.setOnDismissListener(new MassDismissListener(this));
        mMorePopupWindow.setOnDismissListener(new MoreDismissListener(this));

        // Kept in a local variable, so after setup this list is reachable only through
        // mScalePopupWindow.
        ListView scaleListView = new ListView(mActivity);
        scaleListView.setDividerHeight(0);
        scaleListView.setCacheColorHint(0);
        mScalePopupWindow = new PopupWindow(scaleListView, DisplayUtil.dip2px(mActivity, 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mScalePopupWindow.setFocusable(true);
        mScalePopupWindow.setOutsideTouchable(true);
        mScalePopupWindow.setBackgroundDrawable(new ColorDrawable());

        mScalePopupWindow.setOnDismissListener(new ScaleDismissListener(this));
        // Scale entries in fixed order: default, 16:9, then 4:3.
        mScaleAdapter = new  ListAdapter();

        mScaleAdapter.addItem(mActivity.getString(ResourceUtil.getStringId(mActivity,
                        "sdk_video_scale_default_string")));
        mScaleAdapter.addItem(mActivity.getString(ResourceUtil.getStringId(mActivity,
                "sdk_video_scale_16_9_string")));
        mScaleAdapter.addItem(mActivity.getString(ResourceUtil.getStringId(mActivity,
                "sdk_video_scale_4_3_string")));
        scaleListView.setAdapter(mScaleAdapter);
        scaleListView.setOnItemClickListener(new ScaleItemClickListener(this));

    }

    /**
     * Creates mHandler and reads the music stream's maximum volume before any view is found, so
     * listeners attached in findViewItems can rely on both.
     */
    private void initResources() {
        mHandler = new MessageHandler(this);
        mAM = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mGestures = new Gestures(mActivity);

        // Gestures start enabled; lock and the layout methods switch them later.
        mGestures.setTouchListener(mTouchListener, true);
        mAnimSlideOutBottom = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getAnimId(mActivity,"venvy_slide_out_bottom"));
        mAnimSlideOutTop = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getAnimId(mActivity,"venvy_slide_out_top"));
        mAnimSlideInBottom = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getAnimId(mActivity,"venvy_slide_in_bottom"));
        mAnimSlideInTop = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getAnimId(mActivity,"venvy_slide_in_top"));
        // Only the bottom slide-out animation gets a listener, so its end marks the end of the
        // hide animation pair.
        mAnimSlideOutBottom.setAnimationListener(new SlideOutAnimationListener(this));

        // Views are looked up last, after the handler, audio, gestures and animations are ready.
        findViewItems(mRootView);
    }


    /**
     * Swaps the lock icon and disables the seek bar while locked; the one-second notice appears
     * only when the state really changes, so lock(true) twice shows it once.
     */
    final void lock(boolean locked) {
        if (locked) {
            mLock.setImageResource(ResourceUtil.getDrawableId(mActivity, "venvy_sdk_media_controller_lock_bg"));
            mProgress.setEnabled(false);
            if (mScreenLocked != locked)
                setOperationInfo(mActivity.getString(ResourceUtil.getStringId(mActivity, "sdk_video_screen_locked_string")), 1000);
        } else {
            mLock.setImageResource(ResourceUtil.getDrawableId(mActivity, "venvy_sdk_media_controller_unlock_bg"));
            mProgress.setEnabled(true);
            if (mScreenLocked != locked)
                setOperationInfo(mActivity.getString(ResourceUtil.getStringId(mActivity, "sdk_video_screen_unlocked_string")), 1000);
        }
        mScreenLocked = locked;
        // Gesture handling is switched off while locked and back on when unlocked.
        mGestures.setTouchListener(mTouchListener, !mScreenLocked);

    }

    /**
     * Steps the planned position back by 3000 ms. At 3000 or below it is set to 0, the start:
     * 5000 becomes 2000, 2500 becomes 0.
     */
    final void setBackwardPlan() {
        mPlanImage.setImageResource(ResourceUtil.getDrawableId(mActivity, "venvy_sdk_media_controller_backward_bg"));
        long duration = mPlayer.getDuration();
        if (mPlanPos > 3000) {
            mPlanPos -= 3000;
        } else {
            mPlanPos = 0;
        }
        mPlanTimeView.setText(
                new StringBuilder(generateTime(mPlanPos)).append("/").append(generateTime(duration))
        );
        mPlanVolLum.setVisibility(View.VISIBLE);
    }

    /**
     * Clamps to the window range 0.01..1.0: 1.3 becomes 1.0 and 0 becomes 0.01, so the screen
     * never goes fully dark.
     */
    final void setBrightness(float brightness) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = brightness;
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        mActivity.getWindow().setAttributes(attributes);

    }

    /**
     * Expects a fraction and shows it as a whole percent, truncated: 0.456 displays 45.
     */
    final void setBrightnessScale(float percent) {
        mVolLumBg.setImageResource(ResourceUtil.getDrawableId(mActivity, "venvy_sdk_media_controller_bright_big"));
        mVolLumTextView.setText(String.valueOf((int) (100 * percent)));
        mOperationVolLum.setVisibility(View.VISIBLE);
    }

    /**
     * Steps the planned position forward by 3000 ms while it is more than 16000 ms before the end;
     * otherwise it is pinned to 10000 ms before the end, or stays where it is when already past
     * that. With a 60000 ms duration, 40000 becomes 43000, 44000 becomes 50000 and 55000 stays.
     */
    final void setForwardPlan() {
        mPlanImage.setImageResource(ResourceUtil.getDrawableId(mActivity, "venvy_sdk_media_controller_forward_bg"));
        long duration = mPlayer.getDuration();
        if (mPlanPos < duration - 16000) {
            mPlanPos += 3000;
        } else {
            mPlanPos = Math.max(mPlanPos, duration - 10000);
        }
        mPlanTimeView.setText(
                new StringBuilder(generateTime(mPlanPos)).append("/").append(generateTime(duration))
        );
        mPlanVolLum.setVisibility(View.VISIBLE);

    }

    /**
     * Removing the pending hide first makes the timeout count from this call, so the newest
     * message stays up for its full time.
     */
    final void setOperationInfo(String info, long timeout) {
        mPopupInfoView.setText(info);
        mPopupInfoView.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_HIDE_OPERATION_INFO);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_OPERATION_INFO, timeout);
    }

    /**
     * Scales the given position onto the seek bar like setProgress and updates both labels, then
     * seeks the player to mPlanPos; returns the given position, or 0 when there is no player or a
     * drag is in progress.
     */
    final long setPlanProgress(long planPos) {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long duration = mPlayer.getDuration();
        if (duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * planPos / duration;
            mProgress.setProgress((int) pos);
        }
        int percent = mPlayer.getBufferPercentage();
        mProgress.setSecondaryProgress(percent * 10);
        mDuration = duration;
        mEndTime.setText(generateTime(mDuration));

        mCurrentTime.setText(generateTime(planPos));
        mPlayer.seekTo(mPlanPos);

        return planPos;
    }

    /**
     * Maps the playback position to 0..1000: 90000 ms of 360000 ms gives 250, and 40 percent
     * buffered gives a secondary progress of 400.
     */
    final long setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        // With a zero or unknown duration the bar keeps its old value, but the labels and
        // mDuration are still updated.
        if (duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * position / duration;
            mProgress.setProgress((int) pos);
        }
        int percent = mPlayer.getBufferPercentage();
        mProgress.setSecondaryProgress(percent * 10);
        mDuration = duration;
        mEndTime.setText(generateTime(mDuration));

        mCurrentTime.setText(generateTime(position));
        return position;
    }

    /**
     * Toggles orientation: a landscape request becomes portrait, and any other request, including
     * unspecified, becomes landscape.
     */
    public static void setScreenlandscape(Activity activity) {
        activity.setRequestedOrientation(
                activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        );
    }

    /**
     * Clamps to 0..mMaxVolume, applies it without system UI flags, then shows an integer percent:
     * volume 7 of 15 gives 700 / 15 = 46.
     */
    final void setVolume(int volume) {
        if (volume > mMaxVolume) {
            volume = mMaxVolume;
        } else if (volume < 0) {
            volume = 0;
        }
        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        setVolumeScale(volume * 100 / mMaxVolume);
    }

    /**
     * Zero selects the silence icon; any other value the volume icon, with the percent shown
     * truncated.
     */
    private void setVolumeScale(float percent) {
        if (0 != percent) {
            mVolLumBg.setImageResource(ResourceUtil.getDrawableId(mActivity, "venvy_sdk_media_controller_volume"));
        } else {
            mVolLumBg.setImageResource(ResourceUtil.getDrawableId(mActivity, "venvy_sdk_media_controller_silence"));
        }
        mVolLumTextView.setText(String.valueOf((int) (percent)));
        mOperationVolLum.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the hardware button backlight through reflection: true restores the platform default
     * and false turns it off.
     */
    final void showButtons(boolean showing) {
        float backLight = showing ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : 0.0f;
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        try {
            // buttonBrightness is not available on every platform version
            attributes.getClass().getField("buttonBrightness").set(attributes, backLight);
        } catch (Exception ignored) {
        }
        // The attributes are reapplied even when the field could not be set.
        window.setAttributes(attributes);
    }

    /**
     * The icon shows the action a press would take: pause while playing, play otherwise.
     */
    final void updatePausePlay() {
        if (mPlayer.isPlaying()) {
            mPauseButton.setImageResource(ResourceUtil.getDrawableId(mActivity, "venvy_sdk_media_controller_pause_bg"));
        } else {
            mPauseButton.setImageResource(ResourceUtil.getDrawableId(mActivity, "venvy_sdk_media_controller_play_bg"));
        }
    }

    /**
     * Volume keys are handled before the lock check, so they work while locked; mute goes straight
     * to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return super.dispatchKeyEvent(event);
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Steps one unit from the stream's current volume, so repeated presses climb or
                // fall one step each.
                int volume = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1;
                setVolume(mVolume + volume);
                mHandler.removeMessages(MSG_HIDE_OPERATION_VOLLUM);
                // The volume overlay hide is pushed back 500 ms on each press, so it stays up
                // while keys keep arriving.
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_OPERATION_VOLLUM, 500);
                return true;
            default:
                // While locked, any other key only brings up the controls and is consumed.
                if (isLocked()) {
                    show();
                    return true;
                }
                break;
        }
        // Play/pause keys act only on the first event, not on auto-repeats, then keep the controls
        // up for five seconds.
        if (event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            doPauseResume();
            show(DEFAULT_TIME_OUT);
            return true;
        }
        // Stop pauses only if playing and is consumed either way; it never starts playback.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePausePlay();
            }
            return true;
        }
        // Any remaining key keeps the controls up for five seconds and is then passed to the
        // superclass.
        show(DEFAULT_TIME_OUT);
        return super.dispatchKeyEvent(event);
    }

    public boolean getShowing() {
        return mShowing;
    }

    /**
     * Fills the quality list only when the list is non-empty and the adapter is still empty,
     * labelling the button with the first entry; in every other case the adapter is cleared.
     */
    @Override
    public void getVideoQuality(List list) {
        super.getVideoQuality(list);
        if (mAdapter != null && list.size() != 0 && mAdapter.getCount() == 0) {
            mQualityView.setText((CharSequence) list.get(0));
            mAdapter.setList(list);
            mMassListView.setAdapter(mAdapter);
        } else {
            mAdapter.clearList();
        }
    }

    /**
     * Stops the clock and progress refresh, then slides both panels out unless a popup is open, in
     * which case the controls stay and mShowing stays true.
     */
    @Override
    public void hide() {
        super.hide();
        if (mShowing) {
            try {
                mHandler.removeMessages(MSG_TIME_TICK);
                mHandler.removeMessages(MSG_SHOW_PROGRESS);
                if (!mPopwindowIsShow) {
                    mControlsLayout.startAnimation(mAnimSlideOutTop);
                    mSystemInfoLayout.startAnimation(mAnimSlideOutBottom);
                    mShowing = false;
                } else {
                    mShowing = true;
                }
            } catch (IllegalArgumentException ex) {
            }
        }
    }

    public boolean isLocked() {
        return mScreenLocked;
    }

    /**
     * Each touch restarts the five-second timer for hiding the system UI; gestures get the event
     * first and the superclass only sees it if they do not consume it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mHandler.removeMessages(MSG_HIDE_SYSTEM_UI);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SYSTEM_UI, DEFAULT_TIME_OUT);
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Returns false so the trackball event is not consumed after showing the controls.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(DEFAULT_TIME_OUT);
        return false;
    }

    /**
     * Records completion and brings the controls back.
     */
    @Override
    public void onVideoCompletion() {
        super.onVideoCompletion();
        mCompletiond = true;
        show();
    }

    @Override
    public void setAnchorView(ViewGroup view) {
        super.setAnchorView(view);
    }

    @Override
    public void setFileName(String fileName) {
        super.setFileName(fileName);
        mFileName.setText(fileName);
    }

    /**
     * Turns gestures off and hides the more, lock, quality and scale controls; only views that are
     * VISIBLE become GONE, so INVISIBLE ones are left alone.
     */
    public void setHLayout() {
        mGestures.setTouchListener(mTouchListener, false);
        if (mMoreView != null) {
            if (mMoreView.getVisibility() == View.VISIBLE) {
                mMoreView.setVisibility(View.GONE);
            }
        }
        if (mLock != null) {
            if (mLock.getVisibility() == View.VISIBLE) {
                mLock.setVisibility(View.GONE);
            }
        }
        if (mQualityView != null) {
            if (mQualityView.getVisibility() == View.VISIBLE) {
                mQualityView.setVisibility(View.GONE);
            }
        }
        if (mScaleView != null) {
            if (mScaleView.getVisibility() == View.VISIBLE) {
                mScaleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the time labels, seek bar, more, lock and scale controls and turns gestures off; the
     * quality control is left as it is.
     */
    public void setHliveMediaContoller() {
        if (mGestures != null) {
            mGestures.setTouchListener(mTouchListener, false);
        }

        if (mCurrentTime != null) {
            if (mCurrentTime.getVisibility() == View.VISIBLE) {
                mCurrentTime.setVisibility(View.GONE);
            }
        }
        if (mEndTime != null) {
            if (mEndTime.getVisibility() == View.VISIBLE) {
                mEndTime.setVisibility(View.GONE);
            }
        }
        if (mProgress != null) {
            if (mProgress.getVisibility() == View.VISIBLE) {
                mProgress.setVisibility(View.GONE);
            }
        }

        if (mMoreView != null) {
            if (mMoreView.getVisibility() == View.VISIBLE) {
                mMoreView.setVisibility(View.GONE);
            }
        }
        if (mLock != null) {
            if (mLock.getVisibility() == View.VISIBLE) {
                mLock.setVisibility(View.GONE);
            }
        }
        if (mScaleView != null) {
            if (mScaleView.getVisibility() == View.VISIBLE) {
                mScaleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the scale label back to the default entry after the superclass reset.
     */
    @Override
    public void setMediaControllerResetState() {
        super.setMediaControllerResetState();
        if (mScaleView != null) {
            mScaleView.setText(mActivity.getString(ResourceUtil.getStringId(mActivity,
                    "sdk_video_scale_default_string")));
        }
    }

    /**
     * Refreshes the play/pause icon at once so it matches the new player's state.
     */
    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        super.setMediaPlayer(player);
        mPlayer = player;
        updatePausePlay();
    }

    /**
     * Undoes setHLayout: gestures back on and the more, lock, quality and scale controls shown,
     * only changing views that are GONE.
     */
    public void setVLayout() {
        mGestures.setTouchListener(mTouchListener, true);
        if (mMoreView != null) {
            if (mMoreView.getVisibility() == View.GONE) {
                mMoreView.setVisibility(View.VISIBLE);
            }
        }
        if (mLock != null) {
            if (mLock.getVisibility() == View.GONE) {
                mLock.setVisibility(View.VISIBLE);
            }
        }
        if (mQualityView != null) {
            if (mQualityView.getVisibility() == View.GONE) {
                mQualityView.setVisibility(View.VISIBLE);
            }
        }
        if (mScaleView != null) {
            if (mScaleView.getVisibility() == View.GONE) {
                mScaleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps gestures off and hides the time labels and seek bar, while bringing back the more,
     * lock and scale controls.
     */
    public void setVLiveMediaContoller() {
        mGestures.setTouchListener(mTouchListener, false);
        if (mCurrentTime != null) {
            if (mCurrentTime.getVisibility() == View.VISIBLE) {
                mCurrentTime.setVisibility(View.GONE);
            }
        }
        if (mEndTime != null) {
            if (mEndTime.getVisibility() == View.VISIBLE) {
                mEndTime.setVisibility(View.GONE);
            }
        }
        if (mProgress != null) {
            if (mProgress.getVisibility() == View.VISIBLE) {
                mProgress.setVisibility(View.GONE);
            }
        }
        if (mMoreView != null) {
            if (mMoreView.getVisibility() == View.GONE) {
                mMoreView.setVisibility(View.VISIBLE);
            }
        }
        if (mLock != null) {
            if (mLock.getVisibility() == View.GONE) {
                mLock.setVisibility(View.VISIBLE);
            }
        }
        if (mScaleView != null) {
            if (mScaleView.getVisibility() == View.GONE) {
                mScaleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setVideoCofLand() {
        super.setVideoCofLand();
        // Landscape runs fullscreen; setVideoCofPort clears the same flag.
        mActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setVideoCofPort() {
        super.setVideoCofPort();
        mActivity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * A zero timeout posts no fade-out; any other value replaces the pending fade-out, so calling
     * again while showing only reschedules it.
     */
    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (timeout != 0) {
            mHandler.removeMessages(MSG_FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE_OUT), timeout);
        }
        // The entry steps run only on the change from hidden to shown, so repeated calls do not
        // restart the animations.
        if (!mShowing) {
            showButtons(true);
            mHandler.removeMessages(MSG_HIDE_SYSTEM_UI);
            showSystemUi(true);
            mPauseButton.requestFocus();

            mControlsLayout.startAnimation(mAnimSlideInTop);
            mSystemInfoLayout.startAnimation(mAnimSlideInBottom);

            mShowing = true;
            mMediaController.setVisibility(View.VISIBLE);
            updatePausePlay();
            // Starts the clock and progress refresh; hide removes both messages.
            mHandler.sendEmptyMessage(MSG_TIME_TICK);
            mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        }
    }
}
