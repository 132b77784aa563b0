/*
 * Lets the user pick service projects from a shop's project template list and hands the chosen set
 * back over EventBus. initViews reads the shop id, customer id and the earlier selection from the
 * Intent and starts getNumData, which loads per-project remaining counts. initExtra loads the
 * template list and marks as checked any row whose id is already in the earlier selection. The
 * adapter toggles each row's check flag on tap. The "完成" action, clickBaoCun, is wired only after
 * the counts load; it merges the checked rows with the remaining counts and earlier costs, posts
 * the result and closes the screen.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.bean.customer.MyProjectTemplateBean;
import com.zalnerex.binli.bean.customer.ProjectTemplateBean;
import com.zalnerex.binli.bean.customer.RecentTemplateBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateFuWuXiangMuEvent;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopProjectFuWuTemplateActivity extends BaseXActivity {


    /**
     * Rows shown in the list. The adapter holds this same list instance, so clearing and refilling
     * it and then calling notifyDataSetChanged updates the screen.
     */
    List<ProjectTemplateBean.DetailBean> mData;
    /**
     * Remaining-count records for this customer, filled by getNumData. clickBaoCun matches them to
     * checked rows by project_name.
     */
    List<RecentTemplateBean.DetailBean.ResultsBean> mNumData;
    private RecyclerView mShop_project_template_rcy;
    SweetAlertDialog dialogLoading;
    /**
     * The "完成" label in the title bar. It gets a click listener only once getNumData succeeds, so
     * until then tapping it does nothing.
     */
    TextView mTextView;

    ShopProjectTemplateAdapter mShopProjectTemplateAdapter;

    private String mShop_id;
    private String mType;
    private String mCustomerId;
    private MyAddProjectTemplateBean mXiaoShouXiangMuBean;
    private MyAddProjectTemplateBean mPuDianXiangMuBean;
    private MyAddProjectTemplateBean mZengSongXiangMuBean;
    /**
     * Earlier selection passed in as "fuwuxiangmu_data". Its ids pre-check rows, and its cost and
     * times values are copied onto rows that are picked again.
     */
    MyAddProjectTemplateBean mFuWuXiangMuBean;

    /**
     * The adapter adds rows to and removes them from this detail list as they are toggled.
     * clickBaoCun builds its result from the flags in mData instead.
     */
    MyProjectTemplateBean mMyProjectTemplateBean;
    private ArrayList<ProjectTemplateBean.DetailBean> mProjectTemplateList;
    
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_shop_project_template);
        setBackTitle("返回");
        setBarTitle("选择项目");
        // The returned view is kept so getNumData can attach the save handler later.
        mTextView = showDescWithColor("完成", R.color.color_blue_2296f7);
        Intent intent = getIntent();
        mShop_id = intent.getStringExtra("shop_id");
        mCustomerId = intent.getStringExtra("customer_id");
        mType = intent.getStringExtra("type");
        mFuWuXiangMuBean = (MyAddProjectTemplateBean) intent.getSerializableExtra("fuwuxiangmu_data");
        // The count request runs alongside the template request that initExtra sends, and the two
        // may finish in either order.
        getNumData();
    }

    @Override
    protected void initData() {
        // Creates the dialog that initExtra shows, so this must run before initExtra or
        // dialogLoading.show() has nothing to show.
        setLoading();
        mShop_project_template_rcy = (RecyclerView) findViewById(R.id.shop_project_template_rcy);
    }

    @Override
    protected void initListener() {
        // The lists are created before the adapter is built, because the adapter keeps a reference
        // to mData.
        mNumData = new ArrayList<>();
        mData = new ArrayList<>();
        mProjectTemplateList = new ArrayList<>();
        mMyProjectTemplateBean = new MyProjectTemplateBean();
        mMyProjectTemplateBean.detail = new ArrayList<>();
        mShop_project_template_rcy.setLayoutManager(new LinearLayoutManager(this));
        mShopProjectTemplateAdapter = new ShopProjectTemplateAdapter(this, mData);
        mShop_project_template_rcy.setAdapter(mShopProjectTemplateAdapter);
    }

    @Override
    protected void initExtra() {
        // Each callback branch below dismisses this dialog, whether on success, server error,
        // parse error or network error.
        dialogLoading.show();
        OkGo.<String>get("https://www.shopapp.example/shop/project/template/" + mShop_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Status 0 means success. Any other status shows the server's "detail"
                            // message.
                            if (jsonObject.optInt("status") == 0) {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                ProjectTemplateBean mProjectTemplateBean = GsonUtil.parseJsonToBean(response.body(), ProjectTemplateBean.class);

                                // Clearing first means a repeat load replaces the rows instead of
                                // adding duplicates.
                                mData.clear();
                                // Pre-checks rows from the earlier selection. The numeric template
                                // id is turned into a string to compare it with the stored string
                                // id, so id 12 becomes "12" and matches a stored "12". When there
                                // is no earlier list, rows keep whatever flag the server data
                                // carries.
                                if (mFuWuXiangMuBean.mTemplateFileBeanList != null)
                                    for (int i = 0; i < mProjectTemplateBean.detail.size(); i++) {
                                        ProjectTemplateBean.DetailBean detailBean = mProjectTemplateBean.detail.get(i);
                                        for (int j = 0; j < mFuWuXiangMuBean.mTemplateFileBeanList.size(); j++) {
                                            MyAddProjectTemplateBean.TemplateFileBean templateFileBean = mFuWuXiangMuBean.mTemplateFileBeanList.get(j);
                                            if ((detailBean.id + "").equals(templateFileBean.id)) {
                                                detailBean.setIsCheck("2");
                                            }
                                        }
                                    }
                                // Marked rows are added only after the matching loop, so the first
                                // bind already shows the checked icons.
                                mData.addAll(mProjectTemplateBean.detail);
                                mShopProjectTemplateAdapter.notifyDataSetChanged();
                            } else {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });

    }

    /**
     * Loads this customer's remaining project counts. Only on success does it enable the save
     * action, since clickBaoCun needs mNumData.
     */
    public void getNumData() {
        OkGo.<String>get("https://www.shopapp.example/shopclient/customer/cost/count/" + mCustomerId)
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
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                RecentTemplateBean recentTemplateBean = GsonUtil.parseJsonToBean(response.body(), RecentTemplateBean.class);
                                // Results are appended without clearing, so each successful call
                                // adds another full set of records.
                                mNumData.addAll(recentTemplateBean.detail.results);
                                // Tapping the action before this point, or after an error or a
                                // non-zero status, does nothing.
                                mTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clickBaoCun();
                                    }
                                });
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }

    /**
     * 汇总选中的项目，带上剩余次数和已有的费用信息，通过EventBus回传后关闭页面
     */
    final void clickBaoCun() {
        // The result starts empty. When no row is checked, an empty list is still posted.
        MyAddProjectTemplateBean mMyAddProjectTemplateBean = new MyAddProjectTemplateBean();
        mMyAddProjectTemplateBean.mTemplateFileBeanList = new ArrayList<>();

        // Gathers the rows flagged "2". Each one starts with zero times, costs and remaining count
        // and the type "update".
        for (int i = 0; i < mData.size(); i++) {
            ProjectTemplateBean.DetailBean detailBean = mData.get(i);
            if (detailBean.getIsCheck().equals("2")) {
                MyAddProjectTemplateBean.TemplateFileBean templateFileBean = new MyAddProjectTemplateBean.TemplateFileBean();
                templateFileBean.id = "" + detailBean.id;
                templateFileBean.project_name = detailBean.project_name;
                templateFileBean.project_times = 0;
                templateFileBean.show_project_cost = 0;
                templateFileBean.project_cost = 0;
                templateFileBean.shengyuNum = 0;
                templateFileBean.type = "update";
                templateFileBean.tempShengYuXiangMu = 0;
                mMyAddProjectTemplateBean.mTemplateFileBeanList.add(templateFileBean);
            }
        }

        // Fills remaining counts by project name, not by id. A match sets shengyuNum and
        // tempShengYuXiangMu to left_times and switches type to "get". With two records of the
        // same name, the later one wins. For example, "洗护" with left_times 3 gets 3 and "get".
        for (int i = 0; i < mMyAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
            MyAddProjectTemplateBean.TemplateFileBean templateFileBean = mMyAddProjectTemplateBean.mTemplateFileBeanList.get(i);
            for (int j = 0; j < mNumData.size(); j++) {
                RecentTemplateBean.DetailBean.ResultsBean resultsBean = mNumData.get(j);
                if (resultsBean.project_name.equals(templateFileBean.project_name)) {
                    templateFileBean.shengyuNum = resultsBean.left_times;
                    templateFileBean.tempShengYuXiangMu = resultsBean.left_times;
                    templateFileBean.type = "get";
                }
            }
        }

        // Carries project_cost, show_project_cost and project_times over from the earlier
        // selection when the ids match. A re-picked item keeps its earlier values, while a newly
        // picked one stays at 0.
        if (mFuWuXiangMuBean.mTemplateFileBeanList != null)
            for (int i = 0; i < mMyAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                MyAddProjectTemplateBean.TemplateFileBean templateFileBean1 = mMyAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                for (int j = 0; j < mFuWuXiangMuBean.mTemplateFileBeanList.size(); j++) {
                    MyAddProjectTemplateBean.TemplateFileBean templateFileBean2 = mFuWuXiangMuBean.mTemplateFileBeanList.get(j);
                    if ((templateFileBean1.id + "").equals(templateFileBean2.id)) {
                        templateFileBean1.project_cost = templateFileBean2.project_cost;
                        templateFileBean1.show_project_cost = templateFileBean2.show_project_cost;
                        templateFileBean1.project_times = templateFileBean2.project_times;
                    }

                }
            }

        // The event is posted before finish(), so a subscriber on the calling screen receives the
        // selection as this one closes.
        EventBus.getDefault().post(new ProjectTemplateFuWuXiangMuEvent(mMyAddProjectTemplateBean));
        finish();
    }

    /**
     * 设置加载状态
     */
    private void setLoading() {
        // Builds a non-cancelable progress dialog but does not show it. initExtra shows it.
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Binds template rows to a name and a check icon. Taps change the shared beans in place, so
     * clickBaoCun later sees the same flags.
     */
    class ShopProjectTemplateAdapter extends RecyclerView.Adapter {

        private Context mContext;

        private List<ProjectTemplateBean.DetailBean> mData;

        public ShopProjectTemplateAdapter(Context mContext, List<ProjectTemplateBean.DetailBean> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Declared final so the click listener below acts on the bean of this row.
            final ProjectTemplateBean.DetailBean mDetail = mData.get(position);
            ShopProjectTemplateViewHolder item = (ShopProjectTemplateViewHolder) holder;
            item.item_shop_project_template_name.setText(mDetail.project_name);


            // "2" means checked. Any other value shows the unchecked icon.
            if (mDetail.getIsCheck().equals("2")) {
                item.item_shop_project_template_icon.setBackgroundResource(R.mipmap.shop_project_template_check_true);
            } else {
                item.item_shop_project_template_icon.setBackgroundResource(R.mipmap.shop_project_template_check_false);
            }

            item.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag. "1" becomes "2", and any other value becomes "1", so a row
                    // with an unknown flag turns unchecked on its first tap. notifyDataSetChanged
                    // then rebinds every row to refresh the icons.
                    if (mDetail.getIsCheck().equals("1")) {
                        mDetail.setIsCheck("2");
                        mMyProjectTemplateBean.detail.add(mDetail);
                    } else {
                        mDetail.setIsCheck("1");
                        mMyProjectTemplateBean.detail.remove(mDetail);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_shop_project_template, parent, false);
            ShopProjectTemplateViewHolder shopProjectTemplateViewHolder = new ShopProjectTemplateViewHolder(inflate);
            return shopProjectTemplateViewHolder;
        }
    }

    /**
     * Holds the icon and name views of a row so binding doesn't search for them again.
     */
    class ShopProjectTemplateViewHolder extends RecyclerView.ViewHolder {

        ImageView item_shop_project_template_icon;
        TextView item_shop_project_template_name;

        public ShopProjectTemplateViewHolder(View itemView) {
            super(itemView);
            item_shop_project_template_icon = itemView.findViewById(R.id.item_shop_project_template_icon);
            item_shop_project_template_name = itemView.findViewById(R.id.item_shop_project_template_name);
        }
    }
}
