/*
 * Shows a paged file listing in a vertical recycler view, filled from a remote endpoint through
 * HttpUtils.getData1. Each successful response is parsed into FileHomeBean, and its four category
 * lists (today's updates, video, music and file) are appended to shared lists. One FileBean
 * wrapping those lists is then added to mDatas, which the adapter displays. The callback also
 * supplies the next request URL and a total count. Load-more fetches again only while that count
 * exceeds mDatas.size(), and refreshData resets the URL and flags the next response to clear
 * everything first.
 */
package com.zalnerex.binli.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.filekt.FileAdapter1;
import com.zalnerex.binli.bean.file.FileBean;
import com.zalnerex.binli.bean.file.FileHomeBean;
import com.zalnerex.binli.net.HttpUtils;
import com.zalnerex.binli.net.MyHttpUtilsInterface;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;

/**
 * 描述：文件
 */
public class FileFragment1 extends Fragment {

    /**
     * Adapter bound to mDatas, so it sees every FileBean appended in the success callback.
     */
    FileAdapter1 mFileAdapter;
    FileHomeBean mFileHomeBean;
    ArrayList<FileHomeBean.DetailBean.TodayUpdateBean> mTodayFileDatas;
    ArrayList<FileHomeBean.DetailBean.VidioBean> mVideoFileDatas;
    ArrayList<FileHomeBean.DetailBean.MusicBean> mMusicFileDatas;
    ArrayList<FileHomeBean.DetailBean.FileBean> mPdfFileDatas;
    ArrayList<FileBean> mDatas;
    NewRecyclerView item_RCY;

    LoadUtils loadUtils;
    /**
     * URL of the next request: reset to the first page by initView and refreshData, and replaced
     * by the callback's FileUrl after each success.
     */
    String mFileUrl;
    /**
     * Total reported by the last response, compared against mDatas.size() to decide whether more
     * pages exist.
     */
    int count;
    /**
     * Set by refreshData and cleared by the next successful response, so only that one response
     * wipes the old data.
     */
    boolean isRefresh;

    private void initData() {
        new HttpUtils(getActivity()).getData1(mFileUrl, item_RCY, loadUtils, new MyHttpUtilsInterface() {
            @Override
            public void onSuccess(int count, String FileUrl, String response) {
                FileFragment1.this.count = count;
                mFileUrl = FileUrl;
                mFileHomeBean = GsonUtil.parseJsonToBean(response, FileHomeBean.class);
                // Clearing waits for the response, so the old items stay on screen until new data
                // arrives; resetting the flag lets later load-more pages append.
                if (isRefresh) {
                    isRefresh = false;
                    mTodayFileDatas.clear();
                    mVideoFileDatas.clear();
                    mMusicFileDatas.clear();
                    mPdfFileDatas.clear();
                    mDatas.clear();
                }
                mTodayFileDatas.addAll(mFileHomeBean.detail.today_update);
                mVideoFileDatas.addAll(mFileHomeBean.detail.vidio);
                mMusicFileDatas.addAll(mFileHomeBean.detail.music);
                mPdfFileDatas.addAll(mFileHomeBean.detail.file);
                // Every FileBean added points at the same four lists, so mDatas.size() counts
                // successful loads since the last clear.
                FileBean fileBean = new FileBean();
                fileBean.mMusicFileDatas = mMusicFileDatas;
                fileBean.mTodayFileDatas = mTodayFileDatas;
                fileBean.mVideoFileDatas = mVideoFileDatas;
                fileBean.mPdfFileDatas = mPdfFileDatas;
                mDatas.add(fileBean);
                // The adapter is notified, then both the pull-refresh and load-more indicators are
                // stopped, whichever one started this request.
                mFileAdapter.notifyDataSetChanged();
                item_RCY.refreshComplete();
                item_RCY.loadMoreComplete();
                loadUtils.viewFinish();
            }

        });


    }

    private void initView(View view) {
        mFileUrl = "https://www.salon-app.example/web/return/main/data";
        mTodayFileDatas = new ArrayList<>();
        mVideoFileDatas = new ArrayList<>();
        mMusicFileDatas = new ArrayList<>();
        mPdfFileDatas = new ArrayList<>();
        mDatas = new ArrayList<>();
        item_RCY = (NewRecyclerView) view.findViewById(R.id.file_rcy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        item_RCY.setLayoutManager(linearLayoutManager);

        // The adapter gets the mDatas list object itself, so later add and clear calls need only
        // notifyDataSetChanged.
        mFileAdapter = new FileAdapter1(getActivity(), mDatas);
        item_RCY.setAdapter(mFileAdapter);

        item_RCY.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();

            }

            @Override
            public void onLoadMore() {
                // Example: with count 3 and one FileBean loaded, another page is fetched; with
                // count 1 and one FileBean, no-more is shown instead.
                if (count > mDatas.size()) {
                    initData();
                } else {
                    item_RCY.setNoMore(true);
                }
            }
        });

        // The LoadUtils hook also routes to refreshData, so it restarts from the first page like a
        // pull-to-refresh.
        loadUtils = new LoadUtils(view, item_RCY, mFileAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };

        // The first load does not go through refreshData, so no-more stays set until a refresh
        // clears it.
        item_RCY.setNoMore(true);
        initData();
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        // Must match the URL in initView so a refresh starts at the same first page.
        mFileUrl = "https://www.salon-app.example/web/return/main/data";
        item_RCY.setNoMore(false);
        isRefresh = true;
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_file_new, null);
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests registered under this fragment's tag, so their callbacks stop once
        // it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after its view exists, data is reloaded from the first page.
        if (isVisibleToUser && item_RCY != null) {
            refreshData();
        }
    }
}
