/*
 * Lists the shops returned by the workbench report endpoint and, depending on the "from_type"
 * extra, opens another screen for the tapped shop or hands it back to the caller. The list is
 * reloaded on every onResume and on pull to refresh, both through refreshData2. Its response
 * callback replaces the contents of mAddSelectShopList, which the inner adapter reads directly for
 * its count and rows, then notifies the adapter. Each bound row gets a click listener chosen by
 * from_type.
 */
package com.zalnerex.binli.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.ui.activity.customer.AddCustomerActivity;
import com.zalnerex.binli.ui.activity.customer.ClickBeautsActivity;
import com.zalnerex.binli.ui.activity.customer.TemplateSettingActivity;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWorkSelectShopActivity extends BaseNewActivity{
    Gson gson;
    NewRecyclerView mAddWorkSelectShopRcy;
    ArrayList<ReportStore> mAddSelectShopList;//添加店铺列表
    AddWorkEmployeeAdapter mAdapter;
    /**
     * Mode chosen by the caller; it may be null, which falls through to the result-returning
     * branch of onBindViewHolder.
     */
    String mFrom_type;

    @Override
    protected void initContentView() {
        // Sets the layout and bar labels and reads from_type before any row is bound.
        setContentView(R.layout.activity_add_work_select_shop);
        setBarTitle("店铺列表");
        setBackTitle("返回");
        mFrom_type = getIntent().getStringExtra("from_type");
    }

    @Override
    protected void initViews() {
        mAddWorkSelectShopRcy = (NewRecyclerView) findViewById(R.id.add_work_select_shop_rcy);
    }

    @Override
    protected void initData() {
        // Created here because the network callback in refreshData2 parses with this instance.
        gson = new Gson();
        mAddSelectShopList = new ArrayList<ReportStore>();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(AddWorkSelectShopActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddWorkSelectShopRcy.setLayoutManager(linearLayoutManager);
        mAdapter = new AddWorkEmployeeAdapter();
        mAddWorkSelectShopRcy.setAdapter(mAdapter);
        // Only pull to refresh is used; onLoadMore has no body.
        mAddWorkSelectShopRcy.setLoadingMoreEnabled(false);
        mAddWorkSelectShopRcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData2();
            }
            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void refreshData2() {
        String url = "https://shop-api.example/workbench/report/index";
        // Sends the stored token as an Authorization header in the form "Token <token>".
        OkGo.<String>get(url).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only an HTTP 200 response is parsed. A JSON "status" of 0 marks success;
                        // otherwise "detail" holds a message that is shown as a toast.
                        if (response.code() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.optInt("status") == 0) {
                                    String detail = jsonObject.optJSONArray("detail").toString();
                                    // A TypeToken keeps the generic element type, which Gson
                                    // cannot learn from List.class alone.
                                    Type type = new TypeToken<List<ReportStore>>() {}.getType();
                                    List<ReportStore> data = gson.fromJson(detail, type);
                                    // An empty result hides the list view entirely rather than
                                    // showing an empty list.
                                    if ( data.size() == 0){
                                        mAddWorkSelectShopRcy.setVisibility(View.GONE);
                                    } else {
                                        mAddWorkSelectShopRcy.setVisibility(View.VISIBLE);
                                    }
                                    // Clearing before adding makes each refresh replace the rows
                                    // instead of appending. notifyDataSetChanged is needed because
                                    // the adapter reads this list directly.
                                    mAddSelectShopList.clear();
                                    mAddSelectShopList.addAll(data);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString( "detail"));
                                }
                            } catch (JSONException e) {
                                // A malformed body only shows a toast, and the rows already shown
                                // are kept because the exception comes before the list is cleared.
                                ToastUtil.showShortToast("解析异常");
                            }
                            // Stops the pull-to-refresh indicator whether parsing succeeded,
                            // failed or the server reported a non-zero status.
                            mAddWorkSelectShopRcy.refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Logs the HTTP code and body, then shows the code to the user and ends
                        // the refresh indicator.
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mAddWorkSelectShopRcy.refreshComplete();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the shop list whenever the activity returns to the foreground, including right
        // after it is created.
        this.refreshData2();
    }

    /**
     * Holds the single shop-name TextView of an item_work_report_store row.
     */
    class AddWorkEmployeeViewHolder extends RecyclerView.ViewHolder{
        TextView textView;

        public AddWorkEmployeeViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.add_work_select_shop_name);
        }
    }

    class AddWorkEmployeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false so that the RecyclerView adds the row itself.
            View inflate = LayoutInflater.from(AddWorkSelectShopActivity.this).inflate(R.layout.item_work_report_store, parent, false);
            return new AddWorkEmployeeViewHolder(inflate);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every branch shows the shop title, and only the click target differs. For example,
            // from_type "template" opens TemplateSettingActivity with shop_id, while "beauts" and
            // "AllotCustomer" both open ClickBeautsActivity with shop_id and shop_name.
            if ("template".equals(mFrom_type)) {
                final ReportStore store = mAddSelectShopList.get(position);
                AddWorkEmployeeViewHolder viewHolder = (AddWorkEmployeeViewHolder) holder;
                viewHolder.textView.setText(store.getTitle());
                // The listener is set on every bind, so a recycled row always opens the shop
                // captured for its current position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddWorkSelectShopActivity.this, TemplateSettingActivity.class);
                        intent.putExtra("shop_id", store.getShop_id());
                        startActivity(intent);
                    }
                });
            } else if ("beauts".equals(mFrom_type)) {
                final ReportStore store = mAddSelectShopList.get(position);
                AddWorkEmployeeViewHolder viewHolder = (AddWorkEmployeeViewHolder) holder;
                viewHolder.textView.setText(store.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddWorkSelectShopActivity.this, ClickBeautsActivity.class);
                        intent.putExtra("shop_id", store.getShop_id());
                        intent.putExtra("shop_name", store.getTitle());
                        startActivity(intent);
                    }
                });
            }else if ("AddCustomer".equals(mFrom_type)) {
                // Passes only shop_id to AddCustomerActivity, without the shop name.
                final ReportStore store = mAddSelectShopList.get(position);
                AddWorkEmployeeViewHolder viewHolder = (AddWorkEmployeeViewHolder) holder;
                viewHolder.textView.setText(store.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddWorkSelectShopActivity.this, AddCustomerActivity.class);
                        intent.putExtra("shop_id", store.getShop_id());
                        startActivity(intent);
                    }
                });
            } else if ("AllotCustomer".equals(mFrom_type)) {
                final ReportStore store = mAddSelectShopList.get(position);
                AddWorkEmployeeViewHolder viewHolder = (AddWorkEmployeeViewHolder) holder;
                viewHolder.textView.setText(store.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddWorkSelectShopActivity.this, ClickBeautsActivity.class);
                        intent.putExtra("shop_id", store.getShop_id());
                        intent.putExtra("shop_name", store.getTitle());
                        startActivity(intent);
                    }
                });
            } else {
                // Return the chosen shop to the caller
                final ReportStore store = mAddSelectShopList.get(position);
                AddWorkEmployeeViewHolder viewHolder = (AddWorkEmployeeViewHolder) holder;
                viewHolder.textView.setText(store.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("shop_id", store.getShop_id());
                        data.putExtra("shop_name", store.getTitle());
                        // Result code 101 with shop_id and shop_name lets the launching screen
                        // read the chosen shop from its result.
                        setResult(101, data);
                        finish();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count follows whatever the last successful refresh
            // stored.
            return mAddSelectShopList.size();
        }
    }

}
