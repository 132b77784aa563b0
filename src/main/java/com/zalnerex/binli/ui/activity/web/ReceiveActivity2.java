/*
 * Collects a reply for one message and posts it with the signed-in user's token. Images are added
 * one at a time: the picker returns a local path, and a service is started with that path and the
 * message id. method, called with each uploaded key, grows mImageKeys. Sending needs non-empty
 * text, and the keys gathered so far go along as one comma list.
 */
package com.zalnerex.binli.ui.activity.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.quere.DownloadIntentService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * The reply editor of a message (ReceiveWebActivity's reply button, extra "msg_id"). It sends the
 * text, with the keys of images that DownloadIntentService uploaded (method) after 添加图片 picked
 * them, to msg/info/reply/
 * and on success returns 101 with from="ReceiveActivity", which makes the message screen reload.
 */
public class ReceiveActivity2 extends BaseNewActivity implements View.OnClickListener {

    /** The open editor; DownloadIntentService hands it the key of each uploaded image. */
    public static ReceiveActivity2 instance;

    private EditText mContent;
    private TextView mImages;
    private String mMsgId;
    /**
     * Keys of uploaded images in arrival order; only changed on the main thread in method, and
     * read there by the send click.
     */
    private final List<String> mImageKeys = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_receive2);
        setBarTitle("回复");
        setBackTitle("取消");
    }

    @Override
    protected void initViews() {
        // Published here so outside code can reach this editor; onDestroy clears it only while it
        // still points here.
        instance = this;
        mMsgId = getIntent().getStringExtra("msg_id");
        mContent = (EditText) findViewById(R.id.receive2_content);
        mImages = (TextView) findViewById(R.id.receive2_images);
        findViewById(R.id.receive2_send).setOnClickListener(this);
        findViewById(R.id.receive2_add_image).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK) {
            // Only the first selected path is used; onClick limits the picker to one photo.
            String path = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).get(0);
            // Each pick starts its own upload and its key arrives later through method, so Send
            // may be pressed before every started upload has reported.
            startService(new Intent(this, DownloadIntentService.class)
                    .putExtra("msg_id", mMsgId)
                    .putExtra("image_url", path));
        }
    }

    /** An image was uploaded for this reply: its key goes with the reply. */
    public void method(final String uploadedKey) {
        // The list and label change on the main thread whichever thread calls in.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImageKeys.add(uploadedKey);
                // The label shows the number of keys, e.g. 2 after two uploads.
                mImages.setText("已上传图片 " + mImageKeys.size() + " 张");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.receive2_add_image) {
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(false)
                    .setShowGif(false)
                    .setPreviewEnabled(false)
                    .start(this, PhotoPicker.REQUEST_CODE);
            return;
        }
        // Any other registered view is the send button; whitespace-only text counts as empty and
        // nothing is sent.
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("请输入回复内容");
            return;
        }
        // tag(this) lets onDestroy cancel the request; image_list is the keys joined by commas,
        // e.g. "a,b", or an empty string with no images.
        OkGo.<String>post("https://www.app-server.example/msg/info/reply/")
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params("msg_id", mMsgId)
                .params("reply_content", content)
                .params("image_list", TextUtils.join(",", mImageKeys))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // status 0 means success: result code 101 with from=ReceiveActivity
                            // goes back to the caller; otherwise the server's detail text is shown
                            // and the editor stays open.
                            if (object.optInt("status") == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("from", "ReceiveActivity");
                                setResult(101, intent);
                                finish();
                            } else {
                                ToastUtil.showShortToast(object.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON ends here and the editor stays open.
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer editor may have replaced instance, so it is only cleared while it is still this
        // one.
        if (instance == this) {
            instance = null;
        }
        OkGo.getInstance().cancelTag(this);
    }
}
