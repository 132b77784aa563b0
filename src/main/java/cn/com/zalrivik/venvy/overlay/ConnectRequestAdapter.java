/*
 * Turns forwarded data into a connect call that carries the owner's context, handler, mVideoId,
 * mTagId and mDgId; it is skipped while mHander is null.
 */
package cn.com.zalrivik.venvy.overlay;

final class ConnectRequestAdapter implements ForwardListener
{
    private final IvaOverlayView owner;

    ConnectRequestAdapter(IvaOverlayView owner)
    {
        this.owner = owner;
    }

    public final void onForward(String data)
    {
        if(owner.mHander != null)
        {
            owner.mConnectUtils.connect(owner.mContext, owner.mHander, owner.mVideoId, owner.mTagId, owner.mDgId, data);
        }
    }
}
