/*
 * Runs overlay work on the Handler's thread by switching on message.what. The cases build tag
 * views from CardInfo payloads and place them in the show chain, hide chain or bottom layer of
 * mShowTagLayout, take them out again, show chat and info views, open links and drive the MQTT
 * client. Every case reads and writes fields of the IvaOverlayView held through a weak reference,
 * and most of them report shown tags or clicks through its mConnectUtils. Removal after a delay or
 * a fade is done by runnables posted to the session's mHander. Failures inside a case are
 * swallowed, so a bad message only skips its own work.
 */
package cn.com.zalrivik.venvy.overlay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.com.zalrivik.venvy.model.chat.ChatMessage;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.dialog.AnimType;
import cn.com.zalrivik.venvy.dialog.WebDialog;
import cn.com.zalrivik.venvy.iva.IvaView;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.RandomUtil;
import cn.com.zalrivik.venvy.view.InfoTag;
import cn.com.zalrivik.venvy.view.SoundTipView;
import cn.com.zalrivik.venvy.view.WaveTipView;

import java.lang.ref.WeakReference;

/**
 * 会话消息处理器
 * 处理来自UI线程的各种消息，包括标签显示、隐藏、点击等操作
 * 使用弱引用避免内存泄漏
 */
final class SessionMessageHandler extends Handler {

    /**
     * The reference is weak so that a queued message does not keep the overlay alive; once the
     * overlay is collected, get() returns null.
     */
    private final WeakReference<IvaOverlayView> sessionRef;  // 会话实例的弱引用

    /**
     * 构造函数
     *
     * @param session 会话实例
     */
    public SessionMessageHandler(IvaOverlayView session) {
        sessionRef = new WeakReference<>(session);
    }

    /**
     * 处理消息
     * 根据消息类型执行相应的标签操作
     *
     * @param message 消息对象
     */
    @Override
    public void handleMessage(Message message) {
        IvaOverlayView session;
        // The outer try keeps any exception thrown during dispatch from reaching the Looper; the
        // message is then simply dropped.
        try {
            session = sessionRef.get();
            if (session.mContext == null || session == null) {
                return;
            }
            switch (message.what) {
                //重置tag框架
                case 20000:
                    session.mShowTagLayout.resetCloud();
                    break;
                //链接到imqtt服务器
                case 600001:
                    try {
                        session.initMqtt();
                    } catch (Exception ignored) {
                    }
                    break;

                case 30001:
                    try {
                        // A reconnect starts only when a client exists and has lost its
                        // connection; with a connected client this message does nothing.
                        if (session.mClient != null && !session.mClient.isConnected()) {
                            session.startReconnect();
                        }
                    } catch (Exception ignored) {
                    }

                    break;
                case 30002:
                    // Connecting blocks, so it runs off the UI thread.
                    final IvaOverlayView s = session;
                    new Thread(() -> {
                    try {
                        s.mClient.connect(s.mConnectOption);
                        // The four topics are the video, this client's peer-to-peer topic for the
                        // video, the channel and the project. The ids are read when the thread
                        // runs, so the connect response must already have set them.
                        String[] subStrings = new String[]{
                                "videojj/" + s.mVideoId,
                                "videojj/p2p/" + s.mMqttClientId + "/" + s.mVideoId,
                                "videojj/channels/" + s.mChannelId,
                                "videojj/project/" + s.mProjectId
                        };
                        // A new int array holds zeros, so all four topics are subscribed at MQTT
                        // QoS 0; its length must match subStrings.
                        int[] qos = new int[4];
                        s.mClient.subscribe(subStrings, qos);
                        // The server is told about this MQTT client only when mMqttHttp is false.
                        if (!s.mMqttHttp) {
                            s.onTellServeMqttClient();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }).start();

                    break;

                //创建LoveTag
                case 10010:
                    try {
                        CardInfo cardInfo = (CardInfo) message.obj;
                        IvaView fqView = new IvaView(session.mContext, cardInfo, session, session.mRenderViewWidth, session.mRenderViewHigth);
                        String id = cardInfo.getId();
                        int interactionKind = cardInfo.getDisplay().getShowType();
                        String clickTagId = session.mClickTagIds.get(id);
                        // The entrance animation plays only when all of these hold: the card's id
                        // is stored under itself in mClickTagIds, its show type is 5 and the
                        // view's state flag is 1.
                        if (!TextUtils.isEmpty(clickTagId) && clickTagId.equals(id) && interactionKind == 5 && fqView.getStateFlag() == 1) {
                            fqView.getAltView().playEntranceAnimation();
                        }
                        session.mLoveViews.put(id, fqView);
                        // getShowMode is parsed as an int. A non-numeric value throws, which skips
                        // the rest of the case and leaves the view in mLoveViews without placing
                        // it.
                        int showMode = Integer.valueOf(cardInfo.getShowMode());
                        double x = cardInfo.getLocation().getX();
                        double y = cardInfo.getLocation().getY();
                        // Location is a fraction of the render view. With a render width of 1080
                        // and x = 0.25, xNum is 270; the cast drops any fractional pixel.
                        int xNum = (int) (session.mRenderViewWidth * x);
                        int yNum = (int) (session.mRenderViewHigth * y);
                        int viewKind = fqView.getViewKind();
                        // Kinds 1 and 2 are positioned against both the screen and render sizes
                        // and always go to the bottom layer. Other kinds go to the hide chain when
                        // showMode is non-zero, and to the bottom layer otherwise.
                        if (viewKind == 1) {
                            SoundTipView soundTipView = (SoundTipView) fqView.getSoundOrWaveView();
                            soundTipView.setPosition(xNum, yNum, session.mScreenWidth, session.mScreenHeight, session.mRenderViewWidth, session.mRenderViewHigth);
                            soundTipView.show();
                            session.mShowTagLayout.addBottomView(fqView);
                        } else if (viewKind == 2) {
                            WaveTipView waveTipView = (WaveTipView) fqView.getSoundOrWaveView();
                            waveTipView.setPosition(xNum, yNum, session.mScreenWidth, session.mScreenHeight, session.mRenderViewWidth, session.mRenderViewHigth);
                            waveTipView.show();
                            session.mShowTagLayout.addBottomView(fqView);
                        } else {
                            session.updateTagLocation(fqView, cardInfo.getDisplay().getShowType(), showMode, xNum, yNum);
                            if (showMode != 0) {
                                session.mShowTagLayout.addHideChainView(fqView);
                            } else {
                                session.mShowTagLayout.addBottomView(fqView);
                            }
                        }
                        // The delay is parsed and rounded to whole milliseconds, so 1500.6 becomes
                        // 1501. showMode is handed to the removal runnable together with the id
                        // and the view.
                        final long delayMillis = Math.round(Double.valueOf(cardInfo.getLocation().getDelay()));
                        final int mode = showMode;
                        // Without mHander no removal is scheduled for this tag.
                        if (session.mHander != null) {
                            session.mHander.postDelayed(new LivePushRemoveRunnable(session, id, fqView, mode), delayMillis);
                        }
                        session.mConnectUtils.reportTagShow(session.mContext, session.mClientId, session.mLanguage, session.mResolution, session.mVideoId, id, cardInfo.getDisplay().getTagId(), xNum, yNum);
                    } catch (Exception ignored) {
                    }

                    break;

                //删除LoveTag
                case 10011:
                    try {
                        // arg1 carries a mode that picks the removal path: 0 uses the bottom
                        // layer, and any other value uses the hide chain, except for kinds 1 and
                        // 2.
                        IvaView fLoveView = (IvaView) message.obj;
                        // Hiding the tip has its own try, so a failure there does not stop the
                        // view from being removed.
                        try {
                            int viewKind = fLoveView.getViewKind();
                            if (viewKind == 1) {
                                SoundTipView soundTipView = (SoundTipView) fLoveView.getSoundOrWaveView();
                                soundTipView.hide();
                            } else if (viewKind == 2) {
                                WaveTipView waveTipView = (WaveTipView) fLoveView.getSoundOrWaveView();
                                waveTipView.hide();
                            }
                        } catch (Exception ignored) {
                        }
                        if (fLoveView == null)
                            return;

                        fLoveView.startAnimation();
                        int hideMode = message.arg1;
                        if (hideMode == 0) {
                            int myInteractionKind = fLoveView.getViewKind();
                            int lianxuInteractionType = fLoveView.getIvaType();
                            // A view of kind 6 with type 3 fades out over 2000 ms, and
                            // TagRemoveAnimationListener takes it away afterwards; any other
                            // mode-0 view leaves the bottom layer at once.
                            if (myInteractionKind == 6 && lianxuInteractionType == 3) {
                                AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
                                animation.setDuration(2000);
                                fLoveView.startAnimation(animation);
                                animation.setAnimationListener(new TagRemoveAnimationListener(session, fLoveView));
                            } else {
                                session.mShowTagLayout.removeBottomView(fLoveView);
                            }
                        } else if (fLoveView.getViewKind() == 1 || fLoveView.getViewKind() == 2) {
                            // Live sound and wave tips were put in the bottom layer whatever the mode.
                            session.mShowTagLayout.removeBottomView(fLoveView);
                        } else {
                            // Views of other kinds with a non-zero mode were placed in the hide
                            // chain, so they are removed from there.
                            session.mShowTagLayout.removeHideChainView(fLoveView);
                        }
                    } catch (Exception ignored) {
                    }
                    break;

                //创建Tag并显示提示文字
                case 10004:
                    try {
                        CardInfo cardInfo = (CardInfo) message.obj;
                        IvaView ccView = new IvaView(session.mContext, cardInfo, session, session.mRenderViewWidth, session.mRenderViewHigth);
                        session.mShowTagViews.put(cardInfo.getId(), ccView);
                        ccView.setVisibility(View.VISIBLE);

                        // The position, show mode, hint text and reported tag id come from the
                        // message's Bundle, not from the CardInfo.
                        Bundle bundle = message.getData();
                        int xNum = (int) (session.mRenderViewWidth * bundle.getDouble("x"));
                        int yNum = (int) (session.mRenderViewHigth * bundle.getDouble("y"));
                        int showMode = bundle.getInt("type");

                        String words = bundle.getString("title");
                        if (!TextUtils.isEmpty(words)) {

                            // Show modes map to hint slots: 1 to 0, 2 to 3, 3 to 2, and 4 or 5 to
                            // 4. Any other mode shows no hint when a title is given.
                            if (showMode == 1) {
                                session.mShowTagLayout.showHint(0, words);
                            } else if (showMode == 2) {
                                session.mShowTagLayout.showHint(3, words);
                            } else if (showMode == 3) {
                                session.mShowTagLayout.showHint(2, words);
                            } else if (showMode == 4 || showMode == 5) {
                                session.mShowTagLayout.showHint(4, words);
                            }
                        } else {
                            // An empty or missing title falls back to slot 4 with a fixed default
                            // prompt.
                            session.mShowTagLayout.showHint(4, "触动屏幕，发现精彩");
                        }

                        // This view is placed with mode 1 and added to the hide chain; case 10003
                        // uses mode 0 and the show chain instead.
                        session.updateTagLocation(ccView, showMode, 1, xNum, yNum);
                        session.mShowTagLayout.addHideChainView(ccView);

                        String id = bundle.getString("tagId");
                        session.mConnectUtils.reportTagShow(session.mContext, session.mClientId, session.mLanguage, session.mResolution, session.mVideoId, id, cardInfo.getDisplay().getTagId(), xNum, yNum);
                    } catch (Exception ignored) {
                    }

                    break;

                //创建Tag
                case 10003:
                    try {
                        CardInfo cardInfo = (CardInfo) message.obj;
                        IvaView ccView = new IvaView(session.mContext, cardInfo, session, session.mRenderViewWidth, session.mRenderViewHigth);
                        session.mShowTagViews.put(cardInfo.getId(), ccView);
                        ccView.setVisibility(View.VISIBLE);

                        Bundle bundle = message.getData();
                        int xNum = (int) (session.mRenderViewWidth * bundle.getDouble("x"));
                        int yNum = (int) (session.mRenderViewHigth * bundle.getDouble("y"));

                        int showMode = bundle.getInt("type");
                        session.updateTagLocation(ccView, showMode, 0, xNum, yNum);

                        session.mShowTagLayout.addShowChainView(ccView);

                        String id = bundle.getString("tagId");
                        // The reported id is the bundle's tagId, whereas case 10012 reports the
                        // card's own id.
                        session.mConnectUtils.reportTagShow(session.mContext, session.mClientId, session.mLanguage, session.mResolution, session.mVideoId, id, cardInfo.getDisplay().getTagId(), xNum, yNum);
                    } catch (Exception ignored) {
                    }

                    break;

                //创建声音或波纹Tag
                case 10012:
                    try {
                        CardInfo cardInfo = (CardInfo) message.obj;
                        IvaView tipView = new IvaView(session.mContext, cardInfo, session, session.mRenderViewWidth, session.mRenderViewHigth);
                        session.mShowTagViews.put(cardInfo.getId(), tipView);
                        tipView.setVisibility(View.VISIBLE);

                        Bundle bundle = message.getData();
                        int xNum = (int) (session.mRenderViewWidth * bundle.getDouble("x"));
                        int yNum = (int) (session.mRenderViewHigth * bundle.getDouble("y"));

                        // Kinds other than 1 and 2 skip the tip setup but are still added to the
                        // show chain.
                        int viewKind = tipView.getViewKind();
                        if (viewKind == 1) {
                            SoundTipView soundTipView = (SoundTipView) tipView.getSoundOrWaveView();
                            soundTipView.setPosition(xNum, yNum, session.mScreenWidth, session.mScreenHeight, session.mRenderViewWidth, session.mRenderViewHigth);
                            soundTipView.show();
                        } else if (viewKind == 2) {
                            WaveTipView waveTipView = (WaveTipView) tipView.getSoundOrWaveView();
                            waveTipView.setPosition(xNum, yNum, session.mScreenWidth, session.mScreenHeight, session.mRenderViewWidth, session.mRenderViewHigth);
                            waveTipView.show();
                        }
                        session.mShowTagLayout.addShowChainView(tipView);

                        session.mConnectUtils.reportTagShow(session.mContext, session.mClientId, session.mLanguage, session.mResolution, session.mVideoId, cardInfo.getId(), cardInfo.getDisplay().getTagId(), xNum, yNum);
                    } catch (Exception ignored) {
                    }

                    break;

                //显示Tag
                case 10002:
                    try {
                        IvaView view = (IvaView) message.obj;
                        view.startAnimation();

                        // After its animation starts, the view is taken out of the hide chain that
                        // cases 10004 and 10010 add to.
                        session.mShowTagLayout.removeHideChainView(view);
                    } catch (Exception ignored) {

                    }
                    break;

                //隐藏Tag
                case 10013:
                    try {
                        IvaView tagView = (IvaView) message.obj;
                        // This mirrors case 10012: the sound or wave tip is hidden first, then the
                        // view leaves the show chain.
                        int viewKind = tagView.getViewKind();
                        if (viewKind == 1) {
                            SoundTipView soundTipView = (SoundTipView) tagView.getSoundOrWaveView();
                            soundTipView.hide();
                        } else if (viewKind == 2) {
                            WaveTipView waveTipView = (WaveTipView) tagView.getSoundOrWaveView();
                            waveTipView.hide();
                        }
                        session.mShowTagLayout.removeShowChainView(tagView);
                    } catch (Exception ignored) {
                    }

                    break;

                //处理love消息
                case 30000:
                    try {
                        session.loveLogic((String) message.obj);
                    } catch (Exception ignored) {
                    }

                    break;

                //移除Tag
                case 100001:
                    try {
                        IvaView view = (IvaView) message.obj;
                        view.startAnimation();
                        int myInteractionKind = view.getViewKind();
                        int lianxuInteractionType = view.getIvaType();
                        // The fading view is removed by DelayedTagRemoval after 2000 ms, matching
                        // the fade length; without mHander nothing takes it out of the show chain.
                        if (myInteractionKind == 6 && lianxuInteractionType == 3) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
                            animation.setDuration(2000);
                            view.startAnimation(animation);
                            if (session.mHander != null) {
                                session.mHander.postDelayed(new DelayedTagRemoval(this, session, view), 2000L);
                            }

                        } else {
                            session.mShowTagLayout.removeShowChainView(view);
                        }

                    } catch (Exception ignored) {
                    }

                    break;

                //添加消息视图
                case 10006:
                    try {
                        InfoTag infoTag = (InfoTag) message.obj;
                        session.mShowTagLayout.addContainerView(infoTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                //移除消息视图
                case 10005:
                    try {
                        InfoTag infoTag = (InfoTag) message.obj;
                        session.mShowTagLayout.removeContainerView(infoTag);
                    } catch (Exception ignored) {
                    }

                    break;

                /**聊天相关**/
                //显示聊天消息
                case 10007:
                    try {
                        ChatMessage chatMessage = (ChatMessage) message.obj;
                        // The index from nextIndex must fall within mResChatImage; an out-of-range
                        // index throws, and then the chat view is not added.
                        int num = RandomUtil.nextIndex();
                        chatMessage.setImage(session.mResChatImage[num]);
                        InfoTag logView = new InfoTag(session.mContext, chatMessage);
                        session.mShowTagLayout.addContainerView(logView);
                        if (session.mHander == null)
                            return;

                        // ClearTagsRunnable is posted 3000 ms after each chat view is added; with
                        // a null mHander, handling ends before it.
                        session.mHander.postDelayed(new ClearTagsRunnable(session), 3000);
                    } catch (Exception ignored) {
                    }

                    break;
                //卡片转发的回应（ServerConnector.MSG_FORWARD_RESULT）
                case 500001:
                    // This case has no try of its own, so any failure is caught by the outer
                    // catch.
                    session.onForwardAnswer((String) message.obj);
                    break;
                //跳转地址
                case 400001:
                    try {
                        String url = (String) message.obj;
                        if (!TextUtils.isEmpty(url)) {
                            // mToMyApp, set from the theme response, selects the in-app WebDialog;
                            // otherwise the URL only goes to the listener.
                            if (session.mToMyApp) {
                                // A fast repeat click returns early, so neither the dialog nor the
                                // click report happens.
                                if (AnimUtils.isFastClick()) {
                                    return;
                                }

                                if (session.mOutsideLinkClickClickListener != null) {
                                    session.mOutsideLinkClickClickListener.onLinkClick(url);
                                }
                                WebDialog webDialog = WebDialog.create(session.mContext);
                                webDialog.loadUrl(url);
                                webDialog.setDefaultDuration().setAnimType(AnimType.Flipv).show();
                                webDialog.setOnDismissListener(new OutsideLinkDismissListener(session));
                            } else {
                                if (session.mOutsideLinkClickClickListener != null) {
                                    session.mOutsideLinkClickClickListener.onLinkClick(url);
                                }
                            }

                        }
                        // The click is reported even when the URL is empty, using the mTagId,
                        // mDgId and mLinkId currently stored on the session.
                        session.mConnectUtils.reportLinkClick(session.mContext, session.mClientId, session.mLanguage, session.mResolution, session.mVideoId, session.mTagId, session.mDgId, session.mLinkId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        } catch (Exception ignored) {

        }

    }
}
