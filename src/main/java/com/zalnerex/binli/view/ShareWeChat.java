package com.zalnerex.binli.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.utils.Fields;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.Utils;

/**
 * Shares a web link to WeChat through the WeChat SDK: to a chat (session) or to Moments.
 */
public class ShareWeChat {

    private static final int THUMB_SIZE = 150;

    private final Activity activity;

    public ShareWeChat(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends url as a link card with title, description and the thumbnail drawn from thumbRes.
     *
     * @param toSession true for a WeChat chat, false for Moments
     * @return whether the SDK accepted the request (false when WeChat is not installed)
     */
    public boolean shareWeb(String url, String title, String description, int thumbRes, boolean toSession) {
        IWXAPI api = api();
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("您还未安装微信客户端");
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), thumbRes);
        if (bmp != null) {
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            if (thumb != bmp) {
                bmp.recycle();
            }
            msg.thumbData = Utils.bmpToByteArray(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }

    private IWXAPI api() {
        if (MyApplication.mWxApi != null) {
            return MyApplication.mWxApi;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), Fields.WX_APP_ID, true);
        api.registerApp(Fields.WX_APP_ID);
        return api;
    }
}
