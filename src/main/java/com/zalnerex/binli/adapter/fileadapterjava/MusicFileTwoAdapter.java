/*
 * Binds a plain list of FileTwoHomeBean1 items into item_file_two rows, each showing an image, a
 * title and a fixed music type icon. Tapping a row opens the video play screen with the bean under
 * "video_data". It shares its row layout and holder fields with FileTwoAdapter, but it has no
 * header and does not branch on the bean's type.
 */
package com.zalnerex.binli.adapter.fileadapterjava;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.ui.activity.file.VideoFilePlayActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicFileTwoAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Kept by reference, and a null list reads as zero rows in getItemCount.
     */
    private List<FileTwoHomeBean1> mVideoFileDatas;
    /**
     * 0 hides item_file_num1 on each bound row. The count text is never set here, so with other
     * values that view shows whatever the layout holds.
     */
    private int type;

    @Override
    public int getItemCount() {
        return mVideoFileDatas != null ? mVideoFileDatas.size() : 0;
    }

    /**
     * The arguments come in the order context, list, mode, unlike FileTwoAdapter's context, mode,
     * list.
     */
    public MusicFileTwoAdapter(Context context, ArrayList<FileTwoHomeBean1> mVideoFileDatas, int type) {
        this.mContext = context;
        this.mVideoFileDatas = mVideoFileDatas;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (type == 0) {
            ((VideoFileTwoViewHolder) holder).item_file_num1.setVisibility(View.GONE);
        }
        // The position indexes the list directly, since getItemCount reports exactly the list
        // size.
        final FileTwoHomeBean1 bean = mVideoFileDatas.get(position);
        ((VideoFileTwoViewHolder) holder).item_file_name1.setText(bean.title);

        ((VideoFileTwoViewHolder) holder).item_file_type_icon.setImageResource(R.mipmap.icon_file_music);

        // The listener is rebuilt on each bind and captures this row's final bean, so a recycled
        // holder opens the item it now shows.
        ImageUtil.getInstance().showImage(mContext, bean.image, ((VideoFileTwoViewHolder) holder).item_file_icon1);
        ((VideoFileTwoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoFilePlayActivity.class);
                intent.putExtra("video_data", bean);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses the same layout and holder class.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_two, parent, false);
        VideoFileTwoViewHolder holder = new VideoFileTwoViewHolder(view);
        return holder;


    }

    class VideoFileTwoViewHolder extends RecyclerView.ViewHolder {
        ImageView item_file_icon1;
        TextView item_file_name1;
        TextView item_file_num1;
        ImageView item_file_type_icon;

        public VideoFileTwoViewHolder(View itemView) {
            super(itemView);
            item_file_icon1 = (ImageView) itemView.findViewById(R.id.item_file_icon1);
            item_file_name1 = (TextView) itemView.findViewById(R.id.item_file_name1);
            item_file_num1 = (TextView) itemView.findViewById(R.id.item_file_num1);
            item_file_type_icon = (ImageView) itemView.findViewById(R.id.item_file_type_icon);
        }
    }


}
