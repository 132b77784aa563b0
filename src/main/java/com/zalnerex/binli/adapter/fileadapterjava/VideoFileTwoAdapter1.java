/*
 * Lists FileTwoHomeBean1 items in a RecyclerView, using one row layout for all positions and
 * showing each item's title and a network-loaded image. The constructor fixes the list and a type
 * flag, and onBindViewHolder fills the cached views of the inner holder. Tapping a row opens
 * VideoFilePlayActivity with the bound item attached.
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
import com.zalnerex.binli.ui.activity.file.VideoFilePlayActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件的adapter
 **/
public class VideoFileTwoAdapter1 extends RecyclerView.Adapter{
    Context mContext;
    private List<FileTwoHomeBean1> mVideoFileDatas;
    /**
     * Only the value 0 has an effect: it hides the count text in every bound row. Because it is
     * fixed at construction, recycled rows stay consistent.
     */
    private int type;
    /**
     * 构造方法传值
     * @param mContext 上下文
     * @param mVideoFileDatas1 接收来的值
     * @param type1  区分页面
     * */
    public VideoFileTwoAdapter1(Context mContext, ArrayList<FileTwoHomeBean1> mVideoFileDatas1,int type1) {
        this.mContext = mContext;
        // Held by reference, not copied, so the row count and bound items follow the caller's
        // list.
        this.mVideoFileDatas = mVideoFileDatas1;
        this.type = type1;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_three_layout, parent, false);
        return new VideoFileTwoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (type==0){
            ((VideoFileTwoViewHolder)holder).item_file_num1.setVisibility(View.GONE);
        }
        // Positions index the list directly, with no header row offset.
        final FileTwoHomeBean1 fileDetails = mVideoFileDatas.get(position);
        final FileTwoHomeBean1 bean = fileDetails;
        VideoFileTwoViewHolder videoFileTwoViewHolder = (VideoFileTwoViewHolder) holder;
        videoFileTwoViewHolder.item_file_name1.setText(bean.title);
        //加载网络图片
        ImageUtil.getInstance().showImage(mContext,bean.image,videoFileTwoViewHolder.item_file_icon1);
        videoFileTwoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoFilePlayActivity.class);
                // The item is passed whole under the key video_data.
                intent.putExtra("video_data",bean);
                mContext.startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (mVideoFileDatas != null) {
            return mVideoFileDatas.size();
        }
        return 0;
    }
    /**
     * Unlike the holder in PdfFileTwoAdapter, this one looks up no type icon view, so binding
     * never touches a type icon.
     */
    class VideoFileTwoViewHolder extends RecyclerView.ViewHolder {

        ImageView item_file_icon1;
        TextView item_file_name1;
        TextView item_file_num1;
        public VideoFileTwoViewHolder(View itemView) {
            super(itemView);
            item_file_icon1 = (ImageView) itemView.findViewById(R.id.item_file_icon1);
            item_file_name1 = (TextView) itemView.findViewById(R.id.item_file_name1);
            item_file_num1 = (TextView) itemView.findViewById(R.id.item_file_num1);
        }
    }
}
