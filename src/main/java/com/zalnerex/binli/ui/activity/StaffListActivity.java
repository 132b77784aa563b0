/*
 * Shows a shop's employees in a pull-to-refresh XRecyclerView. onCreate binds views, and initViews
 * reads the shop_staff extra, sets the title and adds a header holding a search entry and an
 * invite button. initDatas then wires those and the refresh listener and sends the first request.
 * requestData fetches the list by shop id with the title as a parameter, and parseData installs a
 * new StaffListAdapter when status is 0. The invite button opens InviteActivity with the shop's
 * name and id.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.StaffListAdapter;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.StafflistBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.Utils;

import java.util.List;

public class StaffListActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView staff_list_back;
    private TextView staff_list_title;
    private RelativeLayout staff_list_titlebar;
    /**
     * Package-private so the refresh and response handlers can end refresh and load-more on it.
     */
    XRecyclerView staff_list_recycler_view;
    /**
     * The shop from the shop_staff extra: initViews reads its title, and requestData reads its id
     * and title, so callers must pass this extra.
     */
    ColleCreateBean.DetailBean shop_staff;
    private LinearLayout search;
    private ImageView invite;
    private StaffListAdapter staffListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_list);
        staff_list_back = (TextView) findViewById(R.id.staff_list_back);
        staff_list_title = (TextView) findViewById(R.id.staff_list_title);
        staff_list_titlebar = (RelativeLayout) findViewById(R.id.staff_list_titlebar);
        staff_list_recycler_view = (XRecyclerView) findViewById(R.id.staff_list_recycler_view);
        // initViews must run before initDatas, because it assigns search and invite, which
        // initDatas attaches listeners to.
        initViews();
        initDatas();
    }

    private void initDatas() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showCenterToast("搜索");
            }
        });
        invite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(StaffListActivity.this,InviteActivity.class);
                intent.putExtra("shop_name",shop_staff.getTitle());
                intent.putExtra("shop_id",shop_staff.getId());
                startActivity(intent);
                Utils.acivityLogin(StaffListActivity.this);
            }
        });
        // Pull to refresh reruns the same request, load-more ends at once because the list is not
        // paged, and the first load is sent right after this is set.
        staff_list_recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {
                staff_list_recycler_view.loadMoreComplete();
            }
        });
        //请求网络数据
        requestData();
    }

    private void initViews() {
        shop_staff = (ColleCreateBean.DetailBean) getIntent().getSerializableExtra("shop_staff");
        // shop_staff is dereferenced immediately, so a missing extra stops onCreate here.
        staff_list_title.setText(shop_staff.getTitle());
        Logger.e("sfkbsdjkfnsdf", shop_staff.getTitle());
        staff_list_back.setOnClickListener(StaffListActivity.this);
        staff_list_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        staff_list_recycler_view.setRefreshProgressStyle(22);
        staff_list_recycler_view.setLoadingMoreProgressStyle(25);
        //添加头布局
        View header = LayoutInflater.from(StaffListActivity.this).inflate(R.layout.staff_list_header, (ViewGroup) StaffListActivity.this.findViewById(android.R.id.content), false);
        // The header is inflated against the content root only to get its layout params, without
        // attaching it, and then handed to the recycler, so search and invite must be looked up
        // inside the header view.
        staff_list_recycler_view.addHeaderView(header);
        search = (LinearLayout) header.findViewById(R.id.staff_search);
        invite = (ImageView) header.findViewById(R.id.staff_invite);
    }

    final void parseData(Response<String> response) {
        StafflistBean stafflistBean = GsonUtil.parseJsonToBean(response.body(), StafflistBean.class);
        // A status other than 0 keeps whatever adapter was set before.
        if (stafflistBean.getStatus() == 0) {
            List<StafflistBean.DetailBean> details = stafflistBean.getDetail();
            // Each successful parse builds a new adapter and replaces the old one rather than
            // updating it in place.
            staffListAdapter = new StaffListAdapter(StaffListActivity.this, details);
            staff_list_recycler_view.setAdapter(staffListAdapter);
        }
    }

    /**
     * Both success paths parse the response and then end the refresh indicator, while an error
     * only ends it. If a cached response and a network response are both delivered, parseData runs
     * for each and the later adapter replaces the earlier one.
     */
    final void requestData() {
        //执行网络请求
        OkGo.<String>get("http://binli.example/shop/api/employee/list/" + shop_staff.getId())
                .params("title", shop_staff.getTitle())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parseData(response);
                        staff_list_recycler_view.refreshComplete();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        parseData(response);
                        staff_list_recycler_view.refreshComplete();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        staff_list_recycler_view.refreshComplete();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then calls Utils.acivityLogout, and the back text view reaches this
        // through onClick.
        super.onBackPressed();
        Utils.acivityLogout(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.staff_list_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
