/*
 * Background loop that compares the host player's position with each tag's time window and posts
 * show or hide messages to the host's handler. Every period of mRateTime it reads the position and
 * smooths out sudden jumps using the host's CURPOSTION_LAST_TIME and mSeekToCount. It then walks
 * the tag list. A card's own showing flag, together with the host's mShowTagViews map keyed by
 * card id, keeps each show and each hide from being posted twice. The loop keeps running until
 * host.mExit is set or the thread is interrupted.
 */
package cn.com.zalrivik.venvy.overlay;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import cn.com.zalrivik.venvy.iva.IvaView;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.card.ExtraInfo;
import cn.com.zalrivik.venvy.model.card.SizeInfo;
import cn.com.zalrivik.venvy.net.TimeProvider;

final class TagPollTask
implements Runnable {
    final IvaOverlayView host;
    /**
     * Cards to track. Their showing flags are changed by this loop.
     */
    private final List tags;

    TagPollTask(IvaOverlayView hostView, List tags) {
        this.host = hostView;
        this.tags = tags;
    }

    @Override
    public final void run() {
        // Checked once before the loop. If the listener is cleared later, the resulting exception
        // is caught below and the loop keeps polling.
        if (host.mCurrentListener == null) return;
        // Polls until the host's exit flag is set or the thread is interrupted. An exception in
        // one poll is printed and the loop goes on after waiting its period.
        while (!host.mExit) {
            try {
                long position = host.mCurrentListener.getCurrentPosition();
                int count = tags != null ? tags.size() : 0;
                // A negative position is treated as unknown, and nothing is shown or hidden for
                // that poll; the poller still waits its period.
                if (position < 0L) { Thread.sleep(host.mRateTime); continue; }
                // Position jumps of 1.5 s or more are ignored until they persist for more than three polls
                if (Math.abs(host.CURPOSTION_LAST_TIME - position) >= 1500L) {
                    // Worked example: the last position is 10000 and polls read 20000. Polls one
                    // to three count up and keep using 10000. On the fourth poll the count exceeds
                    // 3, 20000 is accepted and the count resets. A reading of 11000 instead is
                    // within 1500 and resets the count at once.
                    host.mSeekToCount = host.mSeekToCount + 1;
                    if (host.mSeekToCount > 3) {
                        host.CURPOSTION_LAST_TIME = position;
                        host.mSeekToCount = 0;
                    }
                    position = host.CURPOSTION_LAST_TIME;
                } else {
                    host.mSeekToCount = 0;
                }
                host.CURPOSTION_LAST_TIME = position;
                for (int n = 0; n < count; ++n) {
                    CardInfo tagMsg = (CardInfo)tags.get(n);
                    SizeInfo sizeInfo = tagMsg.getPoint();
                    List<SizeInfo> positions = tagMsg.getTrackPoints();
                    int pointCount = positions != null ? positions.size() : 0;
                    double start = 0.0;
                    double end = 0.0;
                    // The window is [time, time + duration] when a point is present, otherwise the
                    // first to last track point times. With neither, it stays [0, 0], and the tag
                    // is never shown.
                    if (sizeInfo != null && !TextUtils.isEmpty(String.valueOf(sizeInfo.getDuration()))) {
                        start = sizeInfo.getTime();
                        end = start + sizeInfo.getDuration();
                    } else if (positions != null && pointCount > 0) {
                        start = positions.get(0).getTime();
                        end = positions.get(pointCount - 1).getTime();
                    }
                    int cardStyle = tagMsg.getCardStyle();
                    int type = tagMsg.getSettings().getType();
                    String tipStyle = tagMsg.getTipStyle();
                    int tipKind = 0;
                    // tipKind 1 is the sound tip style and 2 the wave tip style. Both pick the tip
                    // message codes ahead of the card style.
                    if (!TextUtils.isEmpty(tipStyle) && tipStyle.equals("iva-tip-sound")) {
                        tipKind = 1;
                    } else if (!TextUtils.isEmpty(tipStyle) && tipStyle.equals("iva-tip-wave")) {
                        tipKind = 2;
                    }
                    // Outside the tag's time range: hide it if it is showing
                    if (start > position || end < position) {
                        if (tagMsg.isShowing()) {
                            tagMsg.setShowing(false);
                            // A hide is posted only if a view is registered for the card id. The
                            // showing flag is cleared either way.
                            IvaView ivaContainerView = host.mShowTagViews.get(tagMsg.getId());
                            if (ivaContainerView != null) {
                                host.mShowTagViews.remove(tagMsg.getId());
                                Message message = new Message();
                                message.obj = ivaContainerView;
                                // Hide codes: 10013 for tip styles, 100001 for card style 0, and
                                // 10002 for any other style.
                                if (tipKind == 1 || tipKind == 2) {
                                    message.what = 10013;
                                } else if (cardStyle == 0) {
                                    message.what = 100001;
                                } else {
                                    message.what = 10002;
                                }
                                if (host.mHander != null) {
                                    host.mHander.sendMessage(message);
                                }
                            }
                        }
                        continue;
                    }
                    // Already showing cards post nothing again. Cards with neither a point nor
                    // track points are never shown.
                    if (tagMsg.isShowing() || (sizeInfo == null && pointCount == 0)) {
                        continue;
                    }
                    tagMsg.setShowing(true);
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // The bundle carries tagId, x, y and type. "dots" holds the track point list
                    // only for types 3, 4 and 5 with at least one point.
                    bundle.putString("tagId", tagMsg.getTagId());
                    // A tag defined by track points only starts at its first point.
                    SizeInfo at = sizeInfo != null ? sizeInfo : positions.get(0);
                    bundle.putDouble("x", at.getX());
                    bundle.putDouble("y", at.getY());
                    bundle.putInt("type", type);
                    if (pointCount > 0 && (type == 3 || type == 4 || type == 5)) {
                        bundle.putSerializable("dots", (Serializable)positions);
                    }
                    message.setData(bundle);
                    // Show codes: 10012 for tip styles, 10003 for card style 0, and 10004
                    // otherwise. The last case also puts "title" into the bundle.
                    if (tipKind == 1 || tipKind == 2) {
                        message.obj = tagMsg;
                        message.what = 10012;
                        if (host.mHander != null) {
                            host.mHander.sendMessage(message);
                        }
                    } else if (cardStyle == 0) {
                        message.obj = tagMsg;
                        message.what = 10003;
                        if (host.mHander != null) {
                            host.mHander.sendMessage(message);
                        }
                    } else {
                        message.obj = tagMsg;
                        bundle.putString("title", tagMsg.getTitle());
                        message.what = 10004;
                        if (host.mHander != null) {
                            host.mHander.sendMessage(message);
                        }
                    }
                    // Start and end image URLs are requested only once the show has been posted,
                    // with callbacks that ignore the result.
                    ExtraInfo extraInfo = tagMsg.getExtraInfo();
                    if (extraInfo != null && extraInfo.getStartImage() != null) {
                        TimeProvider.create(extraInfo.getStartImage().getUrl(), null).execute(new StartImageListener(this));
                    }
                    if (extraInfo != null && extraInfo.getEndImage() != null) {
                        TimeProvider.create(extraInfo.getEndImage().getUrl(), null).execute(new EndImageListener(this));
                    }
                }
                Thread.sleep(host.mRateTime);
            } catch (InterruptedException e1) {
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    Thread.sleep(host.mRateTime);
                } catch (InterruptedException e3) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
