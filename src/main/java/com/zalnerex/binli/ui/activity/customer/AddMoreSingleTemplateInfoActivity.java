/*
 * Lets the user pick entries for one body part from a server template and hands the updated
 * customer information back through an event bus post. The launching intent supplies the full
 * information bean, the body part's id and mark, and the shop and customer ids. initExtra fetches
 * the template groups for that shop, id and mark and fills mDatas. The outer adapter shows mDatas
 * one group per row, each with a nested flow list of checkable entries. Checking an entry writes
 * select straight into the shared ThereBean inside mDatas, so no separate selection list is
 * needed. The confirm text copies the selected entries into the matching body part, posts the
 * whole bean and closes the screen.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.library.flowlayout.NestedRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.AddMoreSingleTemplateBean;
import com.zalnerex.binli.bean.customer.CustomerShowBean;
import com.zalnerex.binli.bean.customer.MoreInformationBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.event.NewMoreCustomerInformationEvent;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMoreSingleTemplateInfoActivity extends BaseXActivity {


    private RecyclerView mMoreTemplateInformationRcy;
    /**
     * Body part id and mark from the intent; together they pick the entry in
     * mMMoreInformationBean.body_part_info that is read and replaced, and both are sent to the
     * server as query parameters.
     */
    String mId;
    String mMark;
    private String mTitle;
    private String mOnwer;
    /**
     * Full information bean from the intent; the confirm handler edits it in place and posts it as
     * a whole.
     */
    MoreInformationBean mMMoreInformationBean;
    AddMoreSingleTemplateInformationAdapter mAddMoreSingleTemplateInformationAdapter;
    /**
     * Groups shown by the outer adapter, which holds this same list object, so it is cleared and
     * refilled in place rather than reassigned, with notifyDataSetChanged after each refill.
     */
    ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean> mDatas;
    List<CustomerShowBean.DetailBean.BodyPartInfoBean.TipsBean> mMMoredata;
    ArrayList<String> mContentList;
    List<String> mAllSelectData;
    public static Map<Integer, Boolean> map;
    /**
     * Compared with "2" in onSuccess to decide whether earlier selections are restored from the
     * matching body part.
     */
    String mCustomerId;
    private ArrayList<CustomerShowBean.DetailBean.BodyPartInfoBean.TipsBean> mSelectDatas;
    private MoreInformationBean.BodyPartInfoBean mSelectBean;
    private String mShop_id;

    @Override
    protected void initViews() {
        Logger.e("sdifukhsdkjfhsd", "sdkusxfkdsfkj");
        setContentView(R.layout.activity_add_more_single_template_info);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mMark = intent.getStringExtra("mark");
        mTitle = intent.getStringExtra("title");
        mOnwer = intent.getStringExtra("onwer");
        mMMoreInformationBean = ((MoreInformationBean) intent.getSerializableExtra("allData"));
        mSelectBean = ((MoreInformationBean.BodyPartInfoBean) intent.getSerializableExtra("select"));
        mCustomerId = intent.getStringExtra("customer_id");
        mShop_id = intent.getStringExtra("shop_id");

        setBackTitle("返回");
        setBarTitle(mTitle);
        // The returned view serves as the confirm button.
        TextView textView = showDescWithColor("确定", R.color.base_text1_light);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy only the selected entries of each group back into the matching body part
                ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean> datas = new ArrayList<>();
                // Every group is kept, even one with no selected entries, which then carries an
                // empty content list. Example: a group with entries x and y where only y is
                // checked yields a new group with the same two_title holding a copy of y alone.
                for (int i = 0; i < mDatas.size(); i++) {
                    MoreInformationBean.BodyPartInfoBean.TipsBean bodyPartInfoBean = new MoreInformationBean.BodyPartInfoBean.TipsBean();
                    MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean = mDatas.get(i);
                    bodyPartInfoBean.two_title = tipsBean.two_title;
                    List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> list1 = new ArrayList();
                    for (int j = 0; j < tipsBean.content.size(); j++) {
                        MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = tipsBean.content.get(j);
                        if (thereBean.select == true) {
                            MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean1 = new MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean();
                            thereBean1.title = thereBean.title;
                            thereBean1.contentStr = thereBean.contentStr;
                            thereBean1.select = thereBean.select;
                            list1.add(thereBean1);
                        }
                    }
                    bodyPartInfoBean.content = list1;
                    datas.add(bodyPartInfoBean);
                }
                // Every body part whose id and mark both match gets the new list; body parts with
                // other keys are left as they were.
                for (int i = 0; i < mMMoreInformationBean.body_part_info.size(); i++) {
                    MoreInformationBean.BodyPartInfoBean bean = mMMoreInformationBean.body_part_info.get(i);
                    if (bean.id.equals(mId) && bean.mark.equals(mMark)) {
                        bean.tips = datas;
                    }
                }

                // Subscribers receive the whole edited bean, not only the changed body part.
                EventBus.getDefault().post(new NewMoreCustomerInformationEvent(mMMoreInformationBean));
                finish();

            }
        });
    }

    @Override
    protected void initData() {
        // Must run before initListener, which attaches the adapter to this view.
        mMoreTemplateInformationRcy = (RecyclerView) findViewById(R.id.more_template_information_rcy);
        mMoreTemplateInformationRcy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        // mDatas is created here, before initExtra's callback and the confirm handler use it; the
        // adapter keeps a reference to this same list.
        mDatas = new ArrayList<>();
        mSelectDatas = new ArrayList<>();
        map = new HashMap<>();
        mAddMoreSingleTemplateInformationAdapter = new AddMoreSingleTemplateInformationAdapter(this, mDatas);
        mMoreTemplateInformationRcy.setAdapter(mAddMoreSingleTemplateInformationAdapter);

    }

    @Override
    protected void initExtra() {
        // Shop id goes in the path and id and mark in the query, all URI-encoded. The
        // application's token is sent in the Authorization header, and the activity is the OkGo
        // tag, which is the key OkGo uses for cancelling requests.
        OkGo.<String>get("https://api.shop.example/shopclient/customer/bodypart/info/update/" + Uri.encode(mShop_id) + "?id=" + Uri.encode(mId) + "&mark" +
                "=" + Uri.encode(mMark)).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this)
                .execute(new StringCallback() {
                    // Tips of the matching body part, looked up in onSuccess to restore earlier
                    // selections.
                    private List<MoreInformationBean.BodyPartInfoBean.TipsBean> mMSelecttips;
                    private MoreInformationBean.BodyPartInfoBean.TipsBean mTipsBean1;

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only the HTTP status code is shown; mDatas and the list stay as they
                        // were.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optInt yields 0 when the key is missing, so a body without a status
                            // field is handled as success.
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                AddMoreSingleTemplateBean addMoreSingleTemplateBean = GsonUtil.parseJsonToBean(response.body(), AddMoreSingleTemplateBean.class);
                                // Cleared before either branch refills it, so a repeated response
                                // replaces the groups instead of appending to them.
                                mDatas.clear();
                                // Both branches build the same groups; only this one then restores
                                // selections from the body part already stored in
                                // mMMoreInformationBean.
                                if (mCustomerId.equals("2")) {
                                    for (int i = 0; i < addMoreSingleTemplateBean.detail.size(); i++) {
                                        MoreInformationBean.BodyPartInfoBean.TipsBean tipsbean = new MoreInformationBean.BodyPartInfoBean.TipsBean();
                                        AddMoreSingleTemplateBean.DetailBean detailBean = addMoreSingleTemplateBean.detail.get(i);
                                        tipsbean.two_title = detailBean.two_title;
                                        List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> thereBeens = new ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean>();
                                        // Each template string becomes an unselected entry whose
                                        // title is the group's two_title. An entry is therefore
                                        // identified by group title plus content string.
                                        for (int j = 0; j < detailBean.content.size(); j++) {
                                            MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = new MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean();
                                            thereBean.title = detailBean.two_title;
                                            thereBean.contentStr = detailBean.content.get(j);
                                            thereBean.select = false;
                                            thereBeens.add(thereBean);
                                        }
                                        tipsbean.content = thereBeens;
                                        mDatas.add(tipsbean);
                                    }
                                    MoreInformationBean.BodyPartInfoBean.TipsBean tips = new MoreInformationBean.BodyPartInfoBean.TipsBean();
                                    // If several body parts match, the tips of the last one are
                                    // used.
                                    for (int j = 0; j < mMMoreInformationBean.body_part_info.size(); j++) {
                                        MoreInformationBean.BodyPartInfoBean bean = mMMoreInformationBean.body_part_info.get(j);
                                        if (bean.id.equals(mId) && bean.mark.equals(mMark)) {
                                            mMSelecttips = bean.tips;
                                        }
                                    }
                                    // Restore the earlier selection state of matching entries
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        MoreInformationBean.BodyPartInfoBean.TipsBean bean = mDatas.get(i);
                                        for (int j = 0; j < mMSelecttips.size(); j++) {
                                            MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean = mMSelecttips.get(j);
                                            if (bean.two_title.equals(tipsBean.two_title)) {
                                                for (int k = 0; k < bean.content.size(); k++) {
                                                    MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean tipsBean1 = bean.content.get(k);
                                                    for (int l = 0; l < tipsBean.content.size(); l++) {
                                                        MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean tipsBean2 = tipsBean.content.get(l);
                                                        if (tipsBean1.title.equals(tipsBean2.title) && tipsBean1.contentStr.equals(tipsBean2.contentStr)) {
                                                            tipsBean1.select = tipsBean2.select;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    for (int i = 0; i < mDatas.size(); i++) {
                                        MoreInformationBean.BodyPartInfoBean.TipsBean bean = mDatas.get(i);
                                        for (int j = 0; j < bean.content.size(); j++) {
                                            boolean select = bean.content.get(j).select;
                                        }
                                    }
                                    // Rebinds every group, which also rebuilds each nested entry
                                    // adapter from the updated beans.
                                    mAddMoreSingleTemplateInformationAdapter.notifyDataSetChanged();
                                } else {
                                    // Same build as above, but every entry starts unselected.
                                    for (int i = 0; i < addMoreSingleTemplateBean.detail.size(); i++) {
                                        MoreInformationBean.BodyPartInfoBean.TipsBean tipsbean = new MoreInformationBean.BodyPartInfoBean.TipsBean();
                                        AddMoreSingleTemplateBean.DetailBean detailBean = addMoreSingleTemplateBean.detail.get(i);
                                        tipsbean.two_title = detailBean.two_title;
                                        List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> thereBeens = new ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean>();
                                        for (int j = 0; j < detailBean.content.size(); j++) {
                                            MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = new MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean();
                                            thereBean.title = detailBean.two_title;
                                            thereBean.contentStr = detailBean.content.get(j);
                                            thereBean.select = false;
                                            thereBeens.add(thereBean);
                                        }
                                        tipsbean.content = thereBeens;
                                        mDatas.add(tipsbean);
                                    }

                                    mAddMoreSingleTemplateInformationAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // A non-zero status shows the server's detail text and leaves the
                                // list unchanged.
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // Reached when the body cannot be read as a JSON object; the list is
                            // left unchanged.
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }

    /**
     * Outer list with one row per group in mDatas, showing the group title above a nested flow
     * list of its entries.
     */
    public class AddMoreSingleTemplateInformationAdapter extends RecyclerView.Adapter {


        Context mContext;
        private ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean> mDatas;

        public AddMoreSingleTemplateInformationAdapter(Context context, ArrayList datas) {
            this.mContext = context;
            this.mDatas = datas;
        }

        /**
         * Converts dp to pixels with the screen density. For example, 10 dp at density 2.0 gives
         * 20 px; fractional results are truncated toward zero.
         */
        private int dp2px(float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AddMoreSingleTemplateInformationViewHolder information = (AddMoreSingleTemplateInformationViewHolder) holder;
            // A new flow layout manager and inner adapter are made on every bind, because a layout
            // manager can belong to only one RecyclerView and each group has its own entries.
            com.library.flowlayout.FlowLayoutManager layoutManager1 = new com.library.flowlayout.FlowLayoutManager();
            MoreInformationBean.BodyPartInfoBean.TipsBean tips = mDatas.get(position);
            information.item_single_template_name.setText(tips.two_title);
            information.des.setLayoutManager(layoutManager1);
            information.des.setAdapter(new AddMoreSingleTemplateInformationAdapter2(tips.content));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AddMoreSingleTemplateInformationViewHolder information = new AddMoreSingleTemplateInformationViewHolder(View.inflate(mContext, R.layout.item_add_more_single_template_information, null));
            return information;
        }

        class AddMoreSingleTemplateInformationViewHolder extends RecyclerView.ViewHolder {
            NestedRecyclerView des;
            TextView item_single_template_name;

            public AddMoreSingleTemplateInformationViewHolder(View itemView) {
                super(itemView);
                des = ((NestedRecyclerView) itemView.findViewById(R.id.comment_img));
                // The spacing decoration is added once, when the holder is created; adding it in
                // onBindViewHolder would stack another 10 dp gap on each rebind.
                des.addItemDecoration(new com.library.flowlayout.SpaceItemDecoration(dp2px(10)));
                item_single_template_name = ((TextView) itemView.findViewById(R.id.item_single_template_name));
            }
        }

        /**
         * Holder for one checkable entry of the inner list.
         */
        class AddMoreSingleTemplateInformationViewHolder1 extends RecyclerView.ViewHolder {
            TextView item_add_more_template_information1_tv_name;
            CheckBox item_add_more_template_information1_cb;

            public AddMoreSingleTemplateInformationViewHolder1(View itemView) {
                super(itemView);
                item_add_more_template_information1_tv_name = ((TextView) itemView.findViewById(R.id.item_add_more_template_information1_tv_name));
                item_add_more_template_information1_cb = ((CheckBox) itemView.findViewById(R.id.item_add_more_template_information1_cb));
            }
        }

        /**
         * Inner adapter over one group's entries. It edits the ThereBean objects in place, and
         * these are the same objects held in mDatas.
         */
        class AddMoreSingleTemplateInformationAdapter2 extends RecyclerView.Adapter {
            List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> list;

            public AddMoreSingleTemplateInformationAdapter2(List list) {
                this.list = list;
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // The bind only ever sets the box to checked, never unchecked. Keeping holders out
                // of reuse stops one entry's check from showing on another.
                holder.setIsRecyclable(false);
                final AddMoreSingleTemplateInformationViewHolder1 information1 = (AddMoreSingleTemplateInformationViewHolder1) holder;
                Integer intteger = new Integer(position);
                information1.item_add_more_template_information1_cb.setTag(intteger);
                mMMoredata = new ArrayList<>();
                mContentList = new ArrayList<>();
                mAllSelectData = new ArrayList<>();
                final MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = list.get(position);
                if ("暗疮印".equals(thereBean.contentStr)) {
                    boolean select = thereBean.select;
                }
                // The box is checked before this bind's listener is attached, so restoring the
                // state does not run that listener.
                if (thereBean.select == true) {
                    information1.item_add_more_template_information1_cb.setChecked(true);
                }
                information1.item_add_more_template_information1_tv_name.setText(thereBean.contentStr);
                // Writes the choice straight into the entry bean, which the confirm handler later
                // reads through mDatas.
                information1.item_add_more_template_information1_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            thereBean.select = true;
                        } else {
                            mContentList.remove(list.get(position));
                            mAllSelectData.remove(list.get(position));
                            thereBean.select = false;
                        }
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                AddMoreSingleTemplateInformationViewHolder1 information1 = new AddMoreSingleTemplateInformationViewHolder1(View.inflate(mContext, R.layout.item_add_more_template_information1, null));
                return information1;
            }
        }
    }
}
