/*
 * Shows a list of project templates filtered by a row of type tabs, both loaded from the server
 * with a token stored in preferences. initData reads a FragmentCustomerBean from the arguments and
 * calls initView, which wires the views and adapters and then calls getTitleCommunity(0). That
 * method fetches the type list, drops types whose time is "0", selects index 0 and calls
 * refreshData. refreshData then calls getCustomerMouldleDataList, which fetches the selected
 * type's templates into the content list. mTitleData is shared by the horizontal tab adapter and
 * the popup grid adapter, and mTypePosition holds the current choice. Tapping a template opens
 * CustomerAllotMoudleWarningFileActivity.
 */
package com.zalnerex.binli.ui.fragment.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.FragmentCustomerDetaiDownlAdapter;
import com.zalnerex.binli.adapter.customer.FragmentCustomerDetailAdapter;
import com.zalnerex.binli.bean.customer.FragmentCustomerBean;
import com.zalnerex.binli.bean.customer.ProjectTemplateBean;
import com.zalnerex.binli.bean.customer.TitleTypeBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.customer.CustomerAllotMoudleWarningFileActivity;
import com.zalnerex.binli.ui.activity.event.FragmentCustomerEvent;
import com.zalnerex.binli.utils.CommonPopupWindow;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LazyLoadFragment;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CustomerErroyTemplateFragment extends LazyLoadFragment implements View.OnClickListener {
    TextView mFragment_customer_detail_ll_refresh;
    /**
     * Backing list of the template adapter, which keeps this same reference, so it must be changed
     * in place with clear and addAll rather than reassigned, or the adapter would keep showing the
     * old list.
     */
    List<ProjectTemplateBean.DetailBean> mContentData;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    String mUserID;
    FragmentCustomerDetailAdapter mFragmentCustomerDetailAdapter;
    LinearLayout mFragment_customer_detail_ll_up_title;
    /**
     * Type list shared by the horizontal tab adapter and the popup grid adapter; the chosen entry
     * has select "1" and every other entry has "0", so both views show the same choice.
     */
    List<TitleTypeBean.DetailBean> mTitleData;
    /**
     * Set by refreshData and cleared by the next successful template response.
     */
    boolean isRefresh;
    /**
     * onLoadMore asks for another load only while this exceeds the number of loaded templates;
     * otherwise it marks the list as having no more.
     */
    int count;
    View mPop_view;
    private Dialog mAddWaitServiceDialog;

    private View mFragment_customer_detail_line;
    FragmentCustomerDetaiDownlAdapter mFragmentCustomerDetaiDownlAdapter;
    /**
     * Index into mTitleData of the selected type; it starts at 1000, which
     * getCustomerMouldleDataList treats as no selection.
     */
    int mTypePosition;
    ImageView mFragment_customer_detail_iv_top;
    NewRecyclerView mFragment_customer_detail_content_rcy;
    RelativeLayout mMy_appoint_ll_no_show;
    SweetAlertDialog dialogLoading;
    WraningFileAdapter mFragmentCustomerDetailContentAdapter;
    /**
     * Base address of the template request; the selected type's time value is appended to it per
     * request.
     */
    private String mCustomerMoudleTypeUrl;
    private RecyclerView mFragment_customer_detail_rcy;
    CommonPopupWindow mPopupWindow;
    /**
     * Read from the fragment arguments; supplies mTitle and the shopId passed on when a template
     * is opened.
     */
    FragmentCustomerBean mFragmentCustomerBean;
    String mTitle;

    @Override
    protected void initData() {
        mTitle = "";
        // Requires a FragmentCustomerBean under the key "title" in the arguments; without it the
        // next line throws a NullPointerException.
        mFragmentCustomerBean = (FragmentCustomerBean) getArguments().getSerializable("title");
        mTitle = mFragmentCustomerBean.title;
        // Runs after mTitle is set, because the template response handler compares against it.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_detail;
    }

    private void initView() {
        // Sentinel meaning no type has been chosen, so an early load or refresh returns without a
        // request.
        mTypePosition = 1000;
        mTitleData = new ArrayList<>();
        mContentData = new ArrayList<>();
        mCustomerMoudleTypeUrl = "http://api.example/shop/project/template/";
        // The dialog must exist before any template request, since getCustomerMouldleDataList
        // shows it unconditionally once past its guard.
        setLoading();
        // The user id comes from the local greenDAO user table and is appended to the type-list
        // URL in getTitleCommunity.
        mUserDao = ((MyApplication) getActivity().getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserID = mGreenDaoUtils.getUserID(mUserDao);
        ImageView fragment_customer_detail_iv_top = (ImageView) findView(R.id.fragment_customer_detail_iv_top);
        // Declared final so the arrow and refresh listeners below can hide it.
        final LinearLayout fragment_customer_detail_ll_top = (LinearLayout) findView(R.id.fragment_customer_detail_ll_top);
        mFragment_customer_detail_ll_up_title = (LinearLayout) findView(R.id.fragment_customer_detail_ll_up_title);
        RelativeLayout fragment_customer_detail_all_type = (RelativeLayout) findView(R.id.fragment_customer_detail_all_type);
        View fragment_customer_detail_iv_top_arrow = findView(R.id.fragment_customer_detail_iv_top_arrow);
        mFragment_customer_detail_rcy = (RecyclerView) findView(R.id.fragment_customer_detail_rcy);
        mFragment_customer_detail_content_rcy = (NewRecyclerView) findView(R.id.fragment_customer_detail_content_rcy);
        LinearLayout fragment_customer_detail_ll_refresh = (LinearLayout) findView(R.id.fragment_customer_detail_ll_refresh);
        mMy_appoint_ll_no_show = (RelativeLayout) findView(R.id.my_appoint_ll_no_show);
        mFragment_customer_detail_line = findView(R.id.fragment_customer_detail_line);

        fragment_customer_detail_all_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });

        fragment_customer_detail_iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The arrow collapses the top bar and shows the compact title bar in its place.
        fragment_customer_detail_iv_top_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_customer_detail_ll_top.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
            }
        });

        mFragment_customer_detail_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This horizontal manager replaces the one set just above, so the type tabs lay out in a
        // single row that scrolls sideways.
        LinearLayoutManager mLinearLayoutManagerOne = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerOne.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFragment_customer_detail_rcy.setLayoutManager(mLinearLayoutManagerOne);
        mFragment_customer_detail_content_rcy.setLayoutManager(new
                LinearLayoutManager(getActivity()));
        mFragmentCustomerDetailContentAdapter = new WraningFileAdapter(getActivity(), mContentData);
        mFragment_customer_detail_content_rcy.setAdapter(mFragmentCustomerDetailContentAdapter);

        // Refresh collapses the top bar and reloads the type list from scratch, reselecting index
        // 0.
        fragment_customer_detail_ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_customer_detail_ll_top.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
                getTitleCommunity(0);
            }
        });

        List<FragmentCustomerBean> scrapListFileList = new ArrayList<>();
        mFragmentCustomerDetailAdapter = new FragmentCustomerDetailAdapter(getActivity(), mTitleData);
        mFragment_customer_detail_rcy.setAdapter(mFragmentCustomerDetailAdapter);
        // Tapping a tab marks only that entry selected; for example, tapping index 2 of four types
        // leaves select as "0","0","1","0". It then reloads the content for that type.
        mFragmentCustomerDetailAdapter.setOnItemClickListener(new FragmentCustomerDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TitleTypeBean.DetailBean data) {
                mTypePosition = position;
                if (mTitleData != null) {
                    for (int i = 0; i < mTitleData.size(); i++) {
                        mTitleData.get(i).select = "0";
                        if (position == i) {
                            mTitleData.get(i).select = "1";
                        }
                    }
                }
                mFragmentCustomerDetailAdapter.setSeclection(position);
                mFragmentCustomerDetailAdapter.notifyDataSetChanged();

                refreshData(position);
            }
        });

        // Pull-to-refresh reloads the current type. Load-more uses the same request path, guarded
        // by count.
        mFragment_customer_detail_content_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData(mTypePosition);
            }

            @Override
            public void onLoadMore() {
                if (count > mContentData.size()) {
                    getCustomerMouldleDataList(mTypePosition);
                } else {
                    mFragment_customer_detail_content_rcy.setNoMore(true);
                }
            }
        });
        // Starts the chain: the type list loads first, and its success handler triggers the first
        // content load.
        getTitleCommunity(0);
    }

    /**
     * Clears the no-more flag so load-more works again after an earlier end, marks a refresh, and
     * resets the base URL before fetching the given type.
     */
    void refreshData(int position) {
        mFragment_customer_detail_content_rcy.setNoMore(false);
        isRefresh = true;
        initUrl();
        getCustomerMouldleDataList(position);
    }

    /**
     * Progress-style dialog with no cancel button; each template request shows it and every
     * outcome of that request dismisses it.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(getContext());
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Fetches the templates of the type at position and replaces the content list with them,
     * toggling the empty placeholder.
     */
    void getCustomerMouldleDataList(int position) {
        HttpParams params = new HttpParams();
        params.put("time", position);
        params.toString();
        // 1000 marks that no title type has been selected yet
        if (position == 1000 || position >= mTitleData.size()) {
            // Both spinners are ended on the early return, so a pull or load-more begun before
            // types arrive, or after the list shrank, does not stay in its loading state.
            mFragment_customer_detail_content_rcy.refreshComplete();
            mFragment_customer_detail_content_rcy.loadMoreComplete();
            return;
        }
        // Shown only after the guard, so the early return leaves no dialog open.
        dialogLoading.show();
        // The request path is the base URL, a slash and the selected type's time. The token header
        // defaults to an empty token when none is stored. tag(this) groups the request under this
        // fragment for OkGo cancellation by tag.
        OkGo.<String>get(mCustomerMoudleTypeUrl + "/" + mTitleData.get(position).time)
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // A network or HTTP failure dismisses the dialog, shows the response code
                        // and ends both spinners.
                        super.onError(response);
                        if (dialogLoading != null)
                            dialogLoading.dismiss();
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mFragment_customer_detail_content_rcy.refreshComplete();
                        mFragment_customer_detail_content_rcy.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if (dialogLoading != null)
                                dialogLoading.dismiss();
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 0 means success; any other status shows the server's
                            // detail text instead.
                            if (jsonObject.optInt("status") == 0) {
                                ProjectTemplateBean templateBean = GsonUtil.parseJsonToBean(response.body(), ProjectTemplateBean.class);
                                // When this fragment's title equals that fixed string, an event is
                                // posted on the default EventBus for any subscriber.
                                if ("项目预警".equals(mTitle))
                                    EventBus.getDefault().post(new FragmentCustomerEvent("xiangmuyujing"));
                                if (isRefresh) {
                                    isRefresh = false;
                                    mContentData.clear();
                                }
                                // The list is cleared on every success, whatever isRefresh is, so
                                // the shown templates are exactly the detail entries of the latest
                                // response.
                                mContentData.clear();
                                mContentData.addAll(templateBean.detail);
                                if (mContentData == null) {
                                    mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                    mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                                } else {
                                    // An empty response hides the list and shows the no-data
                                    // layout; a non-empty one does the reverse.
                                    if (mContentData.size() != 0) {
                                        mMy_appoint_ll_no_show.setVisibility(View.GONE);
                                        mFragment_customer_detail_content_rcy.setVisibility(View.VISIBLE);
                                    } else {
                                        mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                        mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                                    }
                                }
                                // Notifying after the in-place change is enough because the
                                // adapter holds this same list.
                                mFragmentCustomerDetailContentAdapter.notifyDataSetChanged();
                                mFragment_customer_detail_content_rcy.refreshComplete();
                                mFragment_customer_detail_content_rcy.loadMoreComplete();
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                                mFragment_customer_detail_content_rcy.refreshComplete();
                                mFragment_customer_detail_content_rcy.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            if (dialogLoading != null)
                                dialogLoading.dismiss();
                            ToastUtil.showShortToast("解析异常");
                            mFragment_customer_detail_content_rcy.refreshComplete();
                            mFragment_customer_detail_content_rcy.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Reloads the type list for the current user, selects position, and then loads that type's
     * templates.
     */
    void getTitleCommunity(final int position) {
        OkGo.<String>get("http://api.example/shopclient/customer/geturl/byshop/boss/" + mUserID)
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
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
                                TitleTypeBean titleTypeBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);
                                mTitleData.clear();
                                for (int i = 0; i < titleTypeBean.detail.size(); i++) {
                                    TitleTypeBean.DetailBean detailBean = titleTypeBean.detail.get(i);
                                    // Types whose time is "0" are left out, so indexes refer to
                                    // the filtered list. If the server returns times "0","7","30",
                                    // mTitleData holds "7","30" and index 0 means "7".
                                    if (!"0".equals(detailBean.time))
                                        mTitleData.add(detailBean);
                                }
                                // Marks position as the only selected entry; if position is past
                                // the end, none is marked.
                                if (mTitleData != null) {
                                    for (int i = 0; i < mTitleData.size(); i++) {
                                        mTitleData.get(i).select = "0";
                                        if (position == i) {
                                            mTitleData.get(i).select = "1";
                                        }
                                    }
                                }
                                mFragmentCustomerDetailAdapter.setSeclection(position);
                                mTypePosition = position;
                                mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                                // The content load is chained here so it runs only after the types
                                // are known; before that the guard in getCustomerMouldleDataList
                                // would return early.
                                refreshData(position);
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
     * Restores the template base URL before each refresh.
     */
    private void initUrl() {
        mCustomerMoudleTypeUrl = "http://api.example/shop/project/template/";
    }

    /**
     * Builds a new popup on every call, showing the same types in a four-column grid anchored to
     * the divider line.
     */
    void showPop() {
        mPopupWindow = new CommonPopupWindow(getActivity(), R.layout.pop_customer_all_type, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initViews() {
                View view = getContentView();
                RecyclerView pop_rcy = (RecyclerView) view.findViewById(R.id.pop_rcy);
                // These fields are reassigned to views inside the popup layout, not the fragment's
                // own views with matching ids.
                mFragment_customer_detail_iv_top = (ImageView) view.findViewById(R.id.fragment_customer_detail_iv_top);
                mPop_view = view.findViewById(R.id.pop_view);
                mFragment_customer_detail_ll_refresh = (TextView) view.findViewById(R.id.fragment_customer_detail_ll_refresh);
                pop_rcy.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                // A new grid adapter is created per popup over the shared mTitleData, so it
                // reflects the selection made in the tab row.
                mFragmentCustomerDetaiDownlAdapter = new FragmentCustomerDetaiDownlAdapter(getActivity(), mTitleData);
                pop_rcy.setAdapter(mFragmentCustomerDetaiDownlAdapter);
            }

            @Override
            protected void initEvents() {
                // Tapping the popup's backdrop view closes it.
                mPop_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.getPopupWindow().dismiss();
                    }
                });

                mFragment_customer_detail_iv_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.getPopupWindow().dismiss();
                    }
                });

                // Refresh in the popup closes it and reloads the type list, reselecting index 0.
                mFragment_customer_detail_ll_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.getPopupWindow().dismiss();
                        getTitleCommunity(0);
                    }
                });
                // Picking a type in the grid mirrors a tab tap: it updates the select flags and
                // the tab adapter's selection, then reloads the content.
                mFragmentCustomerDetaiDownlAdapter.setOnItemClickListener(new FragmentCustomerDetaiDownlAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, TitleTypeBean.DetailBean data) {
                        mPopupWindow.getPopupWindow().dismiss();
                        mTypePosition = position;
                        for (int i = 0; i < mTitleData.size(); i++) {
                            mTitleData.get(i).select = "0";
                            if (position == i) {
                                mTitleData.get(i).select = "1";
                            }
                        }
                        mFragmentCustomerDetailAdapter.setSeclection(position);
                        mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                        refreshData(position);
                    }
                });
            }
        };
        CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(288);
        mPopupWindow.showBashOfAnchor(mFragment_customer_detail_line, layoutGravity, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Inner, non-static adapter, so a click reads the fragment's current mUserID and
     * mFragmentCustomerBean when it happens. Its list is the fragment's mContentData reference.
     */
    class WraningFileAdapter extends RecyclerView.Adapter {
        Context mContext;
        private List<ProjectTemplateBean.DetailBean> mData;

        /**
         * The raw List parameter is stored in the typed field unchecked; callers must pass
         * ProjectTemplateBean.DetailBean items, or the cast fails in onBindViewHolder.
         */
        public WraningFileAdapter(Context context, List data) {
            this.mContext = context;
            this.mData = data;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Captured as final so the click listener opens the item bound at this moment.
            final ProjectTemplateBean.DetailBean item = mData.get(position);
            WraningFileViewHolder viewHolder = (WraningFileViewHolder) holder;
            viewHolder.item_wraing_file_tv.setText(item.project_name);
            // The listener is replaced on every bind because holders are reused across positions.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the user id, the template id converted to a string by concatenation
                    // with "", and the shop id to the detail screen.
                    Intent intent = new Intent(mContext, CustomerAllotMoudleWarningFileActivity.class);
                    intent.putExtra("user_id", mUserID);
                    intent.putExtra("template_id", item.id + "");
                    intent.putExtra("shop_id", mFragmentCustomerBean.shopId);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the row gets the RecyclerView's
            // layout params while the RecyclerView adds the view itself.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_wraing_file, parent, false);
            return new WraningFileViewHolder(itemView);
        }
    }

    /**
     * Looks up the title TextView once per created row, so binds don't repeat findViewById.
     */
    class WraningFileViewHolder extends RecyclerView.ViewHolder {
        TextView item_wraing_file_tv;

        public WraningFileViewHolder(View itemView) {
            super(itemView);
            item_wraing_file_tv = (TextView) itemView.findViewById(R.id.item_wraing_file_tv);
        }
    }
}
