package cn.com.oblenex.venvy.param;

import android.widget.SeekBar;

/**
 * Seek bar drags. The bar runs 0..1000, so a progress p means p/1000 of the duration. With
 * instant seeking the player follows the thumb; otherwise it seeks once on release.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private static final int MSG_SHOW_PROGRESS = 2;
    private static final int DEFAULT_TIME_OUT = 5000;

    private final VideoJjMediaContoller mController;

    SeekBarListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    private long positionOf(int progress) {
        long duration = mController.mDuration > 0 ? mController.mDuration : mController.mPlayer.getDuration();
        return duration * progress / 1000;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        VideoJjMediaContoller c = mController;
        c.mDragging = true;
        // No fade-out while the thumb is held; progress updates would fight the drag.
        c.show(0);
        c.mHandler.removeMessages(MSG_SHOW_PROGRESS);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        VideoJjMediaContoller c = mController;
        if (!fromUser || c.mPlayer == null) {
            return;
        }
        long position = positionOf(progress);
        if (c.mInstantSeeking) {
            c.mPlayer.seekTo(position);
        }
        c.mCurrentTime.setText(VideoJjMediaContoller.generateTime(position));
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        VideoJjMediaContoller c = mController;
        if (c.mPlayer != null && !c.mInstantSeeking) {
            c.mPlayer.seekTo(positionOf(bar.getProgress()));
        }
        c.mDragging = false;
        c.show(DEFAULT_TIME_OUT);
        c.mHandler.removeMessages(MSG_SHOW_PROGRESS);
        c.mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 1000);
    }
}
