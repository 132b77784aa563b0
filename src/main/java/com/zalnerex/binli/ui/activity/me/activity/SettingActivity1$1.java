package com.zalnerex.binli.ui.activity.me.activity;

import android.util.Log;
import android.view.View;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SettingActivity1$1 extends StringCallback {
  final SettingActivity1 settingActivity;

  final boolean showToastIfLatest;

  SettingActivity1$1(SettingActivity1 settingActivity, boolean showToastIfLatest) {
    this.settingActivity = settingActivity;
    this.showToastIfLatest = showToastIfLatest;
  }

  @Override
  public void onError(Response<String> response) {
  }

  @Override
  public void onSuccess(Response<String> response) {
    try {
      if (200 == response.code()) {
         JSONObject object = new JSONObject(response.body());

         int version = object.optInt("version");
         if (version > UpdateManager.getVersionCode(settingActivity.activity)) {
            // 有新版本
            settingActivity.iv_update_new_version.setVisibility(View.VISIBLE);

            HashMap<String, String> data = new HashMap<>();
            data.put("version", object.optString("version"));
            data.put("desc", object.optString("desc"));
            data.put("url", object.optString("url"));

            int thisVersionCode = UpdateManager.getVersionCode(settingActivity.activity);

            if ((Integer.valueOf(data.get("version"))) > thisVersionCode) {
               // 服务器上的版本高于当前版本
               UpdateManager updateManager = new UpdateManager(settingActivity.activity, data);
               updateManager.showUpdateUI();
            }
         } else {
            // 没有新版本
            settingActivity.iv_update_new_version.setVisibility(View.GONE);
            if (showToastIfLatest) ToastUtil.showShortToast("当前已经是最新版本");
         }
      }
    } catch (JSONException e) {
      Log.e("error", "SettingActivity:" + e.toString());
    }
  }
}
