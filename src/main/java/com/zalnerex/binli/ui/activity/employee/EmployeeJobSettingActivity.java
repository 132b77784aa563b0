/*
 * Shows a shop's employee positions in a pull-to-refresh, paged list and lets the user open one
 * position or start adding a new one. Each onResume calls refreshData, which points the request
 * URL back at the first page and sets isRefresh. initData then fetches that URL with the saved
 * token. Its callback stores the total count and the server's next-page URL, and appends the page
 * to mData, clearing the list first when isRefresh is set. Load-more calls initData again only
 * while count is larger than the number of loaded rows. The inner adapter reads mData straight
 * from the activity, so every change to mData must be followed by a notify call.
 */
package com.zalnerex.binli.ui.activity.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.bean.other.EmployeeListLevelBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.LogUtils;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmployeeJobSettingActivity extends AppCompatActivity implements View.OnClickListener {

    // 员工职位设置 跳转 新增职位
    public static final int EMPLOYEE_JOB_SETTING_ACTIVITY_REQUSTCODE = 140;
    // 店铺id
    private String mShopID;
    // 店铺数据
    ColleCreateBean.DetailBean shop_data;
    // 是否刷新
    boolean isRefresh;
    /**
     * URL of the next request. It starts as the first page for mShopID, is replaced by the
     * response's "next" field after each successful page, and is reset by refreshData.
     */
    String mEmployeeLevelUrl;
    private TextView mEmployeeJobSettingBack;
    // 管理店铺
    private TextView mEmployeeJobSettingClickShow;
    // 加号 添加职位
    private TextView mEmployeeJobSettingAddJob;
    // 店员无职位员工时 显示 隐藏
    private LinearLayout mEmployeeJobSettingNoEmployee;
    // 权限
    private String mRole;
    // 列表
    NewRecyclerView employeeJobSettingJobRecyclerView;

    /**
     * Last parsed page. refreshUI decides the empty-state view from this page alone, not from the
     * whole of mData.
     */
    EmployeeListLevelBean mEmployeeListLevelBean;
    // 数据
    List<EmployeeListLevelBean.DetailBean> mData;

    // 自定义适配器
    EmployeeJobSettingJobAdapter mEmployeeJobSettingJobAdapter;
    // 数据总数
    int count;

    private LoadUtils loadUtils;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_job_setting_layout);
        Intent intent = getIntent();
        // The caller must pass "shop_data"; its id is read on the next line, so the screen cannot
        // open without it.
        shop_data = (ColleCreateBean.DetailBean) intent.getSerializableExtra("shop_data");
        mShopID = shop_data.getId();

        // 获取权限
        UserInfo mUserInfo = MyApplication.getInstance().getUserInfo();
        if (mUserInfo != null) {
            mRole = mUserInfo.getRole();
        }
        initView();
    }

    // 初始化控件
    private void initView() {
        mEmployeeLevelUrl = "https://api.shopapp.example/shop/api/employee/list/level/" + mShopID;
        mData = new ArrayList<>();
        mEmployeeJobSettingBack = (TextView) findViewById(R.id.employee_job_setting_back);
        mEmployeeJobSettingClickShow = (TextView) findViewById(R.id.employee_job_setting_click_show);
        mEmployeeJobSettingAddJob = (TextView) findViewById(R.id.employee_job_setting_add_job);
        employeeJobSettingJobRecyclerView = findViewById(R.id.employee_job_setting_job_recycler_view);
        mEmployeeJobSettingNoEmployee = (LinearLayout) findViewById(R.id.employee_job_setting_no_employee);

        mEmployeeJobSettingBack.setOnClickListener(this);
        mEmployeeJobSettingAddJob.setOnClickListener(this);
        // 列表 显示员工
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        employeeJobSettingJobRecyclerView.setLayoutManager(linearLayoutManager);
        employeeJobSettingJobRecyclerView.addItemDecoration(new MyDivider(this, 0));

        mEmployeeJobSettingJobAdapter = new EmployeeJobSettingJobAdapter(this);


        employeeJobSettingJobRecyclerView.setAdapter(mEmployeeJobSettingJobAdapter);

        // Pull-down restarts from page one. Pull-up fetches whatever URL the last response left in
        // mEmployeeLevelUrl.
        employeeJobSettingJobRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // For example, with count 25 and 20 rows loaded, one more page is requested; once
                // 25 rows are loaded, the list is marked as having no more data.
                if (count > mData.size()) {
                    initData();
                } else {
                    // 已加载全部数据
                    employeeJobSettingJobRecyclerView.setNoMore(true);
                }
            }
        });


    }

    // 刷新数据
    void refreshData() {
        // Clears the no-more flag set by an earlier load-more, so paging works again after a
        // refresh.
        employeeJobSettingJobRecyclerView.setNoMore(false);
        // Drops a pending load-more so its response cannot take the place of page one.
        OkGo.getInstance().cancelTag(this);
        isRefresh = true;
        mEmployeeLevelUrl = "https://api.shopapp.example/shop/api/employee/list/level/" + mShopID;
        initData();
    }

    // 网络请求
    void initData() {
        LogUtils.info("jobhttps://api.shopapp.example/shop/api/employee/list/level/..." + mShopID);
        Logger.e("sdjkfjdf", mEmployeeLevelUrl);
        // Tagged with the activity so that refreshData and onDestroy can cancel it through
        // cancelTag.
        OkGo.<String>get(mEmployeeLevelUrl)
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.info("job" + response.body() + "..." + response.code());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 0 means success. Any other status shows the server's
                            // "detail" text and leaves mData unchanged.
                            if (jsonObject.optInt("status") == 0) {
                                count = jsonObject.optInt("count");
                                // The next call to initData, from load-more, fetches this page.
                                mEmployeeLevelUrl = jsonObject.optString("next");
                                mEmployeeListLevelBean = GsonUtil.parseJsonToBean(response.body(), EmployeeListLevelBean.class);
                                Logger.e("sdifhsdfj", mEmployeeListLevelBean.detail.size() + "");
                                refreshUI();
                                // The old rows are cleared only when the first page arrives, not
                                // when the refresh starts, so the list keeps showing data while
                                // the request is in flight.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mData.clear();
                                }
                                mData.addAll(mEmployeeListLevelBean.detail);
                                mEmployeeJobSettingJobAdapter.notifyDataSetChanged();

                                // Both loading indicators are stopped on every outcome, because
                                // this callback does not know whether a refresh or a load-more
                                // started it.
                                employeeJobSettingJobRecyclerView.refreshComplete();
                                employeeJobSettingJobRecyclerView.loadMoreComplete();
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                                employeeJobSettingJobRecyclerView.refreshComplete();
                                employeeJobSettingJobRecyclerView.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                            employeeJobSettingJobRecyclerView.refreshComplete();
                            employeeJobSettingJobRecyclerView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        employeeJobSettingJobRecyclerView.refreshComplete();
                        employeeJobSettingJobRecyclerView.loadMoreComplete();
                    }
                });
    }

    // 刷新UI
    void refreshUI() {
        // An empty page hides the list and shows the no-employee layout; a non-empty page does the
        // reverse.
        if (mEmployeeListLevelBean.detail.size() > 0) {
            employeeJobSettingJobRecyclerView.setVisibility(View.VISIBLE);
            mEmployeeJobSettingNoEmployee.setVisibility(View.GONE);
        } else {
            employeeJobSettingJobRecyclerView.setVisibility(View.GONE);
            mEmployeeJobSettingNoEmployee.setVisibility(View.VISIBLE);
        }
    }


    // 点击事件
    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.employee_job_setting_back:
                finish();
                break;
            case R.id.employee_job_setting_add_job:
                // 添加职位
                mIntent = new Intent(this, AddEmployeeJobActivity.class);
                mIntent.putExtra("shop_id", mShopID);
                mIntent.putExtra("shop_data", shop_data);
                // Uses the request code, but this activity does not override onActivityResult; the
                // list is reloaded through onResume when the user returns.
                startActivityForResult(mIntent, EMPLOYEE_JOB_SETTING_ACTIVITY_REQUSTCODE);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this is where the first load happens, and it
        // reloads again each time the screen comes back to the front.
        isRefresh = true;
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity before the activity is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    // 员工管理列表适配器
    class EmployeeJobSettingJobAdapter extends RecyclerView.Adapter<EmployeeJobSettingJobAdapter.EmployeeJobSettingJobViewHolder> {
        EmployeeJobSettingActivity activity;

        EmployeeJobSettingJobAdapter(EmployeeJobSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return activity.mData != null ? activity.mData.size() : 0;
        }

        /**
         * The label is wrapped in a #333333 font tag, and the value is appended after it as HTML,
         * so any markup inside manage_str or permission_display is rendered as markup.
         */
        @Override
        public void onBindViewHolder(EmployeeJobSettingJobViewHolder holder, final int position) {
            // 数据
            EmployeeListLevelBean.DetailBean mDetailBean = activity.mData.get(position);
            // 设置头像
            ImageUtil.getInstance().showImage(activity, mDetailBean.image_url, holder.avatarImage);
            // 设置姓名
            holder.nameText.setText(mDetailBean.name);
            // 设置职位级别
            holder.levelText.setText(mDetailBean.level_display);
            // 设置管理范围
            holder.manageScopeText.setText(Html.fromHtml("<font color='#333333'>" + "管理范围: " + "</font> " + mDetailBean.manage_str));
            // 设置管理权限
            holder.permissionText.setText(Html.fromHtml("<font color='#333333'>" + "管理权限: " + "</font> " + mDetailBean.permission_display));

            // The listener captures the position at bind time; because data changes always go
            // through notifyDataSetChanged, rows are rebound and the captured index stays in step
            // with mData.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(activity, EmployeeAssignGroupDetailActivity.class);
                    // The detail bean is passed as a Serializable extra together with the shop
                    // data.
                    mIntent.putExtra("employee_manager_data", (Serializable) activity.mData.get(position));
                    mIntent.putExtra("shop_data", activity.shop_data);
                    activity.startActivity(mIntent);
                }
            });
        }

        @Override
        public EmployeeJobSettingJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_employee_job_setting_job_layout, parent, false);

            return new EmployeeJobSettingJobViewHolder(itemView);
        }

        class EmployeeJobSettingJobViewHolder extends RecyclerView.ViewHolder {
            // 头像
            RoundedImageView avatarImage;
            // 昵称
            TextView nameText;
            // 职位
            TextView levelText;
            // 管理范围
            TextView manageScopeText;

            /**
             * iconImage is looked up but never set in onBindViewHolder, so it keeps the look
             * defined in the item layout.
             */
            TextView permissionText;
            ImageView iconImage;

            public EmployeeJobSettingJobViewHolder(View itemView) {
                super(itemView);
                avatarImage = (RoundedImageView) itemView.findViewById(R.id.employee_job_item_avatar_image);
                nameText = (TextView) itemView.findViewById(R.id.employee_job_item_name_text);
                levelText = (TextView) itemView.findViewById(R.id.employee_job_item_level_text);
                manageScopeText = (TextView) itemView.findViewById(R.id.employee_job_item_manage_scope_text);
                permissionText = (TextView) itemView.findViewById(R.id.employee_job_item_permission_text);
                iconImage = (ImageView) itemView.findViewById(R.id.employee_job_item_icon_image);
            }
        }

    }

}
