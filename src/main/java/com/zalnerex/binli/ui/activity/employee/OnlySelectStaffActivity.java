/*
 * Shows a paged, pull-to-refresh list of one shop's staff at a single level, and returns the
 * tapped employee to the calling screen as a result. onCreate reads the shop id and name from the
 * intent. initView builds the first-page URL and wires up the list, and initData fetches a page
 * with the stored login token. Each successful response replaces mEmployeeLevelUrl with the
 * server's "next" link and count with the total, so later load-more calls continue from there.
 * refreshData resets the URL and sets isRefresh, so the next response replaces mData instead of
 * appending to it.
 */
package com.zalnerex.binli.ui.activity.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ShopListBean;
import com.zalnerex.binli.ui.activity.InviteActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnlySelectStaffActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mOnlySelectStaffBack;
    private ListView mOnlySelectStaffListView;
    private Button mOnlySelectStaffAddEmployee;
    private String mShopID;
    /**
     * The one list the adapter reads. initData fills it; it is cleared only when a refresh
     * response arrives.
     */
    List<ShopListBean.DetailBean> mData;
    NewRecyclerView mOnlySelectStaffRecyclerView;
    OnlySelectStaffAdapter mOnlySelectStaffAdapter;
    String mEmployeeLevelUrl;
    /**
     * Total number of items reported by the server. onLoadMore compares it with mData.size() to
     * decide whether another page exists.
     */
    int count;
    ShopListBean mShopListBean;
    /**
     * Set by refreshData and reset by the next successful response, which then clears mData before
     * adding the new page.
     */
    boolean isRefresh;
    private TextView mOnlySelectStaffOk;

    private LoadUtils loadUtils;
    private LinearLayout mOnlySelectStaffNullView;
    private String mShopName;
    /**
     * Result code sent back with the chosen employee in the "employee_data" extra.
     */
    public static final int resultCode = 101;
    private LinearLayout mOnlySelectStaffBottomView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_select_staff);
        mShopID = getIntent().getStringExtra("shop_id");
        mShopName = getIntent().getStringExtra("shop_name");
        // initView must run first, because it sets the URL and creates mData and the adapter that
        // the response callback uses.
        initView();
        initData();
    }

    final void initData() {
        // Fetches whatever mEmployeeLevelUrl holds at the time: the first page after initView or
        // refreshData, otherwise the previous response's "next" link.
        OkGo.<String>get(mEmployeeLevelUrl)
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                count = jsonObject.optInt("count");
                                // Stored so the next load-more request picks up the following
                                // page.
                                mEmployeeLevelUrl = jsonObject.optString("next");
                                mShopListBean = GsonUtil.parseJsonToBean(response.body(), ShopListBean.class);
                                // Judges emptiness by this page's detail list alone, not by the
                                // rows already loaded.
                                refreshUI();
                                // Old rows are cleared only once fresh data has arrived, so they
                                // stay visible while the refresh runs.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mData.clear();
                                }
                                mData.addAll(mShopListBean.detail);
                                mOnlySelectStaffAdapter.notifyDataSetChanged();
                                // Both completion calls run on every path, so the refresh header
                                // and the load-more footer stop spinning whichever gesture started
                                // the request.
                                mOnlySelectStaffRecyclerView.refreshComplete();
                                mOnlySelectStaffRecyclerView.loadMoreComplete();
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                                mOnlySelectStaffRecyclerView.refreshComplete();
                                mOnlySelectStaffRecyclerView.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                            mOnlySelectStaffRecyclerView.refreshComplete();
                            mOnlySelectStaffRecyclerView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shows the HTTP status code of the failed request.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mOnlySelectStaffRecyclerView.refreshComplete();
                        mOnlySelectStaffRecyclerView.loadMoreComplete();
                    }
                });
    }

    private void initView() {
        //初始化URL
        mEmployeeLevelUrl = "http://www.shop-app.example/shop/api/employee/list/level/" + mShopID + "?level=beaut";
        //数据显示
        mData = new ArrayList<>();
        mOnlySelectStaffBack = (TextView) findViewById(R.id.only_select_staff_back);
        mOnlySelectStaffNullView = (LinearLayout) findViewById(R.id.only_select_staff_null_view);
        mOnlySelectStaffRecyclerView = (NewRecyclerView) findViewById(R.id.only_select_staff_recyclerView);//美容
        mOnlySelectStaffAddEmployee = (Button) findViewById(R.id.only_select_staff_add_employee);
        mOnlySelectStaffBack.setOnClickListener(this);
        mOnlySelectStaffAddEmployee.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        MyDivider myDivider = new MyDivider(this, LinearLayoutManager.HORIZONTAL);
        mOnlySelectStaffRecyclerView.addItemDecoration(myDivider);
        mOnlySelectStaffRecyclerView.setLayoutManager(manager);
        mOnlySelectStaffAdapter = new OnlySelectStaffAdapter(this);
        mOnlySelectStaffRecyclerView.setAdapter(mOnlySelectStaffAdapter);

        mOnlySelectStaffRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Cancels any page request still in flight, so it cannot finish after the URL and
                // isRefresh have been reset and be mixed into the new list.
                OkGo.getInstance().cancelTag(OnlySelectStaffActivity.this);
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // For example, count 25 with 20 rows loaded fetches the next page; once 25 rows
                // are loaded the footer is switched to its no-more state instead.
                if (count > mData.size()) {
                    initData();
                } else {
                    mOnlySelectStaffRecyclerView.setNoMore(true);
                }
            }
        });
    }

    final void refreshData() {
        // Re-enables load-more, which an earlier setNoMore(true) may have turned off.
        mOnlySelectStaffRecyclerView.setNoMore(false);
        isRefresh = true;
        //初始化URL
        mEmployeeLevelUrl = "http://www.shop-app.example/shop/api/employee/list/level/" + mShopID + "?level=beaut";
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels this activity's requests before teardown so no callback touches its views
        // afterwards.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    final void refreshUI() {
        // Swaps between the empty-state view and the list, depending on whether this page returned
        // any employees.
        if (mShopListBean.detail.size() > 0 && mShopListBean.detail != null) {
            mOnlySelectStaffNullView.setVisibility(View.GONE);
            mOnlySelectStaffRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mOnlySelectStaffNullView.setVisibility(View.VISIBLE);
            mOnlySelectStaffRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId()) {
            case R.id.only_select_staff_back://返回
                finish();
                break;
            case R.id.only_select_staff_add_employee://添加员工
                in = new Intent(this, InviteActivity.class);
                in.putExtra("shop_name", mShopName);
                in.putExtra("shop_id", mShopID);
                startActivity(in);
                break;
        }
    }

    class OnlySelectStaffAdapter extends RecyclerView.Adapter<OnlySelectStaffAdapter.OnlySelectStaffViewHolder> {
        private OnlySelectStaffActivity activity;

        public OnlySelectStaffAdapter(OnlySelectStaffActivity activity) {
            this.activity = activity;
        }


        @Override
        public OnlySelectStaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.only_select_staff_item, parent, false);
            OnlySelectStaffViewHolder holder = new OnlySelectStaffViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(OnlySelectStaffViewHolder holder, final int position) {
            // Tapping a row returns this employee to the caller with resultCode and closes the
            // picker. The bean is put into the intent as a Serializable.
            final ShopListBean.DetailBean detailBean = mData.get(position);
            holder.name.setText(detailBean.name);
            ImageUtil.getInstance().showImage(activity, detailBean.image_url, holder.avatar);
            // Reads group_belong.name directly, so each item is expected to carry a group_belong
            // object.
            holder.groupName.setText(detailBean.group_belong.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("employee_data", (Serializable) detailBean);
                    activity.setResult(resultCode, intent);
                    activity.finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts through the stored activity reference, which points at the same mData list
            // that onBindViewHolder reads.
            if (activity.mData != null) {
                return activity.mData.size();
            }
            return 0;
        }

        class OnlySelectStaffViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView avatar;
            TextView name;
            TextView groupName;

            public OnlySelectStaffViewHolder(View itemView) {
                super(itemView);
                avatar = (RoundedImageView) itemView.findViewById(R.id.only_select_staff_item_avatar);
                name = (TextView) itemView.findViewById(R.id.only_select_staff_item_name);
                groupName = (TextView) itemView.findViewById(R.id.only_select_staff_item_group_name);
            }
        }
    }
}
