/*
 * Shows one shop's weekly money figures as a list: first a summary row with the shop's planned and
 * reported totals, then one row per employee. onCreateView wires the views, builds the request URL
 * from the "shop_id" intent extra and starts the first load. Pull-to-refresh and the LoadUtils
 * retry both go through refreshData, which marks the next response as a refresh. initData fetches
 * the endpoint with the app token, and onSuccess fills shopMoneyEntryList, which the inner adapter
 * reads directly: position 0 binds the summary holder and every other position binds an employee
 * holder.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.Fragment;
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

public class ShopMoneyWeekFragment extends Fragment implements View.OnClickListener {


    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;
    private Gson gson;
    ShopMoneyDayAdapter mShopMoneyDayAdapter;
    LoadUtils loadUtils;
    private String mShopId;
    /**
     * Request URL for the weekly entry endpoint; initUrl sets it, and initData reads it, so it
     * must be built before any load.
     */
    private String shopMoneyEntry;
    NewRecyclerView mRvShopMoneyDay;
    /**
     * Backing list shared with the adapter: after a refresh, index 0 holds the synthesized summary
     * row and the rest hold the employees from the response.
     */
    ArrayList<ShopMoneyEntryBean.DetailBean.EmployeeBean> shopMoneyEntryList;

    /**
     * Set by initView and refreshData; the next successful response clears the list before adding
     * rows, then resets this flag.
     */
    boolean isRefresh;
    /**
     * Compared against the list size in onLoadMore; another page is requested only while it is
     * larger.
     */
    int count;
    /**
     * Incremented on every request; each callback captures its own value so that only the newest
     * request touches the list.
     */
    private int loadSeq;

    @Override
    public void onClick(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View inflate = inflater.inflate(R.layout.fragment_shop_data_list, null);
        // Order matters: initView reads mShopId from the intent, initUrl needs it for the URL, and
        // initData needs the URL.
        initView(inflate);
        initUrl();
        initData();

        return inflate;
    }

    final void initData() {
        Logger.e("sdfjkhsdkjfsdk", shopMoneyEntry);
        // Two quick refreshes give sequence values 1 and 2; if the first response arrives after
        // the second request started, its 1 no longer equals loadSeq and it is dropped.
        final int seq = ++loadSeq;
        OkGo.<String>get(shopMoneyEntry)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // A response to an older request is superseded by the latest one.
                        if (seq != loadSeq) {
                            return;
                        }
                        // A status code other than 200 skips the body, and only a JSON "status" of
                        // 0 counts as success; any other status shows the server's "detail" text.
                        if (response.code() == 200) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                if (json.optInt("status") == 0) {
                                    ShopMoneyEntryBean shopMoneyBean = GsonUtil.parseJsonToBean(response.body(), ShopMoneyEntryBean.class);
                                    // On a refresh the old rows are dropped first, so the list is
                                    // rebuilt from this response alone.
                                    if (isRefresh) {
                                        isRefresh = false;
                                        shopMoneyEntryList.clear();
                                    }
                                    for (int i = 0; i < shopMoneyBean.detail.employee.size(); i++) {
                                        shopMoneyEntryList.add(shopMoneyBean.detail.employee.get(i));
                                    }

                                    // The summary row has no employee data, only the shop's
                                    // plan_money and report_money; inserting it at index 0 lines
                                    // it up with view type 0 in the adapter.
                                    ShopMoneyEntryBean.DetailBean.EmployeeBean detailBean = new ShopMoneyEntryBean.DetailBean.EmployeeBean();
                                    detailBean.plan_money = shopMoneyBean.detail.plan_money;
                                    detailBean.report_money = shopMoneyBean.detail.report_money;
                                    shopMoneyEntryList.add(0, detailBean);
                                    // Both refresh and load-more indicators are ended on every
                                    // outcome, so neither spinner stays visible.
                                    mShopMoneyDayAdapter.notifyDataSetChanged();
                                    mRvShopMoneyDay.refreshComplete();
                                    mRvShopMoneyDay.loadMoreComplete();
                                } else {
                                    ToastUtil.showShortToast(json.optString("detail"));
                                    mRvShopMoneyDay.refreshComplete();
                                    mRvShopMoneyDay.loadMoreComplete();
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                mRvShopMoneyDay.refreshComplete();
                                mRvShopMoneyDay.loadMoreComplete();
                            }
                            // Runs after success, server error or parse failure, letting LoadUtils
                            // leave its loading state.
                            loadUtils.viewFinish();
                        }
                    }

                    // Network failures end both indicators and the LoadUtils loading state, just
                    // as a success does, and show the HTTP code in a toast.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        Log.e("error", "onError：" +
                                "code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mRvShopMoneyDay.refreshComplete();
                        mRvShopMoneyDay.loadMoreComplete();
                        loadUtils.viewFinish();
                    }
                });
    }

    /**
     * Appends the shop id and a week type to the endpoint path; a missing extra leaves mShopId
     * null and puts "null" into the path.
     */
    private void initUrl() {
        shopMoneyEntry = "https://www.api-host.example/workbench/money/entry/" + mShopId + "?type=week";
    }

    /**
     * Reads the shop id, creates the empty list and adapter, and attaches the loading listener; it
     * must run before any load, since onSuccess writes into shopMoneyEntryList and the adapter.
     */
    private void initView(View inflate) {
        mShopId = getActivity().getIntent().getStringExtra("shop_id");
        mRvShopMoneyDay = (NewRecyclerView) inflate.findViewById(R.id.rv_shop_data_list);
        shopMoneyEntryList = new ArrayList<>();
        gson = new Gson();
        isRefresh = true;
        mShopMoneyDayAdapter = new ShopMoneyDayAdapter();
        mRvShopMoneyDay.setAdapter(mShopMoneyDayAdapter);
        mRvShopMoneyDay.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvShopMoneyDay.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // With count at 12 and 10 rows held, another request is made; once the list holds
                // at least count rows, the footer shows its no-more-data state.
                if (count > shopMoneyEntryList.size()) {
                    initData();
                } else {//显示没有更多数据布局
                    mRvShopMoneyDay.setNoMore(true);
                }
            }
        });
        //初始化父布局
        loadUtils = new LoadUtils(inflate, mRvShopMoneyDay, mShopMoneyDayAdapter) {

            /**
             * 加载点击事件
             */
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    /**
     * Clears the no-more flag so load-more works again, marks the next response as a refresh,
     * rebuilds the URL and reloads.
     */
    final void refreshData() {
        mRvShopMoneyDay.setNoMore(false);
        isRefresh = true;
        initUrl();
        initData();
    }

    /**
     * Reads shopMoneyEntryList directly, so every change to that list must be followed by
     * notifyDataSetChanged, as onSuccess does.
     */
    class ShopMoneyDayAdapter extends RecyclerView.Adapter {

        /**
         * Pads the decimal text to two places: 12.0 gives "12.0", whose fraction "0" becomes
         * "12.00"; 12.5 gives "12.50"; 12.345 already has two or more digits and is returned as
         * is; text with no dot past index 0 gets ".00".
         */
        public String doubleToString(double sourceD) {
            String str = String.valueOf(sourceD); //把双精度浮点型转化成字符型
            int dot = str.indexOf("."); //获取"."在字符串中的索引
            if (dot > 0) { //判断小数点位置是否合法
                String str2 = str.substring(dot + 1); //截取小数点位置后面的字符串
                if ("0".equals(str2)) { //判断小数点位置后面的字符串是否是0
                    str = str + "0";
                } else if (str2.length() == 1) { //判断小数点后面的字符串有几个
                    str = str + "0";
                } else {
                    return str;
                }
                return str;
            } else {
                return str + ".00";
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the summary row, since onSuccess inserts it at index 0; all
            // other rows use type 1.
            if (position == 0) {// 总数量
                return 0;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            return shopMoneyEntryList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate;
            if (viewType == 0) {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_money_total, parent, false);
                return new ShopMonryTotal(inflate);
            }
            inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_money_entry, parent, false);
            return new ShopMoneyDayHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Casts below rely on getItemViewType: position 0 was created as ShopMonryTotal and
            // all later positions as ShopMoneyDayHolder.
            ShopMoneyEntryBean.DetailBean.EmployeeBean employeeBean = shopMoneyEntryList.get(position);
            if (position == 0) {//总资金
                ShopMonryTotal shopMonryTotal = (ShopMonryTotal) holder;
                shopMonryTotal.planLabel.setText("本周业绩计划(元)");
                shopMonryTotal.reportLabel.setText("本周业绩总结(元)");
                // Amounts are divided by 100.00 before display, so a stored 1250 shows as 12.50.
                shopMonryTotal.planMoneyText.setText(doubleToString(employeeBean.plan_money / 100.00));
                shopMonryTotal.reportMoneyText.setText(doubleToString(employeeBean.report_money / 100.00));
            } else {//个人
                ShopMoneyDayHolder shopMoneyDayHolder = (ShopMoneyDayHolder) holder;
                ImageUtil.getInstance().showImage(getActivity(), employeeBean.img, shopMoneyDayHolder.avatar);
                shopMoneyDayHolder.nameText.setText(employeeBean.name);
                shopMoneyDayHolder.planLabel.setText("本周个人业绩计划(元)");
                shopMoneyDayHolder.reportLabel.setText("本周个人业绩总结(元)");
                shopMoneyDayHolder.planMoneyText.setText(doubleToString(employeeBean.plan_money / 100.00));
                shopMoneyDayHolder.reportMoneyText.setText(doubleToString(employeeBean.report_money / 100.00));
            }
        }
    }

    /**
     * Holds the views of one employee row: avatar, name, the two amounts and their labels, looked
     * up once per inflated item.
     */
    class ShopMoneyDayHolder extends RecyclerView.ViewHolder {
        ImageView avatar;//个人头像
        TextView nameText;//个人昵称
        TextView planMoneyText;//个人业绩计划
        TextView reportMoneyText;//个人业绩总结
        TextView planLabel;
        TextView reportLabel;


        public ShopMoneyDayHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_item_shop_money_entry);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_shop_money_entry);
            planMoneyText = (TextView) itemView.findViewById(R.id.tv_item_shop_money_entry_week_plan);
            reportMoneyText = (TextView) itemView.findViewById(R.id.tv_item_shop_money_entry_measure);
            planLabel = (TextView) itemView.findViewById(R.id.tv_item_shop_money_entry_week_plan_label);
            reportLabel = (TextView) itemView.findViewById(R.id.tv_item_shop_money_entry_measure_label);
        }
    }

    /**
     * Holds the views of the summary row at position 0: the two totals and their labels.
     */
    class ShopMonryTotal extends RecyclerView.ViewHolder {
        TextView planMoneyText;//计划
        TextView reportMoneyText;//总结
        TextView planLabel;
        TextView reportLabel;

        public ShopMonryTotal(View itemView) {
            super(itemView);
            planMoneyText = (TextView) itemView.findViewById(R.id.tv_item_shop_money_total_plan);
            reportMoneyText = (TextView) itemView.findViewById(R.id.tv_item_shop_money_total_measure);
            planLabel = (TextView) itemView.findViewById(R.id.tv_item_shop_money_total_plan_label);
            reportLabel = (TextView) itemView.findViewById(R.id.tv_item_shop_money_total_measure_label);
        }
    }

}
