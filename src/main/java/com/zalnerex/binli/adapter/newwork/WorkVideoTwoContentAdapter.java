package com.zalnerex.binli.adapter.newwork;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.newwork.WorkVideoContentBean;

import java.util.List;

/**
 * Lists the detail entries of one video group, one row each, with a title and separate video and
 * PDF buttons.
 */
public class WorkVideoTwoContentAdapter extends RecyclerView.Adapter {

    Context mContext;
    private List<WorkVideoContentBean.DetailBean> mdata;

    public WorkVideoTwoContentAdapter(Context context, List<WorkVideoContentBean.DetailBean> data) {
        this.mContext = context;
        this.mdata = data;
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from onCreateViewHolder below, so this cast always matches.
        WorkVideoTwoContentAdapter$WorkVideoTwoContentViewHolder workVideoTwoContentViewHolder = (WorkVideoTwoContentAdapter$WorkVideoTwoContentViewHolder) holder;
        WorkVideoContentBean.DetailBean detailBean = mdata.get(position);

        // With a null or empty title, both title views are cleared of whatever a recycled row last set.
        if (!TextUtils.isEmpty(detailBean.title)){
            workVideoTwoContentViewHolder.work_video_content_tv_name.setText(detailBean.title);
            // Long titles are split over two lines after the sixth character
            if (detailBean.title.length() > 6) {
                workVideoTwoContentViewHolder.work_video_content_tv_name1.setVisibility(View.VISIBLE);

                // For example, a nine-character title shows its first six characters here and the
                // last three in name1.
                workVideoTwoContentViewHolder.work_video_content_tv_name.setText(detailBean.title.substring(0, 6));
                workVideoTwoContentViewHolder.work_video_content_tv_name1.setText(detailBean.title.substring(6));
            } else {
                // INVISIBLE keeps the second line's space in the layout, where GONE would remove
                // it.
                workVideoTwoContentViewHolder.work_video_content_tv_name1.setVisibility(View.INVISIBLE);
                workVideoTwoContentViewHolder.work_video_content_tv_name.setText(detailBean.title);
            }
        } else {
            workVideoTwoContentViewHolder.work_video_content_tv_name1.setVisibility(View.INVISIBLE);
            workVideoTwoContentViewHolder.work_video_content_tv_name.setText("");
            workVideoTwoContentViewHolder.work_video_content_tv_name1.setText("");
        }

        // Each button is set in both branches because rows are reused, so a row with no file must
        // drop a listener set for an earlier row.
        if (!TextUtils.isEmpty(detailBean.video_file_url)) {
            workVideoTwoContentViewHolder.work_video_content_ll_video.setBackgroundResource(R.drawable.work_item_content_a);
            workVideoTwoContentViewHolder.work_video_content_ll_video.setOnClickListener(new WorkVideoTwoContentAdapter$1(this, detailBean));
        } else {
            workVideoTwoContentViewHolder.work_video_content_ll_video.setBackgroundResource(R.drawable.work_item_content_b);
            workVideoTwoContentViewHolder.work_video_content_ll_video.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(detailBean.pdf_file_url)) {
            workVideoTwoContentViewHolder.work_video_content_ll_pdf.setBackgroundResource(R.drawable.work_item_content_a);
            workVideoTwoContentViewHolder.work_video_content_ll_pdf.setOnClickListener(new WorkVideoTwoContentAdapter$2(this, detailBean));
        } else {
            workVideoTwoContentViewHolder.work_video_content_ll_pdf.setBackgroundResource(R.drawable.work_item_content_b);
            workVideoTwoContentViewHolder.work_video_content_ll_pdf.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row its layout params and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recycleritem_work_video_two_content_item, parent, false);

        return new WorkVideoTwoContentAdapter$WorkVideoTwoContentViewHolder(this, view);
    }

}
