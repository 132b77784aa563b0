/*
 * Shows a paged list of a shop's groups so the user can pick a new group for one employee, then
 * posts the move and hands a result back to the launching screen. onCreate reads the shop, current
 * group, employee and origin from the intent. initView wires the list and points mAllGroupUrl at
 * the first page, and initData fetches pages into the shared mData list, either replacing or
 * appending depending on isRefresh. Tapping a row calls moveToGroup, which on success sets one of
 * two result codes chosen by mFrom and finishes. Creating a group through CreateGroupActivity
 * triggers refreshData when that screen reports completion.
 */
package com.zalnerex.binli.ui.activity.shop;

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
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.other.FindAllGroupBean;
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

public class GroupEmployeeMoveToMoveActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code used when starting CreateGroupActivity; onActivityResult only reacts to results
     * carrying this code.
     */
    public static final int GROUP_EMPLOYEE_MOVETOMOVE_ACTIVITY_REQUESTCODE = 140;
    /**
     * Result code for an ordinary move; the result intent carries the target group's name under
     * "group_name".
     */
    public static final int GROUP_EMPLOYEE_MOVE_ACTIVITY1_RESULTCODE = 101;
    /**
     * Result code used when mFrom is "AllMoveActivity"; the result intent carries the moved
     * employee id under "employee_id".
     */
    public static final int GROUP_EMPLOYEE_MOVE_ACTIVITY1_RESULTCODE1 = 102;
    private TextView mGroupEmployeeMoveBack;
    private RelativeLayout mGroupEmployeeMoveCreateGroup;
    private ListView mGroupEmployeeMoveListView;
    private String mShopId;
    GroupEmployeeMoveAdapter mGroupEmployeeMoveAdapter;
    NewRecyclerView mGroupEmployeeMoveRecyclerView;
    List<FindAllGroupBean.DetailBean> mData;
    /**
     * Id of the employee's current group, taken from the intent and possibly null; initData drops
     * the matching group from the list and moveToGroup sends it as source_group, with
     * TextUtils.isEmpty treating null and empty alike.
     */
    String mGroupId = "";
    String mEmployeeId;
    FindAllGroupBean mShopGroupBean;
    /**
     * URL of the next page to fetch: initView and refreshData set it to the first page, and each
     * successful fetch replaces it with the response's "next" value, so an empty value means there
     * is no further page.
     */
    String mAllGroupUrl;
    /**
     * Set by refreshData and cleared by the next successful fetch, so that one response replaces
     * mData instead of being appended to it.
     */
    boolean isRefresh;
    /**
     * Total number of groups reported by the server, compared with mData.size() in onLoadMore.
     */
    int count;
    String mFrom;
    LoadUtils loadUtils;
    private AllGroupAndEmployeeBean.DetailBean.EmployeeListBean mEmployeeData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_to_move_group);
        // A missing shop id becomes an empty string so the list URL is not built with the text
        // "null" appended.
        mShopId = getIntent().getStringExtra("shop_id");
        if (TextUtils.isEmpty(mShopId)) {
            mShopId = "";
        }
        mGroupId = getIntent().getStringExtra("group_id");
        mEmployeeId = getIntent().getStringExtra("employee_id");
        mFrom = getIntent().getStringExtra("from");
        // initView must run first because it creates mAllGroupUrl, mData, the adapter and
        // loadUtils, all of which initData and its callbacks use.
        initView();
        initData();

    }

    /**
     * Fetches the page at mAllGroupUrl with the user's token header; on every path, whether
     * network error, non-zero status or parse failure, the list's refresh and load-more indicators
     * are ended and loadUtils.viewFinish runs, so the list never stays in a loading state.
     */
    void initData() {
        Logger.e("skdjfhnsjkdfnsk", mAllGroupUrl);
        OkGo.<String>get(mAllGroupUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mGroupEmployeeMoveRecyclerView.refreshComplete();
                        mGroupEmployeeMoveRecyclerView.loadMoreComplete();
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.info("FIND_ALL_GROUP" + response.body() + "...." + response.code());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                count = jsonObject.optInt("count");
                                // optString yields an empty string when "next" is absent, which
                                // onLoadMore reads as the last page.
                                mAllGroupUrl = jsonObject.optString("next");
                                mShopGroupBean = GsonUtil.parseJsonToBean(response.body(), FindAllGroupBean.class);
                                Log.e("error", "************************mShopGroupBean.detail.size()====" + mShopGroupBean.detail.size());
                                // When a current group is known, the entry whose id equals
                                // mGroupId is removed from this page before it reaches the list,
                                // so the employee's own group is not shown as a target.
                                if (!TextUtils.isEmpty(mGroupId)) {
                                    for (int i = 0; i < mShopGroupBean.detail.size(); i++) {
                                        FindAllGroupBean.DetailBean detailBean = mShopGroupBean.detail.get(i);
                                        Log.e("error", "*****************detailBean.id=" + detailBean.id);
                                        if (detailBean.id.equals(mGroupId)) {
                                            mShopGroupBean.detail.remove(mShopGroupBean.detail.get(i));
                                        }
                                    }
                                }
                                // The clear happens only after the body parsed with status 0, so a
                                // failed refresh leaves the old rows on screen.
                                if (isRefresh) {//判断是否为下拉刷新，是：清除原来数据；否：继续增加数据
                                    isRefresh = false;
                                    mData.clear();
                                }
                                mData.addAll(mShopGroupBean.detail);
                                mGroupEmployeeMoveAdapter.notifyDataSetChanged();
                                mGroupEmployeeMoveRecyclerView.refreshComplete();
                                mGroupEmployeeMoveRecyclerView.loadMoreComplete();
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                                mGroupEmployeeMoveRecyclerView.refreshComplete();
                                mGroupEmployeeMoveRecyclerView.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                            mGroupEmployeeMoveRecyclerView.refreshComplete();
                            mGroupEmployeeMoveRecyclerView.loadMoreComplete();
                        }
                        loadUtils.viewFinish();
                    }
                });
    }

    private void initView() {
        // Starts paging from the first page of the shop's group list; refreshData rebuilds the
        // same URL.
        mAllGroupUrl = "https://www.shop-api.example/shop/api/group/all/list/" + mShopId;
        mData = new ArrayList<>();
        mGroupEmployeeMoveBack = (TextView) findViewById(R.id.group_employee_move_back);
        mGroupEmployeeMoveCreateGroup = (RelativeLayout) findViewById(R.id.group_employee_move_create_group);
        mGroupEmployeeMoveRecyclerView = (NewRecyclerView) findViewById(R.id.group_employee_move_recyclerView);
        mGroupEmployeeMoveBack.setOnClickListener(this);
        mGroupEmployeeMoveCreateGroup.setOnClickListener(this);
        mGroupEmployeeMoveAdapter = new GroupEmployeeMoveAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mGroupEmployeeMoveRecyclerView.setLayoutManager(manager);
        MyDivider dividerItemDecoration = new MyDivider(this, 0);
        mGroupEmployeeMoveRecyclerView.addItemDecoration(dividerItemDecoration);
        mGroupEmployeeMoveRecyclerView.setAdapter(mGroupEmployeeMoveAdapter);
        mGroupEmployeeMoveRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Another page is fetched only while the server total exceeds the loaded rows and
                // a next URL exists; for example, with count 25 and 20 rows loaded it fetches
                // again, while with 25 rows loaded it marks the list as having no more.
                if (count > mData.size() && !TextUtils.isEmpty(mAllGroupUrl)) {
                    initData();
                } else {
                    mGroupEmployeeMoveRecyclerView.setNoMore(true);
                }
            }
        });
        // The anonymous LoadUtils also routes its own refresh hook to refreshData, so both
        // pull-to-refresh and this helper reload from the first page.
        loadUtils = new LoadUtils(this, mGroupEmployeeMoveRecyclerView, mGroupEmployeeMoveAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    /**
     * desc:将员工移动到其他组
     */
    void moveToGroup(int position, final FindAllGroupBean.DetailBean detailBean) {
        // Posts the move with source_group (empty when no current group is known), target_group
        // from the tapped row and emp_list holding the single employee id; the screen closes only
        // when the server answers status 0.
        Log.e("error", "************mGroupId=  " + mGroupId);
        Log.e("error", "************mEmployeeId=  " + mEmployeeId);
        Log.e("error", "************detailBean.id=  " + detailBean.id);
        Log.e("error", "************detailBean.id=  https://www.shop-api.example/shop/api/group_member/move");
        HttpParams params = new HttpParams();
        params.put("source_group", TextUtils.isEmpty(mGroupId) ? "" : mGroupId);
        params.put("target_group", detailBean.id);
        params.put("emp_list", mEmployeeId);
        OkGo.<String>post("https://www.shop-api.example/shop/api/group_member/move")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("error", "************success:== code=" + response.code() + ",body=" + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                // The result code and extra depend on who opened this screen: the
                                // "AllMoveActivity" caller gets the employee id back, any other
                                // caller gets the new group's name.
                                if ("AllMoveActivity".equals(mFrom)) {
                                    //代表是全部的移动
                                    Intent intent = new Intent();
                                    intent.putExtra("employee_id", mEmployeeId);
                                    setResult(GROUP_EMPLOYEE_MOVE_ACTIVITY1_RESULTCODE1, intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("group_name", detailBean.name);
                                    setResult(GROUP_EMPLOYEE_MOVE_ACTIVITY1_RESULTCODE, intent);
                                }
                                // Reached only on status 0; otherwise the server's "detail"
                                // message is shown and the user stays on the list to pick again.
                                finish();
                            } else
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    /**
     * Clears the no-more flag so load-more works again, marks the next response as a replacement,
     * and rewinds the URL to the first page before fetching.
     */
    void refreshData() {
        mGroupEmployeeMoveRecyclerView.setNoMore(false);
        isRefresh = true;
        mAllGroupUrl = "https://www.shop-api.example/shop/api/group/all/list/" + mShopId;
        initData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 141: result code returned by CreateGroupActivity after a group was created
        if (requestCode == GROUP_EMPLOYEE_MOVETOMOVE_ACTIVITY_REQUESTCODE && resultCode == 141) {
            String returnedData = data.getStringExtra("create_group_ok");
            // Only a result whose "create_group_ok" extra exactly matches this marker string
            // reloads the list so the new group appears.
            if ("创建完成".equals(returnedData)) {
                refreshData();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_employee_move_back:
                finish();
                break;
            case R.id.group_employee_move_create_group:
                // Opens group creation for the same shop; its answer arrives in onActivityResult
                // under request code 140.
                Intent intent = new Intent(this, CreateGroupActivity.class);
                intent.putExtra("shop_id", mShopId);
                startActivityForResult(intent, GROUP_EMPLOYEE_MOVETOMOVE_ACTIVITY_REQUESTCODE);
                break;
            default:
                break;
        }
    }


    /**
     * Renders the activity's mData directly, so initData's notifyDataSetChanged after each page is
     * what refreshes the rows.
     */
    class GroupEmployeeMoveAdapter extends RecyclerView.Adapter<GroupEmployeeMoveAdapter.GroupEmployeeMoveViewHolder> {


        @Override
        public int getItemCount() {
            if (mData != null) {
                return mData.size();
            }
            return 0;
        }

        @Override
        public GroupEmployeeMoveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(GroupEmployeeMoveToMoveActivity.this).inflate(R.layout.item_group_employee_move, parent, false);
            GroupEmployeeMoveViewHolder groupAndEmployeeViewHolder = new GroupEmployeeMoveViewHolder(view);
            return groupAndEmployeeViewHolder;
        }

        @Override
        public void onBindViewHolder(GroupEmployeeMoveViewHolder holder, final int position) {
            // The click listener captures the bean bound at this position, so a tap moves the
            // employee into the group whose name is shown on that row.
            final FindAllGroupBean.DetailBean data = mData.get(position);
            holder.nameView.setText(data.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveToGroup(position, data);
                }
            });
        }

        /**
         * Caches the group-name TextView so binding does not look it up again for each row.
         */
        class GroupEmployeeMoveViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;


            public GroupEmployeeMoveViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.group_employee_move_check_groupname);
            }
        }
    }

}
