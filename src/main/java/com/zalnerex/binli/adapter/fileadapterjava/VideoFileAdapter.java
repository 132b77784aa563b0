/*
 * Shows a RecyclerView list with one fixed title row on top, followed by one row per
 * FileTwoHomeBean1 item. getItemViewType marks position 0 as type 1 and every other position as
 * type 2, and onCreateViewHolder inflates a title layout or an item layout from that type.
 * onBindViewHolder fills them, reading item position-1 because the title takes the first slot.
 * Tapping an item row opens VideoFilePlayActivity with that item attached.
 */
package com.zalnerex.binli.adapter.fileadapterjava;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.bean.file.VideoFileBean1;
import com.zalnerex.binli.ui.activity.file.VideoFilePlayActivity;
import com.zalnerex.binli.ui.activity.filejava.VideoFileActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;

/**
 * 视频点播中已更新的adapter
 * */
public class VideoFileAdapter extends RecyclerView.Adapter{
    Context mContext;
    private ArrayList<FileTwoHomeBean1> videoUpdateFileDatas;
    private VideoFileBean1.DetailBean.ResultsBean mDetailBean;

    /**
     * Only a VideoFileActivity can be passed, so the stored context later used for startActivity
     * is an activity.
     */
    public VideoFileAdapter(VideoFileActivity mContext, ArrayList<FileTwoHomeBean1> videoUpdateFileDatas1) {
        this.mContext = mContext;
        this.videoUpdateFileDatas = videoUpdateFileDatas1;
    }
    /**
     * These two values must stay in step with onCreateViewHolder, which compares viewType to 1 to
     * choose the title layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }else{
            return 2;
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       if (viewType == 1){
           View view=LayoutInflater.from(mContext).inflate(R.layout.item_video_file_file_title, parent,false );
           return new VideoFileTitle(view);
       }else {
           View view=LayoutInflater.from(mContext).inflate(R.layout.item_file_music_there_layout, parent,false );
           return new VideoFileViewHolder(view);
       }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding branches on position rather than on the holder's class. The cast below holds
        // because getItemViewType gave position 0 the title type.
        if (position == 0){
            //显示头条
            VideoFileTitle titleFileViewHolder = (VideoFileTitle) holder;
            titleFileViewHolder.item_file_video_title_name.setText("精品课程");
        }else {
            // Shifted by one for the title row: with three items, positions 1, 2 and 3 read list
            // indexes 0, 1 and 2.
            final FileTwoHomeBean1 fileDetails1 = videoUpdateFileDatas.get(position-1);
            final FileTwoHomeBean1 bean = fileDetails1;
            VideoFileViewHolder videoFileViewHolder = (VideoFileViewHolder) holder;
            videoFileViewHolder.music_file_there_name.setText(bean.title);
            videoFileViewHolder.music_file_there_desc.setText(bean.desc);
            // The time view gets the same literal on every row; nothing from the item feeds it,
            // and the type icon below is likewise always the video icon.
            videoFileViewHolder.music_file_there_time.setText("1234156");
            videoFileViewHolder.music_file_there_type_icon.setImageResource(R.drawable.videoicon);
            ImageUtil.getInstance().showImage(mContext,bean.image,videoFileViewHolder.music_file_there_icon);
            videoFileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoFilePlayActivity.class);
                    // The item is passed whole under the key video_data, captured as final so each
                    // listener keeps its own row's item.
                    intent.putExtra("video_data",bean);
                    mContext.startActivity(intent);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // A non-null list adds one row for the title, so an empty list still shows the title alone
        // and three items give four rows. A null list shows nothing, not even the title.
        if (videoUpdateFileDatas != null) {
            return videoUpdateFileDatas.size()+1;
        }
        return 0;
    }

    //已更新标题的holder
    class VideoFileTitle extends RecyclerView.ViewHolder {
        TextView item_file_video_title_name;
        public VideoFileTitle(View itemView) {
            super(itemView);
            item_file_video_title_name = (TextView) itemView.findViewById(R.id.item_file_video_title_name);
        }
    }

    //视频模板的holder
    class VideoFileViewHolder extends RecyclerView.ViewHolder {
        ImageView music_file_there_icon;
        TextView music_file_there_name;
        TextView music_file_there_desc;
        TextView music_file_there_time;
        ImageView music_file_there_type_icon;
        public VideoFileViewHolder(View itemView) {
            super(itemView);
            music_file_there_icon = (ImageView) itemView.findViewById(R.id.music_file_there_icon);
            music_file_there_name = (TextView) itemView.findViewById(R.id.music_file_there_name);
            music_file_there_desc = (TextView) itemView.findViewById(R.id.music_file_there_desc);
            music_file_there_time = (TextView) itemView.findViewById(R.id.music_file_there_time);
            music_file_there_type_icon = (ImageView) itemView.findViewById(R.id.music_file_there_type_icon);
        }
    }
}
