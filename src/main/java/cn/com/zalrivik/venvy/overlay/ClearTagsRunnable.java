/*
 * A task that clears the session's tag container messages through ShowTagLayout.stopTagContainer
 * when it runs.
 */
package cn.com.zalrivik.venvy.overlay;

final class ClearTagsRunnable implements Runnable 
{
    private final IvaOverlayView session;

    ClearTagsRunnable(IvaOverlayView session) {
        this.session = session;
    }

    public final void run() {
        session.mShowTagLayout.stopTagContainer();
    }
}
