/*
 * Lets the user edit which options are chosen for one body-part category of a customer, then saves
 * the choice to the server. initViews reads the category id, mark, title, ids and the full info
 * bean from the intent, and wires the confirm button. initExtra loads the option template;
 * LoadTemplateCallback rebuilds mDatas from it and, when mCustomerId is "2", restores the check
 * marks from that category's saved tips. The nested adapters bind each option to a checkbox that
 * writes its select flag straight into the shared ThereBean objects. On confirm, the chosen
 * options replace the category's tips in the full bean, requestData posts them, and a successful
 * reply sends the bean out in an event and closes the screen.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.AddMoreSingleTemplateBean;
import com.zalnerex.binli.bean.customer.CustomerShowBean;
import com.zalnerex.binli.bean.customer.MoreInformationBean;
import com.zalnerex.binli.bean.customer.UpLoadMoreSingleInformationBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.event.UpdateNewMoreCustomerInformationEvent;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static nested listeners, callbacks and adapters reach this activity's fields through a
 * stored reference, so all of them read and write the same state.
 */
public class UpdateMoreSingleTemplateInfoActivity extends BaseXActivity {

    private String mTitle;
    /**
     * Replaced with a fresh list each time an option row is bound; the uncheck listener removes
     * that row's option from it.
     */
    List<String> mAllSelectData;
    AddMoreSingleTemplateInformationAdapter mAddMoreSingleTemplateInformationAdapter;
    private RecyclerView mMoreTemplateInformationRcy;
    /**
     * This list instance is handed to the outer adapter, so it must be cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean> mDatas;
    /**
     * Static, so all instances of this activity share it; initListener replaces it with an empty
     * map.
     */
    public static Map<Integer,Boolean> map;
    private ArrayList<CustomerShowBean.DetailBean.BodyPartInfoBean.TipsBean> mSelectDatas;
    /**
     * Confirm rewrites one entry's tips in this bean, and the success callback then passes the
     * whole bean on in its event.
     */
    MoreInformationBean mMMoreInformationBean;
    private MoreInformationBean.BodyPartInfoBean mSelectBean;
    List<CustomerShowBean.DetailBean.BodyPartInfoBean.TipsBean> mMoredata;
    /**
     * Like mAllSelectData, replaced on every option bind and only shrunk by the uncheck listener.
     */
    ArrayList<String> mContentList;
    String mId,mMark;//id,mark，owner主要用来修改的时候使用
    private String mOnwer;
    /**
     * Compared with "2" when the template arrives to decide whether saved selections are restored,
     * so the extra has to be present.
     */
    String mCustomerId;
    /**
     * Becomes the path segment of the template request.
     */
    private String mShop_id;
    /**
     * Becomes the path segment of the update request.
     */
    private String mGetCustomerId;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_more_template_information);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mMark = intent.getStringExtra("mark");//需要和ID一起传递给后台
        mTitle = intent.getStringExtra("title");
        mOnwer = intent.getStringExtra("onwer");
        mMMoreInformationBean = (MoreInformationBean) intent.getSerializableExtra("allData");
        mSelectBean = (MoreInformationBean.BodyPartInfoBean)intent.getSerializableExtra("select");
        mCustomerId = intent.getStringExtra("customer_id");
        mShop_id = intent.getStringExtra("shop_id");
        mGetCustomerId = getIntent().getStringExtra("get_customer_id");

        setBackTitle("返回");
        setBarTitle(mTitle);
        // The confirm action gathers the checked options and hands the updated full bean to
        // requestData.
        showDescWithColor("确定", R.color.black).setOnClickListener(new ConfirmClickListener(this));

    }

    /**
     * Builds the upload from the entry whose id equals mId; the mark is not compared here. For
     * each group it keeps only the contentStr of selected options and drops groups left empty.
     * Example: a group "X" with options a (selected), b, c (selected) uploads as two_title "X",
     * content [a, c]; a group with nothing selected is omitted. The fields go out as form
     * parameters, with tips as one JSON array string.
     */
    final void requestData(MoreInformationBean bean) {
        UpLoadMoreSingleInformationBean moreSingleInformationBean = new UpLoadMoreSingleInformationBean();
        // With a null or empty list no entry is copied and the request goes out with whatever the
        // new upload bean holds by default.
        if (bean.body_part_info != null && bean.body_part_info.size() > 0) {
            for (int i = 0; i < bean.body_part_info.size(); i++) {
                MoreInformationBean.BodyPartInfoBean bodyPartInfoBean = bean.body_part_info.get(i);
                if (bodyPartInfoBean.id.equals(mId)) {
                    moreSingleInformationBean.id = bodyPartInfoBean.id;
                    moreSingleInformationBean.mark = bodyPartInfoBean.mark;
                    moreSingleInformationBean.one_title = bodyPartInfoBean.one_title;//类别名
                    moreSingleInformationBean.owner = bodyPartInfoBean.owner;
                    List<UpLoadMoreSingleInformationBean.TipsBean> list = new ArrayList<>();
                    // When the entry has null tips, the upload's tips is left unassigned rather
                    // than set to an empty list.
                    if (bodyPartInfoBean.tips != null) {
                        if (bodyPartInfoBean.tips.size() > 0) {
                            for (int j = 0; j < bodyPartInfoBean.tips.size(); j++) {
                                UpLoadMoreSingleInformationBean.TipsBean tipsBean = new UpLoadMoreSingleInformationBean.TipsBean();
                                MoreInformationBean.BodyPartInfoBean.TipsBean infoBean = bodyPartInfoBean.tips.get(j);
                                List<String> conteList = new ArrayList<>();
                                // Each group's content list must be non-null here.
                                for (int k = 0; k < infoBean.content.size(); k++) {
                                    MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = infoBean.content.get(k);
                                    if (thereBean.select) {
                                        conteList.add(thereBean.contentStr);
                                    }
                                }
                                // Only groups with at least one selected option make it into the
                                // upload.
                                if (conteList.size() > 0) {
                                    tipsBean.content = conteList;
                                    tipsBean.two_title = infoBean.two_title;
                                    list.add(tipsBean);
                                }

                            }
                        }
                        // This may be an empty list when nothing is selected; Gson then serializes
                        // it as "[]".
                        moreSingleInformationBean.tips = list;

                    }

                }
            }
        }
        Gson gson = new Gson();
        gson.toJson(moreSingleInformationBean);

        // The customer id from the get_customer_id extra is appended as the last path segment.
        String url = "https://api.shop.example/shopclient/customer/update/bodyinfo/" + mGetCustomerId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", moreSingleInformationBean.id);
        httpParams.put("mark", moreSingleInformationBean.mark);
        httpParams.put("one_title", moreSingleInformationBean.one_title);
        httpParams.put("owner", moreSingleInformationBean.owner);
        String json = gson.toJson(moreSingleInformationBean.tips);
        List<UpLoadMoreSingleInformationBean.TipsBean> tips = moreSingleInformationBean.tips;

        // The Authorization header is "Token " plus the app token; tagging with the activity lets
        // OkGo find this request by that tag.
        OkGo.<String>post(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params("id", moreSingleInformationBean.id)
                .params("mark", moreSingleInformationBean.mark)
                .params("one_title", moreSingleInformationBean.one_title)
                .params("owner", moreSingleInformationBean.owner)
                .params("tips", json)
                .execute(new UpdateBodyInfoCallback(this));
    }

    @Override
    protected void initData() {
        // initListener later sets the adapter on this view, so this lookup has to happen first.
        mMoreTemplateInformationRcy = (RecyclerView) findViewById(R.id.set_more_template_information_rcy);
        mMoreTemplateInformationRcy.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initListener() {
        // The same mDatas reference goes to the adapter, which is why later updates change it in
        // place.
        mDatas = new ArrayList<>();
        mSelectDatas = new ArrayList<>();
        map = new HashMap<>();
        // The activity is passed twice: once as the owner whose fields the nested classes use, and
        // once as the Context for inflating views.
        mAddMoreSingleTemplateInformationAdapter = new AddMoreSingleTemplateInformationAdapter(this, this, mDatas);
        mMoreTemplateInformationRcy.setAdapter(mAddMoreSingleTemplateInformationAdapter);
    }

    @Override
    protected void initExtra() {

        // Requests the option template for this category, with the shop id in the path and the id
        // and mark as query parameters.
        String url = "https://api.shop.example/shopclient/customer/bodypart/info/update/" + mShop_id + "?id=" + mId + "&mark=" + mMark;
        OkGo.<String>get(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new LoadTemplateCallback(this));

    }

    /**
     * Holds the activity reference so the static listener can read mDatas and the ids and call
     * requestData.
     */
    static class ConfirmClickListener implements View.OnClickListener {
        final UpdateMoreSingleTemplateInfoActivity activity;

        ConfirmClickListener(UpdateMoreSingleTemplateInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Copies mDatas group by group, keeping each two_title and only the selected options
            // (title, contentStr and select). Unlike requestData, a group with nothing selected
            // stays here with an empty content list. Example: group "X" with a checked and b
            // unchecked becomes group "X" holding only a.
            ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean> list = new ArrayList<>();

            for(int i = 0; i < activity.mDatas.size(); ++i) {
                MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean1 = new MoreInformationBean.BodyPartInfoBean.TipsBean();
                MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean = activity.mDatas.get(i);
                tipsBean1.two_title = tipsBean.two_title;
                List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> list1 = new ArrayList<>();

                for(int j = 0; j < tipsBean.content.size(); ++j) {
                    MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean1 = tipsBean.content.get(j);
                    if(thereBean1.select) {
                        MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = new MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean();
                        thereBean.title = thereBean1.title;
                        thereBean.contentStr = thereBean1.contentStr;
                        thereBean.select = thereBean1.select;
                        list1.add(thereBean);
                    }
                }

                tipsBean1.content = list1;
                list.add(tipsBean1);
            }

            // Only an entry matching both id and mark gets the new list; if none matches, the bean
            // keeps its old tips, and several matches would share the same list object.
            for(int i = 0; i < activity.mMMoreInformationBean.body_part_info.size(); ++i) {
                MoreInformationBean.BodyPartInfoBean bodyPartInfoBean = activity.mMMoreInformationBean.body_part_info.get(i);
                if(bodyPartInfoBean.id.equals(activity.mId) && bodyPartInfoBean.mark.equals(activity.mMark)) {
                    bodyPartInfoBean.tips = list;
                }
            }

            // Every option in the new tips has select true, so requestData uploads every one of
            // them.
            activity.requestData(activity.mMMoreInformationBean);
        }
    }

    /**
     * Handles the reply to the update post; it needs the activity to send the updated bean and to
     * close the screen.
     */
    static class UpdateBodyInfoCallback extends StringCallback {
        final UpdateMoreSingleTemplateInfoActivity activity;

        UpdateBodyInfoCallback(UpdateMoreSingleTemplateInfoActivity activity) {

            this.activity = activity;
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                // optInt yields 0 when "status" is absent, so a JSON body without a status field
                // counts as success.
                if (jsonObject.optInt("status") == 0) {
                    ToastUtil.showCenterToast("成功");
                    // The event is posted before finish so subscribers receive the edited bean
                    // that holds the new tips.
                    EventBus.getDefault().post(new UpdateNewMoreCustomerInformationEvent(activity.mMMoreInformationBean));

                    activity.finish();
                } else {
                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                }
            } catch (JSONException e) {
                // A body that is not valid JSON ends up here.
                ToastUtil.showShortToast("解析异常");
            }

        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // Shows the HTTP status code of the failed response.
            ToastUtil.showShortToast("网络异常：" + response.code());

        }
    }

    /**
     * Turns the template reply into mDatas; mMSelecttips holds the saved tips of the matching
     * category while check marks are restored.
     */
    static class LoadTemplateCallback extends StringCallback {
        private List<MoreInformationBean.BodyPartInfoBean.TipsBean> mMSelecttips;
        private MoreInformationBean.BodyPartInfoBean.TipsBean mTipsBean1;
        final UpdateMoreSingleTemplateInfoActivity activity;

        LoadTemplateCallback(UpdateMoreSingleTemplateInfoActivity activity) {

            this.activity = activity;
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                if(jsonObject.optInt("status") == 0) {
                    // The body is parsed a second time, now into the typed template bean.
                    AddMoreSingleTemplateBean moreSingleTemplateBean = GsonUtil.parseJsonToBean(response.body(), AddMoreSingleTemplateBean.class);
                    // Cleared in place so the adapter, which holds this same list, sees the
                    // rebuilt data.
                    activity.mDatas.clear();
                    // Only for customer id "2" are the saved selections laid over the template;
                    // otherwise every option starts unchecked.
                    if(activity.mCustomerId.equals("2")) {
                        // Each template group becomes a TipsBean, and each content string becomes
                        // an unselected ThereBean whose title is the group's two_title. Example:
                        // group "X" with content [a, b] gives two options, both titled "X".
                        for(int i = 0; i < moreSingleTemplateBean.detail.size(); ++i) {
                            MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean1 = new MoreInformationBean.BodyPartInfoBean.TipsBean();
                            AddMoreSingleTemplateBean.DetailBean detailBean = moreSingleTemplateBean.detail.get(i);
                            tipsBean1.two_title = detailBean.two_title;
                            List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> list1 = new ArrayList<>();

                            for(int j = 0; j < detailBean.content.size(); ++j) {
                                MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = new MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean();
                                thereBean.title = detailBean.two_title;
                                thereBean.contentStr = detailBean.content.get(j);
                                thereBean.select = false;
                                list1.add(thereBean);
                            }

                            tipsBean1.content = list1;
                            activity.mDatas.add(tipsBean1);
                        }

                        new MoreInformationBean.BodyPartInfoBean.TipsBean();
                        // Picks the saved tips of the entry matching both id and mark; if several
                        // match, the last one wins.
                        for(int i = 0; i < activity.mMMoreInformationBean.body_part_info.size(); ++i) {
                            MoreInformationBean.BodyPartInfoBean bodyPartInfoBean = activity.mMMoreInformationBean.body_part_info.get(i);
                            if(bodyPartInfoBean.id.equals(activity.mId) && bodyPartInfoBean.mark.equals(activity.mMark)) {
                                this.mMSelecttips = bodyPartInfoBean.tips;
                            }
                        }

                        // 用已选数据恢复勾选状态
                        for(int m = 0; m < activity.mDatas.size(); ++m) {
                            MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean = activity.mDatas.get(m);

                            // Groups are matched by two_title, then options by both title and
                            // contentStr, and the saved select flag is copied across. Example: a
                            // saved group "X" holding an option titled "X" with text "a" and
                            // select true checks option "a" in template group "X". Saved options
                            // that are not in the template are ignored.
                            for(int p = 0; p < this.mMSelecttips.size(); ++p) {
                                MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean2 = this.mMSelecttips.get(p);
                                if(tipsBean.two_title.equals(tipsBean2.two_title)) {
                                    for(int i = 0; i < tipsBean.content.size(); ++i) {
                                        MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean1 = tipsBean.content.get(i);

                                        for(int j = 0; j < tipsBean2.content.size(); ++j) {
                                            MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean2 = tipsBean2.content.get(j);
                                            if(thereBean1.title.equals(thereBean2.title) && thereBean1.contentStr.equals(thereBean2.contentStr)) {
                                                thereBean1.select = thereBean2.select;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        for(int i = 0; i < activity.mDatas.size(); ++i) {
                            MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean = activity.mDatas.get(i);

                            for(int i1 = 0; i1 < tipsBean.content.size(); ++i1) {
                                boolean select = tipsBean.content.get(i1).select;
                            }
                        }

                        // Refreshes the list once mDatas holds both the rebuilt groups and the
                        // restored flags.
                        activity.mAddMoreSingleTemplateInformationAdapter.notifyDataSetChanged();
                    } else {
                        // Same conversion as above, without restoring any selections.
                        for(int i = 0; i < moreSingleTemplateBean.detail.size(); ++i) {
                            MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean1 = new MoreInformationBean.BodyPartInfoBean.TipsBean();
                            AddMoreSingleTemplateBean.DetailBean detailBean = moreSingleTemplateBean.detail.get(i);
                            tipsBean1.two_title = detailBean.two_title;
                            List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> list1 = new ArrayList<>();

                            for(int j = 0; j < detailBean.content.size(); ++j) {
                                MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = new MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean();
                                thereBean.title = detailBean.two_title;
                                thereBean.contentStr = detailBean.content.get(j);
                                thereBean.select = false;
                                list1.add(thereBean);
                            }

                            tipsBean1.content = list1;
                            activity.mDatas.add(tipsBean1);
                        }

                        activity.mAddMoreSingleTemplateInformationAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-zero status shows the server's "detail" text.
                    ToastUtil.showShortToast(jsonObject.optString("detail"));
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
    }

    /**
     * Shows one row per option group: its title and a nested flow-layout list of that group's
     * options.
     */
    public static class AddMoreSingleTemplateInformationAdapter extends RecyclerView.Adapter {
        final UpdateMoreSingleTemplateInfoActivity activity;
        Context mContext;
        private ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean> mDatas;
        private final SpaceItemDecoration spaceItemDecoration;

        public AddMoreSingleTemplateInformationAdapter(UpdateMoreSingleTemplateInfoActivity activity, Context context, ArrayList datas) {
            this.activity = activity;
            this.mContext = context;
            this.mDatas = datas;
            // One 10 dp spacing decoration is created here and shared by every nested list.
            this.spaceItemDecoration = new SpaceItemDecoration(this.dp2px(10.0F));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddMoreSingleTemplateInformationViewHolder(this, View.inflate(this.mContext, R.layout.item_single_template, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AddMoreSingleTemplateInformationViewHolder baseViewHolder = (AddMoreSingleTemplateInformationViewHolder)holder;
            // Each bind gives the nested list a new layout manager, because a RecyclerView's
            // layout manager cannot also be used by another RecyclerView.
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            MoreInformationBean.BodyPartInfoBean.TipsBean singleTemplateBean = this.mDatas.get(position);
            baseViewHolder.item_single_template_name.setText(singleTemplateBean.two_title);
            // Removing before adding keeps the shared decoration from stacking up when a holder is
            // bound again; removing one that is not attached does nothing.
            baseViewHolder.des.removeItemDecoration(this.spaceItemDecoration);
            baseViewHolder.des.addItemDecoration(this.spaceItemDecoration);
            baseViewHolder.des.setLayoutManager(flowLayoutManager);
            // The inner adapter gets the group's own content list, so checkbox changes land
            // directly in the ThereBean objects inside mDatas.
            baseViewHolder.des.setAdapter(new AddMoreSingleTemplateInformationAdapter2(this, singleTemplateBean.content));
        }

        @Override
        public int getItemCount() {
            return this.mDatas.size();
        }

        /**
         * The result is value times the display density, truncated to int. Example: 10 dp at
         * density 2.625 gives 26.25, which becomes 26 px.
         */
        private int dp2px(float value) {
            DisplayMetrics displayMetrics = this.mContext.getResources().getDisplayMetrics();
            return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);
        }

        /**
         * Binds each option of one group to a checkbox and a name label.
         */
        static class AddMoreSingleTemplateInformationAdapter2 extends RecyclerView.Adapter {
            final AddMoreSingleTemplateInformationAdapter outerAdapter;
            List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> list;

            public AddMoreSingleTemplateInformationAdapter2(AddMoreSingleTemplateInformationAdapter outerAdapter, List list) {
                this.outerAdapter = outerAdapter;
                this.list = list;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflates the option row with the outer adapter's context and no parent.
                return new AddMoreSingleTemplateInformationViewHolder1(this.outerAdapter, View.inflate(this.outerAdapter.mContext, 2130968899, null));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                // With recycling turned off, a holder is not reused for another option, so its
                // checkbox keeps no state from a different row.
                viewHolder.setIsRecyclable(false);
                AddMoreSingleTemplateInformationViewHolder1 holder = (AddMoreSingleTemplateInformationViewHolder1)viewHolder;
                Integer integer = new Integer(position);
                // The row position is stored on the checkbox as its tag.
                holder.item_add_more_template_information1_cb.setTag(integer);
                // Each option bind replaces these three activity lists with new empty ones.
                this.outerAdapter.activity.mMoredata = new ArrayList<>();
                this.outerAdapter.activity.mContentList = new ArrayList<>();
                this.outerAdapter.activity.mAllSelectData = new ArrayList<>();
                MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = this.list.get(position);
                // Only selected options are checked here; unselected ones keep the checkbox state
                // they were inflated with.
                if(thereBean.select) {
                    holder.item_add_more_template_information1_cb.setChecked(true);
                }

                holder.item_add_more_template_information1_tv_name.setText(thereBean.contentStr);
                // The listener is attached after the restoring setChecked call, so restoring the
                // state does not trigger it.
                holder.item_add_more_template_information1_cb.setOnCheckedChangeListener(new OptionCheckedChangeListener(this, thereBean, position));
            }

            @Override
            public int getItemCount() {
                return this.list.size();
            }

            /**
             * Keeps the bound option and its position so a checkbox toggle updates that option's
             * select flag.
             */
            static class OptionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
                final AddMoreSingleTemplateInformationAdapter2 adapter;
                final MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean;
                final int position;

                OptionCheckedChangeListener(AddMoreSingleTemplateInformationAdapter2 adapter, MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean, int position) {
                    this.adapter = adapter;
                    this.thereBean = thereBean;
                    this.position = position;
                }

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        // Setting select on the shared ThereBean is what confirm and requestData
                        // later read.
                        this.thereBean.select = true;
                    } else {
                        // List.remove(Object) leaves the list unchanged when the item is not in
                        // it.
                        this.adapter.outerAdapter.activity.mContentList.remove(this.adapter.list.get(this.position));
                        this.adapter.outerAdapter.activity.mAllSelectData.remove(this.adapter.list.get(this.position));
                        this.thereBean.select = false;
                    }

                }
            }
        }

        /**
         * Holds the group title label and the nested option list, looked up by numeric view ids.
         */
        static class AddMoreSingleTemplateInformationViewHolder extends RecyclerView.ViewHolder {
            final AddMoreSingleTemplateInformationAdapter adapter;
            NestedRecyclerView des;
            TextView item_single_template_name;

            public AddMoreSingleTemplateInformationViewHolder(AddMoreSingleTemplateInformationAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                this.des = (NestedRecyclerView)itemView.findViewById(2131756473);
                this.item_single_template_name = (TextView)itemView.findViewById(2131756472);
            }
        }

        /**
         * Holds the option label and its checkbox, looked up by numeric view ids.
         */
        static class AddMoreSingleTemplateInformationViewHolder1 extends RecyclerView.ViewHolder {
            final AddMoreSingleTemplateInformationAdapter adapter;
            TextView item_add_more_template_information1_tv_name;
            CheckBox item_add_more_template_information1_cb;

            public AddMoreSingleTemplateInformationViewHolder1(AddMoreSingleTemplateInformationAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                this.item_add_more_template_information1_tv_name = (TextView)itemView.findViewById(2131756475);
                this.item_add_more_template_information1_cb = (CheckBox)itemView.findViewById(2131756474);
            }
        }
    }
}
