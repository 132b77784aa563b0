package com.zalnerex.binli.ui.activity.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.MoreInformationBean;

import java.util.ArrayList;

/**
 * Outer adapter with one row per tip. mDatas is the activity's own instance, so refills there show
 * after notifyDataSetChanged.
 */
public class UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter extends RecyclerView.Adapter {
    final UpdateMoreSingleTemplateInfoActivity activity;
    Context mContext;
    private ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean> mDatas;
    private final SpaceItemDecoration spaceItemDecoration;

    public UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter(UpdateMoreSingleTemplateInfoActivity activity, Context context, ArrayList datas) {
        this.activity = activity;
        this.mContext = context;
        this.mDatas = datas;
        this.spaceItemDecoration = new SpaceItemDecoration(this.dp2px(10.0F));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationViewHolder(this, View.inflate(this.mContext, R.layout.item_single_template, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationViewHolder baseViewHolder = (UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationViewHolder)holder;
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        MoreInformationBean.BodyPartInfoBean.TipsBean singleTemplateBean = this.mDatas.get(position);
        baseViewHolder.item_single_template_name.setText(singleTemplateBean.two_title);
        // Spacing between option chips is 10 dp, converted to pixels for the current screen.
        baseViewHolder.des.removeItemDecoration(this.spaceItemDecoration);
        baseViewHolder.des.addItemDecoration(this.spaceItemDecoration);
        baseViewHolder.des.setLayoutManager(flowLayoutManager);
        // The inner adapter gets the tip's content list itself rather than a copy, so ticks land
        // in mDatas.
        baseViewHolder.des.setAdapter(new UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter$AddMoreSingleTemplateInformationAdapter2(this, singleTemplateBean.content));
    }

    @Override
    public int getItemCount() {
        return this.mDatas.size();
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is value times the display density,
     * truncated to int. Example: 10 dp at density 2.625 gives 26.25, which becomes 26 px.
     */
    private int dp2px(float value) {
        DisplayMetrics displayMetrics = this.mContext.getResources().getDisplayMetrics();
        return (int)TypedValue.applyDimension(1, value, displayMetrics);
    }
}
