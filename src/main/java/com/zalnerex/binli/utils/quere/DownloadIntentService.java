/*
 * Uploads one local image per Intent to Qiniu. onHandleIntent reads the message id and file path,
 * fetches an upload token from the app server for that id, then uploads with UploadUtils'
 * configuration. The token request and the upload report through callbacks, so the worker thread
 * blocks on a one-count latch that every ending path releases; the next queued Intent starts only
 * after that. A successful upload's "detail" value goes to ReceiveActivity2.instance and into a
 * list whose size is logged on destroy.
 */
package com.zalnerex.binli.utils.quere;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.ui.activity.web.ReceiveActivity2;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DownloadIntentService extends IntentService {

    public DownloadIntentService() {
        super("Download");
        Log.i("DemoLog", "DownloadIntentService构造函数, Thread: " + Thread.currentThread().getName());
    }

    /**
     * In the token response, status 0 carries the token in "uptoken" and continues to uploadFile;
     * any other status shows "detail" and releases the latch.
     */
    private void initPicToken(final String filePath, String msgId) {
        Logger.e("asdjfnsdkfjnsjk", "http://www.app-server.example/video/api/token/upload/" + msgId + "?type=image");
        OkGo.<String>get("http://www.app-server.example/video/api/token/upload/" + msgId + "?type=image").tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") == 0) {
                        String uptoken = jsonObject.optString("uptoken");
                        uploadFile(filePath, uptoken);
                    } else {
                        String detail = jsonObject.optString("detail");
                        ToastUtil.showShortToast(detail);
                        releaseLatch();
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常!");
                    releaseLatch();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showShortToast("错误码:" + response.code() + ",错误原因:" + response.body());
                releaseLatch();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before any Intent is handled, since onCreate runs ahead of onHandleIntent, and
        // kept for the life of this service instance.
        mKeyList = new ArrayList<>();
        Log.i("DemoLog", "DownloadIntentService -> onCreate, Thread: " + Thread.currentThread().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("sdfjjksdfsdjk", mKeyList.size() + "");
        Log.i("DemoLog", "DownloadIntentService -> onDestroy, Thread: " + Thread.currentThread().getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("DemoLog", "DownloadIntentService -> onStartCommand, Thread: " + Thread.currentThread().getName() + " , startId: " + startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.e("asdfhsjkdfhn", "zouesdfjnsdjk");
        // The "image_url" extra is used as a local file path, not as a URL.
        String msg_id = intent.getStringExtra("msg_id");
        String filePath = intent.getStringExtra("image_url");
        // A fresh latch for each Intent, set before the token request so that callbacks release
        // this Intent's latch rather than a previous one.
        mLatch = new CountDownLatch(1);
        initPicToken(filePath, msg_id);
        try {
            mLatch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns, giving up the wait for this Intent's
            // upload.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * volatile because it is written on the worker thread and read by releaseLatch from callbacks,
     * which may run on another thread.
     */
    private volatile CountDownLatch mLatch;

    /**
     * Reads the field once so the null check and countDown act on the same latch; with no latch it
     * does nothing.
     */
    private void releaseLatch() {
        CountDownLatch latch = mLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    List<String> mKeyList;

    public void uploadFile(String picPath, String token) {
        File file = new File(picPath);
        // A missing or empty file ends this Intent without any toast.
        if (!file.exists() || file.length() <= 0) {
            releaseLatch();
            return;
        }
        UploadManager uploadManager = new UploadManager(UploadUtils.qiniuConfiguration());
        UpCompletionHandler completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    String detail = response.optString("detail");
                    // Uses the static ReceiveActivity2.instance directly, so it must be non-null
                    // when the upload completes.
                    ReceiveActivity2.instance.method(detail);
                    mKeyList.add(detail);
                } else {
                    ToastUtil.showCenterToast("上传失败");
                    Log.i("qiniu", "Upload Fail");
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                releaseLatch();
            }
        };
        // Passes a null key and null options to the SDK; the handler above releases the latch in
        // both outcomes.
        uploadManager.put(file, null, token, completionHandler, null);
    }
}
