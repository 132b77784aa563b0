/*
 * Shows a row of title entries in a RecyclerView and highlights one of them. The index stored in
 * clickTemp is drawn in black and every other title in gray. setSeclection only changes that
 * index, so the colours change when rows are next bound. Taps go to an OnItemClickListener, which
 * must be registered before binding.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.TitleTypeBean;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter {
    // 数据
    private ArrayList<TitleTypeBean.DetailBean> mDatas;

    private Context mContext;
    /**
     * Index of the highlighted title; starts at 0, so the first entry is highlighted until
     * setSeclection is called.
     */
    private int clickTemp = 0;

    public MyAdapter(Context mContext, ArrayList<TitleTypeBean.DetailBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_text_layout, parent, false);
        MyAdapter.MyViewHolder myViewHolder = new MyAdapter.MyViewHolder(inflate);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TitleTypeBean.DetailBean bean = mDatas.get(position);
        if (mDatas.size() > 0) {
            ((MyViewHolder) holder).tv_more_video_title.setText(bean.title);
        }
        // The colour is set in both branches so a reused holder does not keep the highlight of its
        // previous row.
        if (clickTemp == position) {
            ((MyViewHolder) holder).tv_more_video_title.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            ((MyViewHolder) holder).tv_more_video_title.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        // Rows bound before a listener is registered get no click handler.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position at tap time, so the reported index matches the
                    // row's current place.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_more_video_title;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_more_video_title = (TextView) itemView.findViewById(R.id.tv_more_video_title);
        }
    }

    /**
     * Stores the index without notifying the adapter; callers must refresh the list for the new
     * highlight to appear.
     */
    public void setSeclection(int clickTemp) {
        this.clickTemp = clickTemp;
    }

    /**
     * RecyclerView的item点击回调接口
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    /**
     * 声明定义的回调成员
     */
    MyAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * 定义回调接口的注册方法
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(MyAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
