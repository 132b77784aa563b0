/*
 * Shows a fixed header row followed by one row per FileTwoHomeBean1, and each row opens the audio
 * play screen with its bean. getItemViewType maps position 0 to type 1 and every other position to
 * type 2. onCreateViewHolder picks the title or detail layout from that type, and onBindViewHolder
 * casts the holder by position alone. So the position-to-type mapping and the casts must change
 * together, and the list index is always position minus one.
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
import com.zalnerex.binli.bean.file.MusicFileBean;
import com.zalnerex.binli.ui.activity.file.MusicFilePlayActivity1;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;

public class MusicFileAdapter extends RecyclerView.Adapter {
    Context mContext;
    private ArrayList<FileTwoHomeBean1> musicUpdateFileDatas;
    private MusicFileBean.DetailBean.ResultsBean mDetailBean ;

    public MusicFileAdapter(Context context, ArrayList<FileTwoHomeBean1> musicUpdateFileDatas) {
        this.mContext = context;
        this.musicUpdateFileDatas = musicUpdateFileDatas;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, so three beans give four rows and an empty list shows
        // the header alone.
        return musicUpdateFileDatas.size() +1;
    }

    @Override
    public int getItemViewType(int position) {
        // The codes 1 and 2 are only compared in onCreateViewHolder and carry no other meaning.
        if(position == 0){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This branches on position, not on holder type, so the cast to FileTitle holds only while
        // getItemViewType returns 1 for position 0.
        if(position == 0){
            ((FileTitle)holder).item_file_video_title_name.setText("精品音频");
        }else{
            // Shifts past the header: adapter position 1 reads index 0, and position size reads
            // the last bean.
            final FileTwoHomeBean1 bean = musicUpdateFileDatas.get(position -1);
            ((MusicFileViewHolder)holder).music_file_there_name.setText(bean.title);
            ((MusicFileViewHolder)holder).music_file_there_desc.setText(bean.desc);
            ((MusicFileViewHolder)holder).music_file_there_time.setText(bean.views_count +"");
            ((MusicFileViewHolder)holder).music_file_there_type_icon.setImageResource(R.mipmap.icon_file_music);
            // Every row gets the fixed music type icon, since every row here opens the audio
            // screen.
            ImageUtil.getInstance().showImage(mContext,bean.image,((MusicFileViewHolder)holder).music_file_there_icon);
            ((MusicFileViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind sets a new listener that replaces the one a recycled holder had,
                    // so a tap opens the bean now shown. The "music_data" key matches
                    // FileTwoAdapter's audio branch.
                    Intent intent = new Intent(mContext,MusicFilePlayActivity1.class);
                    intent.putExtra("music_data",bean);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the title layout, and any other type gets the detail row.
        if(viewType == 1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_video_title, parent, false);
            FileTitle holder = new  FileTitle(view);
            return holder;
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_music_there, parent, false);
            MusicFileViewHolder holder = new  MusicFileViewHolder(view);
            return holder;
        }

    }

    /**
     * Holds the views of a bean row. The field names follow the IDs in item_file_music_there, and
     * PdfFileAdapter reuses that layout.
     */
    class MusicFileViewHolder extends RecyclerView.ViewHolder {

        ImageView music_file_there_icon;
        TextView music_file_there_name;
        TextView music_file_there_desc;
        TextView music_file_there_time;
        ImageView music_file_there_type_icon;
        public MusicFileViewHolder(View itemView) {
            super(itemView);
            music_file_there_icon = (ImageView) itemView.findViewById(R.id.music_file_there_icon);
            music_file_there_name = (TextView) itemView.findViewById(R.id.music_file_there_name);
            music_file_there_desc = (TextView) itemView.findViewById(R.id.music_file_there_desc);
            music_file_there_time = (TextView) itemView.findViewById(R.id.music_file_there_time);
            music_file_there_type_icon = (ImageView) itemView.findViewById(R.id.music_file_there_type_icon);
        }
    }

    /**
     * Holds the header row, keeping only its title text view.
     */
    class FileTitle extends RecyclerView.ViewHolder{
        TextView item_file_video_title_name;
        public FileTitle(View itemView) {
            super(itemView);
            item_file_video_title_name = (TextView) itemView.findViewById(R.id.item_file_video_title_name);
        }
    }
}
