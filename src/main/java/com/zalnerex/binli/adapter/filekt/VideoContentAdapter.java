/*
 * Lists video items in rows built from item_file_content and opens the video player with the
 * tapped item immediately, with no server round trip. The static ContentHolder holds the row's
 * four views and the bind logic. MusicContentAdapter reuses that holder with a different item
 * type.
 */
package com.zalnerex.binli.adapter.filekt;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.VideoContentBean;
import com.zalnerex.binli.ui.activity.file.VideoFilePlayActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.List;

/**
 * Rows of the video library (VideoFileActivity2): cover, title, teacher and length, views. A tap
 * opens the video at once, as the learning home's grid does ("video_data").
 */
public class VideoContentAdapter extends RecyclerView.Adapter<VideoContentAdapter.ContentHolder> {

    private final Context mContext;
    private final List<VideoContentBean.DetailBean.ResultsBean> mData;

    public VideoContentAdapter(Context context, List<VideoContentBean.DetailBean.ResultsBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_file_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        final VideoContentBean.DetailBean.ResultsBean bean = mData.get(position);
        // bind takes the common FileTwoHomeBean1 type, so cover, title, teacher and view count are
        // filled exactly as in the audio list.
        holder.bind(mContext, bean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoFilePlayActivity.class);
                // The whole bean goes in as a Serializable extra, so the player receives every
                // field of the tapped row.
                intent.putExtra("video_data", bean);
                mContext.startActivity(intent);
            }
        });
    }

    /** One library row; MusicContentAdapter uses it too. */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, teacher, count;

        public ContentHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_file_content_icon);
            title = (TextView) itemView.findViewById(R.id.item_file_content_title);
            teacher = (TextView) itemView.findViewById(R.id.item_file_content_teacher);
            count = (TextView) itemView.findViewById(R.id.item_file_content_count);
        }

        /**
         * Accepts any FileTwoHomeBean1 subclass, which is how both library lists share this
         * holder; loading the cover is handed to ImageUtil.
         */
        void bind(Context context, com.zalnerex.binli.bean.file.FileTwoHomeBean1 bean) {
            ImageUtil.getInstance().showImage(context, bean.image, icon);
            title.setText(bean.title);
            // Teacher and play time share one view, joined by two spaces: teacher A with play time
            // 12:30 shows as "A  12:30".
            teacher.setText(bean.teacher + "  " + bean.play_time);
            // The view count gets the 人 suffix, so 35 views shows as 35人.
            count.setText(bean.views_count + "人");
        }
    }
}
