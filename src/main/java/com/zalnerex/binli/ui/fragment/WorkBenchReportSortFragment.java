/*
 * Shows a ranked list of names and values for one shop, report type and aggregate code, fetched
 * from the workbench report list endpoint. newInstance packs the three ids into arguments,
 * onCreate reads them back, and onCreateView builds the pull-to-refresh list and starts its first
 * refresh. Each refresh runs initData, which empties the list, sends the GET request and, on
 * status 0, swaps in the parsed detail list and shows or hides the empty-data layout. The adapter
 * reads the shared list field on every call, and getTargetVal formats each value with a unit
 * chosen by the aggregate code.
 */
package com.zalnerex.binli.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ShopWorkbenchSortBean;
import com.zalnerex.binli.bean.newwork.WorkShopSortBean;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店绩效报表详情界面
 */

public class WorkBenchReportSortFragment extends Fragment implements XRecyclerView.LoadingListener {

    /**
     * Holds the name and value text views of one ranking row; both are looked up once, when the
     * row is inflated.
     */
    class SortViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView valueText;

        SortViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            valueText = (TextView) itemView.findViewById(R.id.tv_percent);
        }
    }

    class SortAdapter extends RecyclerView.Adapter {

        /**
         * Two view types make the rows alternate: getItemViewType returns evenViewType for
         * positions 0, 2, 4 and so on, which onCreateViewHolder paints gray, and oddViewType for
         * the others, which it paints white.
         */
        int oddViewType = 1, evenViewType = 2;

        SortAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_workbench_sort_item, parent, false);
            // The background is set only at inflation. It stays right after recycling because
            // RecyclerView only reuses a holder for a position of the same view type.
            view.setBackgroundResource(viewType == evenViewType ? R.color.line_bg_gray : R.color.white);
            return new SortViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShopWorkbenchSortBean shopWorkbenchBean = shopWorkbenchSortBeanList.get(position);
            SortViewHolder viewHolder = (SortViewHolder) holder;
            viewHolder.nameText.setText(String.valueOf(shopWorkbenchBean.getName()));
            // The value is formatted with this fragment's single aggregate code, so every row in
            // the list shows the same unit.
            viewHolder.valueText.setText(getTargetVal(aggId, shopWorkbenchBean.getVal()));
        }

        @Override
        public int getItemViewType(int position) {
            if (position % 2 != 0) {
                return oddViewType;
            } else {
                return evenViewType;
            }
        }

        @Override
        public int getItemCount() {
            // Reads the field directly, so when initData replaces the list object, the adapter
            // sees the new list at the next notifyDataSetChanged.
            return shopWorkbenchSortBeanList.size();
        }
    }

    public static WorkBenchReportSortFragment newInstance(String shopId, String type, String agg) {
        WorkBenchReportSortFragment fragment = new WorkBenchReportSortFragment();
        Bundle args = new Bundle();
        args.putString("shop", shopId);
        args.putString("type", type);
        args.putString("agg", agg);
        fragment.setArguments(args);
        return fragment;
    }

    private String shopId, typeId;
    String aggId;

    NewRecyclerView newRecyclerView;
    RelativeLayout rl_data_null;

    /**
     * Shared by initData and the adapter: initData clears it before each request and may replace
     * it with the parsed list.
     */
    List<ShopWorkbenchSortBean> shopWorkbenchSortBeanList = new ArrayList<>();
    Gson gson = new Gson();

    SortAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected to come from newInstance; a fragment created any other way has no
        // bundle here.
        Bundle bundle = getArguments();
        shopId = bundle.getString("shop");
        typeId = bundle.getString("type");
        aggId = bundle.getString("agg");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_workbench_sort, null);
        initView(v);
        initR();
        return v;
    }

    private void initR() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        newRecyclerView.setLayoutManager(manager);
        newRecyclerView.setPullRefreshEnabled(true);//是否允许下拉刷新
        newRecyclerView.setLoadingMoreEnabled(false);
        newRecyclerView.setRefreshProgressStyle(22);//下拉刷新style
        newRecyclerView.setLoadingMoreProgressStyle(7);//上拉加载图案
        newRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//设置是否显示刷新时间，默认是显示的,
        newRecyclerView.setLoadingListener(this);//监听

        // The adapter must exist before refresh() below, because refresh leads to initData, which
        // calls mAdapter.notifyDataSetChanged.
        mAdapter = new SortAdapter();
        newRecyclerView.setAdapter(mAdapter);

        // Starts the pull-refresh from code, which calls onRefresh on the listener set above and
        // so performs the first load.
        newRecyclerView.refresh();
    }

    private void initView(View v) {
        newRecyclerView = (NewRecyclerView) v.findViewById(R.id.newRecyclerView);
        rl_data_null = (RelativeLayout) v.findViewById(R.id.rl_data_null);
    }

    /**
     * Example: aggId "1" with val 12345 gives "123.45 元", and "3" with val 7 gives "7 次". Codes
     * "1" and "2" divide by 100.0, so those values show decimals; any code outside "1" to "6"
     * returns an empty string.
     */
    public String getTargetVal(String aggId, int val) {

        String valStr = "";
        switch (aggId) {
            case "1":
            case "2":
                valStr = (val / 100.0) + " 元";
                break;
            case "3":
                valStr = val + " 次";
                break;
            case "4":
                valStr = val + " 个";
                break;
            case "5":
            case "6":
                valStr = val + " 人";
                break;
        }
        return valStr;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        initData();
    }

    public void initData() {

        // Empties the rows first so an earlier result is not shown while the new request is
        // pending.
        shopWorkbenchSortBeanList.clear();
        mAdapter.notifyDataSetChanged();

        GetRequest<String> getRequest = OkGo.<String>get("https://www.workbench-api.example/workbench/new/report/list")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params("shop", shopId)
                .params("type", typeId)
                .params("agg", aggId);

        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            WorkShopSortBean workBenchBean = gson.fromJson(response.body(), WorkShopSortBean.class);
                            // Replaces the list object rather than copying into it; the adapter
                            // picks the new object up because it reads the field on each call.
                            shopWorkbenchSortBeanList = workBenchBean.detail;
                            // Shows the empty-data layout when the result has no rows and hides it
                            // otherwise.
                            if (shopWorkbenchSortBeanList.isEmpty()) {
                                rl_data_null.setVisibility(View.VISIBLE);
                            } else {
                                rl_data_null.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();

                        } else {
                            // On a nonzero status the server's detail text is shown, and the list
                            // stays empty from the clear at the start of initData.
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                        }
                        // Ends the pull-refresh animation in both the success branch and the
                        // error-status branch.
                        newRecyclerView.refreshComplete();
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                        newRecyclerView.refreshComplete();
                        newRecyclerView.loadMoreComplete();
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                ToastUtil.showShortToast("网络异常：" + response.code());
                newRecyclerView.refreshComplete();
                newRecyclerView.loadMoreComplete();
            }
        });

    }


}
