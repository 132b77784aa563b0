package com.zalnerex.binli.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.newui.net.Flag;
import com.zalnerex.binli.utils.ToastUtil;

import java.io.File;
import java.util.Map;

/**
 * App update: the version of this build, and the "new version" dialog. Callers fetch
 * app_version.json themselves and pass its "version", "desc" and "url" in a map; the dialog
 * offers the download, which is saved under /shopapp/update/ (MainActivity creates it) and then
 * handed to the package installer.
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    private final Context mContext;
    /**
     * version (int as text), desc (what is new), url (the apk).
     */
    private final Map<String, String> mUpdateInfo;
    private ProgressDialog mDownloadDialog;

    public UpdateManager(Context context, Map<String, String> updateInfo) {
        this.mContext = context;
        this.mUpdateInfo = updateInfo;
    }

    /**
     * versionCode of this build; 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * versionName of this build, sent to the server as "version"; the app's version text
     * (Flag.version_name) when the package declares none.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null || TextUtils.isEmpty(info.versionName)) {
            return Flag.version_name;
        }
        return info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getPackageInfo", e);
            return null;
        }
    }

    /**
     * Shows the new version's notes with "立即更新" (download and install) and "以后再说" (close).
     * Does nothing when the context is a finishing activity.
     */
    public void showUpdateUI() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        String desc = mUpdateInfo.get("desc");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本");
        builder.setMessage(TextUtils.isEmpty(desc) ? "有新版本可以更新" : desc);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadApk();
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The download's target directory: external storage /shopapp/update/.
     */
    private String getUpdateDir() {
        return Environment.getExternalStorageDirectory() + "/shopapp/update/";
    }

    private void downloadApk() {
        String url = mUpdateInfo.get("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShortToast("下载地址为空");
            return;
        }
        mDownloadDialog = new ProgressDialog(mContext);
        mDownloadDialog.setMessage("正在下载新版本...");
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        String fileName = "binli_" + mUpdateInfo.get("version") + ".apk";
        OkGo.<File>get(url).tag(this).execute(new FileCallback(getUpdateDir(), fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                dismissDownloadDialog();
                installApk(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                dismissDownloadDialog();
                ToastUtil.showShortToast("下载失败，请稍后重试");
            }
        });
    }

    private void dismissDownloadDialog() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }

    /**
     * Opens the downloaded apk with the package installer. From Android 7 on, the file is shared
     * through the app's FileProvider (authority: package name + ".fileprovider", paths
     * xml/file_paths).
     */
    private void installApk(File apk) {
        if (apk == null || !apk.isFile()) {
            ToastUtil.showShortToast("安装包不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            // IllegalArgumentException: no FileProvider declared for that authority.
            Log.e(TAG, "no installer", e);
            ToastUtil.showShortToast("无法安装新版本");
        }
    }
}
