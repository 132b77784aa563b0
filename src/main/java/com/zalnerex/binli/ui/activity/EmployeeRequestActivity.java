/*
 * Shows pending employee join requests fetched from a paged review endpoint and lets the user
 * approve each one. initView builds the list, sets the starting URL and hooks up pull-to-refresh.
 * initData then issues a GET with the app's token, and each successful fetch replaces
 * employeeRequestUrl with the response's next link, clearing the list first when a refresh is in
 * progress. Approving a row posts action=yes with the request id, and a successful answer calls
 * refreshData to reload from the first page. All requests are tagged with the activity, so
 * onDestroy cancels them.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.EmployeeRequestBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工管理 员工申请
 */
@Route(path = "/employee/Request")
public class EmployeeRequestActivity extends AppCompatActivity implements View.OnClickListener {

    XRecyclerView mEmployeeRequestRCY;
    private Button mEmployeeRequestOk;
    private TextView mEmployeeRequestBack;
    private TextView mEmployeeRequestDelete;
    EmployeeRequestAdapter mEmployeeRequestAdapter;
    /**
     * Set before a reload so the next successful response clears mData instead of appending to it;
     * that response resets it.
     */
    boolean isRefresh;
    EmployeeRequestBean mEmployeeRequestBean;
    List<EmployeeRequestBean.DetailBean> mData;
    /**
     * Total count from the last successful response.
     */
    int count;
    /**
     * URL of the next GET; it starts at the first page and is overwritten with the response's next
     * field after each successful fetch.
     */
    String employeeRequestUrl;


    LoadUtils loadUtils;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employeerequest);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, including approval posts from the
        // adapter, so no callback runs against the finished screen's views.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
   /**
    * Resets paging before calling initData: it re-enables load-more, marks the fetch as a refresh
    * and points the URL back at the first page.
    */
   public void refreshData(){
       mEmployeeRequestRCY.setNoMore(false);
        isRefresh = true;
           employeeRequestUrl="http://www.shop-service.example/shop/api/employee/review";

       initData();
   }
    private void initData() {

        Logger.e("askjdfhnsdkjdfnjk",employeeRequestUrl);

        // Asynchronous; the callbacks below run after the response and share mData, isRefresh and
        // employeeRequestUrl with the rest of the activity.
        OkGo.<String>get(employeeRequestUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // Status 0 means success; any other value shows the server's detail
                            // message instead.
                            if (status == 0) {
                                count = jsonObject.optInt("count");
                                // Stores the next-page link that the following initData call will
                                // request.
                                employeeRequestUrl =jsonObject.optString("next");
                                // The body is parsed twice: once as a JSONObject for the status
                                // and paging fields, and once through Gson for the detail list.
                                mEmployeeRequestBean = GsonUtil.parseJsonToBean(response.body(),EmployeeRequestBean.class);
                                if (isRefresh) {
                                    Logger.e("asuishdfuisdfh",isRefresh+"");
                                    isRefresh = false;
                                    // Clears only after the new page has arrived, so the old rows
                                    // stay visible while a refresh is in flight.
                                    mData.clear();
                                }
                                mData.addAll(mEmployeeRequestBean.detail);
                                Logger.e("asuishdfuisdfh",mData.size()+"");
                                mEmployeeRequestAdapter.notifyDataSetChanged();
                                //结束刷新
                                mEmployeeRequestRCY.refreshComplete();
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                                //结束刷新
                                mEmployeeRequestRCY.refreshComplete();
                            }
                            // Called after both status branches so the load-more footer is
                            // released either way.
                            mEmployeeRequestRCY.loadMoreComplete();
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                            //结束刷新
                            mEmployeeRequestRCY.refreshComplete();
                            mEmployeeRequestRCY.loadMoreComplete();
                        }
                        // Runs after success, server error and parse failure alike.
                        loadUtils.viewFinish();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        //结束刷新
                        mEmployeeRequestRCY.refreshComplete();
                        mEmployeeRequestRCY.loadMoreComplete();
                        // Network failures also stop the refresh, load-more and loader indicators.
                        loadUtils.viewFinish();
                    }
                });
    }


    private void initView() {
        // First-page URL; mData is created here, before initData runs, so the success callback can
        // add to it.
        employeeRequestUrl="http://www.shop-service.example/shop/api/employee/review";

           mData = new ArrayList<>();
        mEmployeeRequestBack = (TextView) findViewById(R.id.employeeRequestBack);
        mEmployeeRequestRCY = (XRecyclerView) findViewById(R.id.employeeRequestRCY);
        mEmployeeRequestBack.setOnClickListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEmployeeRequestRCY.setLayoutManager(mLayoutManager);
        MyDivider shopDivider = new MyDivider(this, LinearLayoutManager.HORIZONTAL);
        mEmployeeRequestRCY.addItemDecoration(shopDivider);
        mEmployeeRequestAdapter = new EmployeeRequestAdapter(this);
        mEmployeeRequestRCY.setAdapter(mEmployeeRequestAdapter);
        mEmployeeRequestRCY.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Logger.e("asuishdfuisdfh","onRefresh");
                // refreshData also sets isRefresh.
                isRefresh = true;
                refreshData();

            }



            @Override
            public void onLoadMore() {
            }


        });


        // LoadUtils receives the list and adapter; its refresh hook reloads from the first page,
        // as pull-to-refresh does.
        loadUtils=new LoadUtils(this,(NewRecyclerView)mEmployeeRequestRCY,mEmployeeRequestAdapter){
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.employeeRequestBack:
                finish();
                break;

        }
    }


    /**
     * Binds rows from the enclosing activity's mData and sends approvals; mContext must be an
     * EmployeeRequestActivity because sendData casts it.
     */
    class EmployeeRequestAdapter extends RecyclerView.Adapter<EmployeeRequestAdapter.EmployeeRequestViewHolder>{

       Context mContext;

        /**
         * Posts to the review endpoint with form params action=yes and id; the id travels as a
         * form parameter, not in the path shown in the log. On status 0 the whole list reloads
         * from page one so it reflects the server's state after approval.
         */
        final void sendData(String id){
            String url = "http://www.shop-service.example/shop/api/employee/review";
            Logger.e("sdkskdjfhnjskdf", url + "/" + id);


            PostRequest postRequest = OkGo.<String>post(url)
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .tag(EmployeeRequestActivity.this);
            postRequest.params("action", "yes");
            postRequest.params("id", id);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            ((EmployeeRequestActivity)mContext).refreshData();

                        } else {
                            // On a non-zero status the server's detail text is shown and the
                            // list's refresh and load-more indicators are stopped.
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                            //结束刷新
                            mEmployeeRequestRCY.refreshComplete();
                            mEmployeeRequestRCY.loadMoreComplete();
                        }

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
    public EmployeeRequestAdapter(Context mContext) {
        this.mContext=mContext;

    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(EmployeeRequestViewHolder holder, int position) {

            // bean is final so the click listener below approves this row's request even after the
            // holder is reused.
            final EmployeeRequestBean.DetailBean bean=mData.get(position);
            holder.nameView.setText(bean.name);
        Logger.e("asdfhbsdkfhnasjkd",bean.shop_list);
        Logger.e("asdfhbsdkfhnasjkd",bean.group_belong.name);
        // The label prefix reads "apply to join:", followed by the shop title.
        holder.shopTitleView.setText("申请加入:"+bean.shop_title);
        ImageUtil.getInstance().showImage(EmployeeRequestActivity.this,bean.image_url,holder.image);

        // A new listener replaces any left from an earlier binding of the recycled holder.
        holder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendData(bean.id);

            }
        });
    }

    @Override
    public EmployeeRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(EmployeeRequestActivity.this).inflate(R.layout.item_employeerequest1, parent, false);

        return new EmployeeRequestViewHolder(itemView);
    }

    /**
     * Caches the avatar image, name, shop label and approve button of one item_employeerequest1
     * row.
     */
    class EmployeeRequestViewHolder extends RecyclerView.ViewHolder{

     ImageView image;
        TextView nameView;
        TextView shopTitleView;
        Button applyButton;
        public EmployeeRequestViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.employeerequestImage);
            nameView = (TextView) itemView.findViewById(R.id.employeerequestName);
            shopTitleView = (TextView) itemView.findViewById(R.id.employeerequestShop);
            applyButton = (Button) itemView.findViewById(R.id.employeerequestApply);

        }
    }
}
}
