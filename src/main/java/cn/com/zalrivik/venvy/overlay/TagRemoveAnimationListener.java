/*
 * Removes a tag view from the bottom layer only when its removal animation ends, so the view stays
 * visible while the animation runs.
 */
package cn.com.zalrivik.venvy.overlay;

import android.view.animation.Animation;

import cn.com.zalrivik.venvy.iva.IvaView;

final class TagRemoveAnimationListener implements Animation.AnimationListener 
{
    private final IvaOverlayView session;
    private final IvaView tagInfo;

    TagRemoveAnimationListener(IvaOverlayView session, IvaView tagInfo) {
        this.session = session;
        this.tagInfo = tagInfo;
    }

    public final void onAnimationEnd(Animation animation) {
        session.mShowTagLayout.removeBottomView(tagInfo);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
