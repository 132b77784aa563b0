/*
 * Binds each work item's title and its video and PDF entry points into a list row, and starts a
 * player screen when an entry is tapped. onCreateViewHolder inflates a row and caches its four
 * views in WorkVideoTwoContentViewHolder, and onBindViewHolder fills them from the DetailBean at
 * that position. Each bind sets text, visibility, background and click listener on every path, so
 * a recycled row never keeps values from an earlier item. The two listener classes hold the
 * adapter for its context and the bean for the URL and title sent to the player.
 */
package com.zalnerex.binli.adapter.newwork;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.bean.newwork.WorkVideoContentBean;
import com.zalnerex.binli.ui.activity.file.PdfFilePlayActivity1;
import com.zalnerex.binli.ui.activity.newwork.WorkVideoPlayActivity;

import java.util.List;

public class WorkVideoTwoContentAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and, by the click listeners, to start the player activities.
     */
    Context mContext;
    /**
     * Held by reference and never copied, so later changes show only after the caller notifies the
     * adapter; it must be non-null because getItemCount reads its size directly.
     */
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

        // The cast holds because onCreateViewHolder only ever returns this holder type.
        WorkVideoTwoContentViewHolder workVideoTwoContentViewHolder = (WorkVideoTwoContentViewHolder) holder;
        WorkVideoContentBean.DetailBean detailBean = mdata.get(position);

        // With a null or empty title, both title views are cleared of whatever a recycled row last set.
        if (!TextUtils.isEmpty(detailBean.title)){
            // Overwritten below in both branches, so the length check decides the text finally
            // shown.
            workVideoTwoContentViewHolder.work_video_content_tv_name.setText(detailBean.title);
            // Long titles are split over two lines after the sixth character
            if (detailBean.title.length() > 6) {
                workVideoTwoContentViewHolder.work_video_content_tv_name1.setVisibility(View.VISIBLE);

                // For example, "ABCDEFGHIJ" puts "ABCDEF" in the first view and "GHIJ" in the
                // second, while a title of exactly six characters takes the else branch.
                workVideoTwoContentViewHolder.work_video_content_tv_name.setText(detailBean.title.substring(0, 6));
                workVideoTwoContentViewHolder.work_video_content_tv_name1.setText(detailBean.title.substring(6));
            } else {
                // INVISIBLE rather than GONE keeps the second line's space in the layout.
                workVideoTwoContentViewHolder.work_video_content_tv_name1.setVisibility(View.INVISIBLE);
                workVideoTwoContentViewHolder.work_video_content_tv_name.setText(detailBean.title);
            }
        } else {
            workVideoTwoContentViewHolder.work_video_content_tv_name1.setVisibility(View.INVISIBLE);
            workVideoTwoContentViewHolder.work_video_content_tv_name.setText("");
            workVideoTwoContentViewHolder.work_video_content_tv_name1.setText("");
        }

        // A non-empty URL picks the work_item_content_a background and a listener; an empty one
        // picks work_item_content_b and clears the listener, so a recycled row cannot open a
        // previous item's video.
        if (!TextUtils.isEmpty(detailBean.video_file_url)) {
            workVideoTwoContentViewHolder.work_video_content_ll_video.setBackgroundResource(R.drawable.work_item_content_a);
            workVideoTwoContentViewHolder.work_video_content_ll_video.setOnClickListener(new VideoClickListener(this, detailBean));
        } else {
            workVideoTwoContentViewHolder.work_video_content_ll_video.setBackgroundResource(R.drawable.work_item_content_b);
            workVideoTwoContentViewHolder.work_video_content_ll_video.setOnClickListener(null);
        }
        // Same rule as for the video, applied to the PDF URL.
        if (!TextUtils.isEmpty(detailBean.pdf_file_url)) {
            workVideoTwoContentViewHolder.work_video_content_ll_pdf.setBackgroundResource(R.drawable.work_item_content_a);
            workVideoTwoContentViewHolder.work_video_content_ll_pdf.setOnClickListener(new PdfClickListener(this, detailBean));
        } else {
            workVideoTwoContentViewHolder.work_video_content_ll_pdf.setBackgroundResource(R.drawable.work_item_content_b);
            workVideoTwoContentViewHolder.work_video_content_ll_pdf.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recycleritem_work_video_two_content_item, parent, false);

        return new WorkVideoTwoContentViewHolder(this, view);
    }

    /**
     * Captures the bean bound at that moment, but its fields are read at click time, so the intent
     * carries whatever url and title the bean holds then.
     */
    static class VideoClickListener implements View.OnClickListener {
        final WorkVideoTwoContentAdapter adapter;
        final WorkVideoContentBean.DetailBean detailBean;

        VideoClickListener(WorkVideoTwoContentAdapter adapter, WorkVideoContentBean.DetailBean detailBean) {
            this.adapter = adapter;
            this.detailBean = detailBean;
        }

        @Override
        public void onClick(View view) {
            // The player receives the URL under "url" and the title under "title".
            Intent intent = new Intent(this.adapter.mContext, WorkVideoPlayActivity.class);
            intent.putExtra("url", this.detailBean.video_file_url);
            intent.putExtra("title", this.detailBean.title);
            this.adapter.mContext.startActivity(intent);
        }
    }

    static class PdfClickListener implements View.OnClickListener {
        final WorkVideoTwoContentAdapter adapter;
        final WorkVideoContentBean.DetailBean detailBean;

        PdfClickListener(WorkVideoTwoContentAdapter adapter, WorkVideoContentBean.DetailBean detailBean) {
            this.adapter = adapter;
            this.detailBean = detailBean;
        }

        @Override
        public void onClick(View view) {
            // The PDF viewer takes a FileTwoHomeBean1, so only title and file_url are copied
            // across before the bean is sent whole under "pdf_data".
            FileTwoHomeBean1 dataBean = new FileTwoHomeBean1();
            dataBean.title = this.detailBean.title;
            dataBean.file_url = this.detailBean.pdf_file_url;
            Intent intent = new Intent(this.adapter.mContext, PdfFilePlayActivity1.class);
            intent.putExtra("pdf_data", dataBean);
            this.adapter.mContext.startActivity(intent);
        }
    }

    static class WorkVideoTwoContentViewHolder extends RecyclerView.ViewHolder {
        TextView work_video_content_tv_name;
        TextView work_video_content_tv_name1;
        LinearLayout work_video_content_ll_video;
        LinearLayout work_video_content_ll_pdf;
        final WorkVideoTwoContentAdapter adapter;

        public WorkVideoTwoContentViewHolder(WorkVideoTwoContentAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.work_video_content_tv_name = (TextView)itemView.findViewById(R.id.work_video_content_tv_name);
            this.work_video_content_tv_name1 = (TextView)itemView.findViewById(R.id.work_video_content_tv_name1);
            this.work_video_content_ll_video = (LinearLayout)itemView.findViewById(R.id.work_video_content_ll_video);
            this.work_video_content_ll_pdf = (LinearLayout)itemView.findViewById(R.id.work_video_content_ll_pdf);
        }
    }
}
