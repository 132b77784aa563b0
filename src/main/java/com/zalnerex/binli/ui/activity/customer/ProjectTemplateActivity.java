/*
 * Shows a shop's project templates in a vertical list and offers an add button that opens
 * AddProjectTemplateActivity in "add" mode for the same shop. The shop id comes from the launching
 * intent. The list is fetched with an authorized GET in initExtra. onResume calls that fetch
 * again, so the list reloads on every return to the screen, including after adding a template.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.ProjectTemplateAdapter;
import com.zalnerex.binli.bean.customer.ProjectTemplateBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProjectTemplateActivity extends BaseXActivity {
    ProjectTemplateAdapter mProjectTemplateAdapter;
    /**
     * The same list instance is handed to the adapter. The fetch refills it in place and then
     * notifies, so the adapter always reads this object.
     */
    List<ProjectTemplateBean.DetailBean> mData;
    private RecyclerView mProject_template_rcy;
    String mShop_id;

    @Override
    protected void initViews() {
        setContentView(R.layout.project_template_layout);
        setBackTitle("返回");
        setBarTitle("项目模板");
        // mShop_id is read when the button is tapped, not when the listener is created, so
        // assigning it on the next line still reaches the intent.
        showImage(R.mipmap.iocn_add_project_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectTemplateActivity.this, AddProjectTemplateActivity.class);
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("from", "add");
                startActivity(intent);
            }
        });
        mShop_id = getIntent().getStringExtra("shop_id");
    }


    @Override
    protected void initData() {
        mProject_template_rcy = (RecyclerView) findViewById(R.id.project_template_rcy);
        mProject_template_rcy.setLayoutManager(new LinearLayoutManager(this));
    }



    @Override
    protected void initListener() {
        mData = new ArrayList<>();
        // The adapter gets whatever value mShop_id holds at the moment initListener runs.
        mProjectTemplateAdapter = new ProjectTemplateAdapter(this, mData, mShop_id);
        mProject_template_rcy.setAdapter(mProjectTemplateAdapter);
    }

    @Override
    protected void initExtra() {
        String url = "https://www.server.example/shop/project/template/" + mShop_id;
        // The token is read fresh for each request. The request is tagged with this activity.
        OkGo.<String>get(url).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 0 means success. Any other value shows the server's
                            // "detail" text as a toast and leaves the current list unchanged.
                            if (jsonObject.optInt("status") == 0) {

                                ProjectTemplateBean projectTemplateBean = GsonUtil.parseJsonToBean(response.body(), ProjectTemplateBean.class);
                                // Clearing before adding replaces the list instead of appending,
                                // so repeated onResume fetches don't duplicate rows.
                                mData.clear();
                                mData.addAll(projectTemplateBean.detail);
                                mProjectTemplateAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // HTTP-level failures show the response code in the toast.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        initExtra();
    }
}
