/*
 * Lets the user view and edit a profile: avatar, nickname and real name, with shop name and role
 * shown as text. refreshData2 loads the account detail into imageName, imageUrl, nick and realName
 * and their views. submit posts those fields back and, on success, stores the returned UserInfo in
 * MyApplication and the local user table. The nickname and real-name rows open
 * AlterInfoNickActivity for a result, and each returned value is submitted at once. The avatar
 * goes through PhotoPicker, then a square Crop into outPath, then a multipart upload whose reply
 * supplies the new image name and URL, and finally submit.
 */
package com.zalnerex.binli.ui.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.soundcloud.android.crop.Crop;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.FileUtils;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageDeal;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * Description:修改资料
 */

public class AlterInfoActivity extends BaseNewActivity implements View.OnClickListener {

    private LinearLayout ll_alter_info_head;
    private LinearLayout ll_me_info_identity;
    private LinearLayout ll_me_info_nick;
    private LinearLayout ll_me_info_real;
    private LinearLayout ll_me_info_store;
    /**
     * Server-side image name that submit sends as the image field; set from the account detail or
     * from the upload reply.
     */
    String imageName;
    /**
     * Display URL of the avatar, loaded into iv_alter_info_head.
     */
    String imageUrl;
    String nick;
    String realName;
    /**
     * One dialog shared by upload and submit; it is created in setLoading, called from initData,
     * so neither may run before that.
     */
    SweetAlertDialog dialogLoading;
    ImageView iv_alter_info_head;
    TextView tv_me_info_nick;
    TextView tv_me_info_store;
    TextView tv_me_info_identity;
    TextView tv_me_info_real;

    /**
     * Receives the avatar as the multipart file field and answers with detail.path and
     * detail.name.
     */
    private String uploadFileUrl = "http://www.salonapp.example/shop/api/upload";

    /**
     * Request codes for startActivityForResult; the same value is also passed to the editor as the
     * tv_nick_param extra.
     */
    private int ALTER_INFO_NICK = 11;
    private int ALTER_INFO_STORE = 12;
    private int ALTER_INFO_IDENTITY = 13;
    private int ALTER_INFO_REAL_NAME = 14;

    /**
     * Fixed crop destination; every crop overwrites the same file.
     */
    private String outPath = "";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_alter_info);
        setBackTitle("返回");
        setBarTitle("修改资料");
    }

    @Override
    protected void initViews() {
        ll_alter_info_head = (LinearLayout) findViewById(R.id.ll_alter_info_head);
        iv_alter_info_head = (ImageView) findViewById(R.id.iv_alter_info_head);
        ll_me_info_nick = (LinearLayout) findViewById(R.id.ll_me_info_nickname);
        tv_me_info_nick = (TextView) findViewById(R.id.tv_me_info_nick);
        ll_me_info_store = (LinearLayout) findViewById(R.id.ll_me_info_store);
        tv_me_info_store = (TextView) findViewById(R.id.tv_me_info_store);
        ll_me_info_identity = (LinearLayout) findViewById(R.id.ll_me_info_identity);
        tv_me_info_identity = (TextView) findViewById(R.id.tv_me_info_identity);
        ll_me_info_real = (LinearLayout) findViewById(R.id.ll_me_info_real);
        tv_me_info_real = (TextView) findViewById(R.id.tv_me_info_real);

    }

    @Override
    protected void initData() {
        // Crop writes to this path, so its parent directory is created up front; mkdirs does
        // nothing if it already exists.
        outPath = Environment.getExternalStorageDirectory() + "/salonapp/images/head.png";
        new File(outPath).getParentFile().mkdirs();
        ll_alter_info_head.setOnClickListener(this);
        ll_me_info_nick.setOnClickListener(this);
        ll_me_info_store.setOnClickListener(this);
        ll_me_info_identity.setOnClickListener(this);
        ll_me_info_real.setOnClickListener(this);
        // The dialog is only built here; it is shown only once an upload or submit starts.
        setLoading();
    }

    @Override
    protected void refreshData2() {
        // Authenticated GET of the account detail; a JSON status of 0 means success, and any other
        // status shows detail as a toast.
        OkGo.<String>get("http://www.salonapp.example/account/api/detail")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject json = new JSONObject(response.body());
                            int status = json.optInt("status");
                            if (0 == status) {
                                UserInfo userInfo = GsonUtil.parseJsonToBean(json.optJSONObject("detail").toString(), UserInfo.class);

                                imageName = userInfo.getImage();
                                imageUrl = userInfo.getImage_url();
                                ImageUtil.getInstance().loadFinishRoundShow(AlterInfoActivity.this, imageUrl, iv_alter_info_head);

                                nick = userInfo.getNick();
                                tv_me_info_nick.setText(userInfo.getNick());

                                realName = userInfo.getReal_name();
                                tv_me_info_real.setText(realName);

                                String role = userInfo.getRole();
                                // Maps role codes to Chinese labels, for example "keeper" shows
                                // 店长; an unrecognised role leaves the identity text as it was.
                                if ("boss".equals(role)) {
                                    tv_me_info_identity.setText("老板");
                                } else if ("manager".equals(role)) {
                                    tv_me_info_identity.setText("经理");
                                } else if ("keeper".equals(role)) {
                                    tv_me_info_identity.setText("店长");
                                } else if ("adviser".equals(role)) {
                                    tv_me_info_identity.setText("顾问");
                                } else if ("beaut".equals(role)) {
                                    tv_me_info_identity.setText("美容师");
                                }
                                tv_me_info_store.setText(userInfo.getShop_name());

                            } else {
                                ToastUtil.showShortToast(json.optString("detail"));
                            }
                        } catch (JSONException e) {
                            Log.e("error", "AlterInfoActivity：解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("error", "error：code=" + response.code() + "，body=" + response.body());
                    }
                });
    }

    private void setLoading() {
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("提醒框")
                .setContentText("数据上传中......")
                .showCancelButton(false)
                .changeAlertType(5);
    }

    /**
     * 选择图片
     */
    private void selectImage() {
        // Picks a single photo, with no camera, GIFs or preview; the result returns to
        // onActivityResult under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    /**
     * 修改用户资料
     */
    final void submit() {
        // All three fields go out on every submit, so editing one field resends the other two as
        // last loaded or returned by the server.
        Map<String, String> map = new HashMap<>();
        map.put("image", imageName);
        map.put("real_name", realName);
        map.put("nick", nick);

        // When called from an upload the dialog is already showing; it stays up until this
        // request's callback dismisses it.
        dialogLoading.show();

        OkGo.<String>post("http://www.salonapp.example/account/api/detail")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params(map)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject json = new JSONObject(response.body());
                            int status = json.optInt("status");
                            if (0 == status) {
                                Log.e("error", "*******" + json.toString());
                                UserInfo userInfo1 = GsonUtil.parseJsonToBean(json.optJSONObject("detail").toString(), UserInfo.class);
                                // The returned profile becomes the app-wide user, and deleAll
                                // followed by insert stores it in the local user table in place of
                                // the earlier rows.
                                MyApplication.getInstance().setUserInfo(userInfo1);
                                UserDao userDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
                                GreenDaoUtils daoUtils = new GreenDaoUtils();
                                daoUtils.deleAll(userDao);
                                daoUtils.insert(userDao, userInfo1);

                                // Local fields and views are reset from the server's copy, so
                                // later submits send what was actually saved.
                                imageName = userInfo1.getImage();
                                imageUrl = userInfo1.getImage_url();
                                Logger.e("sdfjsdlfjsdf  imageUrl", imageUrl);

                                ImageUtil.getInstance().loadFinishRoundShow(AlterInfoActivity.this, imageUrl, iv_alter_info_head);

                                nick = userInfo1.getNick();
                                tv_me_info_nick.setText(nick);
                                realName = userInfo1.getReal_name();
                                tv_me_info_real.setText(realName);

                                dialogLoading.dismiss();

                            } else {
                                ToastUtil.showShortToast(json.optString("detail"));
                                dialogLoading.dismiss();
                            }
                        } catch (JSONException e) {
                            Log.e("error", "AlterInfoActivity：店铺列表解析异常");
                            dialogLoading.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("error", "AlterInfoActivity：code=" + response.code() + "，body=" + response.body());
                        dialogLoading.dismiss();
                        // On failure the raw response body is used as the toast text.
                        ToastUtil.showShortToast(response.body());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the avatar, nickname and real-name rows are handled here; clicks on the store and
        // identity rows reach default and do nothing.
        Intent i;
        switch (v.getId()) {
            case R.id.ll_alter_info_head:
                selectImage();
                break;

            case R.id.ll_me_info_nickname:
                i = new Intent(AlterInfoActivity.this, AlterInfoNickActivity.class);
                // The editor receives the current value and the request code under string-resource
                // keys, and its result is read back under the tv_nick_content key.
                i.putExtra(getString(R.string.tv_nick_content), nick);
                i.putExtra(getString(R.string.tv_nick_param), ALTER_INFO_NICK);
                startActivityForResult(i, ALTER_INFO_NICK);
                break;
            case R.id.ll_me_info_real:
                i = new Intent(AlterInfoActivity.this, AlterInfoNickActivity.class);
                i.putExtra(getString(R.string.tv_nick_content), realName);
                i.putExtra(getString(R.string.tv_nick_param), ALTER_INFO_REAL_NAME);
                startActivityForResult(i, ALTER_INFO_REAL_NAME);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // The avatar flow arrives here twice: first with the picked photo, then with the Crop
        // result; name edits arrive under their own request codes.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<String> images = result.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // Only the first path is read, matching the picker's count of one.
            String path = images.get(0);
            // Crops the chosen photo to a square written to outPath; that result comes back under
            // Crop.REQUEST_CROP.
            Crop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(outPath))).asSquare().start(AlterInfoActivity.this);
        } else if (requestCode == ALTER_INFO_NICK && resultCode == RESULT_OK) {
            // The edited value is shown at once and submitted; a result other than RESULT_OK
            // leaves the old value in place.
            nick = result.getStringExtra(getString(R.string.tv_nick_content));
            tv_me_info_nick.setText(nick);
            submit();
        } else if (requestCode == ALTER_INFO_REAL_NAME && resultCode == RESULT_OK) {
            realName = result.getStringExtra(getString(R.string.tv_nick_content));
            tv_me_info_real.setText(realName);
            submit();
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {

            try {
                // The string ImageDeal returns for the cropped file is used by uploadFile as a
                // file path; a FileNotFoundException is only logged and nothing is uploaded.
                uploadFile(ImageDeal.bitmapToString(outPath));
            } catch (FileNotFoundException e) {
                Log.e("error", "REQUEST_CROP：" + e.toString());
            }
        }
    }

    /**
     * 描述：图片返回上传 同步
     */
    @SuppressWarnings("unused")
    private void imageBackSync(Intent result) {
        ArrayList<String> images = result.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        String path = images.get(0);
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showShortToast("图片选择失败");
            return;
        }
        String s;
        try {
            s = ImageDeal.bitmapToString(path);
            uploadFile(s);
        } catch (FileNotFoundException e) {
            Log.e("error", "图片压缩异常-AlterInfoActivity：" + e.toString());
        } catch (NullPointerException e) {
        }
    }

    /**
     * Uploads the file at filePath and, on success, chains into submit with the new image name; a
     * missing or empty file only shows a toast and logs, and the dialog is never shown.
     */
    public void uploadFile(final String filePath) {

        File file = new File(filePath);

        if (file.exists() && file.length() > 0) {
            dialogLoading.show();
            // Tagged with this activity so the request can be matched by OkGo's tag-based
            // cancellation.
            OkGo.<String>post(uploadFileUrl)
                    .tag(this)
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .params("file", file)
                    .execute(new StringCallback() {


                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                int status = json.optInt("status");
                                if (0 == status) {

                                    // detail.path becomes the display URL and detail.name the
                                    // value submit sends as image.
                                    JSONObject resultObj = json.optJSONObject("detail");
                                    imageUrl = resultObj.optString("path");
                                    imageName = resultObj.optString("name");

                                    // submit is sent with the fields just set; the image loader is
                                    // also handed the shared dialog.
                                    submit();
                                    ImageUtil.getInstance().showFinishRoundImage(AlterInfoActivity.this, imageUrl, iv_alter_info_head, dialogLoading);
                                    // The local file is cleared only after a successful upload; on
                                    // any failure it stays at filePath.
                                    FileUtils.clearPath(filePath);
                                } else {
                                    ToastUtil.showShortToast(json.optString("detail"));
                                    dialogLoading.dismiss();
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("图片上传成功,解析异常!");
                                dialogLoading.dismiss();
                            }

                        }


                        @Override
                        public void onError(Response<String> response) {
                            // Upload errors show the HTTP code and body in the toast, then close
                            // the dialog.
                            ToastUtil.showShortToast("错误码:" + response.code() + ",错误原因:" + response.body());


                            dialogLoading.dismiss();
                        }

                    });
        } else {
            ToastUtil.showShortToast("本地文件上传失败");
            Log.e("error", "本地没有文件");

        }
    }
}
