/*
 * Shows demo videos in two linked lists: a horizontal row of categories fetched from the server
 * and a three-column grid of videos for the selected category. Loading the categories with index 0
 * selected triggers a second request for that category's videos, and tapping a category reselects
 * it and repeats that request. Both requests carry the user's token, and the video request also
 * sends a code derived from the role read from the local user database. The two lists are shared
 * with their adapters, so they are refilled in place and the adapters are then notified.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.newwork.WorkVideoTitleAdapter;
import com.zalnerex.binli.adapter.newwork.WorkVideoTwoContentAdapter;
import com.zalnerex.binli.bean.newwork.MyWorkVideoTitleBean;
import com.zalnerex.binli.bean.newwork.WorkVideoContentBean;
import com.zalnerex.binli.bean.newwork.WorkVideoTitleBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作演示
 */

public class WorkVideoActivity extends BaseXActivity {
    /**
     * Empty-state view, shown in place of the video grid whenever the latest video request yields
     * no items.
     */
    RelativeLayout mMy_appoint_ll_no_show;
    private RecyclerView mWork_video_rcy_title;
    RecyclerView mWork_video_rcy_content;
    /**
     * The same list instance is handed to the title adapter, so it is cleared and refilled in
     * place rather than reassigned; replacing it would leave the adapter showing the old list.
     */
    List<MyWorkVideoTitleBean> mTitleData;
    List<WorkVideoContentBean.DetailBean> mContentData;
    WorkVideoTitleAdapter mWorkVideoTitleAdapter;
    WorkVideoTwoContentAdapter mWorkVideoContentAdapter;
    private UserDao mUserDao;
    /**
     * Read once in initViews; initContentData turns it into the second category code on every
     * request.
     */
    private String mRole;
    private GreenDaoUtils mGreenDaoUtils;

    @Override
    protected void initViews() {
        setBackTitle("返回");
        setBarTitle("操作演示");
        setContentView(R.layout.work_video_activity);
        mUserDao = MyApplication.getInstance().getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mRole = mGreenDaoUtils.getRole(mUserDao);
    }

    @Override
    protected void initData() {
        mWork_video_rcy_title = (RecyclerView) findViewById(R.id.work_video_rcy_title);
        mWork_video_rcy_content = (RecyclerView) findViewById(R.id.work_video_rcy_content);
        mMy_appoint_ll_no_show = (RelativeLayout) findViewById(R.id.my_appoint_ll_no_show);
    }

    @Override
    protected void initListener() {
        // The lists are created before the adapters that wrap them; the views they attach to come
        // from initData, so this must run after it.
        mTitleData = new ArrayList<>();
        mContentData = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mWork_video_rcy_title.setLayoutManager(linearLayoutManager);

        // The request is asynchronous and its callback arrives later on the main thread, so the
        // adapter assigned on the next line exists when onSuccess notifies it.
        initTitleData(0);
        mWorkVideoTitleAdapter = new WorkVideoTitleAdapter(this, mTitleData);
        mWork_video_rcy_title.setAdapter(mWorkVideoTitleAdapter);
        mWorkVideoTitleAdapter.setOnItemClickListener(new WorkVideoTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, String text) {
                // Only the tapped entry keeps sFlag true; with three titles and pos 1 the flags
                // become false, true, false.
                for (int i = 0; i < mTitleData.size(); i++) {
                    mTitleData.get(i).sFlag = i == pos;
                }
                mWorkVideoTitleAdapter.notifyDataSetChanged();

                // Loads the videos for the tapped category's id, replacing the grid contents.
                initContentData(mTitleData.get(pos).id);
            }
        });


        GridLayoutManager two = new GridLayoutManager(this, 3);
        mWork_video_rcy_content.setLayoutManager(two);
        mWorkVideoContentAdapter = new WorkVideoTwoContentAdapter(this, mContentData);
        mWork_video_rcy_content.setAdapter(mWorkVideoContentAdapter);


    }


    /**
     * Fetches the category list, marks the entry at position as selected and loads its videos;
     * position must be below the returned count, or get throws.
     */
    private void initTitleData(final int position) {//position 加载第几个标题的数据
        OkGo.<String>get("https://www.video-demo.example/web/obtain/first/category")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("error", "onError：code=" + response.code()
                                + "，body=" + response.body());
                        // Network failures and error codes only log and toast the code; the lists
                        // keep their previous contents.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only HTTP 200 is processed; any other code reaching onSuccess is ignored
                        // without a message.
                        if (response.code() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // The body is read twice, once as a JSONObject to check status and
                                // then by Gson into the bean; status 0 means success, and any
                                // other value shows the server's detail text.
                                int status = jsonObject.optInt("status");
                                if (status == 0) {
                                    WorkVideoTitleBean workVideoTitleBean = GsonUtil.parseJsonToBean(response.body(), WorkVideoTitleBean.class);
                                    mTitleData.clear();
                                    for (int i = 0; i < workVideoTitleBean.detail.size(); i++) {
                                        MyWorkVideoTitleBean workVideoBean = new MyWorkVideoTitleBean();
                                        // The numeric id becomes a string, for example 5 becomes
                                        // "5", which is the form initContentData puts into the
                                        // query.
                                        workVideoBean.id = workVideoTitleBean.detail.get(i).id + "";
                                        workVideoBean.title = workVideoTitleBean.detail.get(i).title;
                                        workVideoBean.sFlag = position == i;
                                        mTitleData.add(workVideoBean);
                                    }
                                    mWorkVideoTitleAdapter.notifyDataSetChanged();

                                    // This guard keeps get(position) from running on an empty list
                                    // when the server returns no categories.
                                    if (mTitleData != null && mTitleData.size() > 0) {
                                        String id = mTitleData.get(position).id;
                                        initContentData(id);
                                    }
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                }

                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                            }
                        }
                    }
                });
    }

    /**
     * Maps the current role to a fixed second category code and requests the videos for both
     * codes; a null or unlisted role leaves the code empty, so the parameter is sent blank.
     */
    final void initContentData(String firstdemocategory) {
        String seconddemocategory = "";
        if ("boss".equals(mRole)) {
            seconddemocategory = "7";
        } else if ("conductor".equals(mRole)) {
            seconddemocategory = "6";
        } else if ("manager".equals(mRole)) {
            seconddemocategory = "4";
        } else if ("receptionist".equals(mRole)) {
            seconddemocategory = "5";
        } else if ("keeper".equals(mRole)) {
            seconddemocategory = "3";
        } else if ("adviser".equals(mRole)) {
            seconddemocategory = "2";
        } else if ("beaut".equals(mRole)) {
            seconddemocategory = "1";
        }
        // For role manager and category id "5", the query ends with
        // ?firstdemocategory=5&seconddemocategory=4.
        String work_video_url = "https://www.video-demo.example/web/app/sort/accept/tutorial" + "?firstdemocategory=" + firstdemocategory + "&seconddemocategory=" + seconddemocategory;
        OkGo.<String>get(work_video_url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("error", "onError：code=" + response.code()
                                + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                if (status == 0) {
                                    WorkVideoContentBean workVideoBean = GsonUtil.parseJsonToBean(response.body(), WorkVideoContentBean.class);
                                    // The list is cleared before adding so videos of the
                                    // previously selected category do not linger; a null detail
                                    // leaves it empty.
                                    mContentData.clear();
                                    if (workVideoBean.detail != null) {
                                        mContentData.addAll(workVideoBean.detail);
                                    }
                                    if (mContentData == null) {
                                        mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                        mWork_video_rcy_content.setVisibility(View.GONE);
                                    } else {
                                        // An empty result hides the grid and shows the empty-state
                                        // view; otherwise the reverse.
                                        if (mContentData.size() == 0) {
                                            mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                            mWork_video_rcy_content.setVisibility(View.GONE);

                                        } else {
                                            mWork_video_rcy_content.setVisibility(View.VISIBLE);
                                            mMy_appoint_ll_no_show.setVisibility(View.GONE);
                                        }
                                    }
                                    // Required because the list was mutated in place, and the
                                    // adapter is not told any other way.
                                    mWorkVideoContentAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                }

                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                            }


                        }
                    }
                });
    }

}
