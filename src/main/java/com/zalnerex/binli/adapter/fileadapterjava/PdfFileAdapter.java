/*
 * Lists PDF entries under a fixed header row, and each row opens the PDF viewer screen with its
 * FileTwoHomeBean1 under "pdf_data". It reuses the header and detail layouts and view IDs of
 * MusicFileAdapter. It differs only in the header text, the type icon and the screen it opens.
 * Position 0 maps to view type 1 and the title layout, and later positions map to type 2 and read
 * the list at position minus one.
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
import com.zalnerex.binli.ui.activity.file.PdfFileActivity;
import com.zalnerex.binli.ui.activity.file.PdfFilePlayActivity1;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;

public class PdfFileAdapter extends RecyclerView.Adapter {
    Context mContext;
    private  ArrayList<FileTwoHomeBean1> pdfUpdateFileDatas;
    /**
     * Accepts only a PdfFileActivity, which it stores as a plain Context for inflating rows and
     * starting activities.
     */
    public PdfFileAdapter(PdfFileActivity context, ArrayList<FileTwoHomeBean1> pdfUpdateFileDatas) {
        this.mContext = context;
        this.pdfUpdateFileDatas = pdfUpdateFileDatas;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, not even a header. Otherwise the count is size plus one, so
        // two beans give three rows with the header at 0.
        return  pdfUpdateFileDatas != null ? pdfUpdateFileDatas.size() +1 :0;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return  1;
        }else{
            return  2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This chooses the header by position to match getItemViewType, so the cast to
        // PdfFileTitle holds only while position 0 stays type 1.
        if(position == 0){
            ((PdfFileTitle)holder).item_file_video_title_name.setText("精品文件");
        }else{
            // Shifts past the header: position 1 reads bean 0.
            final FileTwoHomeBean1 bean = pdfUpdateFileDatas.get(position -1);

            ((PdfFileViewHolder)holder).music_file_there_name.setText(bean.title);
            ((PdfFileViewHolder)holder).music_file_there_desc.setText(bean.desc);
            ((PdfFileViewHolder)holder).music_file_there_time.setText(bean.views_count +"");
            ((PdfFileViewHolder)holder).music_file_there_type_icon.setImageResource(R.mipmap.icon_file_text);
            // Each bind replaces the row's click listener, so a recycled holder opens the bean it
            // currently shows.
            ImageUtil.getInstance().showImage(mContext,bean.image,((PdfFileViewHolder)holder).music_file_there_icon);
            ((PdfFileViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "pdf_data" is the key FileTwoAdapter also uses for this screen, so both
                    // entry points pass the bean the same way.
                    Intent intent = new Intent(mContext,PdfFilePlayActivity1.class);
                    intent.putExtra("pdf_data",bean);
                    mContext.startActivity(intent);
                }
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the detail row, so only position 0 uses the title layout.
        if(viewType == 1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_video_title, parent, false);
            PdfFileTitle holder = new  PdfFileTitle(view);
            return holder;
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_music_there, parent, false);
            PdfFileViewHolder holder = new  PdfFileViewHolder(view);
            return holder;
        }
    }

    /**
     * The field names keep the music_file_there prefix because they follow the IDs in the shared
     * item_file_music_there layout.
     */
    class PdfFileViewHolder extends RecyclerView.ViewHolder {

        ImageView music_file_there_icon;
        TextView music_file_there_name;
        TextView music_file_there_desc;
        TextView music_file_there_time;
        ImageView music_file_there_type_icon;
        public PdfFileViewHolder(View itemView) {
            super(itemView);
            music_file_there_icon = (ImageView) itemView.findViewById(R.id.music_file_there_icon);
            music_file_there_name = (TextView) itemView.findViewById(R.id.music_file_there_name);
            music_file_there_desc = (TextView) itemView.findViewById(R.id.music_file_there_desc);
            music_file_there_time = (TextView) itemView.findViewById(R.id.music_file_there_time);
            music_file_there_type_icon = (ImageView) itemView.findViewById(R.id.music_file_there_type_icon);
        }
    }
    /**
     * Holds the header row, whose only bound view is the title text.
     */
    class PdfFileTitle extends RecyclerView.ViewHolder{
        TextView item_file_video_title_name;
        public PdfFileTitle(View itemView) {
            super(itemView);
            item_file_video_title_name = (TextView) itemView.findViewById(R.id.item_file_video_title_name);
        }
    }
}
