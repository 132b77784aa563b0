/*
 * Lets a user sign in with a phone number and password, or start a WeChat authorization, and
 * allows either only after the agreement checkbox is ticked. initViews binds the widgets. initData
 * then wires the click and checkbox listeners to this activity and builds the progress dialog that
 * loginSign shows while its request runs. The checkbox listener keeps isChecked current, and
 * isCheckedFunc reads it before either login path goes on. A successful password login stores the
 * returned user in preferences, the application object and the GreenDao tables, then picks the
 * next screen from the stored shop list.
 */
package com.zalnerex.binli.ui.activity.account;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.DaoSession;
import com.zalnerex.binli.db.ShopSimpleDao;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.BuildShopActivity;
import com.zalnerex.binli.ui.activity.MainActivity;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.MD5Utils;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseNewActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private EditText et_login_username ;
    private EditText et_login_password ;
    private Button btn_login ;
    private TextView tv_login_name;
    private TextView tv_login_register;
    private TextView tv_login_forgot;
    private TextView tv_login_version;
    private ImageView iv_login_weixin;
    private TextView tv_agreement;
    private TextView tv_privacy;
    private CheckBox ch_agreement;

    private EditText et_login_token;

    /**
     * Mirrors the agreement checkbox and starts false, so both login paths are refused until the
     * user ticks it; being set before any listener fires, it is never null when isCheckedFunc
     * unboxes it.
     */
    private Boolean isChecked=false;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login);
        setTitleBarGone(true);

    }

    @Override
    protected void initViews() {
        et_login_username = ((EditText) findViewById(R.id.et_login_username));
        et_login_password = ((EditText) findViewById(R.id.et_login_password));
        btn_login = ((Button) findViewById(R.id.btn_login));
        tv_login_name = ((TextView) findViewById(R.id.tv_login_name));
        tv_login_register = ((TextView) findViewById(R.id.tv_login_register));
        tv_login_forgot = ((TextView) findViewById(R.id.tv_login_forgot));
        tv_login_version = ((TextView) findViewById(R.id.tv_login_version));
        iv_login_weixin = ((ImageView) findViewById(R.id.iv_login_weixin));
        tv_agreement = ((TextView) findViewById(R.id.tv_agreement));
        tv_privacy = ((TextView) findViewById(R.id.tv_privacy));
        ch_agreement = ((CheckBox) findViewById(R.id.ch_agreement));
    }

    @Override
    protected void initData() {
        //设置字体
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/FZZZHUNHJW-GB1-0.otf");
        tv_login_name.setTypeface(fontFace);

        //设置监听
        btn_login.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);
        tv_login_forgot.setOnClickListener(this);
        iv_login_weixin.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);

        // 显示当前版本号
        tv_login_version.setText("版本号V "+ UpdateManager.getAppVersionName(this));


        //设置选择框状态改变监听
        ch_agreement.setOnCheckedChangeListener(this);

        // Must run here because loginSign calls mPDialog.show() with no null check; the one dialog
        // built here is reused for every login attempt.
        setLoading();

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The parameter shadows the field, so the this. prefix is what stores the new state for
        // isCheckedFunc.
        this.isChecked = isChecked;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each of the six views registered in initData has a
        // case, and any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_login:
                loginSign();
                break;

            case R.id.tv_login_register:
                loginRegister();
                break;

            case R.id.tv_login_forgot:
                loginForgot();
                break;

            case R.id.iv_login_weixin:
                weiLogin();
                break;

            case R.id.tv_agreement:
                getAgreement();
                break;

            case R.id.tv_privacy:
                getPrivacy();
                break;

        }
    }

    /**
     * Opens the route declared on UserAgreementPrivacyWebviewActivity, which reads the url and
     * title extras to load the page and set its bar title.
     */
    private void getAgreement() {
        //跳转用户服务协议
        ARouter.getInstance().build("/ac/agreement_privacy_name")
                .withString("url","http://www.service.example/web/protocol/serviceProtocol")
                .withString("title","用户服务协议").navigation();

    }

    /**
     * Same route as getAgreement, differing only in the url and title extras passed along.
     */
    private void getPrivacy() {
        //跳转隐私政策
        ARouter.getInstance().build("/ac/agreement_privacy_name").withString("url","http://www.service.example/web/protocol/privacyProtocol").withString("title","隐私政策").navigation();
    }


    //用于判断账户协议复选框是否勾选
    private boolean isCheckedFunc(){
        // Returns true when ticked; otherwise shows a centered reminder and returns false, so
        // callers only need to return on false.
        if (isChecked){
           return true;
        }else {
            ToastUtil.showCenterToast("请勾选页面中的《用户服务协议》和《隐私政策》");
        }
        return false;

    }

    private void loginForgot() {
        //跳转忘记密码页
        startActivity(new Intent(this, ForgetPasswordActivity.class));

    }

    private void loginRegister() {
        //跳转注册页面
        startActivity(new Intent(this, RegisterActivity.class));

    }


    //用于登录
    private void loginSign() {

        String username = et_login_username.getText().toString().trim();
        String cleartext_password = et_login_password.getText().toString().trim();
        // The digest is taken before the emptiness checks, so the empty check has to test
        // cleartext_password; only the digest is sent to the server.
        String password = MD5Utils.getMd5(cleartext_password);
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showCenterToast("手机号不能为空");
            return;

        }
        if (TextUtils.isEmpty(cleartext_password)) {
            ToastUtil.showCenterToast("密码不能为空");
            return;
        }

        // Checked after the field checks, so an empty form reports the missing field before the
        // agreement reminder.
        if (!isCheckedFunc()){
            return;
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", username);
        // Both values go as form parameters, and the password value is the MD5 digest, not the
        // typed text.
        httpParams.put("password", password);


        //显示正在发送数据
        mPDialog.show();

        // tag(this) labels the request with this activity for OkGo's tag-based lookup and
        // cancellation; the dialog is already showing when either callback runs.
        OkGo.<String>post("http://www.service.example/account/api/login").tag(this).params(httpParams).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showCenterToast("网络异常");
                // Dismissed here because onSuccess, which also dismisses, is not reached on a
                // transport failure.
                mPDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    // Status 0 means success; any other value shows the server's detail text as
                    // the message.
                    if (status == 0) {
                        JSONObject detail = jsonObject.optJSONObject("detail");

                        // If detail is absent, optJSONObject returns null and toString throws
                        // NullPointerException, which the second catch turns into a toast.
                        UserInfo userInfo = GsonUtil.parseJsonToBean(detail.toString(), UserInfo.class);
                        //保存登录信息到本地文档
                        userInfo.saveToLocal(LoginActivity.this);

                        //本地存入，登录信息 key  role
                        PreferenceUtil.setStringValue(getString(R.string.key_sp_token), userInfo.getKey(), LoginActivity.this);
                        PreferenceUtil.setStringValue(getString(R.string.key_sp_role), userInfo.getRole(), LoginActivity.this);

                        // The key ends up under the resource-named token key, under the literal
                        // key "token" and in the application object, so readers of any of the
                        // three see the same value.
                        MyApplication.getInstance().setToken(userInfo.getKey());

                        //保存Token
                        PreferenceUtil.setStringValue("token", userInfo.getKey(), LoginActivity.this);

                        //设置全局信息，在整个应用的任何地方都可以引用到userInfo
                        MyApplication.getInstance().setUserInfo(userInfo);

                        //GreenDao 数据库
                        DaoSession daoSession =((MyApplication)getApplication()).getDaoSession();

                        // Both DAOs come from the single session held by the application object.
                        UserDao userDao = daoSession.getUserDao();

                        //店铺数据库
                        ShopSimpleDao shopSimpleDao = daoSession.getShopSimpleDao();

                        // Order matters: the user row is inserted, every stored shop is deleted,
                        // then the shops from this response are inserted, so the shop table holds
                        // only the account just logged in.
                        GreenDaoUtils daoUtils = new GreenDaoUtils();


                        //保存到数据库
                        daoUtils.insert(userDao,userInfo);

                        //删除店铺
                        daoUtils.deleAllShop(shopSimpleDao);

                        //把店铺数据保存到本地数据库
                        daoUtils.insertShop(shopSimpleDao, userInfo.getShops());


                        //验证是否有店铺
                        Intent intent ;
                        // Reads the table back after the delete-then-insert. Example: a boss with
                        // zero shops gets the build-shop toast and BuildShopActivity; a non-boss
                        // with zero shops only gets a toast and stays here; anyone with one or
                        // more shops goes to MainActivity.
                        if (daoUtils.getAllShop(shopSimpleDao).isEmpty()){
                            //跳转创建店铺页面

                            if ("boss".equals(userInfo.getRole())){


                                Toast.makeText(LoginActivity.this, getString(R.string.build_shop_msg), Toast.LENGTH_LONG).show();


                                intent = new Intent(LoginActivity.this, BuildShopActivity.class);

                                // This screen is not finished here, so leaving BuildShopActivity
                                // returns to the login form.
                                startActivity(intent);

                            }else {
                                //服务员提示让老板登录
                                Toast.makeText(LoginActivity.this, getString(R.string.server_login_msg), Toast.LENGTH_LONG).show();


                            }


                        }else{
                            //跳转主页(MainActivity.class)

                            intent = new Intent(LoginActivity.this, MainActivity.class);

                            startActivity(intent);

                            // Finishing takes the login screen off the back stack, so back from
                            // the main screen does not return to it.
                            finish();
                        }




                    } else {
                        // On failure detail is read as plain text, unlike the object read in the
                        // success branch.
                        String detail = jsonObject.optString("detail");
                        ToastUtil.showCenterToast(detail);
                    }

                } catch (JSONException e) {
                    ToastUtil.showCenterToast("解析异常:" + e.toString());
                }catch (NullPointerException e) {
                    ToastUtil.showCenterToast("返回数据出现问题:" + e.toString());
                }
                // Also runs after either catch, so the dialog closes on parse and null-data
                // failures too.
                mPDialog.dismiss();
            }
        });

    }


    SweetAlertDialog mPDialog ;
    private void setLoading(){
        //设置加载条
        mPDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mPDialog.setTitleText("提示框");
        mPDialog.setTitleText("数据提交中");
        // Not cancelable, so back or an outside tap cannot close it; only the request callbacks
        // dismiss it.
        mPDialog.setCancelable(false);
    }


    //用于微信登录
    private void weiLogin() {
        //判断 是否选择了协议，再进行微信登陆。
        String mes ="";
        // The agreement check comes before the install check, so an unticked box shows only the
        // agreement reminder.
        if (!isCheckedFunc()){
            return;
        }
        //微信登陆
        boolean wxAppInstalled = MyApplication.mWxApi.isWXAppInstalled();
        // 检测是否安装微信客户端
        if (wxAppInstalled) {
            SendAuth.Req sendAuth = new SendAuth.Req();
            // snsapi_userinfo requests an authorization that can read the user's profile; the
            // state string is returned with WeChat's response so that response can be matched to
            // this request.
            sendAuth.scope = "snsapi_userinfo";
            sendAuth.state = "www_service_example_jianguan";
            MyApplication.mWxApi.sendReq(sendAuth);
            // This activity joins the application's shared loginList only when a request was
            // actually sent.
            MyApplication.getInstance().loginList.add(this);
            mes="微信登录调用中,请稍等";
        } else {
            //没有安装微信
            mes="您还未安装微信客户端";
        }
        // One short toast reports either the pending request or the missing client.
        ToastUtil.showShortToast(mes);

    }






}
