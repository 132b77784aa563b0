/*
 * Fetches one shop's daily money entries from the report service and shows them in a
 * pull-to-refresh list whose first row is the shop total and whose other rows are per-employee
 * plan and report amounts. The shop id comes from the host activity's intent extra "shop_id", and
 * the request URL is built from it. refreshData bumps a generation counter so that initData's
 * success callback drops responses from older requests. A successful body is parsed into
 * ShopMoneyEntryBean, copied into shopMoneyEntryList, and rendered by the inner adapter through
 * two view-holder types.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.newwork.ShopMoneyEntryBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ShopMoneyDayFragment extends Fragment {
    private static final int FROM_REPORT_STORE_MANAGE = 6;

    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;
    /**
     * List view that accepts both XRecyclerView pull-to-refresh and load-more callbacks; it is
     * also handed to LoadUtils.
     */
    NewRecyclerView mRvShopMoneyDay;
    ShopMoneyDayAdapter mShopMoneyDayAdapter;
    private String shopMoneyEntry;
    private String mShopId;
    private Gson gson;
    /**
     * Backing list for the adapter; index 0 is the total row and later indexes are employees.
     */
    ArrayList<ShopMoneyEntryBean.DetailBean.EmployeeBean> shopMoneyEntryList;
    /**
     * When true, the next successful response clears the list before appending, so a refresh
     * replaces the data instead of adding to it.
     */
    boolean isRefresh;
    /**
     * Compared with the list size in onLoadMore to decide whether another fetch is made.
     */
    int count;
    LoadUtils loadUtils;
    /**
     * Incremented by each refreshData call; initData captures it so callbacks from earlier
     * requests can tell they are stale.
     */
    int requestGeneration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView sets mShopId, initUrl needs it to build the URL, and
        // initData needs that URL.
        View view = inflater.inflate(R.layout.fragment_shop_money_day, null);
        initView(view);
        initUrl();
        initData();
        return view;
    }

    private void initView(View view) {
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        // A missing extra leaves mShopId null, and that value is then passed into the URL built by
        // initUrl.
        mShopId = intent.getStringExtra("shop_id");

        mRvShopMoneyDay = (NewRecyclerView) view.findViewById(R.id.rv_shop_money_day);
        shopMoneyEntryList = new ArrayList<>();
        gson = new Gson();
        isRefresh = true;
        mShopMoneyDayAdapter = new ShopMoneyDayAdapter();
        mRvShopMoneyDay.setAdapter(mShopMoneyDayAdapter);
        mRvShopMoneyDay.setLayoutManager(new LinearLayoutManager(activity));

        mRvShopMoneyDay.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {

                // Fetches again only while count is larger than the rows already held; otherwise
                // the footer is switched to its no-more state.
                if (count > shopMoneyEntryList.size()) {
                    initData();
                } else {
                    mRvShopMoneyDay.setNoMore(true);
                }
            }
        });

        // The LoadUtils wrapper gets its own refresh hook, which runs the same refreshData path as
        // pull-to-refresh.
        loadUtils = new LoadUtils(view, mRvShopMoneyDay, mShopMoneyDayAdapter) {
            @Override
            public void onRefresh() {

                refreshData();

            }
        };
    }

    private void initUrl() {
        // Uri.encode escapes reserved characters in the shop id so it stays a single path segment.
        shopMoneyEntry = "https://www.shop-report.example/workbench/money/entry/" + Uri.encode(mShopId) + "?type=daily";
    }

    final void refreshData() {
        // Clears any earlier no-more state so load-more works again after the refresh.
        mRvShopMoneyDay.setNoMore(false);
        isRefresh = true;
        requestGeneration++;
        initUrl();
        initData();
    }

    final void initData() {
        Logger.e("sdfjkhsdkjfsdk", shopMoneyEntry);
        // Snapshot of the generation at send time. If refreshData runs before this response
        // arrives, the values differ and onSuccess returns without touching the list.
        final int generation = requestGeneration;
        // The request carries the app's stored token as "Token <value>" in the Authorization
        // header.
        OkGo.<String>get(shopMoneyEntry)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        if (response.code() == 200) {
                            try{
                                JSONObject jsonObject = new JSONObject(response.body());
                                // Only status 0 counts as success. For any other status, the
                                // body's "detail" text is shown as a toast and the list is left as
                                // it was.
                                if (jsonObject.optInt("status") == 0) {
                                    ShopMoneyEntryBean shopMoneyEntryBean = GsonUtil.parseJsonToBean(response.body(), ShopMoneyEntryBean.class);
                                    // isRefresh is cleared here, so only the first successful
                                    // response after a refresh empties the list.
                                    if (isRefresh) {
                                        isRefresh = false;
                                        shopMoneyEntryList.clear();
                                    }
                                    for (int i = 0; i < shopMoneyEntryBean.detail.employee.size(); i++) {
                                        shopMoneyEntryList.add(shopMoneyEntryBean.detail.employee.get(i));
                                    }
                                    // 首行为门店合计
                                    ShopMoneyEntryBean.DetailBean.EmployeeBean employeeBean = new ShopMoneyEntryBean.DetailBean.EmployeeBean();
                                    // The total row has only the two amount fields set; the
                                    // adapter reads nothing else for position 0.
                                    employeeBean.plan_money = shopMoneyEntryBean.detail.plan_money;
                                    employeeBean.report_money = shopMoneyEntryBean.detail.report_money;
                                    // Inserting at index 0 shifts every employee row down by one,
                                    // which matches the adapter's rule that position 0 is the
                                    // total layout.
                                    shopMoneyEntryList.add(0, employeeBean);
                                    mShopMoneyDayAdapter.notifyDataSetChanged();
                                    mRvShopMoneyDay.refreshComplete();
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                    mRvShopMoneyDay.refreshComplete();
                                }
                                // Stops the load-more indicator on both the success and
                                // error-status paths.
                                mRvShopMoneyDay.loadMoreComplete();
                            }catch (JSONException e){
                                ToastUtil.showShortToast("解析异常");
                                mRvShopMoneyDay.refreshComplete();
                                mRvShopMoneyDay.loadMoreComplete();
                            }

                            // Tells LoadUtils the load is done whether parsing succeeded or
                            // failed.
                            loadUtils.viewFinish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The failure path stops both indicators and finishes LoadUtils just as
                        // the success path does, so the list never stays stuck loading.
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mRvShopMoneyDay.refreshComplete();
                        mRvShopMoneyDay.loadMoreComplete();
                        loadUtils.viewFinish();
                    }
                });
    }

    /**
     * Shows shopMoneyEntryList with two row layouts: position 0 is the total and every other
     * position is an employee.
     */
    class ShopMoneyDayAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_money_day_total, parent, false);
                viewHolder = new ShopMonryTotal(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_money_day, parent, false);
                viewHolder = new ShopMoneyDayHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position is used directly as the list index, so the list's order defines the row
            // order.
            ShopMoneyEntryBean.DetailBean.EmployeeBean employeeBean = shopMoneyEntryList.get(position);
            if (position == 0) {
                ShopMonryTotal shopMonryTotal = (ShopMonryTotal) holder;
                // The amounts are divided by 100.0, so a stored 123456 is shown as 1234.56.
                shopMonryTotal.totalPlanMoney.setText(doubleToString(employeeBean.plan_money / 100.0));
                shopMonryTotal.totalReportMoney.setText(doubleToString(employeeBean.report_money / 100.0));
            } else {
                ShopMoneyDayHolder shopMoneyDayHolder = (ShopMoneyDayHolder) holder;
                // The image is loaded from the employee's img value through the shared ImageUtil
                // instance.
                ImageUtil.getInstance().showImage(getActivity(), employeeBean.img, shopMoneyDayHolder.avatar);
                shopMoneyDayHolder.employeeName.setText(employeeBean.name);
                shopMoneyDayHolder.planMoney.setText(doubleToString(employeeBean.plan_money / 100.0));
                shopMoneyDayHolder.reportMoney.setText(doubleToString(employeeBean.report_money / 100.0));
            }
        }

        @Override
        public int getItemCount() {
            return shopMoneyEntryList.size();
        }

        /**
         * Formats a number for display with two decimals. For example, 12.3 has the one-digit
         * fraction "3" and becomes "12.30", and 12.0 has the fraction "0" and becomes "12.00".
         * 12.34 already has two digits and is returned as is.
         */
        public String doubleToString(double num) {
            //不足两位小数时补0
            String s = String.valueOf(num);
            int index = s.indexOf(".");
            if (index > 0) {
                String substring = s.substring(index + 1);
                if ("0".equals(substring)) {
                    s = s.concat("0");
                } else if(substring.length()==1){
                    s = s.concat("0");
                }
            } else {
                // Reached only when String.valueOf produces no dot after the first character;
                // ".00" is then appended.
                s = s.concat(".00");
            }
            return s;
        }
    }

    /**
     * Holder for the total row inflated from item_shop_money_day_total.
     */
    class ShopMonryTotal extends RecyclerView.ViewHolder {
        TextView totalPlanMoney;
        TextView totalReportMoney;

        public ShopMonryTotal(View itemView) {
            super(itemView);
            totalPlanMoney = (TextView) itemView.findViewById(R.id.tv_total_plan_money);
            totalReportMoney = (TextView) itemView.findViewById(R.id.tv_total_report_money);
        }
    }

    /**
     * Holder for an employee row inflated from item_shop_money_day.
     */
    class ShopMoneyDayHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView employeeName;
        TextView planMoney;
        TextView reportMoney;

        public ShopMoneyDayHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            employeeName = (TextView) itemView.findViewById(R.id.tv_employee_name);
            planMoney = (TextView) itemView.findViewById(R.id.tv_plan_money);
            reportMoney = (TextView) itemView.findViewById(R.id.tv_report_money);
        }
    }
}
