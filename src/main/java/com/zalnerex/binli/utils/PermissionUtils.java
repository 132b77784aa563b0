package com.zalnerex.binli.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for one activity: setPermissionsNeed asks for those not yet granted, and
 * the activity passes its onRequestPermissionsResult permissions to setPermissionBack, which
 * tells the user about any that are still refused.
 */
public class PermissionUtils {

    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Requests the permissions in need that are not granted yet, with requestCode; does nothing
     * when all are granted.
     */
    public void setPermissionsNeed(String[] need, int requestCode) {
        List<String> missing = denied(need);
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /** Called with the permissions of the result; shows a toast if any is still refused. */
    public void setPermissionBack(String[] permissions) {
        if (!denied(permissions).isEmpty()) {
            ToastUtil.showShortToast("部分权限未开启，相关功能可能无法使用");
        }
    }

    private List<String> denied(String[] permissions) {
        List<String> list = new ArrayList<>();
        if (permissions == null) {
            return list;
        }
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        return list;
    }
}
