/*
 * Shows and edits the user's profile: avatar, nickname and real name, plus role and shop name
 * shown read-only. initData asks the presenter for the profile, which returns through
 * setSlterInfoData and fills the fields that every later save sends. An avatar tap goes picker,
 * then square crop into outPath, then uploadFile, and a successful upload saves the new image
 * name; the nickname and real-name rows open the shared "/info/nick" screen and save when it
 * returns OK. A confirmed save arrives in setSubmitAlterInfoa, which replaces the cached and
 * stored user and refreshes the screen.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.soundcloud.android.crop.Crop;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.bean.me.AlterInfoBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.ui.activity.me.contrat.AlterInfoContrat;
import com.zalnerex.binli.ui.activity.me.presenter.AlterInfoPresenter;
import com.zalnerex.binli.utils.FileUtils;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.ImageDeal;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.RoleEtoC;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.anti.AntiShake;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

@Route(path = "/alter/info")
public class AlterInfoActivity1 extends DBaseActivity implements AlterInfoContrat.View {
    @BindView(R.id.ll_alter_info_head)
    LinearLayout ll_alter_info_head;
    @BindView(R.id.iv_alter_info_head)
    ImageView iv_alter_info_head;
    @BindView(R.id.ll_me_info_nick)
    LinearLayout ll_me_info_nick;
    @BindView(R.id.tv_me_info_nick)
    TextView tv_me_info_nick;
    @BindView(R.id.ll_me_info_real)
    LinearLayout ll_me_info_real;
    @BindView(R.id.tv_me_info_real)
    TextView tv_me_info_real;
    @BindView(R.id.ll_me_info_store)
    LinearLayout ll_me_info_store;
    @BindView(R.id.tv_me_info_store)
    TextView tv_me_info_store;
    @BindView(R.id.ll_me_info_identity)
    LinearLayout ll_me_info_identity;
    @BindView(R.id.tv_me_info_identity)
    TextView tv_me_info_identity;
    //    string 图片名字
    String imageName;
    //    string 图片url
    String imageUrl;
    //    string 昵称
    String nick;
    //    string 真实姓名
    String realName;
    /**
     * Set in initData; it is both where the crop writes its output and the file read after
     * cropping, so it must be filled before any image flow starts.
     */
    private String outPath = "";
    /**
     * Request codes checked in onActivityResult; the nickname and real-name codes are also passed
     * to the editor under the fromActivity key.
     */
    private int ALTER_INFO_NICK = 11;
    private int ALTER_INFO_STORE = 12;
    private int ALTER_INFO_IDENTITY = 13;
    private int ALTER_INFO_REAL_NAME = 14;


    private String uploadFileUrl = "https://www.shop.example/shop/api/upload";

    /**
     * Asks for exactly one photo, with camera, GIFs and preview off; the result arrives in
     * onActivityResult under PhotoPicker.REQUEST_CODE.
     */
    private void selectImage() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_info1;
    }

    @Override
    protected void initData() {
        setBarTitle("修改资料");
        // A fixed file name means each crop overwrites the previous one; mkdirs creates the folder
        // on first run and its result is not checked.
        outPath = Environment.getExternalStorageDirectory() + "/demoapp/images/head.png";
        new File(outPath).getParentFile().mkdirs();
        ((AlterInfoPresenter) presenter).getSlterInfoData("https://www.shop.example/account/api/detail");
    }

    @Override
    protected DBaseContract.BasePresenter createPresenter() {
        // The presenter casts in this class depend on this returning the AlterInfoPresenter from
        // newPresenter.
        return newPresenter();
    }

    protected AlterInfoPresenter newPresenter() {
        return new AlterInfoPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the matching request code and RESULT_OK, so a cancelled picker,
        // editor or crop does nothing.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> photos =
                    data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // Only the first selected path is read, matching the picker's photo count of one.
            Uri crop_uri = Uri.fromFile(new File(photos.get(0)));
            Uri outputUri = Uri.fromFile(new File(outPath));
            //裁剪
            Crop.of(crop_uri, outputUri).asSquare().start(this);
        } else if (requestCode == ALTER_INFO_NICK && resultCode == Activity.RESULT_OK) {
            // Both editor results come back under the nick key, because one editor screen serves
            // both fields.
            nick = data.getStringExtra(getString(R.string.nick));
            tv_me_info_nick.setText(nick);
            ((AlterInfoPresenter) presenter).getSubmitAlterInfoData("https://www.shop.example/account/api/detail", imageName, realName, nick);
        } else if (requestCode == ALTER_INFO_REAL_NAME && resultCode == Activity.RESULT_OK) {
            realName = data.getStringExtra(getString(R.string.nick));
            tv_me_info_real.setText(realName);
            ((AlterInfoPresenter) presenter).getSubmitAlterInfoData("https://www.shop.example/account/api/detail", imageName, realName, nick);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                // The string from bitmapToString is treated as a file path by uploadFile; if the
                // cropped file is missing, the error is only logged.
                String data2 = ImageDeal.bitmapToString(outPath);
                uploadFile(data2);
            } catch (FileNotFoundException e) {
                Log.e("error", "REQUEST_CROP：" + e.toString());
            }
        }
    }

    @OnClick({R.id.ll_alter_info_head, R.id.ll_me_info_nick, R.id.ll_me_info_real})
    public void onClick(View v) {
        // A tap that AntiShake reports as a repeat for the same view id is dropped.
        if (AntiShake.check(v.getId())) {     //判断是否多次点击
            return;
        }
        switch (v.getId()) {
            case R.id.ll_alter_info_head:
                selectImage();
                break;
            case R.id.ll_me_info_nick:
                // The current value goes out under the nick key and the request code both as the
                // fromActivity extra and as the navigation request code, so the result reaches the
                // matching branch.
                ARouter.getInstance()
                        .build("/info/nick")
                        .withString(getString(R.string.nick), nick)
                        .withInt(getString(R.string.fromActivity), ALTER_INFO_NICK)
                        .navigation(this, ALTER_INFO_NICK);
                break;
            case R.id.ll_me_info_real:
                ARouter.getInstance()
                        .build("/info/nick")
                        .withString(getString(R.string.nick), realName)
                        .withInt(getString(R.string.fromActivity), ALTER_INFO_REAL_NAME)
                        .navigation(this, ALTER_INFO_REAL_NAME);
                break;
        }
    }

    @Override
    public void setSlterInfoData(AlterInfoBean.DetailBean detailBean) {
        // imageName is the value sent in saves, while imageUrl is used only to load the picture.
        imageName = detailBean.image;
        imageUrl = detailBean.image_url;
        ImageUtil.getInstance().loadFinishRoundShow(this, imageUrl, iv_alter_info_head);
        nick = detailBean.nick;
        tv_me_info_nick.setText(detailBean.nick);
        realName = detailBean.real_name;
        tv_me_info_real.setText(realName);
        String role = detailBean.role;
        // The role is shown after conversion by RoleEtoC.EToC, not as the raw value.
        tv_me_info_identity.setText(RoleEtoC.EToC(role));
        tv_me_info_store.setText(detailBean.shop_name);
    }

    @Override
    public void setSubmitAlterInfoa(UserInfo userInfo) {
        // The in-memory user is replaced first; then the user table is cleared with deleAll and
        // the returned user inserted, so the stored copy matches the new profile.
        MyApplication.getInstance().setUserInfo(userInfo);

        UserDao userDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        GreenDaoUtils greenDaoUtils = new GreenDaoUtils();
        greenDaoUtils.deleAll(userDao);//清除数据
        greenDaoUtils.insert(userDao, userInfo);//存入数据

        // Local fields are refreshed from the server's copy so the next save sends what was
        // stored.
        imageName = userInfo.getImage();
        imageUrl = userInfo.getImage_url();
        ImageUtil.getInstance().loadFinishRoundShow(this, imageUrl, iv_alter_info_head);
        nick = userInfo.getNick();
        tv_me_info_nick.setText(nick);
        realName = userInfo.getReal_name();
        tv_me_info_real.setText(realName);
    }

    @Override
    public void showError() {
        ToastUtil.showShortToast("数据获取失败");
    }

    @Override
    public void showException(String msg) {
        ToastUtil.showShortToast(msg);
    }

    public void uploadFile(final String path) {
        File file = new File(path);
        // A missing or zero-length file shows a toast and logs an error, and no upload is made.
        if (file.exists() && file.length() > 0) {
            OkGo.<String>post(uploadFileUrl)
                    .tag(this)
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());//转化为json

                                int status = jsonObject.optInt("status");
                                // On status 0, detail.path becomes the display URL and detail.name
                                // the value saved in the profile; the new picture is shown and the
                                // local file at path is cleared.
                                if (status == 0) {
                                    Logger.e("sdfsldkfk", response.body());
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("detail");
                                    imageUrl = jsonObject1.optString("path");
                                    imageName = jsonObject1.optString("name");
                                    ((AlterInfoPresenter) presenter).getSubmitAlterInfoData("https://www.shop.example/account/api/detail", imageName, realName, nick);
                                    ImageUtil.getInstance().loadFinishRoundShow(AlterInfoActivity1.this, imageUrl, iv_alter_info_head);
                                    FileUtils.clearPath(path);
                                    return;
                                }
                                // A non-zero status shows the server's detail text.
                                ToastUtil.showShortToast(jsonObject.optString("detail")); //状态码错误

                            } catch (JSONException e) {
                                // Reached when the HTTP call succeeds but the body is not JSON.
                                ToastUtil.showShortToast("图片上传成功,解析异常!");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Shows the HTTP status code and the response body.
                            ToastUtil.showShortToast("错误码:" + response.code() + ",错误原因:" + response.body()); //服务器错误
                        }
                    });
        } else {
            ToastUtil.showShortToast("本地文件上传失败");
            Log.e("error", "本地没有文件");
        }
    }
}
