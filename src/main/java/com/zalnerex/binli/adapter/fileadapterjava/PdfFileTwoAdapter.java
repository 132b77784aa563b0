/*
 * Shows a list of FileTwoHomeBean1 items in a RecyclerView, one row per item, all built from the
 * same layout. The constructor stores the context, the list and a type flag. onCreateViewHolder
 * inflates a row and caches its views in the inner holder, and onBindViewHolder fills that holder
 * from the item at the same position. Tapping a row opens PdfFilePlayActivity1 with that item
 * attached.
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
import com.zalnerex.binli.ui.activity.file.PdfFilePlayActivity1;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件的adapter
 **/
public class PdfFileTwoAdapter extends RecyclerView.Adapter{
    Context mContext;
    private List<FileTwoHomeBean1> mVideoFileDatas;
    /**
     * Fixed at construction, and only the value 0 changes binding, by hiding the count text of
     * every row. Because it never changes, a row hidden once stays correct when RecyclerView
     * recycles it.
     */
    private int type;
    /**
     * The list is kept by reference, not copied, so the row count and bound items follow the
     * caller's list.
     */
    public PdfFileTwoAdapter(Context mContext, ArrayList<FileTwoHomeBean1> mVideoFileDatas1,int type1) {
        this.mContext = mContext;
        this.mVideoFileDatas = mVideoFileDatas1;
        this.type = type1;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row use the parent's layout params while
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_three_layout, parent, false);
        return new PdfFileTwoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (type==0){
            ((PdfFileTwoViewHolder)holder).item_file_num1.setVisibility(View.GONE);
        }
        // Positions map one to one onto list indexes, since this adapter has no header row.
        final FileTwoHomeBean1 fileDetails = mVideoFileDatas.get(position);
        final FileTwoHomeBean1 bean = fileDetails;
        PdfFileTwoViewHolder pdfFileTwoViewHolder = (PdfFileTwoViewHolder) holder;
        pdfFileTwoViewHolder.item_file_name1.setText(bean.title);
        // Every row gets the same word icon; the item's own type field is not consulted here.
        pdfFileTwoViewHolder.item_file_type_icon.setImageResource(R.drawable.wordicon);
        ImageUtil.getInstance().showImage(mContext,bean.image,pdfFileTwoViewHolder.item_file_icon1);
        pdfFileTwoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PdfFilePlayActivity1.class);
                // The item is passed whole under the key pdf_data. bean is final so the listener
                // captures the item bound at this position.
                intent.putExtra("pdf_data",bean);
                mContext.startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (mVideoFileDatas != null) {
            return mVideoFileDatas.size();
        }
        return 0;
    }
    class PdfFileTwoViewHolder extends RecyclerView.ViewHolder {

        ImageView item_file_icon1;
        TextView item_file_name1;
        TextView item_file_num1;
        ImageView item_file_type_icon;

        public PdfFileTwoViewHolder(View itemView) {
            super(itemView);
            item_file_icon1 = (ImageView) itemView.findViewById(R.id.item_file_icon1);
            item_file_name1 = (TextView) itemView.findViewById(R.id.item_file_name1);
            item_file_num1 = (TextView) itemView.findViewById(R.id.item_file_num1);
            item_file_type_icon = (ImageView) itemView.findViewById(R.id.item_file_type_icon);

        }
    }
}
