/*
 * Shows a video list filtered by a fixed row of first-level category tabs and by a popup of
 * second-level labels fetched per tab, paging the list from the server. A tab tap or popup pick
 * updates the selection flags and mTwoPosType. refreshData then rebuilds mContentUrl from the
 * selected tab index and mTwoPosType and calls initExtra, which fetches one page, keeps the
 * server's next URL and total count, and replaces or appends rows. The preference
 * "select_one_title" holds the tab index whose label popup is already built, so tapping that tab
 * again reopens the popup instead of reloading. A request sequence number drops list responses
 * that a newer request has superseded.
 */
package com.zalnerex.binli.ui.activity.file;

import android.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.filekt.PopTitleAdapter;
import com.zalnerex.binli.adapter.filekt.VideoContentAdapter;
import com.zalnerex.binli.adapter.filekt.VideoFile2OneTileAdapter;
import com.zalnerex.binli.bean.file.VideoContentBean;
import com.zalnerex.binli.bean.file.VideoFileTitleBean;
import com.zalnerex.binli.bean.file.VideoTwoTitleBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.CommonPopupWindow;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFileActivity2 extends BaseXActivity {

    private RecyclerView mVideo_file2_one_title_rcy;
    List<VideoFileTitleBean> mMOneTitleData;
    PopTitleAdapter mPopTitleAdapter;
    private CommonPopupWindow.LayoutGravity layoutGravity;
    private TextView vertText;
    private TextView horiText;
    private String mJudgeSelect;
    /**
     * Id of the chosen second-level label; "0" is the "全部" entry that initTwoTitleData puts first,
     * and it goes back to "0" whenever a different first-level tab is chosen.
     */
    String mTwoPosType;
    NewRecyclerView mVideo_file2_content_rcy;
    RelativeLayout mVideo_file2_rl_no_show;
    List<VideoContentBean.DetailBean.ResultsBean> mContentData;
    VideoContentAdapter mVideoContentAdapter;
    /**
     * URL of the next list request; refreshData builds it, and each successful page replaces it
     * with the server's detail.next, which is what load-more then requests.
     */
    String mContentUrl;

    /**
     * Set by refreshData so the next successful page clears mContentData before adding; it stays
     * set through error, non-zero status or parse failure.
     */
    boolean isRefresh;
    /**
     * Total row count reported by the last successful page; load-more stops once mContentData
     * holds this many rows.
     */
    int count;
    /**
     * Incremented for each list request; a response whose captured number no longer matches is
     * dropped, so only the latest request changes the list.
     */
    int mListRequestSeq;
    @Override
    protected void initViews() {
        setContentView(R.layout.videofile2layout);
        setBarTitle("精品视频");
        setBackTitle("返回");
        // Resetting the stored tab index to "-1" means no popup counts as built yet, so the first
        // tap on any non-zero tab fetches its labels.
        PreferenceUtil.setStringValue("select_one_title", "-1", this);
    }

    @Override
    protected void initData() {
        mContentData = new ArrayList<>();
        mContentUrl = "https://www.app-server.example/web/new/return/vidio/more/data/0/0";
        mVideo_file2_one_title_rcy = (RecyclerView) findViewById(R.id.video_file2_one_title_rcy);
        mVideo_file2_content_rcy = (NewRecyclerView) findViewById(R.id.video_file2_content_rcy);
        mVideo_file2_rl_no_show = (RelativeLayout) findViewById(R.id.video_file2_rl_no_show);
    }

    @Override
    protected void initListener() {
        mTwoPosType = "0";
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideo_file2_one_title_rcy.setLayoutManager(linearLayoutManager);
        // The index in this array is the first-level id sent to the server, both in the list URL
        // and as first_id in the label query; index 0 is the unfiltered tab.
        String[] titleName = {"全部", "管理", "分享", "手法", "销售", "行政", "服务", "心态", "绩效", "顾客", "心灵", "舞蹈"};
        mMOneTitleData = new ArrayList<>();
        for (int i = 0; i < titleName.length; i++) {
            VideoFileTitleBean videoFileTitleBean = new VideoFileTitleBean();
            videoFileTitleBean.name = titleName[i];
            videoFileTitleBean.selectFlag = i == 0;
            mMOneTitleData.add(videoFileTitleBean);
        }
        final VideoFile2OneTileAdapter videoFile2OneTileAdapter = new VideoFile2OneTileAdapter(this, mMOneTitleData);
        mVideo_file2_one_title_rcy.setAdapter(videoFile2OneTileAdapter);
        videoFile2OneTileAdapter.setOnItemClickListener(new VideoFile2OneTileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Keeps exactly one tab selected; refreshData and the label callback both read
                // these flags.
                for (int i = 0; i < mMOneTitleData.size(); i++) {
                    mMOneTitleData.get(i).selectFlag = i == position;
                }
                // Compared against the preference before initTwoTitleData rewrites it further
                // down.
                if (!PreferenceUtil.getStringValue("select_one_title", "", VideoFileActivity2.this).equals(position + "")) {
                    mContentUrl = "https://www.app-server.example/web/new/return/vidio/more/data/" +position + "/" + 0;
                }
                // Tab 0 always reloads; another tab reloads only when it is not the tab whose
                // popup is built, so a second tap on the same tab just reopens the popup and keeps
                // the current filter.
                if(position != 0) {
                    if(!PreferenceUtil.getStringValue("select_one_title", "", VideoFileActivity2.this).equals(position + "")){
                        mTwoPosType = "0";
                        refreshData();
                    }
                } else {
                    refreshData();
                }
                // Runs after the reload decision because it changes the "select_one_title"
                // preference that decision reads.
                initTwoTitleData(position);
                videoFile2OneTileAdapter.notifyDataSetChanged();
            }
        });

        mVideo_file2_content_rcy.setLayoutManager(new LinearLayoutManager(this));
        mVideoContentAdapter = new VideoContentAdapter(this, mContentData);
        mVideo_file2_content_rcy.setAdapter(mVideoContentAdapter);

        mVideo_file2_content_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // With 20 of 45 rows loaded another page is fetched from the stored next URL; at
                // 45 of 45 the footer is switched to no more.
                if (count > mContentData.size()){
                    initExtra();
                } else {
                    mVideo_file2_content_rcy.setNoMore(true);
                }
            }
        });
    }

    //刷新数据
    final void refreshData(){
        // ss ends as the index of the selected tab, so whatever mContentUrl held before is
        // discarded.
        String ss = "";
        if (mMOneTitleData != null) {
            for (int i = 0; i < mMOneTitleData.size(); i++) {
                if (mMOneTitleData.get(i).selectFlag) {
                    ss = i + "";
                }
            }
        }

        // Tab 3 with mTwoPosType "12" gives .../data/3/12, while tab 0 always gives .../data/0/0
        // whatever mTwoPosType holds.
        if ("0".equals(ss)) {
            mContentUrl = "https://www.app-server.example/web/new/return/vidio/more/data/" + ss + "/0";
        } else {
            mContentUrl = "https://www.app-server.example/web/new/return/vidio/more/data/" + ss + "/" + mTwoPosType;
        }
        // Re-enables load-more, which an earlier, shorter list may have switched off.
        mVideo_file2_content_rcy.setNoMore(false);
        isRefresh = true;
        initExtra();
    }

    //显示pop
    final void showPoP(final List<VideoTwoTitleBean.DetailBean> titleList, final int firstId){
        // Kept in the window field so initTwoTitleData can reopen this popup without fetching the
        // labels again.
        window = new CommonPopupWindow(this,
                R.layout.videofilefutwotilelayout,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initPopupViews() {
                RecyclerView video_file2_two_title_rcy = (RecyclerView) getContentView().findViewById(R.id.video_file2_two_title_rcy);
                // Lays out the labels three per row.
                video_file2_two_title_rcy.setLayoutManager(new GridLayoutManager(VideoFileActivity2.this, 3));
                mPopTitleAdapter = new PopTitleAdapter(VideoFileActivity2.this, titleList);
                video_file2_two_title_rcy.setAdapter(mPopTitleAdapter);

            }

            @Override
            protected void bindPopupListeners() {
                mPopTitleAdapter.setOnItemClickListener(new PopTitleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Dismissed first, so the popup closes before the list reload starts.
                        window.getPopupWindow().dismiss();
                        for (int i = 0; i < titleList.size(); i++) {
                            titleList.get(i).selectTag = i == position;
                        }
                        mPopTitleAdapter.notifyDataSetChanged();
                        // refreshData rebuilds mContentUrl from the selected tab and mTwoPosType,
                        // so the label id stored in mTwoPosType is what decides the request.
                        mContentUrl = "https://www.app-server.example/web/new/return/vidio/more/data/" +firstId + "/" + titleList.get(position).id;
                        mTwoPosType = titleList.get(position).id;
                        refreshData();
                    }
                });
            }
        };
        layoutGravity = new CommonPopupWindow.LayoutGravity(384);
        window.showBashOfAnchor(mVideo_file2_one_title_rcy, layoutGravity, 0, 0);
    }
    @Override
    protected void initExtra() {
        // Captures this request's number for the stale check in both callbacks.
        final int seq = ++mListRequestSeq;
        GetRequest<String> js = OkGo.<String>get(mContentUrl).headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        // Tagging with the activity lets OkGo cancel these requests by that tag.
        js.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (seq != mListRequestSeq) {
                    return;
                }
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(response.body());
                    // Only status 0 carries a page; any other status shows the server's detail
                    // text as a toast.
                    if (jsonObject.optInt("status") == 0) {

                        VideoContentBean videoContentBean = GsonUtil.parseJsonToBean(response.body(), VideoContentBean.class);
                        count = videoContentBean.detail.count;
                        mContentUrl = videoContentBean.detail.next;
                        // Rows are cleared only once a refresh succeeds, so old rows stay on
                        // screen while it loads and if it fails.
                        if(isRefresh){
                            isRefresh = false;
                            mContentData.clear();
                        }
                        mContentData.addAll(videoContentBean.detail.results);
                        if (mContentData == null){
                            mVideo_file2_rl_no_show.setVisibility(View.VISIBLE);
                            mVideo_file2_content_rcy.setVisibility(View.GONE);
                        } else if (mContentData.size() == 0){
                            mVideo_file2_rl_no_show.setVisibility(View.VISIBLE);
                            mVideo_file2_content_rcy.setVisibility(View.GONE);
                        } else {
                            mVideo_file2_rl_no_show.setVisibility(View.GONE);
                            mVideo_file2_content_rcy.setVisibility(View.VISIBLE);
                        }
                        mVideoContentAdapter.notifyDataSetChanged();
                        // Both completions are called because the same callback serves
                        // pull-to-refresh and load-more, and either may be pending.
                        mVideo_file2_content_rcy.refreshComplete();
                        mVideo_file2_content_rcy.loadMoreComplete();
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                        mVideo_file2_rl_no_show.setVisibility(View.VISIBLE);
                        mVideo_file2_content_rcy.setVisibility(View.GONE);
                        mVideo_file2_content_rcy.refreshComplete();
                        mVideo_file2_content_rcy.loadMoreComplete();
                    }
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
                if (seq != mListRequestSeq) {
                    return;
                }
                // A failed load-more keeps the rows already shown; only a failed refresh or an
                // empty list switches to the empty view.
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

    /**
     * Popup holding the last built label list; created in showPoP and reopened when its tab is
     * tapped again.
     */
    CommonPopupWindow window;
    //查询二级标题
    final void initTwoTitleData(final int id){
        // Tab 0 has no labels, so it only clears the stored index, making the next non-zero tab
        // fetch its labels.
        if (id == 0){
            PreferenceUtil.setStringValue("select_one_title", "-1", this);
        } else {
            // Labels for this tab are already built in window, so the popup is shown again with
            // its earlier selection.
            if(PreferenceUtil.getStringValue("select_one_title", "", VideoFileActivity2.this).equals(id + "")) {
                window.showBashOfAnchor(mVideo_file2_one_title_rcy, layoutGravity, 0, 0);
            } else {
                // Cleared before the query so a failed fetch leaves no tab marked as built and the
                // next tap retries.
                PreferenceUtil.setStringValue("select_one_title", "-1", VideoFileActivity2.this);
                final List<VideoTwoTitleBean.DetailBean> titleList = new ArrayList<>();
                GetRequest<String> js = OkGo.<String>get("https://www.app-server.example/web/dispaly/secend/label?first_id=" + id + "&types_of=1").tag(this);
                js.headers("Authorization", "Token " + MyApplication.getInstance().getToken()).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Drops the labels if another tab was chosen while the query ran, so no
                        // popup opens for an unselected tab.
                        if (!mMOneTitleData.get(id).selectFlag) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                VideoTwoTitleBean videoTwoTitleBean = GsonUtil.parseJsonToBean(response.body(), VideoTwoTitleBean.class);
                                // Prepends a "全部" entry with id "0", selected, which matches
                                // mTwoPosType being reset to "0" here; all server labels start
                                // unselected.
                                VideoTwoTitleBean.DetailBean detailBean = new VideoTwoTitleBean.DetailBean();
                                detailBean.id = "0";
                                detailBean.label_name = "全部";
                                detailBean.selectTag = true;
                                for (int i = 0; i < videoTwoTitleBean.detail.size(); i++) {
                                    videoTwoTitleBean.detail.get(i).selectTag = false;
                                }
                                titleList.addAll(videoTwoTitleBean.detail);
                                titleList.add(0, detailBean);
                                mTwoPosType = "0";
                                // Stored only after a successful load, marking this tab's popup as
                                // built for the reopen branch above.
                                PreferenceUtil.setStringValue("select_one_title", id + "", VideoFileActivity2.this);
                                showPoP(titleList, id);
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
    }
}
