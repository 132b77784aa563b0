/*
 * Shows a list of MyWorkVideoTitleBean titles. A bean with sFlag set gets a visible indicator view
 * and the highlight text colour, and the others get a second colour and a hidden indicator. Clicks
 * go to an optional listener with the row's position and the bean's id. The adapter never changes
 * sFlag itself, so the highlight moves only when the caller updates the flags and notifies the
 * adapter.
 */
package com.zalnerex.binli.adapter.newwork;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.newwork.MyWorkVideoTitleBean;

import java.util.List;

public class WorkVideoTitleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MyWorkVideoTitleBean> mData;

    public WorkVideoTitleAdapter(Context context, List<MyWorkVideoTitleBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_video_title, parent, false);
        return new WorkVIdeoTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WorkVIdeoTitleViewHolder helper = (WorkVIdeoTitleViewHolder) holder;
        // Declared final so the click handler can pass this bean's id.
        final MyWorkVideoTitleBean bean = mData.get(position);
        helper.work_video_title_tv_name.setText(bean.title);
        // Both branches set the text colour and the indicator visibility, so a recycled row does
        // not keep the previous row's selected look.
        if (bean.sFlag) {
            helper.work_video_title_view.setVisibility(View.VISIBLE);
            helper.work_video_title_tv_name.setTextColor(Color.parseColor("#0B89F3"));
        } else {
            helper.work_video_title_tv_name.setTextColor(Color.parseColor("#AAAAAA"));
            // INVISIBLE rather than GONE keeps the indicator's space, so the row's size is the
            // same whether or not it is selected.
            helper.work_video_title_view.setVisibility(View.INVISIBLE);
        }
        // Checked at bind time. Rows bound before a listener is set get no click handler until
        // they are rebound.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = helper.getLayoutPosition();
                    // The position is read from the holder at click time. The id comes from the
                    // bean this holder was last bound to.
                    mOnItemClickListener.onItemClick(helper.itemView, position, bean.id);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items. RecyclerView then never calls onBindViewHolder, so
        // mData.get is never reached with null.
        return null != mData ? mData.size() : 0;
    }

    /**
     * Caches the title TextView and the indicator view once per inflated row.
     */
    class WorkVIdeoTitleViewHolder extends RecyclerView.ViewHolder {
        TextView work_video_title_tv_name;
        View work_video_title_view;

        public WorkVIdeoTitleViewHolder(View itemView) {
            super(itemView);
            work_video_title_tv_name = (TextView) itemView.findViewById(R.id.work_video_title_tv_name);
            work_video_title_view = itemView.findViewById(R.id.work_video_title_view);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //define interface
    public interface OnItemClickListener {
        /**
         * Receives the clicked row view, its layout position and the id of the bound
         * MyWorkVideoTitleBean.
         */
        void onItemClick(View view, int pos, String id);
    }
}
