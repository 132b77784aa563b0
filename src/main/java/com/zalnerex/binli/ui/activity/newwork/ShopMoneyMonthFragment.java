/*
 * Shows a shop's monthly planned and reported money in a pull-to-refresh list. onCreateView reads
 * the shop id from the host activity's intent, builds the request URL from it and sends a GET
 * carrying the app token. Each successful response appends the employee rows to the shared list
 * and inserts a totals row at index 0, which the adapter draws with its own layout. A refresh
 * clears the list when its response arrives, and it raises a generation counter so that a success
 * callback from an older request is ignored.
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
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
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

public class ShopMoneyMonthFragment extends Fragment implements View.OnClickListener {
    private Gson gson;
    /**
     * Compared with the list size in onLoadMore. More data is requested only when count is larger
     * than the current row count.
     */
    int count;
    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;

    /**
     * 本月商家业绩列表
     */
    NewRecyclerView mRvShopMoneyDay;
    /**
     * 本月商家业绩列表adapter
     */
    ShopMoneyDayAdapter mShopMoneyDayAdapter;
    /**
     * 商家业绩列表数据
     */
    ArrayList<ShopMoneyEntryBean.DetailBean.EmployeeBean> shopMoneyEntryList;

    /**
     * 请求数据的url
     */
    private String shopMoneyEntry;

    /**
     * 商家ID
     */
    private String mShopId;
    /**
     * 下拉刷新上拉加载
     */
    boolean isRefresh;
    /**
     * Wraps the root view, the list and the adapter. Its refresh hook calls refreshData, and
     * viewFinish is called once a response has been handled.
     */
    LoadUtils loadUtils;
    /**
     * Raised by each refreshData. initData captures the value so that onSuccess can drop responses
     * to requests sent before the latest refresh.
     */
    int requestGeneration;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.claim_store_manage_list_fragment_normal, null);
        // initView must run first because it sets mShopId, the list and the adapter, which initUrl
        // and the callbacks depend on.
        initView(view);
        initUrl();
        initData();
        return view;
    }

    final void initData() {
        Logger.e("sdfjkhsdkjfsdk", shopMoneyEntry);
        // If a refresh raises requestGeneration from 1 to 2 while this request is in flight, the
        // response holding 1 is discarded.
        final int generation = requestGeneration;
        // The token goes into the Authorization header as the word Token, a space and the token
        // value.
        GetRequest<String> stringRequest = OkGo.<String>get(shopMoneyEntry).headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        stringRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (generation != requestGeneration) {
                    return;
                }
                // Only an HTTP 200 is parsed. The JSON must also carry status 0 to count as data;
                // otherwise its detail text is shown as a toast.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.optInt("status") == 0) {
                            ShopMoneyEntryBean bean = GsonUtil.parseJsonToBean(response.body(), ShopMoneyEntryBean.class);
                            // The clear waits for the response, so the old rows stay visible until
                            // new ones arrive. isRefresh is set by initView and refreshData.
                            if (isRefresh) {
                                isRefresh = false;
                                shopMoneyEntryList.clear();
                            }
                            // Employee rows are appended after any rows already held, so a
                            // load-more extends the list.
                            for (int i = 0; i < bean.detail.employee.size(); i++) {
                                shopMoneyEntryList.add(bean.detail.employee.get(i));
                            }
                            // the first row holds the shop's totals
                            ShopMoneyEntryBean.DetailBean.EmployeeBean detailAllBean = new ShopMoneyEntryBean.DetailBean.EmployeeBean();
                            // Only the two amounts are copied into the totals row. Its name and
                            // img stay unset, and the totals holder never reads them.
                            detailAllBean.plan_money = bean.detail.plan_money;
                            detailAllBean.report_money = bean.detail.report_money;
                            // Inserting at index 0 moves every employee row down by one, which
                            // matches the adapter's rule that position 0 is the totals type.
                            shopMoneyEntryList.add(0, detailAllBean);
                            mShopMoneyDayAdapter.notifyDataSetChanged();
                            // Both indicators are ended because the same callback serves
                            // pull-to-refresh and load-more.
                            mRvShopMoneyDay.refreshComplete();
                            mRvShopMoneyDay.loadMoreComplete();
                        } else {
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                            mRvShopMoneyDay.refreshComplete();
                            mRvShopMoneyDay.loadMoreComplete();
                        }
                    } catch (JSONException e) {
                        // A body that cannot be read as JSON ends the indicators in the same way a
                        // non-zero status does.
                        ToastUtil.showShortToast("解析异常");
                        mRvShopMoneyDay.refreshComplete();
                        mRvShopMoneyDay.loadMoreComplete();
                    }
                    // Reached after the data branch, the status-error branch and a JSONException,
                    // but only for a 200 response.
                    loadUtils.viewFinish();

                }
            }

            @Override
            public void onError(Response<String> response) {
                // Shows the response code in a toast, ends both loading indicators and finishes
                // the load view.
                super.onError(response);
                Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                ToastUtil.showShortToast("网络异常：" + response.code());
                mRvShopMoneyDay.refreshComplete();
                mRvShopMoneyDay.loadMoreComplete();
                loadUtils.viewFinish();
            }
        });

    }

    private void initUrl() {
        // The shop id is joined into the path unchanged, and type=month asks for monthly figures.
        shopMoneyEntry = "https://shop.example/workbench/money/entry/" + mShopId + "?type=month";
    }

    private void initView(View view) {
        // Reads shop_id from the activity's intent, so the host must have been started with that
        // extra.
        mShopId = getActivity().getIntent().getStringExtra("shop_id");
        mRvShopMoneyDay = (NewRecyclerView) view.findViewById(R.id.rv_at_claim_store_manage_list_fragment);
        shopMoneyEntryList = new ArrayList<>();
        gson = new Gson();
        // Set to true so that the first response goes through the same clearing path as a refresh.
        isRefresh = true;
        mShopMoneyDayAdapter = new ShopMoneyDayAdapter(ShopMoneyMonthFragment.this);
        mRvShopMoneyDay.setAdapter(mShopMoneyDayAdapter);
        mRvShopMoneyDay.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvShopMoneyDay.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // The list size includes the totals row. When count is not larger than the size,
                // the list is marked as having no more data.
                if (count > shopMoneyEntryList.size()) {
                    initData();
                } else {
                    mRvShopMoneyDay.setNoMore(true);
                }
            }
        });
        // The anonymous subclass sends LoadUtils' own refresh action to refreshData, the same
        // entry point that pull-to-refresh uses.
        loadUtils = new LoadUtils(view, mRvShopMoneyDay, mShopMoneyDayAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    final void refreshData() {
        // Clears the no-more flag that onLoadMore may have set, so paging can resume after the
        // reload.
        mRvShopMoneyDay.setNoMore(false);
        isRefresh = true;
        requestGeneration++;
        // Rebuilds the URL before requesting so that it uses the current mShopId.
        initUrl();
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reads rows directly from the fragment's shopMoneyEntryList, so changes to that list appear
     * only after notifyDataSetChanged.
     */
    static class ShopMoneyDayAdapter extends RecyclerView.Adapter {
        final ShopMoneyMonthFragment fragment;

        ShopMoneyDayAdapter(ShopMoneyMonthFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 maps to type 0, the totals row. Every other position maps to type 1, an
            // employee row.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_shop_money_day_total, parent, false);
                return new ShopMonryTotal(fragment, view);
            } else {
                View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_shop_money_day, parent, false);
                return new ShopMoneyDayHolder(fragment, view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both row kinds come from one list, so position 0 must hold the totals bean that
            // initData inserts.
            ShopMoneyEntryBean.DetailBean.EmployeeBean bean = fragment.shopMoneyEntryList.get(position);
            // Amounts are divided by 100 before formatting. For example, a plan_money of 12345
            // becomes 123.45 and is shown unchanged, while 1000 becomes 10.0 and is shown as
            // 10.00.
            if (position == 0) {
                ((ShopMonryTotal) holder).planLabel.setText("本月业绩计划(元)");
                ((ShopMonryTotal) holder).reportLabel.setText("本月业绩总结(元)");
                ((ShopMonryTotal) holder).planMoney.setText(doubleToString(bean.plan_money / (double)100));
                ((ShopMonryTotal) holder).reportMoney.setText(doubleToString(bean.report_money / (double)100));
            } else {
                // Loads the image named by bean.img into the employee row's ImageView through the
                // shared ImageUtil instance.
                ImageUtil.getInstance().showImage(fragment.getActivity(), bean.img, ((ShopMoneyDayHolder) holder).image);
                ((ShopMoneyDayHolder) holder).name.setText(bean.name);
                ((ShopMoneyDayHolder) holder).planLabel.setText("本月个人业绩计划(元)");
                ((ShopMoneyDayHolder) holder).reportLabel.setText("本月个人业绩总结(元)");
                ((ShopMoneyDayHolder) holder).planMoney.setText(doubleToString(bean.plan_money / (double)100));
                ((ShopMoneyDayHolder) holder).reportMoney.setText(doubleToString(bean.report_money / (double)100));
            }
        }

        // pads a single decimal digit (or none) to two places
        public String doubleToString(double d) {
            // A one-digit fraction gets a second digit, so 1.5 becomes 1.50. Longer fractions are
            // kept as they are. A string in exponent form such as 1.0E7 has more than one
            // character after the point, so it is returned unchanged. Only a string with no point
            // at all takes the .00 branch.
            String s = String.valueOf(d);
            int i = s.indexOf(".");
            String ss;
            if (i > 0) {
                ss = s.substring(i+1);
                if ("0".equals(ss)) {
                    s += "0";
                }else if(ss.length()==1){
                    s += "0";
                }
            }else{
                s += ".00";
            }
            return s;
        }
        @Override
        public int getItemCount() {
            // Counts the totals row as well, so after one response the count is the number of
            // employees plus one.
            return fragment.shopMoneyEntryList.size();
        }
    }

    /**
     * 本月商家业绩holder
     */
    static class ShopMoneyDayHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the image, name, both amounts and their labels for an employee row. The views are
         * looked up once, when the holder is created.
         */
        final ShopMoneyMonthFragment fragment;
        ImageView image;
        TextView name;
        TextView planMoney;
        TextView reportMoney;
        TextView planLabel;
        TextView reportLabel;

        public ShopMoneyDayHolder(ShopMoneyMonthFragment fragment, View view) {
            super(view);
            this.fragment = fragment;
            image = (ImageView) view.findViewById(R.id.imgv_item_shop_money_day);
            name = (TextView) view.findViewById(R.id.tvn_item_shop_money_day);
            planMoney = (TextView) view.findViewById(R.id.tv_item_shop_money_day_plan);
            reportMoney = (TextView) view.findViewById(R.id.tv_item_shop_money_day_report);
            planLabel = (TextView) view.findViewById(R.id.tv_item_shop_money_day_plan_label);
            reportLabel = (TextView) view.findViewById(R.id.tv_item_shop_money_day_report_label);
        }
    }

    /**
     * 本月商家业绩 总计
     */
    static class ShopMonryTotal extends RecyclerView.ViewHolder {
        /**
         * The totals holder has no image or name views. onBindViewHolder casts to it only at
         * position 0, where getItemViewType returns 0.
         */
        final ShopMoneyMonthFragment fragment;
        TextView planMoney;
        TextView reportMoney;
        TextView planLabel;
        TextView reportLabel;

        public ShopMonryTotal(ShopMoneyMonthFragment fragment, View view) {
            super(view);
            this.fragment = fragment;
            planMoney = (TextView) view.findViewById(R.id.tv_item_shop_money_day_total_plan);
            reportMoney = (TextView) view.findViewById(R.id.tv_item_shop_money_day_total_report);
            planLabel = (TextView) view.findViewById(R.id.tv_item_shop_money_day_total_plan_label);
            reportLabel = (TextView) view.findViewById(R.id.tv_item_shop_money_day_total_report_label);
        }
    }
}
