/*
 * Edits either a group name or a shop name, depending on the type extra: group_name reads the
 * group id and name, and any other value reads the shop id and name. On the button, non-empty text
 * goes to the presenter with the group or shop request path, the new text and the type. The
 * presenter replies through setNameData, which returns the text under the name extra with result
 * code 101 and closes the screen. The class is reachable through the router path declared on it.
 */
package com.zalnerex.binli.ui.activity.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.ui.activity.employee.contrat.UpdateShopAndGroupNameContract;
import com.zalnerex.binli.ui.activity.employee.presenter.UpdateShopAndGroupNamePresenter;
import com.zalnerex.binli.utils.ToastUtil;

@Route(path = "/update/shop_and_group_name")
public class UpdateShopAndGroupNameActivity extends DBaseActivity implements View.OnClickListener, UpdateShopAndGroupNameContract.View {
    @BindView(R.id.update_name_et)
    EditText update_name_et;
    @BindView(R.id.update_name_tv_type)
    TextView update_name_tv_type;
    @BindView(R.id.update_name_btn)
    Button update_name_btn;
    /**
     * initData and onClick both call equals on it, so a launch without the type extra throws
     * NullPointerException.
     */
    private String mType;
    /**
     * Captured when the button is pressed; setNameData returns this value, not the server's reply.
     */
    private String mContent;
    private String mGroupId;
    private String mGroupName;
    private String mShopId;
    private String mShopName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_name;
    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        mType = getIntent().getStringExtra("type");
        // The literal comes first only in the caller; here mType must be non-null before equals is
        // called.
        if (mType.equals("group_name")) {
            setBarTitle("修改组名称");
            mGroupId = getIntent().getStringExtra("group_id");
            mGroupName = getIntent().getStringExtra("group_name");
            update_name_et.setText(mGroupName);
            update_name_tv_type.setText("组名称");
        } else {
            setBarTitle("修改店铺名称");
            mShopId = getIntent().getStringExtra("shop_id");
            mShopName = getIntent().getStringExtra("shop_name");
            update_name_et.setText(mShopName);
            update_name_tv_type.setText("店铺名称");
        }
        update_name_btn.setOnClickListener(this);
    }

    @Override
    protected DBaseContract.BasePresenter createPresenter() {
        return createUpdateNamePresenter();
    }

    protected UpdateShopAndGroupNamePresenter createUpdateNamePresenter() {
        return new UpdateShopAndGroupNamePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_name_btn:
                mContent = update_name_et.getText().toString();
                // Empty input only shows a toast and sends no request; whitespace-only text passes
                // this check.
                if (TextUtils.isEmpty(mContent)) {
                    ToastUtil.showShortToast("名称不能为空");
                } else {
                    // Group edits use the group path with mGroupId, and shop edits use the shop
                    // path with mShopId.
                    if (mType.equals("group_name")) {
                        ((UpdateShopAndGroupNamePresenter) presenter).getNameData("https://www.company.example/shop/api/group/" + mGroupId, mContent, mType);
                    } else {
                        ((UpdateShopAndGroupNamePresenter) presenter).getNameData("https://www.company.example/shop/api/shop/" + mShopId, mContent, mType);
                    }
                }
                break;
        }
    }

    @Override
    public void setNameData(String s) {
        // The reply string s is not read.
        ToastUtil.showShortToast("修改成功");
        Intent intent = new Intent();
        intent.putExtra("name", mContent);
        // Callers must check result code 101; the group screen opens this one through the router
        // without asking for a result.
        setResult(101, intent);
        finish();
    }

    /**
     * An error leaves the screen open and shows nothing.
     */
    @Override
    public void showError() {
    }

    /**
     * An exception message is dropped and the screen stays open.
     */
    @Override
    public void showException(String msg) {
    }
}
