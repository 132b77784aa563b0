/*
 * Shows a video screen with a header grid filled from product_four and a vertical list filled from
 * product_eight, both loaded from one JSON endpoint through HttpUtils. initData sends each
 * request. Its callback stores the returned next URL and count, copies both arrays into
 * FileTwoHomeBean1 rows and notifies both adapters. Pull-to-refresh resets the URL to the base
 * address and sets isRefresh, so the next response replaces the lower list instead of appending to
 * it. Load-more fetches the stored URL while count exceeds the list size, and tapping a header
 * cell opens VideoFilePlayActivity with that item.
 */
package com.zalnerex.binli.ui.activity.filejava;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.fileadapterjava.TodayDataAdapter;
import com.zalnerex.binli.adapter.fileadapterjava.VideoFileAdapter;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.bean.file.VideoFileBean1;
import com.zalnerex.binli.net.HttpUtils;
import com.zalnerex.binli.net.MyHttpUtilsInterface;
import com.zalnerex.binli.ui.activity.file.VideoFilePlayActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.MyGridView;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoFileActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView video_file_back;
    /**
     * Header grid rows; cleared and rebuilt from product_four on every response, so it holds only
     * the latest response's items.
     */
    ArrayList<FileTwoHomeBean1> mVideoTodayFileDatas;
    /**
     * Lower list rows; product_eight items are appended on each response and cleared only when
     * isRefresh is set.
     */
    ArrayList<FileTwoHomeBean1> mVideoUpdateFileDatas;
    NewRecyclerView video_file_rcy;
    VideoFileAdapter mVideoFileAdapter;
    /**
     * URL of the next request; replaced by the URL delivered with each response and reset to the
     * base address by refreshData.
     */
    String mVideoFileUrl;
    private TodayDataAdapter mTodayDataAdapter;
    /**
     * Count delivered with the last response; onLoadMore keeps paging while it is greater than the
     * lower list's size.
     */
    int count;
    /**
     * Set by refreshData and cleared by the first response after it, which then empties the lower
     * list before appending.
     */
    boolean isRefresh;
    private LoadUtils loadUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_file);
        initView();
    }

    private void initView() {
        mVideoFileUrl = "http://www.salonapp.example/web/return/vidio/more/data";
        mVideoTodayFileDatas = new ArrayList<>();
        mVideoUpdateFileDatas = new ArrayList<>();
        video_file_rcy = (NewRecyclerView) findViewById(R.id.video_file_rcy);
        video_file_back = (TextView) findViewById(R.id.video_file_back);
        video_file_back.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        video_file_rcy.setLayoutManager(manager);
        mVideoFileAdapter = new VideoFileAdapter(VideoFileActivity.this, mVideoUpdateFileDatas);
        video_file_rcy.setAdapter(mVideoFileAdapter);
        video_file_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Example: count 30 with 20 rows loaded fetches another page; with 30 rows loaded
                // the footer switches to its no-more state instead.
                if (count > mVideoUpdateFileDatas.size()) {

                    initData();
                } else {
                    video_file_rcy.setNoMore(true);
                }
            }
        });


        // Built before the first initData so that request is handed a non-null loadUtils; its
        // onRefresh goes to the same refreshData as pull-to-refresh.
        loadUtils = new LoadUtils(VideoFileActivity.this, video_file_rcy, mVideoFileAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };

        // The header grid and mTodayDataAdapter are created after this request is issued, which is
        // why the response callback null-checks that adapter.
        initData();

        View viewHeader = android.view.View.inflate(this, R.layout.file_video_header, null);
        video_file_rcy.addHeaderView(viewHeader);

        MyGridView file_video_gv_header = (MyGridView) viewHeader.findViewById(R.id.file_video_gv_header);
        TextView tv_role_top_title_home = (TextView) viewHeader.findViewById(R.id.tv_role_top_title_home);
        tv_role_top_title_home.setText("今日课程");
        file_video_gv_header.setHorizontalSpacing(20);
        mTodayDataAdapter = new TodayDataAdapter(VideoFileActivity.this, mVideoTodayFileDatas);
        file_video_gv_header.setNumColumns(2);
        file_video_gv_header.setAdapter(mTodayDataAdapter);
        file_video_gv_header.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VideoFileActivity.this, VideoFilePlayActivity.class);
                // The position indexes mVideoTodayFileDatas directly, the same list backing the
                // grid's adapter; the cast requires FileTwoHomeBean1 to be Serializable.
                intent.putExtra("video_data", (Serializable) mVideoTodayFileDatas.get(position));
                startActivity(intent);
            }
        });
    }


    private void initData() {
        HttpUtils httpUtils = new HttpUtils(this);
        httpUtils.getData(mVideoFileUrl, video_file_rcy, loadUtils, new MyHttpUtilsInterface() {
            @Override
            public void onSuccess(int iCount, String iUrl, String iBody) {
                count = iCount;
                mVideoFileUrl = iUrl;
                VideoFileBean1 bean = GsonUtil.parseJsonToBean(iBody, VideoFileBean1.class);
                // A refresh drops the accumulated rows only once new data arrives, so the old list
                // stays on screen while the request is in flight.
                if (isRefresh) {
                    isRefresh = false;
                    mVideoUpdateFileDatas.clear();
                }

                mVideoTodayFileDatas.clear();

                for (int i = 0; i < bean.detail.results.product_four.size(); i++) {
                    FileTwoHomeBean1 productFourBean = new FileTwoHomeBean1();
                    VideoFileBean1.DetailBean.ResultsBean.ProductFourBean mBean = bean.detail.results.product_four.get(i);
                    productFourBean.views_count = mBean.views_count;
                    productFourBean.title = mBean.title;
                    productFourBean.image = mBean.image;
                    productFourBean.file_url = mBean.file_url;
                    productFourBean.play_time = mBean.play_time;
                    productFourBean.type = mBean.type;
                    productFourBean.id = mBean.id;
                    productFourBean.desc = mBean.desc;
                    productFourBean.teacher = mBean.teacher;
                    productFourBean.teacher_type = mBean.teacher_type;
                    productFourBean.desc = mBean.desc;
                    mVideoTodayFileDatas.add(productFourBean);
                }

                for (int i = 0; i < bean.detail.results.product_eight.size(); i++) {
                    FileTwoHomeBean1 producteightBean = new FileTwoHomeBean1();
                    VideoFileBean1.DetailBean.ResultsBean.ProductEightBean producteightBean1 = bean.detail.results.product_eight.get(i);
                    producteightBean.views_count = producteightBean1.views_count;
                    producteightBean.title = producteightBean1.title;
                    producteightBean.image = producteightBean1.image;
                    producteightBean.file_url = producteightBean1.file_url;
                    producteightBean.play_time = producteightBean1.play_time;
                    producteightBean.type = producteightBean1.type;
                    producteightBean.id = producteightBean1.id;
                    producteightBean.desc = producteightBean1.desc;
                    producteightBean.teacher = producteightBean1.teacher;
                    producteightBean.teacher_type = producteightBean1.teacher_type;
                    producteightBean.desc = producteightBean1.desc;

                    mVideoUpdateFileDatas.add(producteightBean);
                }

                mVideoFileAdapter.notifyDataSetChanged();
                if (mTodayDataAdapter != null) {
                    mTodayDataAdapter.notifyDataSetChanged();
                }
                // Ends both the refresh and the load-more indicator, whichever one triggered this
                // request.
                video_file_rcy.refreshComplete();
                video_file_rcy.loadMoreComplete();
            }
        });


    }

    final void refreshData() {
        // Clears the no-more state set by onLoadMore so paging can resume once the list restarts
        // from the base URL.
        video_file_rcy.setNoMore(false);
        isRefresh = true;
        mVideoFileUrl = "http://www.salonapp.example/web/return/vidio/more/data";
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_file_back:
                finish();
                break;
        }
    }

}
