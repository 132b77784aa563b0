/*
 * Shows label objects as text rows, colouring each by its own selectTag flag, and reports taps by
 * position only. The adapter only reads selectTag and never changes it. To move the highlight, the
 * listener's owner must update the flags and refresh the adapter.
 */
package com.zalnerex.binli.adapter.filekt;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.VideoTwoTitleBean;

import java.util.List;

/**
 * The second-level labels in the library screens' popup grid ("全部" first). The picked label
 * (selectTag) is highlighted; a tap reports the position to the listener.
 */
public class PopTitleAdapter extends RecyclerView.Adapter {

    private List<VideoTwoTitleBean.DetailBean> mData;
    private Context mContext;

    public PopTitleAdapter(Context context, List<VideoTwoTitleBean.DetailBean> titleList) {
        this.mContext = context;
        this.mData = titleList;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; unlike CustomerTypeAdapter there is no null check here.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoTwoTitleBean.DetailBean titleBean = mData.get(position);
        final TitleViewHolder titleHolder = (TitleViewHolder) holder;
        titleHolder.mTitle.setText(titleBean.label_name);
        // One of the two colours is set on every bind so that a recycled row never keeps an
        // earlier highlight.
        titleHolder.mTitle.setTextColor(Color.parseColor(titleBean.selectTag ? "#0B89F3" : "#666666"));
        titleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time and no label object is passed, so the
                    // receiver looks the label up in its own list by this index.
                    mOnItemClickListener.onItemClick(titleHolder.itemView, titleHolder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pop_title, parent, false));
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        TitleViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.pop_title_tv);
        }
    }

    /**
     * Null until set; while null, taps are ignored.
     */
    PopTitleAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(PopTitleAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
