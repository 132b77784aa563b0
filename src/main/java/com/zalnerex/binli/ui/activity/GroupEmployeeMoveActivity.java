/*
 * Shows a shop's groups as a paged list so that one employee can be moved from their current group
 * into a group the user taps. onCreate reads the shop id, the source group and the employee from
 * the intent. initView builds the list and points mAllGroupUrl at the first page, and initData
 * fetches that URL. Each successful page replaces mAllGroupUrl with the server's "next" value, so
 * repeated calls walk through the pages. refreshData restarts from the first page and sets
 * isRefresh so the old rows are dropped. A tap posts the move request; on status 0 the screen
 * returns the target group name and the employee id to its caller and closes. The inner adapter
 * reads the activity's mData directly, so the list and the adapter share one list.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.bean.other.FindAllGroupBean;
import com.zalnerex.binli.ui.activity.shop.CreateGroupActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.LogUtils;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

//分组移动员工的activity
public class GroupEmployeeMoveActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Result code passed to setResult after a successful move, together with the group_name and
     * employee_id extras.
     */
    public static final int GROUP_EMPLOYEE_MOVE_ACTIVITY_RESULTCODE = 101;
    NewRecyclerView mGroupEmployeeMoveRecyclerView;
    private TextView mGroupEmployeeMoveBack;
    private RelativeLayout mGroupEmployeeMoveCreateGroup;
    private ListView mGroupEmployeeMoveListView;
    private GroupEmployeeMoveAdapter mGroupEmployeeMoveAdapter;
    /**
     * URL of the next page to request; it starts at the shop's first page and is replaced after
     * every successful response.
     */
    String mAllGroupUrl;
    FindAllGroupBean mShopGroupBean;
    List<FindAllGroupBean.DetailBean> mData;
    /**
     * Total number of groups reported by the server; onLoadMore compares it with mData.size() to
     * decide whether another page exists.
     */
    int count;
    private String mShopId;
    GroupDetailBean.DetailBean.MemberListBean mMemberListBean;
    AllGroupAndEmployeeBean.DetailBean.GroupListBean mGroupData;
    /**
     * Set by refreshData so that the next successful page clears mData before appending; it is
     * reset right after clearing so later pages append.
     */
    boolean isRefresh;
    /**
     * Helper built over the list and adapter; initData calls its viewFinish after every response,
     * and its onRefresh override leads to refreshData.
     */
    LoadUtils loadUtils;
    private ColleCreateBean.DetailBean shopData;

    //初始化数据
    final void initData() {
        Logger.e("sdkfhksdjfhsdf", mAllGroupUrl);
        OkGo.<String>get(mAllGroupUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        // Both completion calls are made on every outcome, so whichever indicator
                        // started this request (pull-to-refresh or load-more) is stopped.
                        mGroupEmployeeMoveRecyclerView.refreshComplete();
                        mGroupEmployeeMoveRecyclerView.loadMoreComplete();
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.info("FIND_ALL_GROUP" + response.body() + "...." + response.code());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Status 0 means success; any other status shows the server's "detail"
                            // message and leaves the list unchanged.
                            if (object.optInt("status") == 0) {
                                count = object.optInt("count");
                                // Keeping the server's next-page URL lets the next onLoadMore
                                // continue from here instead of reloading page one.
                                mAllGroupUrl = object.optString("next");
                                mShopGroupBean = GsonUtil.parseJsonToBean(response.body(), FindAllGroupBean.class);
                                // Clearing only when the new first page arrives keeps the old rows
                                // on screen until the replacement data is ready.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mData.clear();
                                }
                                mData.addAll(mShopGroupBean.detail);
                                mGroupEmployeeMoveAdapter.notifyDataSetChanged();
                                mGroupEmployeeMoveRecyclerView.refreshComplete();
                                mGroupEmployeeMoveRecyclerView.loadMoreComplete();
                            } else {
                                ToastUtil.showShortToast(object.optString("detail"));
                                mGroupEmployeeMoveRecyclerView.refreshComplete();
                                mGroupEmployeeMoveRecyclerView.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                            mGroupEmployeeMoveRecyclerView.refreshComplete();
                            mGroupEmployeeMoveRecyclerView.loadMoreComplete();
                        }
                        // Reached after success, an error status and a parse failure alike, so the
                        // loading view always finishes once the request returns.
                        loadUtils.viewFinish();
                    }
                });
    }

    //初始化view
    private void initView() {
        //获取网络请求的url
        mAllGroupUrl = "https://www.appserver.example/shop/api/group/all/list/" + mShopId;
        // Created before the adapter is attached, because getItemCount and onBindViewHolder read
        // this same list.
        mData = new ArrayList<>();


        mGroupEmployeeMoveBack = (TextView) findViewById(R.id.group_employee_move_back);
        mGroupEmployeeMoveCreateGroup = (RelativeLayout) findViewById(R.id.group_employee_move_create_group);
        mGroupEmployeeMoveRecyclerView = (NewRecyclerView) findViewById(R.id.group_employee_move_recyclerView);
        mGroupEmployeeMoveBack.setOnClickListener(this);
        mGroupEmployeeMoveCreateGroup.setOnClickListener(this);
        /**
         * 初始化recyclerview
         */
        LinearLayoutManager layoutManage = new LinearLayoutManager(this);
        layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        mGroupEmployeeMoveRecyclerView.setLayoutManager(layoutManage);
        //添加自定义的分割线
        MyDivider divider = new MyDivider(this, LinearLayoutManager.HORIZONTAL);
        mGroupEmployeeMoveRecyclerView.addItemDecoration(divider);
        //设置adapter
        mGroupEmployeeMoveAdapter = new GroupEmployeeMoveAdapter(this);
        mGroupEmployeeMoveRecyclerView.setAdapter(mGroupEmployeeMoveAdapter);
        mGroupEmployeeMoveRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {

                // For example, with count 25 and 20 groups loaded another page is fetched; once 25
                // are loaded, the list is marked as having no more.
                if (count > mData.size()) {
                    initData();
                } else {
                    mGroupEmployeeMoveRecyclerView.setNoMore(true);
                }
            }


            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Retrying through LoadUtils takes the same path as pull-to-refresh.
        loadUtils = new LoadUtils(this, mGroupEmployeeMoveRecyclerView, mGroupEmployeeMoveAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };

    }

    /**
     * Clears the no-more flag, marks a refresh and rewinds the URL to the first page before
     * fetching. It is called by pull-to-refresh, by LoadUtils and after a successful move.
     */
    final void refreshData() {
        mGroupEmployeeMoveRecyclerView.setNoMore(false);
        isRefresh = true;
        mAllGroupUrl = "https://www.appserver.example/shop/api/group/all/list/" + mShopId;
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_employee_move_back:
                finish();
                break;

            // The create-group screen is opened only when a shop id was passed in; otherwise the
            // tap does nothing.
            case R.id.group_employee_move_create_group://跳转创建分组界面

              Intent intent = new Intent(this, CreateGroupActivity.class);
                if(!TextUtils.isEmpty(mShopId)) {
                    intent.putExtra("shop_id", mShopId);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Binds each group's name to a row and turns a tap on that row into a request to move the
     * employee into the tapped group.
     */
    class GroupEmployeeMoveAdapter extends RecyclerView.Adapter<GroupEmployeeMoveAdapter.GroupEmployeeMoveViewHolder> {
        /**
         * Gives access to the activity's list, source group, employee and refreshData.
         */
        final GroupEmployeeMoveActivity activity;

        GroupEmployeeMoveAdapter(GroupEmployeeMoveActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list does not exist yet.
            if (activity.mData != null) {
                return activity.mData.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(GroupEmployeeMoveViewHolder holder, final int position) {
            final FindAllGroupBean.DetailBean bean = activity.mData.get(position);
            holder.nameText.setText(bean.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the tapped group again by the position captured when the row was
                    // bound.
                    final FindAllGroupBean.DetailBean bean = activity.mData.get(position);
                    //网络请求接口移动员工的分组
                    OkGo.<String>post("https://www.appserver.example/shop/api/group_member/move")
                            .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                            .params("source_group", activity.mGroupData.id)
                            .params("target_group", bean.id)
                            .params("emp_list", activity.mMemberListBean.id)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    ToastUtil.showShortToast("网络异常：" + response.code());
                                }

                                @Override
                                public void onSuccess(Response<String> response) {
                                    Log.e("error", "************success:== code=" + response.code() + ",body=" + response.body());
                                    try {
                                        JSONObject object = new JSONObject(response.body());
                                        if (object.optInt("status") == 0) {
                                            // setResult and finish below act on the enclosing
                                            // activity, because the adapter is an inner class of
                                            // it.
                                            activity.refreshData();
                                            ToastUtil.showCenterToast("移动成功");
                                            Intent intent = new Intent();
                                            intent.putExtra("group_name", bean.name);
                                            intent.putExtra("employee_id", activity.mMemberListBean.id);
                                            setResult(GROUP_EMPLOYEE_MOVE_ACTIVITY_RESULTCODE, intent);
                                            finish();
                                        } else {
                                            ToastUtil.showShortToast(object.optString("detail"));
                                        }
                                    } catch (JSONException e) {
                                        ToastUtil.showShortToast("解析异常");
                                    }
                                }
                            });
                }
            });
        }

        @Override
        public GroupEmployeeMoveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(activity).inflate(R.layout.item_group_employee_move, parent, false);
            GroupEmployeeMoveViewHolder holder = new GroupEmployeeMoveViewHolder(this, view);
            return holder;
        }

        class GroupEmployeeMoveViewHolder extends RecyclerView.ViewHolder {
            /**
             * 分组名称
             */
            TextView nameText;

            final GroupEmployeeMoveAdapter adapter;

            public GroupEmployeeMoveViewHolder(GroupEmployeeMoveAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                nameText = (TextView) itemView.findViewById(R.id.tv_item_group_employee_move_name);

            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_employee_move);
        mShopId = getIntent().getStringExtra("shop_id");
        // Both this extra and employee_data must be present for a move, because the tap handler
        // reads their ids.
        mGroupData = (AllGroupAndEmployeeBean.DetailBean.GroupListBean) getIntent().getSerializableExtra("group_data");
        mMemberListBean = (GroupDetailBean.DetailBean.MemberListBean) getIntent().getSerializableExtra("employee_data");

        // initView must run before initData, because it sets the first-page URL and creates the
        // views and the list that initData uses.
        initView();
        initData();
    }


}
