package com.zalnerex.binli.adapter.newwork;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.bean.newwork.WorkVideoContentBean;
import com.zalnerex.binli.ui.activity.newwork.WorkVideoPlayActivity;

/**
 * Starts the player for one row's video. The extra keys "url" and "title" must match what
 * WorkVideoPlayActivity reads.
 */
class WorkVideoTwoContentAdapter$1 implements View.OnClickListener {
    final WorkVideoTwoContentAdapter adapter;
    final WorkVideoContentBean.DetailBean detailBean;

    WorkVideoTwoContentAdapter$1(WorkVideoTwoContentAdapter adapter, WorkVideoContentBean.DetailBean detailBean) {
        this.adapter = adapter;
        this.detailBean = detailBean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.mContext, WorkVideoPlayActivity.class);
        intent.putExtra("url", this.detailBean.video_file_url);
        intent.putExtra("title", this.detailBean.title);
        this.adapter.mContext.startActivity(intent);
    }
}
