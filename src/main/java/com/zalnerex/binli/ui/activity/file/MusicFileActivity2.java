/*
 * Shows a paged list of audio items filtered by a top category tab and an optional sub-label
 * chosen from a popup. Tabs are built locally; sub-labels are fetched from the server when a
 * non-zero tab is first chosen, with an "全部" entry (id "0") added at the front. refreshData builds
 * the list URL from the selected tab index and mTwoPosType and calls initExtra. initExtra then
 * swaps mContentUrl for the server's next-page URL so load-more continues from there. The
 * preference "select_music_one_title" holds the tab index whose popup is loaded, or "-1" for none,
 * and decides whether a tab click refetches labels or reopens the popup.
 */
package com.zalnerex.binli.ui.activity.file;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.filekt.MusicContentAdapter;
import com.zalnerex.binli.adapter.filekt.PopTitleAdapter;
import com.zalnerex.binli.adapter.filekt.VideoFile2OneTileAdapter;
import com.zalnerex.binli.bean.file.MusicContentBean;
import com.zalnerex.binli.bean.file.VideoFileTitleBean;
import com.zalnerex.binli.bean.file.VideoTwoTitleBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.CommonPopupWindow;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MusicFileActivity2 extends BaseXActivity {

    private TextView vertText;
    private TextView horiText;
    private String mJudgeSelect;
    RelativeLayout mVideo_file2_rl_no_show;
    /**
     * Built in showPoP and reused by initTwoTitleData when the same tab is clicked again, so that
     * the cached popup reopens in the same place.
     */
    private CommonPopupWindow.LayoutGravity layoutGravity;
    private RecyclerView mVideo_file2_one_title_rcy;
    /**
     * Set by refreshData so that the next successful response replaces the list instead of
     * appending to it; cleared once that response has been applied.
     */
    boolean isRefresh;
    /**
     * Total item count the server reports for the current filter; onLoadMore compares it with the
     * number of items loaded so far.
     */
    int count;
    /**
     * Increases on every list request; a callback whose captured value no longer matches belongs
     * to an older request and is ignored.
     */
    int mListRequestSeq;
    PopTitleAdapter mPopTitleAdapter;

    String mTwoPosType, mContentUrl;  // 当前二级titlePosition，当前url
    NewRecyclerView mVideo_file2_content_rcy;
    /**
     * The same list instance is handed to MusicContentAdapter, so it is only cleared and refilled,
     * never reassigned.
     */
    List<MusicContentBean.DetailBean.ResultsBean> mContentData;
    MusicContentAdapter mVideoContentAdapter;
    /**
     * Exactly one entry has selectFlag set; refreshData and the sub-label callback read that flag
     * to find the current tab.
     */
    List<VideoFileTitleBean> mMOneTitleData;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_music_file2);
        setBarTitle("精品音频");
        setBackTitle("返回");
        // Resets the loaded-popup marker so that the first click on any non-zero tab fetches its
        // sub-labels.
        PreferenceUtil.setStringValue("select_music_one_title", "-1", this);
    }

    @Override
    protected void initData() {
        mContentData = new ArrayList();
        // Default request is tab 0 with sub-label 0, which matches the "全部" tab marked selected
        // below.
        mContentUrl = "https://www.app-server.example/web/new/return/music/more/data/0/0";
        mVideo_file2_one_title_rcy = (RecyclerView) findViewById(R.id.video_file2_one_title_rcy);
        mVideo_file2_content_rcy = (NewRecyclerView) findViewById(R.id.video_file2_content_rcy);
        mVideo_file2_rl_no_show = (RelativeLayout) findViewById(R.id.video_file2_rl_no_show);
    }

    @Override
    protected void initListener() {
        mTwoPosType = "0";
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideo_file2_one_title_rcy.setLayoutManager(manager);

        String[] titles = {"全部", "管理", "分享", "手法", "销售", "行政", "服务", "心态", "绩效", "顾客", "心灵", "舞蹈"};
        mMOneTitleData = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            VideoFileTitleBean oneTile = new VideoFileTitleBean();
            oneTile.name = titles[i];
            oneTile.selectFlag = i == 0;
            mMOneTitleData.add(oneTile);
        }

        final VideoFile2OneTileAdapter adapter = new VideoFile2OneTileAdapter(this, mMOneTitleData);
        mVideo_file2_one_title_rcy.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoFile2OneTileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Moves the single selection to the clicked tab before refreshData reads it.
                for (int i = 0; i < mMOneTitleData.size(); i++) {
                    mMOneTitleData.get(i).selectFlag = i == position;
                }
                if (!PreferenceUtil.getStringValue("select_music_one_title", "", MusicFileActivity2.this).equals(position + "")) {
                    mContentUrl = "https://www.app-server.example/web/new/return/music/more/data/" + position + "/0";
                }
                // Tab 0 always reloads. Another tab reloads only when its popup is not the one
                // already loaded; clicking the same tab again just reopens its popup (via
                // initTwoTitleData) and keeps the current list and sub-label.
                if (position == 0) {
                    refreshData();
                } else {
                    String s = PreferenceUtil.getStringValue("select_music_one_title", "", MusicFileActivity2.this);
                    if (!s.equals(position + "")) {
                        // A newly chosen tab starts with no sub-label filter, so refreshData
                        // builds ".../data/<tab>/0".
                        mTwoPosType = "0";
                        refreshData();
                    }
                }
                // Runs after the list request has been started; it either clears the marker (tab
                // 0), reopens the cached popup, or fetches new sub-labels.
                initTwoTitleData(position);
                adapter.notifyDataSetChanged();
            }
        });

        mVideo_file2_content_rcy.setLayoutManager(new LinearLayoutManager(this));
        mVideoContentAdapter = new MusicContentAdapter(this, mContentData);
        mVideo_file2_content_rcy.setAdapter(mVideoContentAdapter);

        mVideo_file2_content_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // For example, with count 25 and 10 items loaded, the next page is fetched from
                // mContentUrl; at 25 loaded, the footer is switched to no-more.
                if (count > mContentData.size()) {
                    initExtra();
                } else {
                    mVideo_file2_content_rcy.setNoMore(true);
                }
            }
        });
    }


    @Override
    protected void initExtra() {
        //加载音频列表内容
        final int seq = ++mListRequestSeq;
        OkGo.<String>get(mContentUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (seq != mListRequestSeq) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") == 0) {
                        MusicContentBean musicContentBean = GsonUtil.parseJsonToBean(response.body(), MusicContentBean.class);
                        count = musicContentBean.detail.count;
                        // The server's next-page URL becomes the target of the following initExtra
                        // call, which is how onLoadMore advances through pages.
                        mContentUrl = musicContentBean.detail.next;
                        // The list is cleared only when the refresh response arrives, so old items
                        // stay visible while the request is in flight.
                        if (isRefresh) {
                            isRefresh = false;
                            mContentData.clear();
                        }
                        mContentData.addAll(musicContentBean.detail.results);
                        if (mContentData == null) {
                            mVideo_file2_rl_no_show.setVisibility(View.VISIBLE);
                            mVideo_file2_content_rcy.setVisibility(View.GONE);
                        } else if (mContentData.size() != 0) {
                            mVideo_file2_rl_no_show.setVisibility(View.GONE);
                            mVideo_file2_content_rcy.setVisibility(View.VISIBLE);
                        } else {
                            mVideo_file2_rl_no_show.setVisibility(View.VISIBLE);
                            mVideo_file2_content_rcy.setVisibility(View.GONE);
                        }
                        mVideoContentAdapter.notifyDataSetChanged();
                        mVideo_file2_content_rcy.refreshComplete();
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                        mVideo_file2_rl_no_show.setVisibility(View.VISIBLE);
                        mVideo_file2_content_rcy.setVisibility(View.GONE);
                        mVideo_file2_content_rcy.refreshComplete();
                    }
                    // Both status branches end any load-more in progress, so the footer is not
                    // left spinning.
                    mVideo_file2_content_rcy.loadMoreComplete();
                } catch (JSONException e) {
                    mVideo_file2_rl_no_show.setVisibility(View.VISIBLE);
                    mVideo_file2_content_rcy.setVisibility(View.GONE);
                    ToastUtil.showShortToast("解析异常");
                    mVideo_file2_content_rcy.refreshComplete();
                    mVideo_file2_content_rcy.loadMoreComplete();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The staleness check comes after super.onError so that the base handling still
                // runs for every failure.
                if (seq != mListRequestSeq) {
                    return;
                }
                // A failed load-more leaves the existing items on screen; only a failed refresh or
                // an empty list shows the placeholder.
                if (isRefresh || mContentData.isEmpty()) {
                    mVideo_file2_rl_no_show.setVisibility(View.VISIBLE);
                    mVideo_file2_content_rcy.setVisibility(View.GONE);
                }
                ToastUtil.showShortToast("网络异常：" + response.code());
                mVideo_file2_content_rcy.refreshComplete();
                mVideo_file2_content_rcy.loadMoreComplete();
            }
        });
    }


    //点击一级，显示二级数据
    final void initTwoTitleData(final int position) {
        // Tab 0 has no sub-labels; marking none loaded means a later click on any other tab
        // fetches its labels again.
        if (position == 0) {
            PreferenceUtil.setStringValue("select_music_one_title", "-1", this);
            return;
        }
        String s = PreferenceUtil.getStringValue("select_music_one_title", "", MusicFileActivity2.this);
        if (s.equals(position + "")) {
            window.showBashOfAnchor(mVideo_file2_one_title_rcy, layoutGravity, 0, 0);
        } else {
            // The marker is set to the tab only after a successful fetch, so a failed or ignored
            // response makes the next click on this tab retry.
            PreferenceUtil.setStringValue("select_music_one_title", "-1", this);
            final List<VideoTwoTitleBean.DetailBean> titles = new ArrayList<>();
            OkGo.<String>get("https://www.app-server.example/web/dispaly/secend/label?first_id=" + position + "&types_of=2")
                    .tag(this)
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // If the user has moved to another tab before this response arrives, the popup
                    // for this tab is not shown and the marker is left unchanged.
                    if (!mMOneTitleData.get(position).selectFlag) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.optInt("status") == 0) {
                            VideoTwoTitleBean videoTwoTitleBean = GsonUtil.parseJsonToBean(response.body(), VideoTwoTitleBean.class);
                            // A synthetic "全部" entry with id "0" goes to index 0 and is
                            // preselected, and every server label is deselected, so the popup
                            // opens on the unfiltered state that the list request has just loaded.
                            VideoTwoTitleBean.DetailBean detailBean = new VideoTwoTitleBean.DetailBean();
                            detailBean.id = "0";
                            detailBean.label_name = "全部";
                            detailBean.selectTag = true;
                            for (int i = 0; i < videoTwoTitleBean.detail.size(); i++) {
                                videoTwoTitleBean.detail.get(i).selectTag = false;
                            }
                            titles.addAll(videoTwoTitleBean.detail);
                            titles.add(0, detailBean);
                            mTwoPosType = "0";
                            // Records that this tab's popup is now cached in window, so the next
                            // click on the same tab reopens it instead of refetching.
                            PreferenceUtil.setStringValue("select_music_one_title", position + "", MusicFileActivity2.this);
                            showPoP(titles, position);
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
                    ToastUtil.showShortToast("网络异常：" + response.code());
                }
            });
        }
    }

    /**
     * Replaced by each showPoP call; initTwoTitleData reopens it when the marker matches the
     * clicked tab.
     */
    CommonPopupWindow window;

    final void refreshData() {
        // Stays "" if no tab is flagged; if several were flagged, the last one would win.
        String s = "";
        if (mMOneTitleData != null) {
            for (int i = 0; i < mMOneTitleData.size(); i++) {
                if (mMOneTitleData.get(i).selectFlag) {
                    s = i + "";
                }
            }
        }
        // For example, tab 3 with mTwoPosType "12" gives ".../data/3/12", while tab 0 always gives
        // ".../data/0/0" and ignores any sub-label.
        if ("0".equals(s)) {
            mContentUrl = "https://www.app-server.example/web/new/return/music/more/data/" + s + "/0";
        } else {
            mContentUrl = "https://www.app-server.example/web/new/return/music/more/data/" + s + "/" + mTwoPosType;
        }
        // Re-enables load-more, which an earlier page run may have switched off.
        mVideo_file2_content_rcy.setNoMore(false);
        isRefresh = true;
        initExtra();
    }

    final void showPoP(final List<VideoTwoTitleBean.DetailBean> titles, final int position) {
        // A fresh popup and adapter are created for every fetched label list; the list passed in
        // is shared by the popup's click handler and its adapter.
        window = new CommonPopupWindow(this, R.layout.layout_recy, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initPopupViews() {
                RecyclerView popRecycle_rcy = (RecyclerView) getContentView().findViewById(R.id.popRecycle_rcy);
                // Labels are laid out three per row.
                popRecycle_rcy.setLayoutManager(new GridLayoutManager(MusicFileActivity2.this, 3));
                mPopTitleAdapter = new PopTitleAdapter(MusicFileActivity2.this, titles);
                popRecycle_rcy.setAdapter(mPopTitleAdapter);
            }

            @Override
            protected void bindPopupListeners() {
                // This relies on mPopTitleAdapter having been assigned in initPopupViews for this
                // same popup.
                mPopTitleAdapter.setOnItemClickListener(new PopTitleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        window.getPopupWindow().dismiss();
                        for (int i = 0; i < titles.size(); i++) {
                            // The selection is kept on the shared titles list, so reopening the
                            // cached popup shows the last chosen label.
                            titles.get(i).selectTag = i == pos;
                        }
                        mPopTitleAdapter.notifyDataSetChanged();
                        mContentUrl = "https://www.app-server.example/web/new/return/music/more/data/" + position + "/" + titles.get(pos).id;
                        // refreshData rebuilds the URL from the selected tab and this id, so the
                        // value stored here is what filters the list. For example, choosing label
                        // id "7" under tab 2 requests ".../data/2/7".
                        mTwoPosType = titles.get(pos).id;
                        refreshData();
                    }
                });
            }
        };
        layoutGravity = new CommonPopupWindow.LayoutGravity(384);
        window.showBashOfAnchor(mVideo_file2_one_title_rcy, layoutGravity, 0, 0);
    }
}
