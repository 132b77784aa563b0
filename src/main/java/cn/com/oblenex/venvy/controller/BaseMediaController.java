package cn.com.oblenex.venvy.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import cn.com.oblenex.venvy.util.DisplayUtil;
import cn.com.oblenex.venvy.util.ResourceUtil;

/**
 * Base of the player's on-screen controllers. The controller is a transparent layer that the
 * player lays over its picture (setAnchorView); it stays attached and visible so that it always
 * receives touches, while its panel mRootView is shown and hidden by the subclass.
 */
public abstract class BaseMediaController extends FrameLayout {

    /**
     * What the controller needs from the player. Positions and durations are in milliseconds.
     */
    public interface MediaPlayerControl {
        boolean isPlaying();

        void pause();

        void start();

        long getDuration();

        long getCurrentPosition();

        int getBufferPercentage();

        void seekTo(long pos);

        /**
         * 0 keeps the video's own aspect ratio, 1 fits it to 16:9, 2 to 4:3.
         */
        void setVideoLayout(int layout);
    }

    private static final int DEFAULT_TIME_OUT = 5000;

    protected Activity mActivity;
    protected View mRootView;
    /**
     * True for a broadcast (network) video, false for a local file.
     */
    protected boolean mIsBroadcastVideo;
    protected MediaPlayerControl mMediaPlayer;
    protected String mTitle;
    private boolean mShown;

    public BaseMediaController(Context context, boolean isBroadcastVideo) {
        super(context);
        mActivity = (Activity) context;
        mIsBroadcastVideo = isBroadcastVideo;
        mRootView = makeControllerView();
        // The panel starts hidden; the first show() slides it in.
        mRootView.setVisibility(View.GONE);
        addView(mRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the panel. Its views carry the ids "sdk_media_controller_*" (looked up by name), which
     * subclasses find with ResourceUtil.getId: a top bar (back, name, quality, scale, more), a bottom
     * bar (play/pause, times, seek bar, direction), the lock button, and the centred volume/brightness,
     * seek-plan and info overlays, which start hidden.
     */
    protected View makeControllerView() {
        Context c = mActivity;
        int dp8 = DisplayUtil.dip2px(c, 8);
        int button = DisplayUtil.dip2px(c, 40);
        RelativeLayout root = new RelativeLayout(c);

        LinearLayout top = new LinearLayout(c);
        top.setId(id("sdk_media_controller_control"));
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x99000000);
        top.addView(imageButton("sdk_media_controller_back", "venvy_sdk_media_controller_back_bg"),
                new LinearLayout.LayoutParams(button, button));
        TextView name = text("sdk_media_controller_video_name");
        name.setSingleLine(true);
        top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView quality = text("sdk_media_controller_video_mass");
        quality.setPadding(dp8, 0, dp8, 0);
        // its word until the player reports the picture's quality (getVideoQuality), which replaces it
        quality.setText(c.getString(ResourceUtil.getStringId(c, "sdk_video_quality_string")));
        top.addView(quality);
        TextView scale = text("sdk_media_controller_scale");
        scale.setPadding(dp8, 0, dp8, 0);
        scale.setText(c.getString(ResourceUtil.getStringId(c, "sdk_video_scale_default_string")));
        top.addView(scale);
        top.addView(imageButton("sdk_media_controller_video_set_more", "venvy_sdk_media_controller_more_bg"),
                new LinearLayout.LayoutParams(button, button));
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(top, topParams);

        LinearLayout bottom = new LinearLayout(c);
        bottom.setId(id("sdk_media_controller_panel"));
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x99000000);
        bottom.addView(imageButton("sdk_media_controller_play_pause", "venvy_sdk_media_controller_play_bg"),
                new LinearLayout.LayoutParams(button, button));
        bottom.addView(text("sdk_media_controller_time_current"));
        SeekBar seekBar = new SeekBar(c);
        seekBar.setId(id("sdk_media_controller_seek"));
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(text("sdk_media_controller_time_total"));
        bottom.addView(imageButton("sdk_media_controller_direction", "venvy_sdk_media_controller_direction_bg"),
                new LinearLayout.LayoutParams(button, button));
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(bottom, bottomParams);

        RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams(button, button);
        lockParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lockParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lockParams.leftMargin = dp8;
        root.addView(imageButton("sdk_media_controller_video_lock", "venvy_sdk_media_controller_unlock_bg"), lockParams);

        root.addView(overlay("sdk_media_controller_operation_volume_brightness",
                "sdk_media_controller_operation_bg", "sdk_media_controller_tv_volume_percentage"), centered());
        root.addView(overlay("sdk_media_controller_plan_layout",
                "sdk_sdk_media_controller_plan", "sdk_sdk_media_controller_plan_time"), centered());
        TextView info = text("sdk_ijk_show_popup_view");
        info.setBackgroundColor(0x99000000);
        info.setPadding(dp8, dp8, dp8, dp8);
        info.setVisibility(View.GONE);
        root.addView(info, centered());
        return root;
    }

    private int id(String name) {
        return ResourceUtil.getId(mActivity, name);
    }

    private ImageButton imageButton(String idName, String drawableName) {
        ImageButton button = new ImageButton(mActivity);
        button.setId(id(idName));
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setImageResource(ResourceUtil.getDrawableId(mActivity, drawableName));
        return button;
    }

    private TextView text(String idName) {
        TextView textView = new TextView(mActivity);
        textView.setId(id(idName));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private View overlay(String layoutId, String imageId, String textId) {
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setId(id(layoutId));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0x99000000);
        int padding = DisplayUtil.dip2px(mActivity, 12);
        layout.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(mActivity);
        image.setId(id(imageId));
        layout.addView(image);
        layout.addView(text(textId));
        layout.setVisibility(View.GONE);
        return layout;
    }

    private static RelativeLayout.LayoutParams centered() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    /**
     * Puts the controller over the player: it moves to the given group and fills it.
     */
    public void setAnchorView(ViewGroup view) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        view.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mMediaPlayer = player;
    }

    /**
     * The player hands over the labels of the qualities it can play, best known first.
     */
    public void getVideoQuality(List list) {
    }

    public void setFileName(String fileName) {
        mTitle = fileName;
    }

    /**
     * Called by the player when it opens a new source; subclasses reset their choices.
     */
    public void setMediaControllerResetState() {
    }

    /**
     * Called by the player when playback reaches the end.
     */
    public void onVideoCompletion() {
    }

    /**
     * Called by the player when the screen turns to landscape.
     */
    public void setVideoCofLand() {
    }

    /**
     * Called by the player when the screen turns to portrait.
     */
    public void setVideoCofPort() {
    }

    public void show() {
        show(DEFAULT_TIME_OUT);
    }

    public void show(int timeout) {
        mShown = true;
    }

    public void hide() {
        mShown = false;
    }

    public boolean isShowing() {
        return mShown;
    }

    /**
     * Shows the system bars, or dims them to low-profile while the video plays.
     */
    public void showSystemUi(boolean visible) {
        int flag = visible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_LOW_PROFILE;
        mActivity.getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * A tap that no gesture consumed toggles the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mShown) {
                hide();
            } else {
                show();
            }
        }
        return true;
    }
}
