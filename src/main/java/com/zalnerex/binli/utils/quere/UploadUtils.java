/*
 * Uploads a linked chain of image files to Qiniu one after another on a background thread. upLoad
 * starts MyThread, which calls doEveryThing for each node in order. doEveryThing asks the app
 * server for an upload token, starts uploadFile, and polls a two-flag array that the OkGo and
 * Qiniu callbacks fill in, turning the asynchronous steps into one blocking true or false. The
 * first failed file stops the chain. qiniuConfiguration is shared with DownloadIntentService and
 * can route the SDK's requests through ServerInterceptor.
 */
package com.zalnerex.binli.utils.quere;

import android.os.SystemClock;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.net.ServerInterceptor;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import okhttp3.HttpUrl;

public class UploadUtils {
    private static String TAG = "UploadUtils";

    /**
     * A null head starts no thread, so no callback fires at all; userId is used as the msgId of
     * the token request.
     */
    public static void upLoad(UpLoadNode upLoadNode, String userId, OnCallBack onCallBack) {
        if (upLoadNode != null) {
            new MyThread(upLoadNode, userId, onCallBack).start();
        }
    }

    /**
     * All three methods are called on MyThread, not on the main thread.
     */
    public interface OnCallBack {

        void onSucess();

        void onFail();

        void onUploadComplete();

    }

    public static class MyThread extends Thread {
        private UpLoadNode mUploadNode;
        private UpLoadNode mCurrentNode;
        private OnCallBack mCallBack;
        private String userId;

        public MyThread(UpLoadNode upLoadNode, String userId, OnCallBack mCallBack) {
            super();
            this.mUploadNode = upLoadNode;
            this.mCallBack = mCallBack;
            this.userId = userId;
            mCurrentNode = mUploadNode;
        }

        /**
         * Calls onSucess after each uploaded file, then onUploadComplete once if every file
         * uploaded, or onFail at the first failure, leaving later nodes untried. With nodes A, B,
         * C and B failing, the callbacks are onSucess then onFail, and C is never sent.
         */
        @Override
        public void run() {
            super.run();
            if (mCurrentNode != null) {
                boolean flag = false;
                while (true) {
                    flag = doEveryThing(mCurrentNode.getmImagePath(), userId);
                    if (flag) {
                        if (mCallBack != null) {
                            mCallBack.onSucess();
                        }
                    } else {
                        break;
                    }
                    if (mCurrentNode.hasNext()) {
                        mCurrentNode = mCurrentNode.getmNextUploadNode();
                    } else {
                        mCurrentNode = null;
                        break;
                    }
                }
                // flag holds the last file's result, which is true only when the loop ended by
                // running out of nodes.
                if (flag) {
                    if (mCallBack != null) {
                        mCallBack.onUploadComplete();
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.onFail();
                    }
                }
            } else {
                // Reached only when MyThread is built directly with a null head, since upLoad
                // never starts it in that case.
                if (mCallBack != null) {
                    mCallBack.onFail();
                }
            }
        }
    }

    /**
     * 先获取七牛上传token，再上传文件
     *
     * @param filePath 本地文件路径
     * @param msgId    获取token用的id
     */
    public static boolean doEveryThing(final String filePath, String msgId) {
        // flag[0]: uploaded; flag[1]: the token request and the upload are over (this runs on MyThread and waits)
        final boolean[] flag = {false, false};
        OkGo.<String>get("http://www.app-server.example/video/api/token/upload/" + msgId + "?type=image")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Logger.e("sjdfksjdfnjksd", response.body());
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only status 0 continues to the upload; flag[1] is then left for uploadFile
                    // or its completion handler to set.
                    if (jsonObject.optInt("status") == 0) {
                        String uptoken = jsonObject.optString("uptoken");
                        uploadFile(filePath, uptoken, flag);
                    } else {
                        String detail = jsonObject.optString("detail");
                        ToastUtil.showShortToast(detail);
                        flag[0] = false;
                        flag[1] = true;
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常!");
                    flag[0] = false;
                    flag[1] = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showShortToast("错误码:" + response.code() + ",错误原因:" + response.body());
                flag[0] = false;
                flag[1] = true;
            }
        });
        while (!flag[1]) SystemClock.sleep(50);
        // Reached once a callback has set flag[1], at which point flag[0] holds the result.
        Logger.e("sdfkhaskdfj", flag[0] ? "shi" : "fou");
        return flag[0];
    }

    /**
     * Qiniu's own settings, except with the "binli.server" setting: then the SDK's upload requests go to
     * that server like the app's others (ServerInterceptor), on a fixed zone so that no zone lookup
     * goes to Qiniu's servers.
     */
    static Configuration qiniuConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        if (ServerInterceptor.server() != null) {
            builder.zone(FixedZone.zone0).urlConverter(new UrlConverter() {
                @Override
                public String convert(String url) {
                    // Each SDK URL is parsed as an OkHttp HttpUrl, passed to
                    // ServerInterceptor.redirect and turned back into text.
                    return ServerInterceptor.redirect(HttpUrl.parse(url)).toString();
                }
            });
        }
        return builder.build();
    }

    public static void uploadFile(String picPath, String token, boolean[] flag) {
        File file = new File(picPath);
        // A missing or empty file ends the wait with flag[0] still false, so doEveryThing returns
        // false and the chain stops.
        if (!file.exists() || file.length() <= 0) {
            flag[1] = true;
            return;
        }
        UploadManager uploadManager = new UploadManager(qiniuConfiguration());
        UpCompletionHandler completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // flag[0] is written before flag[1] below, so the polling loop, which stops on
                    // flag[1], reads the final result.
                    flag[0] = true;
                    Log.i("qiniu", "Upload Success");
                    Logger.e("ASDKFNSJKDFNJ", response.toString());
                } else {
                    flag[0] = false;
                    ToastUtil.showCenterToast("上传失败");
                    Log.i("qiniu", "Upload Fail");
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                flag[1] = true;
            }
        };
        // Null key and options go to the SDK; the handler above sets flag[1] in both branches,
        // ending doEveryThing's wait.
        uploadManager.put(file, null, token, completionHandler, null);
    }
}
