/*
 * Lists a shop's project templates in a RecyclerView and opens
 * CustomerAllotMoudleWarningFileActivity for the tapped one. shop_id and user_id arrive as intent
 * extras. initListener attaches an adapter over an empty list, and initExtra fetches the templates
 * and refills that same list in place before notifying the adapter. Each row click forwards the
 * user id, template id and shop id to the next screen.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.ProjectTemplateBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WraningFileActivity extends BaseXActivity {
    private RecyclerView wraning_file_rcy;
    WraningFileAdapter mWraningFileAdapter;
    /**
     * Backing list shared with the adapter by reference; the fetch clears and refills this
     * instance rather than replacing it, so the adapter sees the new rows.
     */
    ArrayList<ProjectTemplateBean.DetailBean> mData;
    /**
     * 项目预警模板列表
     */

    class WraningFileAdapter extends RecyclerView.Adapter {
        Context mContext;
        /**
         * Holds the activity's list instance passed in by the constructor, so changes made there
         * show up here.
         */
        private List<ProjectTemplateBean.DetailBean> mData;

        public WraningFileAdapter(Context context, List<ProjectTemplateBean.DetailBean> data) {
            this.mContext = context;
            this.mData = data;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Captured as final so the click listener below can read the row's template.
            final ProjectTemplateBean.DetailBean detailBean = mData.get(position);
            WraningFileViewHolder viewHolder = (WraningFileViewHolder) holder;
            viewHolder.item_wraing_file_tv.setText(detailBean.project_name);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mUser_id and mShop_id are read from the outer activity when the click
                    // happens, not when the row is bound.
                    Intent intent = new Intent(mContext, CustomerAllotMoudleWarningFileActivity.class);
                    intent.putExtra("user_id", mUser_id);
                    // Concatenating with an empty string sends the id as a String extra.
                    intent.putExtra("template_id", "" + detailBean.id);
                    intent.putExtra("shop_id", mShop_id);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; parent is
            // still passed so layout params are honored.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wraing_file, parent, false);
            return new WraningFileViewHolder(view);
        }
    }

    class WraningFileViewHolder extends RecyclerView.ViewHolder {
        TextView item_wraing_file_tv;

        public WraningFileViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so binding only sets text.
            item_wraing_file_tv = (TextView) itemView.findViewById(R.id.item_wraing_file_tv);
        }
    }

    String mShop_id;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_wraning_file);
        setBackTitle("返回");
        setBarTitle("选择项目");
        showDescWithColor("完成", R.color.black_title);
        mShop_id = getIntent().getStringExtra("shop_id");
        // Only forwarded to the next screen through row clicks; this screen never uses it
        // otherwise.
        mUser_id = getIntent().getStringExtra("user_id");
    }

    @Override
    protected void initData() {
        wraning_file_rcy = (RecyclerView) findViewById(R.id.wraning_file_rcy);
    }

    String mUser_id;

    @Override
    protected void initListener() {
        // initExtra's success callback writes into this list and notifies this adapter, so both
        // must exist before the fetch returns.
        mData = new ArrayList<>();
        wraning_file_rcy.setLayoutManager(new LinearLayoutManager(this));
        mWraningFileAdapter = new WraningFileAdapter(this, mData);
        wraning_file_rcy.setAdapter(mWraningFileAdapter);

    }

    @Override
    protected void initExtra() {
        // The template list is fetched per shop, so mShop_id from initViews must already be set.
        String mProjectTemplateUrl = "https://www.app-server.example/shop/project/template/" + mShop_id;
        OkGo.<String>get(mProjectTemplateUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            int status = json.optInt("status");
                            if (status == 0) {
                                ToastUtil.showCenterToast("成功");
                                ProjectTemplateBean projectTemplateBean = GsonUtil.parseJsonToBean(response.body(), ProjectTemplateBean.class);
                                // Clearing first means a repeated fetch replaces the rows instead
                                // of appending duplicates.
                                mData.clear();
                                mData.addAll(projectTemplateBean.detail);
                                mWraningFileAdapter.notifyDataSetChanged();
                            } else {
                                // A non-zero status shows the server's detail text and leaves the
                                // current rows as they were.
                                ToastUtil.showShortToast(json.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON leaves the list unchanged.
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }
}
