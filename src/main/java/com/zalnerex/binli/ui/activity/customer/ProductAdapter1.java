/*
 * Shows one row per template group, each with a title and a flowing set of tag items, followed by
 * one extra add-menu row at the end of the list. getItemCount, getItemViewType and
 * onBindViewHolder all treat the position equal to the group count as that trailing row. Each
 * group row builds its own nested FlowAdapter over the group's content strings. Tapping a tag
 * posts a TemplateEvent on the default EventBus carrying the group title and the tag text. Tapping
 * a whole row is reported to the optional OnItemClickListener.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.SingleTempleteBean;
import com.zalnerex.binli.bean.eventbean.TemplateEventBean;
import com.zalnerex.binli.ui.activity.event.TemplateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;

    /**
     * Backing list of template groups. It is held by reference rather than copied, so later
     * changes to the caller's list appear here after a notify call.
     */
    private ArrayList<SingleTempleteBean.DetailBean> classifies;

    /**
     * Stays null until setOnItemClickListener is called. onBindViewHolder only attaches row click
     * handlers while it is non-null.
     */
    OnItemClickListener mOnItemClickListener;

    public ProductAdapter1(SingleTemplateActivity1 activity, ArrayList<SingleTempleteBean.DetailBean> detail, String mShop_id, String mCustomer_id, String mFrom) {
        this.context = activity;
        this.classifies = detail;

    }

    /**
     * Converts dp to pixels using the screen density. The cast truncates, so 10dp at density 1.5
     * gives 15 and 3dp at density 1.5 gives 4 (4.5 truncated).
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

    }

    @Override
    public int getItemCount() {
        // The extra one is the trailing add-menu row. With 3 groups the count is 4, and position 3
        // is that row.
        return classifies.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add-menu row and type 1 is a group row. onCreateViewHolder switches on
        // these same values.
        if (position == this.classifies.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The trailing row has no group behind it, so classifies.get would be out of range there.
        // Any other position holds a ProductHolder, which makes the cast safe.
        if (position != this.classifies.size()) {
            ProductHolder mHolder = (ProductHolder) holder;
            final SingleTempleteBean.DetailBean bean = this.classifies.get(position);
            // A new layout manager and adapter are created on every bind, so a recycled holder
            // never keeps the previous group's tags.
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            ProductAdapter1.FlowAdapter itemAdapter = new ProductAdapter1.FlowAdapter(bean.content, bean.title);
            mHolder.item_single_template_name.setText(bean.title);
            mHolder.des.setLayoutManager(flowLayoutManager);//RecyclerView设置布局管理器
            mHolder.des.setAdapter(itemAdapter);//RecyclerView设置适配器
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays correct after items shift.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View viewItem = LayoutInflater.from(context).inflate(R.layout.item_single_template_add_menu, parent, false);
                return new SingleTemplateAddMenuViewHolder(viewItem);
            default:
                // Every type other than 0 falls through to a group row.
                return new ProductHolder(View.inflate(context, R.layout.item_single_template, null));

        }
    }

    private class SingleTemplateAddMenuViewHolder extends RecyclerView.ViewHolder {


        public SingleTemplateAddMenuViewHolder(View itemView) {
            super(itemView);
        }
    }


    class ProductHolder extends RecyclerView.ViewHolder {

        NestedRecyclerView des;
        TextView item_single_template_name;
        private LinearLayout mSingle_template_add_template_ll;
        private ImageView item_single_template_delete;

        public ProductHolder(View itemView) {
            super(itemView);
            des = (NestedRecyclerView) itemView.findViewById(R.id.des);
            // The spacing decoration is added once, when the holder is created. Adding it on each
            // bind would stack another 10dp gap every time the holder was reused.
            des.addItemDecoration(new SpaceItemDecoration(dp2px(10)));
            mSingle_template_add_template_ll = (LinearLayout) itemView.findViewById(R.id.single_template_add_template_ll);
            item_single_template_name = (TextView) itemView.findViewById(R.id.item_single_template_name);
            item_single_template_delete = (ImageView) itemView.findViewById(R.id.item_single_template_delete);

        }
    }

    /**
     * Lays out a single group's content strings as tag items. Each item knows its group title so a
     * tap can report both values.
     */
    class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<String> list;
        String title;


        public FlowAdapter(List<String> list, String title) {
            this.list = list;
            this.title = title;

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.item_single_template_content_name.setText(list.get(position));

            // Both the title and the position are fixed when the item is bound. The posted event
            // uses list.get(position), so it carries the tag text shown at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TemplateEventBean templateEventBean = new TemplateEventBean();
                    templateEventBean.title = title;
                    templateEventBean.name = list.get(position);
                    EventBus.getDefault().post(new TemplateEvent(templateEventBean));

                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyHolder myHolder = new MyHolder(View.inflate(context, R.layout.item_single_template_content, null));
            return myHolder;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView item_single_template_content_name;
            private ImageView item_single_template_content_delete;

            public MyHolder(View itemView) {
                super(itemView);
                item_single_template_content_name = (TextView) itemView.findViewById(R.id.item_single_template_content_name);
                item_single_template_content_delete = (ImageView) itemView.findViewById(R.id.item_single_template_content_delete);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Only rows bound after this call get the click handler, because binding is where it is
     * attached.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
