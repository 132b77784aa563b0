package com.zalnerex.binli.newui.news.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ReplyTotalBean;
import com.zalnerex.binli.bean.ShopDetailBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.newui.mbean.ApplyShopNewsBean;
import com.zalnerex.binli.newui.news.adapter.ApplyShopNewsAdapter;
import com.zalnerex.binli.newui.news.contrat.ApplyShopNewsContract;
import com.zalnerex.binli.newui.news.presenter.ApplyShopNewsPresenter;
import com.zalnerex.binli.ui.activity.employee.BeautEmployeeActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeManageActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.VpSwipeRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/apply_shop_news")
public class ApplyShopNewsActivity extends DBaseActivity implements BaseQuickAdapter.OnItemClickListener, ApplyShopNewsContract.View {
    /**
     * Read only inside initData, after ARouter injection. It keeps its default of 0 if nothing
     * fills it, and then no title branch matches.
     */
    @Autowired(name = "type")
    int newsType;//消息类型，由 "type" 参数传入

    private RecyclerView mApply_shop_news_rcy;
    /**
     * Stays false until the first onResume has passed, so onResume can skip the load that initData
     * has already started.
     */
    private boolean mIs_first;
    ApplyShopNewsAdapter mApplyShopNewsAdapter;
    /**
     * Holds the address of the next request. refresh resets it to the first page, and each loaded
     * page replaces it with the server's next link.
     */
    String mApplyShopUrl;
    private VpSwipeRefreshLayout mVpSwipeRefreshLayout;
    /**
     * True only while a load-more request is in flight. It tells refreshViewShow to append the
     * page instead of replacing the list.
     */
    boolean mIsRefresh;
    /**
     * Remembers the tapped item between the mark-read request and its asynchronous setIsRead
     * callback.
     */
    private ApplyShopNewsBean.ResultsBean mResultsBean;
    private String mRole;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    /**
     * Total on the server, taken from the last page's count. For example, 45 with 20 loaded means
     * more pages remain.
     */
    int mAllCount;//总的条目
    /**
     * Starts as the adapter's initial empty list. After each response it holds only that
     * response's page of results, not the whole list.
     */
    private List<ApplyShopNewsBean.ResultsBean> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_shop_news;
    }

    @Override
    protected void initData() {
        // Must run before newsType is read below, or every branch sees the default value.
        ARouter.getInstance().inject(this);
        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mRole = mGreenDaoUtils.getRole(mUserDao);

        // Codes 3, 5 and 7 are the daily, weekly and monthly report lists. 21 and 22 are the
        // employee entry lists, and 1 is system notices.
        if (newsType == 3) {
            setBarTitle("日报表");
        } else if (newsType == 5) {
            setBarTitle("周报表");
        } else if (newsType == 7) {
            setBarTitle("月报表");
        } else if (newsType == 21) {
            setBarTitle("批准员工入店");
        } else if (newsType == 22) {
            setBarTitle("员工入店提醒");
        } else if (newsType == 1) {
            setBarTitle("系统公告");
        }

        // The first page asks for 20 items from offset 0. Later pages use the server's next link
        // instead.
        mApplyShopUrl = "http://www.salon-app.example/msg/info/list/pagination/" + newsType + "?limit=20&offset=0";
        mAllCount = 0;
        mData = new ArrayList<>();
        FrameLayout apply_shop_news = ((FrameLayout) findViewById(R.id.activity_apply_shop_news));
        // Points the loading, empty and error state views at this layout's root frame.
        getStateView().setRootView(apply_shop_news);
        mVpSwipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.vp_swipe_refresh_layout);
        mApply_shop_news_rcy = (RecyclerView) findViewById(R.id.apply_shop_news_rcy);
        mApply_shop_news_rcy.setLayoutManager(new LinearLayoutManager(activity));
        initAdapter();
        refresh();
    }

    @Override
    protected DBaseContract.BasePresenter createPresenter() {
        return createApplyShopNewsPresenter();
    }

    protected ApplyShopNewsPresenter createApplyShopNewsPresenter() {
        return new ApplyShopNewsPresenter();
    }

    private void initAdapter() {
        mApplyShopNewsAdapter = new ApplyShopNewsAdapter(R.layout.item_apply_shop_news, mData,newsType);
        mApply_shop_news_rcy.setAdapter(mApplyShopNewsAdapter);
        // Fixes the item entry animation the adapter uses.
        mApplyShopNewsAdapter.openLoadAnimation(2);

        // 设置下拉刷新任务
        mVpSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mVpSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        mVpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        //错误状态view点击刷新
        getStateView().setNoDataRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // Fires as the list scrolls to its end and compares the known total with the rows already
        // shown. With a total of 45, it fetches at 20 and again at 40, and at 45 it calls
        // loadMoreEnd.
        mApplyShopNewsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mAllCount > mApplyShopNewsAdapter.getData().size()) {
                    // Marks the response as a next page, so it is appended rather than replacing
                    // the list.
                    mIsRefresh = true;
                    ((ApplyShopNewsPresenter) presenter).getApplyShopNewsData(mApplyShopUrl);
                } else {
                    mApplyShopNewsAdapter.loadMoreEnd();
                }
            }
        }, mApply_shop_news_rcy);
        mApplyShopNewsAdapter.setOnItemClickListener(this);
    }

    /**
     * Shared by initData, pull-to-refresh, the error view and later resumes. It clears the append
     * flag and rewinds the address to page one before asking the presenter again.
     */
    final void refresh() {
        mIsRefresh = false;
        mApplyShopUrl = "http://www.salon-app.example/msg/info/list/pagination/" + newsType + "?limit=20&offset=0";
        ((ApplyShopNewsPresenter) presenter).getApplyShopNewsData(mApplyShopUrl);
        // Hides the spinner as soon as the request is sent, without waiting for the response.
        if (mVpSwipeRefreshLayout != null) {
            mVpSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Load-more pages are appended and close the loading footer. Page one replaces the adapter's
     * data and shows the empty state when it has no items.
     */
    private void refreshViewShow() {
        if (mIsRefresh) {
            mVpSwipeRefreshLayout.setRefreshing(false);
            mApplyShopNewsAdapter.loadMoreComplete();
            mApplyShopNewsAdapter.addData(mData);
        } else {
            if (mData == null || mData.size() == 0) {
                getStateView().showDataEmpty();
            }
            mApplyShopNewsAdapter.setNewData(mData);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's accumulated data, because mData holds only the last page.
        mResultsBean = mApplyShopNewsAdapter.getData().get(position);
        int msgType = mResultsBean.msg_type_second;
        String targetId = mResultsBean.target_id;
        // An unread item is marked read first. The same click logic then runs from setIsRead, and
        // only if that call returns success.
        if (mResultsBean.is_read == 0) {
            ((ApplyShopNewsPresenter) presenter).getIsRead("http://www.salon-app.example/msg/read", mResultsBean.id);
        } else {
            click(msgType, targetId);
        }
    }

    private void click(int msgType, String targetId) {
        Logger.e("sdfkjghsdkjfdf", targetId);
        Logger.e("sdfkjghsdkjfdf", msgType + "");
        // The branches go by the list category (newsType) first, and then by the item's
        // second-level message type.
        if (newsType == 21) {
            ARouter.getInstance().build("/employee/Request").navigation();
        } else if (3 == newsType) {
            // In the daily list, message types 3 and 9 send the target id as the first id
            // argument. All other types send it as the second. The weekly (5, 11) and monthly (7,
            // 13) branches follow the same pattern. The answer comes back in setPlanOrTotalId.
            if (3 == msgType || 9 == msgType) {
                ((ApplyShopNewsPresenter) presenter).getPlanOrTotalId("http://www.salon-app.example/workbench/plan_report_id", targetId, "");
                return;
            }
            ((ApplyShopNewsPresenter) presenter).getPlanOrTotalId("http://www.salon-app.example/workbench/plan_report_id", "", targetId);

        } else if (5 == newsType) {
            if (5 == msgType || 11 == msgType) {
                ((ApplyShopNewsPresenter) presenter).getPlanOrTotalId("http://www.salon-app.example/workbench/plan_report_id", targetId, "");
                return;
            }
            ((ApplyShopNewsPresenter) presenter).getPlanOrTotalId("http://www.salon-app.example/workbench/plan_report_id", "", targetId);
        } else if (7 == newsType) {
            if (7 == msgType || 13 == msgType) {
                ((ApplyShopNewsPresenter) presenter).getPlanOrTotalId("http://www.salon-app.example/workbench/plan_report_id", targetId, "");
                return;
            }
            ((ApplyShopNewsPresenter) presenter).getPlanOrTotalId("http://www.salon-app.example/workbench/plan_report_id", "", targetId);

        } else if (1 == newsType) {
            // Types 15 to 20 open the write screen for day, week and month plans and reports, in
            // that order. A "boss" role gets a toast instead. Types 24 and 1 open the web page for
            // the item's message, passing msg_type "8" and "1". Any other type does nothing.
            if (mResultsBean.msg_type_second == 15) {
                if ("boss".equals(mRole)) {
                    ToastUtil.showShortToast("老板不需要编写日计划");
                    return;
                }
                ARouter.getInstance().build("/report_plan/write")
                        .withString("index", "day_plan")
                        .navigation();
            } else if (mResultsBean.msg_type_second == 16) {
                if ("boss".equals(mRole)) {
                    ToastUtil.showShortToast("老板不需要编写日总结");
                    return;
                }
                ARouter.getInstance().build("/report_plan/write")
                        .withString("index", "day_report")
                        .navigation();
            } else if (mResultsBean.msg_type_second == 17) {
                if ("boss".equals(mRole)) {
                    ToastUtil.showShortToast("老板不需要编写周计划");
                    return;
                }
                ARouter.getInstance().build("/report_plan/write")
                        .withString("index", "week_plan")
                        .navigation();
            } else if (mResultsBean.msg_type_second == 18) {
                if ("boss".equals(mRole)) {
                    ToastUtil.showShortToast("老板不需要编写周总结");
                    return;
                }
                ARouter.getInstance().build("/report_plan/write")
                        .withString("index", "week_report")
                        .navigation();
            } else if (mResultsBean.msg_type_second == 19) {
                if ("boss".equals(mRole)) {
                    ToastUtil.showShortToast("老板不需要编写月计划");
                    return;
                }
                ARouter.getInstance().build("/report_plan/write")
                        .withString("index", "month_plan")
                        .navigation();
            } else if (mResultsBean.msg_type_second == 20) {
                if ("boss".equals(mRole)) {
                    ToastUtil.showShortToast("老板不需要编写月总结");
                    return;
                }
                ARouter.getInstance().build("/report_plan/write")
                        .withString("index", "month_report")
                        .navigation();
            } else if (mResultsBean.msg_type_second == 24) {
                ARouter.getInstance().build("/receive/web")
                        .withString("msg_id", mResultsBean.message)
                        .withString("msg_type", "8")
                        .navigation();
            } else if (mResultsBean.msg_type_second == 1) {
                ARouter.getInstance().build("/receive/web")
                        .withString("msg_id", mResultsBean.message)
                        .withString("msg_type", "1")
                        .navigation();
            }

        } else {
            // Covers codes 22, 21's sibling lists and any other category. Only item type 22
            // reacts. Beautician and receptionist roles open their own employee screen, while
            // other roles go through the shop lookup.
            if (mResultsBean.msg_type_second == 22) {
                Logger.e("sdfjsldkfdf", mRole);
                Logger.e("sdfjsldkfdf", newsType + "");
                if ("beaut".equals(mRole) || "receptionist".equals(mRole)) {
                    startActivity(new Intent(activity, BeautEmployeeActivity.class));
                } else {
                    clickRuDian(mResultsBean.shop);
                }
            }
        }
    }

    /**
     * Fetches the shop with the user's token. It then opens employee management with the shop's
     * title and id, or shows the server's "detail" text when status is not 0.
     */
    private void clickRuDian(final String shop) {
        OkGo.<String>get("http://www.salon-app.example/shop/api/update/" + shop)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response.body());
                            if (jsonObj.optInt("status") == 0) {
                                // Parses the same body a second time, into the typed shop bean, to
                                // read the shop title.
                                ShopDetailBean shopDetailBean = GsonUtil.parseJsonToBean(response.body(), ShopDetailBean.class);
                                Intent intent = new Intent(activity, EmployeeManageActivity.class);
                                intent.putExtra("from", "SystemNewsActivity");
                                intent.putExtra("shop_name", shopDetailBean.detail.title);
                                intent.putExtra("shop_id", shop);
                                activity.startActivity(intent);
                            } else {
                                ToastUtil.showShortToast(jsonObj.optString("detail"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparseable body only shows a toast, and nothing opens.
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one each time the user returns to this screen. This refreshes read states
        // after a detail screen closes.
        if (mIs_first) {
            refresh();
        }
        mIs_first = true;
    }

    @Override
    public void setApplyShopNewsData(ApplyShopNewsBean applyShopNewsBean) {
        // Overwrites the paging state with this response: its items, its next link and its total.
        // refreshViewShow then decides whether to append or replace.
        mData = applyShopNewsBean.results;
        mApplyShopUrl = applyShopNewsBean.next;
        mAllCount = applyShopNewsBean.count;
        refreshViewShow();
    }

    @Override
    public void setIsRead(String data) {
        // Continues the click that onItemClick held back, using the item kept in mResultsBean.
        if (data.equals("success") && mResultsBean != null) {
            click(mResultsBean.msg_type_second, mResultsBean.target_id);
        }
    }

    @Override
    public void setPlanOrTotalId(ReplyTotalBean replyTotalBean) {
        // Opens the report total screen with both the plan id and the report id that the lookup
        // returned.
        ARouter.getInstance().build("/report_plan/total")
                .withString("from", "ApplyShopNewsActivity")
                .withString("plan_id", replyTotalBean.detail.plan)
                .withString("report_id", replyTotalBean.detail.report)
                .withString("flag", "true")
                .navigation();
    }

    @Override
    public void showError() {
        getStateView().showDataError();
    }

    @Override
    public void showException(String msg) {
        ToastUtil.showShortToast(msg);
    }

}
