/*
 * Invitation screen for one shop: it shows the shop name passed in the intent and offers three
 * ways to add staff. The apply-list button opens EmployeeRequestActivity. Immediate invite opens a
 * bottom share dialog that sends a join link, built from the shop id, to WeChat friends along with
 * the current user's nickname. The QR-code option opens TwoCodeInviteActivity with the shop id.
 * The title-bar back button goes through onBackPressed, which adds a call to Utils.acivityLogout
 * after the default back handling.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.Utils;
import com.zalnerex.binli.view.BottomDialog;
import com.zalnerex.binli.view.DialogUtil;
import com.zalnerex.binli.view.ShareWeChat;

public class InviteActivity extends AppCompatActivity implements View.OnClickListener {


    private Button inviteApplyList;
    private Button inviteImmediately;
    private LinearLayout inviteTwoCode;
    private String mShopId;
    private BottomDialog dialog;
    String mShopName;
    private TextView inviteShopname;
    private ColleCreateBean.DetailBean shop_staff;
    private RelativeLayout staffManageTitlebar;
    private TextView inviteBack;

    /**
     * Must run after onCreate has looked up the views, because it sets text and click listeners on
     * them.
     */
    private void initViews() {
        mShopName = getIntent().getStringExtra("shop_name");
        mShopId = getIntent().getStringExtra("shop_id");
        inviteShopname.setText(mShopName);
        inviteBack.setOnClickListener(this);
        inviteApplyList.setOnClickListener(this);
        inviteImmediately.setOnClickListener(this);
        inviteTwoCode.setOnClickListener(this);
    }

    //重写返回键
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs for both the system back key and the title-bar back button, since onClick routes
        // that button here.
        Utils.acivityLogout(this);

    }

    //监听事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_back:
                onBackPressed();
                break;
            case R.id.invite_apply_list:
                ToastUtil.showCenterToast("申请列表");
               startActivity(new Intent(this, EmployeeRequestActivity.class));

                break;
            case R.id.invite_immediately:
                ToastUtil.showCenterToast("立即邀请");
                UserDao userDao = MyApplication.getInstance().getDaoSession().getUserDao();
                GreenDaoUtils daoUtils = new GreenDaoUtils();
                daoUtils.getShopName(userDao);
                // The nickname comes from the local user database and is placed in the shared
                // message text.
                final String nick = daoUtils.getNick(userDao);
                final DialogUtil dialogUtil = new DialogUtil(this);
                View shareView = dialogUtil.showBottomDialog(R.layout.dialog_share);
                // The shop id appears twice in the join link: as part of the host name and as the
                // shop query parameter.
                final String url = "http://" + mShopId + ".control.appserver.example/shop/employee/join?".concat("shop=" + mShopId);
                shareView.findViewById(R.id.invite_cancle).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog and shares nothing.
                        dialogUtil.closeBottomDialog();
                    }
                });
                shareView.findViewById(R.id.invite_wechat_friend).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ShareWeChat shareWeChat = new ShareWeChat(InviteActivity.this);
                        // The title and description name the inviter and the shop, and the dialog
                        // closes once the share call returns.
                        shareWeChat.shareWeb(url, "邀请员工加入店铺", nick + "邀请你加入:" + mShopName, R.mipmap.miniprogrambutton, true);
                        dialogUtil.closeBottomDialog();
                    }
                });
                break;
            case R.id.invite_two_code:
                ToastUtil.showCenterToast("二维码邀请");
                // The shop id is forwarded so the QR-code screen can build its invitation for the
                // same shop.
                startActivity(new Intent(this, TwoCodeInviteActivity.class).putExtra("shop_id", mShopId));
                Utils.acivityLogin(this);
                break;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        inviteBack = (TextView) findViewById(R.id.invite_back);
        inviteApplyList = (Button) findViewById(R.id.invite_apply_list);
        staffManageTitlebar = (RelativeLayout) findViewById(R.id.staff_manage_titlebar);
        inviteShopname = (TextView) findViewById(R.id.invite_shopname);
        inviteImmediately = (Button) findViewById(R.id.invite_immediately);
        inviteTwoCode = (LinearLayout) findViewById(R.id.invite_two_code);
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
