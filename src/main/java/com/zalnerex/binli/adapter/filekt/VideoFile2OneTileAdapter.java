/*
 * Binds each VideoFileTitleBean to a row inflated from viewpager_indicator_title, showing its name
 * and marking rows whose selectFlag is set with a highlight text colour and a visible underline
 * view. The adapter keeps the caller's list by reference, so a change to names or selectFlag shows
 * only after the caller notifies the adapter. Row taps go to the OnItemClickListener registered
 * through setOnItemClickListener, which must be set before rows are bound to take effect.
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
import com.zalnerex.binli.bean.file.VideoFileTitleBean;

import java.util.List;

public class VideoFile2OneTileAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder read it directly.
     */
    private List<VideoFileTitleBean> mData;
    private Context mContext;

    public VideoFile2OneTileAdapter(Context context, List<VideoFileTitleBean> titleList) {
        this.mContext = context;
        this.mData = titleList;

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoFileTitleBean titleBean = mData.get(position);
        final TitleViewHolder titleHolder = (TitleViewHolder) holder;
        titleHolder.mTitle_adapter_tv.setText(titleBean.name);
        // Exactly the rows with selectFlag true get the highlight colour and the line; all other
        // rows fall back to gray text.
        if (titleBean.selectFlag) {
            titleHolder.mTitle_adapter_tv.setTextColor(Color.parseColor("#0B89F3"));
            titleHolder.title_adapter_view_line.setVisibility(View.VISIBLE);
        } else {
            titleHolder.mTitle_adapter_tv.setTextColor(Color.parseColor("#AAAAAA"));
            // INVISIBLE rather than GONE keeps the line's space, so a row does not change size
            // when its selection toggles.
            titleHolder.title_adapter_view_line.setVisibility(View.INVISIBLE);
        }
        // The click listener is attached only when a callback is already registered at bind time;
        // rows bound before setOnItemClickListener stay without one until they are rebound.
        if (mOnItemClickListener != null) {
            titleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                // The position is read with getLayoutPosition when the tap happens, not captured
                // at bind time, so it still matches the row after items move without a rebind.
                @Override
                public void onClick(View view) {
                    // 1.获取position
                    int layoutPosition = titleHolder.getLayoutPosition();
                    //2. 使用接口+回调
                    mOnItemClickListener.onItemClick(titleHolder.itemView, layoutPosition);


                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View titleView = LayoutInflater.from(mContext).inflate(R.layout.viewpager_indicator_title, parent, false);
        return new TitleViewHolder(titleView);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle_adapter_tv;
        View title_adapter_view_line;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mTitle_adapter_tv = (TextView) itemView.findViewById(R.id.title_adapter_tv);
            title_adapter_view_line = itemView.findViewById(R.id.title_adapter_view_line);
        }
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    VideoFile2OneTileAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setOnItemClickListener(VideoFile2OneTileAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;

    }
}
