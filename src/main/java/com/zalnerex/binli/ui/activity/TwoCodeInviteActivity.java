/*
 * Builds a QR code for a shop join link from the shop_id extra and shows it through Glide. The
 * save button snapshots the twoCodeShopCode layout into a bitmap, writes it to the gallery and
 * toasts the result. The share button snapshots the same layout and sends it as an image to a
 * WeChat chat through MyApplication.mWxApi. getViewBitmap is shared by both actions and returns a
 * copy that the caller owns.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.Utils;
import com.zalnerex.binli.view.zxing.activity.CaptureActivity;
import com.zalnerex.binli.view.zxing.encoding.EncodingHandler;

import java.io.ByteArrayOutputStream;

public class TwoCodeInviteActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "TwoCodeInviteActivity";
    private TextView twoCodeBack;
    private ImageView twoCodeImage;
    private RelativeLayout twoCodeTitlebar;
    private Button twoCodeSaveImage;
    private Button twoCodeShareImage;
    /**
     * Set once in initViews to the generated QR bitmap.
     */
    private Bitmap qrImage;
    private LinearLayout twoCodeShopCode;
    private int REQUEST_CODE = 1;
    /**
     * Hides Activity.RESULT_OK inside this class, so onActivityResult compares resultCode with
     * 0xa1, which is 161.
     */
    private int RESULT_OK = 0x00a1;
    /**
     * Side in pixels of the square thumbnail; a 300x600 source is scaled to 150x150, so its aspect
     * ratio is not kept.
     */
    private static final int THUMB_SIZE = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_code_invite);
        twoCodeBack = (TextView) findViewById(R.id.two_code_back);
        twoCodeImage = (ImageView) findViewById(R.id.two_code_image);
        twoCodeTitlebar = (RelativeLayout) findViewById(R.id.two_code_titlebar);
        twoCodeSaveImage = (Button) findViewById(R.id.two_code_save_image);
        twoCodeShareImage = (Button) findViewById(R.id.two_code_share_image);
        twoCodeShopCode = (LinearLayout) findViewById(R.id.two_code_shop_code);
        initViews();
    }

    private void initViews() {

        try {
            // the same join link that InviteActivity shares (shop_id from InviteActivity)
            String shopId = getIntent().getStringExtra("shop_id");
            // shopId appears twice, as the start of the host name and as the shop query value.
            // getStringExtra gives null when the extra is missing or not a String, and
            // concatenation then writes "null" in both places.
            String content = "http://" + shopId + ".control.appserver.example/shop/employee/join?shop=" + shopId;
            qrImage = EncodingHandler.createQRCode(content, Utils.dip2px(this, 185));
            //将位图转换为字节数组
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality argument 0 and the bytes hold the
            // full QR image.
            qrImage.compress(Bitmap.CompressFormat.PNG, 0, baos);
            byte[] datas=baos.toByteArray();
            // Glide decodes the byte array itself, so the ImageView shows Glide's decoded image
            // rather than qrImage.
            Glide.with(TwoCodeInviteActivity.this).load(datas).into(twoCodeImage);
        }catch (WriterException e){
            e.printStackTrace();
        }
        twoCodeBack.setOnClickListener(TwoCodeInviteActivity.this);
        twoCodeSaveImage.setOnClickListener(TwoCodeInviteActivity.this);
        twoCodeShareImage.setOnClickListener(TwoCodeInviteActivity.this);

    }

    private String buildTransaction(final String type) {
        // Joins the type with the current time in milliseconds, so "img" at time 12345 gives
        // "img12345" and a null type gives "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享到微信
     *
     * @param flag 设置分享好友还是朋友圈,true为分享到好友, false为分享到朋友圈
     **/
    private void share2Wx(boolean flag, Bitmap bitmap) {
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // Recycled only after the thumbnail has been scaled from it; callers must not use the
        // bitmap they passed in after this call.
        bitmap.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = flag ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Relies on MyApplication.mWxApi having been set before this runs.
        MyApplication.mWxApi.sendReq(req);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the qr_scan_result string is read and logged; nothing on screen changes.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            Log.d(TAG, "onActivityResult: scanResult==" + scanResult);
        }
    }
    /**
     * 把view视图变成1:1的bitmap对象
     */
    private Bitmap getViewBitmap(View addViewContent) {

        // Clearing focus and pressed state keeps highlight drawing out of the snapshot.
        addViewContent.clearFocus();
        addViewContent.setPressed(false);

        // The caching flag and cache background colour are saved here and restored once the copy
        // is made.
        boolean willNotCache = addViewContent.willNotCacheDrawing();
        addViewContent.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = addViewContent.getDrawingCacheBackgroundColor();
        addViewContent.setDrawingCacheBackgroundColor(0);

        // A non-zero previous colour means an existing cache may have been drawn on that
        // background, so it is dropped and rebuilt on transparent.
        if (color != 0) {
            addViewContent.destroyDrawingCache();
        }
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        // When no cache can be built, the method returns null at once, before the restore steps
        // below run.
        if (cacheBitmap == null) {
            return null;
        }

        // A copy is needed because destroyDrawingCache below releases the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        addViewContent.destroyDrawingCache();
        addViewContent.setWillNotCacheDrawing(willNotCache);
        addViewContent.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then calls Utils.acivityLogout, and the back text view reaches this
        // through onClick.
        super.onBackPressed();
        Utils.acivityLogout(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.two_code_back:
                onBackPressed();
                break;
            case R.id.two_code_save_image:
                //将结构转成图片
                Bitmap viewBitmap=getViewBitmap(twoCodeShopCode);
                // The snapshot covers the whole twoCodeShopCode layout, not just qrImage, and the
                // toast reflects the boolean returned by Utils.saveImageToGallery.
                boolean aBoolean = Utils.saveImageToGallery(this, viewBitmap);
                ToastUtil.showCenterToast(aBoolean?"保存成功":"保存失败");
                break;
            case R.id.two_code_share_image:
                // Always passes true, so the snapshot goes to a chat session, and share2Wx
                // recycles that snapshot after scaling the thumbnail.
                share2Wx(true, getViewBitmap(twoCodeShopCode));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
