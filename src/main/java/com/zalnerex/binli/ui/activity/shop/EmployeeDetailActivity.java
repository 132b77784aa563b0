/*
 * Shows one employee passed in the intent and finds that employee's group by scanning the shop's
 * group list. onCreate must fill groupName and groupId before initView, which reads them. For
 * "beaut" employees, a user whose permission contains "shop" also gets a move action, which opens
 * GroupEmployeeMoveToMoveActivity for a result. The group name sent back from that screen replaces
 * the one shown.
 */
package com.zalnerex.binli.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.bean.other.FindAllGroupBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;

import java.util.List;

public class EmployeeDetailActivity extends AppCompatActivity implements View.OnClickListener{

    @SuppressWarnings("unused")
    public final static int EMPLOYEE_DETAIL_ACTIVITY_REQUESTCODE = 100;

    private AllGroupAndEmployeeBean.DetailBean.EmployeeListBean mEmployeeData;
    private String mShopId, mPermission;
    private RoundedImageView mEmployeeDetailHeaderIcon;
    private TextView mEmployeeDetailName, mEmployeeDetailPhone, mEmployeeDetailJob, mEmployeeDetailMove, mEmployeeDetailGroupName;

    private FindAllGroupBean mFindAllGroupBean;

    /**
     * Groups of the shop from the "shop_group_data" extra, used only for the membership scan in
     * onCreate.
     */
    private List<AllGroupAndEmployeeBean.DetailBean.GroupListBean> mGroupData;
    //小组的名字  所在小组
    private String groupName = "";
    /**
     * Empty until the scan finds the employee; while empty, no "group_id" extra is sent on move.
     */
    private String groupId = "";

    private RelativeLayout mGroypNameShow;

    private void initView() {
        mEmployeeDetailHeaderIcon = (RoundedImageView) findViewById(R.id.employee_detail_header_icon);
        mEmployeeDetailName = (TextView) findViewById(R.id.employee_detail_name);
        mEmployeeDetailJob = (TextView) findViewById(R.id.employee_detail_job);
        mEmployeeDetailMove = (TextView) findViewById(R.id.employee_detail_move);
        mEmployeeDetailGroupName = (TextView) findViewById(R.id.employee_detail_group_name);
        mGroypNameShow = (RelativeLayout) findViewById(R.id.employee_detail_group_show);

        findViewById(R.id.activity_employee_detail_back).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish() ;
            }
        });

        // mPermission stays null when there is no user info, which keeps the move button hidden.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            mPermission = userInfo.getPermission();
        }
        // "beaut" shows the group row and, with a "shop" permission, the move button; "adviser"
        // shows only the group row.
        if ("beaut".equals(mEmployeeData.level_str)){
            mGroypNameShow.setVisibility(View.VISIBLE);
            if (mPermission != null && mPermission.contains("shop")){//拥有组织权限的
                mEmployeeDetailMove.setVisibility(View.VISIBLE);
            }
        }
        if ("adviser".equals(mEmployeeData.level_str)){
            mGroypNameShow.setVisibility(View.VISIBLE);
        }

        ImageUtil.getInstance().showImage(this, mEmployeeData.image_url, mEmployeeDetailHeaderIcon);
        mEmployeeDetailName.setText(mEmployeeData.name);
        Logger.e("sdfgioasjgoasd",mEmployeeData.name);
        mEmployeeDetailJob.setText(mEmployeeData.level_display);
        if ("beaut".equals(mEmployeeData.level_str)){
            // Prefers the group found by the scan and falls back to the employee's own
            // group_belong name.
            mEmployeeDetailGroupName.setText( TextUtils.isEmpty(groupName)?mEmployeeData.group_belong.name:groupName);
        }
        if ("adviser".equals(mEmployeeData.level_str)){
            // For advisers the group row shows manage_str instead of a group name.
            mEmployeeDetailGroupName.setText(mEmployeeData.manage_str);
        }
        mEmployeeDetailMove.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 for request 100 is handled; an empty returned name keeps the
        // current text.
        if (requestCode == EMPLOYEE_DETAIL_ACTIVITY_REQUESTCODE && resultCode == EmployeeDetailActivity.EMPLOYEE_DETAIL_ACTIVITY_REQUESTCODE + 1) {
            String beautName = data.getStringExtra("group_name");
            if (!TextUtils.isEmpty(beautName)) {
                mEmployeeDetailGroupName.setText(beautName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.employee_detail_move:
                Log.e("error", "************mShopId=" + mShopId + "*********mEmployeeData=" + mEmployeeData.id+"************groupId="+groupId);

                Intent intent = new Intent(EmployeeDetailActivity.this, GroupEmployeeMoveToMoveActivity.class);
                intent.putExtra("shop_id", mShopId);
                intent.putExtra("employee_id", mEmployeeData.id);
                if (!TextUtils.isEmpty(groupId)){
                    intent.putExtra("group_id",groupId);
                }
                startActivityForResult(intent, EMPLOYEE_DETAIL_ACTIVITY_REQUESTCODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_detail);
        mShopId = getIntent().getStringExtra("shop_id");
        mEmployeeData = (AllGroupAndEmployeeBean.DetailBean.EmployeeListBean) getIntent().getSerializableExtra("employee_data");

        mGroupData = (List<AllGroupAndEmployeeBean.DetailBean.GroupListBean>) getIntent().getSerializableExtra("shop_group_data");

        // Nested scan over every group's members; if the employee appears in several groups, the
        // last match wins.
        for (int i = 0; i < mGroupData.size(); i++) {
            AllGroupAndEmployeeBean.DetailBean.GroupListBean groupListBean = mGroupData.get(i);
            for (int j = 0; j < groupListBean.member_list.size(); j++) {
                AllGroupAndEmployeeBean.DetailBean.GroupListBean.MemberListBean memberListBean = groupListBean.member_list.get(j);
                if (mEmployeeData.id.equals(memberListBean.id)){
                    groupName = groupListBean.name;
                    groupId = groupListBean.id;
                }
            }
        }
        initView();
    }
}
