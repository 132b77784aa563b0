/*
 * Shows a list of care or service records as expandable cards. Each DateModel2 from the list
 * handed to the constructor fills one item_template_file row. On bind the text fields are set, and
 * each of the model's project lists is copied into MyTemplateFileBean1 items with a fresh nested
 * adapter. The is_first flag picks which group of views the card shows. A long-click listener, if
 * set before a row is bound, is handed the row's view, position and model. A click on the header
 * area expands or collapses the detail section.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.DateModel2;
import com.zalnerex.binli.bean.customer.MyTemplateFileBean1;
import com.zalnerex.binli.ui.activity.customer.TemplateFileActivity;
import com.zalnerex.binli.utils.DateUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.MYListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row comes from one layout and one holder type. onBindViewHolder therefore casts each
 * holder to TemplateFleViewHolder without checking the view type.
 */
public class TemplateFleAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, so getItemCount and onBindViewHolder read whatever
     * it holds at the time. The caller must notify the adapter after changing it.
     */
    private List<DateModel2> mData;
    private Context mContext;
    /**
     * Set through setOnItemClickListener. It is read at bind time, so only rows bound after it is
     * set get the long-click handler.
     */
    TemplateFleAdapter.OnItemLongClickListener mOnItemLongClickListener;
    private final Gson mGson;
    /**
     * Written by every row's toggle. It holds one value for the whole adapter: true if the last
     * toggled row was expanded, false if it was collapsed.
     */
    boolean flag;
    private String mShopId;


    /**
     * The activity serves as the Context for inflating rows and for every nested project adapter
     * built during binding.
     */
    public TemplateFleAdapter(TemplateFileActivity templateFileActivity, String shopId,
                              List<DateModel2> data) {
        mContext = templateFileActivity;
        mShopId = shopId;
        mData = data;
        mGson = new Gson();
    }


    @Override
    public int getItemCount() {
        // mData must not be null, since its size is read directly.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The model is captured here so the long-click handler below reports the record that was
        // bound, even if the position has since shifted.
        final DateModel2 model = mData.get(position);
        Logger.e("sdfjsdklfjdf", model.is_first);
        // is_first must be non-null, because equals is called on it. "0" shows the content and
        // title blocks and hides the file3 list. "1" does the reverse and shows only the file3
        // list, which is filled from shengyu_project further down. Any other value leaves the
        // visibility the recycled holder already had.
        if (model.is_first.equals("0")) {
            ((TemplateFleViewHolder) holder).item_template_file_ll_content.setVisibility(View.VISIBLE);
            ((TemplateFleViewHolder) holder).item_template_file3_rcy_zengsongxiangmu.setVisibility(View.GONE);
            ((TemplateFleViewHolder) holder).item_template_file_ll_title_content.setVisibility(View.VISIBLE);
        } else if (model.is_first.equals("1")) {
            ((TemplateFleViewHolder) holder).item_template_file_ll_title_content.setVisibility(View.GONE);
            ((TemplateFleViewHolder) holder).item_template_file3_rcy_zengsongxiangmu.setVisibility(View.VISIBLE);
            ((TemplateFleViewHolder) holder).item_template_file_ll_content.setVisibility(View.GONE);
        }


        // Remains empty when end_takecare_time is empty, so the range label then ends with "---"
        // and nothing after it.
        String start_time = "";
        if (!TextUtils.isEmpty(model.end_takecare_time)) {
            // Drops the first 11 characters and keeps the rest. For a value shaped like
            // "yyyy-MM-dd HH:mm", index 11 is where HH starts, so only the time part is kept. A
            // non-empty value shorter than 11 characters would throw
            // StringIndexOutOfBoundsException.
            start_time = model.end_takecare_time.substring(11, model.end_takecare_time.length());
        }

        Logger.e("sdfjsdklfjdf", "2");
        // With "0" the label shows begin_takecare_time, "---" and the trimmed end time. With any
        // other is_first value it shows only begin_takecare_time, and the end time is ignored.
        if (model.is_first.equals("0")) {
            ((TemplateFleViewHolder) holder).item_template_file_tv_start_time.setText("护理日期   " + model.begin_takecare_time + "---" + start_time);
        } else {
            ((TemplateFleViewHolder) holder).item_template_file_tv_start_time.setText("添加时间   " + model.begin_takecare_time);
        }

        ((TemplateFleViewHolder) holder).project_need_hours.setText(model.project_need_hours + "时" + model.project_need_minutes + "分");
        // An empty value or "0" means no next appointment. In that case the text view is cleared
        // on this bind.
        if (!TextUtils.isEmpty(model.next_appointment_time) && !"0".equals(model.next_appointment_time)) {
            ((TemplateFleViewHolder) holder).item_template_file_tv_next_time.setText(DateUtil.parseUTCtoString4(model.next_appointment_time));
        } else {
            ((TemplateFleViewHolder) holder).item_template_file_tv_next_time.setText("");
        }
        ((TemplateFleViewHolder) holder).item_template_file_tv_gukefankui.setText(model.customer_feedback);
        ((TemplateFleViewHolder) holder).item_template_file_tv_xiaoguosuzao.setText(model.effect_result);

        ((TemplateFleViewHolder) holder).item_template_file_tv_beizu.setText(model.remark);
        ((TemplateFleViewHolder) holder).item_template_file_tv_beaut_name.setText(model.employee_nick);
        // An entry whose cost or times is not a number is still listed but adds nothing to the
        // consume total.
        try {
            // sales_count is treated as cents. For example 1999 becomes 19.99 and shows as
            // "¥19.99". Because a double is concatenated, 1500 shows as "¥15.0". Zero is
            // special-cased to "¥0".
            if (model.sales_count != 0) {
                double v = model.sales_count / 100.0;
                ((TemplateFleViewHolder) holder).item_template_file_tv_money.setText("¥" + v + "");
            } else {
                ((TemplateFleViewHolder) holder).item_template_file_tv_money.setText("¥0");
            }
            // When service_project is null, neither the service list adapter nor the consume text
            // is set on this bind.
            if (model.service_project != null) {
                List<MyTemplateFileBean1> myTemplateFileBean1s = new ArrayList<>();
                // The running total in cents across all service entries. It is an int, and each
                // entry adds the product of two parsed ints.
                int xiaofei = 0;
                for (int i = 0; i < model.service_project.size(); i++) {
                    // Both strings must be non-empty before parsing is tried. The entry is still
                    // copied into the list below whether or not it was counted.
                    if (!TextUtils.isEmpty(model.service_project.get(i).project_cost) && !TextUtils.isEmpty(model.service_project.get(i).project_times)) {
                        // Each cost in cents is multiplied by its times. For example, cost "1999"
                        // and times "3" add 5997 cents, shown as "¥59.97". Entries with an empty
                        // cost or times are left out of the sum but are still listed.
                        try {
                            xiaofei += Integer.parseInt(model.service_project.get(i).project_cost) * Integer.parseInt(model.service_project.get(i).project_times);
                        } catch (NumberFormatException e) {
                            // The exception is printed and the loop continues with the next entry,
                            // so one bad number does not stop the list or the total.
                            e.printStackTrace();
                        }
                    }
                    // Copies the entry's id, cost, name and times into a display bean. The nested
                    // adapters take MyTemplateFileBean1, and each project list below uses this
                    // same copy.
                    DateModel2.ServiceProjectBean service_project = model.service_project.get(i);
                    MyTemplateFileBean1 myTemplateFileBean1 = new MyTemplateFileBean1();
                    myTemplateFileBean1.id = service_project.id;
                    myTemplateFileBean1.project_cost = service_project.project_cost;
                    myTemplateFileBean1.project_name = service_project.project_name;
                    myTemplateFileBean1.project_times = service_project.project_times;
                    myTemplateFileBean1s.add(myTemplateFileBean1);
                }
                // A new adapter is built on every bind. After it is set, the consume text splits
                // the cent total into whole and fractional parts and pads one-digit remainders.
                // For example, 5997 gives "¥59.97" and 305 gives "¥3.05".
                FuWuTemplateFileAdapter fuWuTemplateFileAdapter = new FuWuTemplateFileAdapter(mContext, myTemplateFileBean1s, "fuwuxiangmu");
                ((TemplateFleViewHolder) holder).item_template_file_rcy_fuwuxiangmu.setAdapter(fuWuTemplateFileAdapter);
                ((TemplateFleViewHolder) holder).item_template_file_tv_consume.setText("¥" + xiaofei / 100 + "." + (xiaofei % 100 < 10 ? "0" : "") + xiaofei % 100);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Template entries become the appointment list. When this list is null, that view keeps
        // its previous adapter.
        if (model.project_template != null) {
            List<MyTemplateFileBean1> myTemplateFileBean1s = new ArrayList<>();
            for (int i = 0; i < model.project_template.size(); i++) {
                DateModel2.ProjectTemplateBean project_template = model.project_template.get(i);
                MyTemplateFileBean1 myTemplateFileBean1 = new MyTemplateFileBean1();
                // The template id is turned into its string form by concatenation. The other lists
                // assign id directly.
                myTemplateFileBean1.id = project_template.id + "";
                myTemplateFileBean1.project_cost = project_template.project_cost;
                myTemplateFileBean1.project_name = project_template.project_name;
                myTemplateFileBean1.project_times = project_template.project_times;
                myTemplateFileBean1s.add(myTemplateFileBean1);
            }
            YuYueTemplateFileAdapter yuYuTemplateFileAdapter = new YuYueTemplateFileAdapter(mContext, myTemplateFileBean1s, "yuyuexiangmu");
            ((TemplateFleViewHolder) holder).item_template_file_rcy_yuyuexiangmu.setAdapter(yuYuTemplateFileAdapter);
        }
        // Entries become the list for pudianxiangmu, with the same copy and the same null handling
        // as the other project lists.
        if (model.before_project != null) {
            List<MyTemplateFileBean1> myTemplateFileBean1s = new ArrayList<>();
            for (int i = 0; i < model.before_project.size(); i++) {
                DateModel2.BeforeProjectBean before_project = model.before_project.get(i);
                MyTemplateFileBean1 myTemplateFileBean1 = new MyTemplateFileBean1();
                myTemplateFileBean1.id = before_project.id;
                myTemplateFileBean1.project_cost = before_project.project_cost;
                myTemplateFileBean1.project_name = before_project.project_name;
                myTemplateFileBean1.project_times = before_project.project_times;
                myTemplateFileBean1s.add(myTemplateFileBean1);
            }
            PuDianTemplateFileAdapter puDianTemplateFileAdapter = new PuDianTemplateFileAdapter(mContext, myTemplateFileBean1s, "pudianxiangmu");
            ((TemplateFleViewHolder) holder).item_template_file_rcy_pudianxiangmu.setAdapter(puDianTemplateFileAdapter);
        }
        // Entries become the sales list, with one new XiaoShouTemplateFileAdapter per bind.
        if (model.sale_project != null) {
            List<MyTemplateFileBean1> myTemplateFileBean1s = new ArrayList<>();
            for (int i = 0; i < model.sale_project.size(); i++) {
                DateModel2.SaleProjectBean sale_project = model.sale_project.get(i);
                MyTemplateFileBean1 myTemplateFileBean1 = new MyTemplateFileBean1();
                myTemplateFileBean1.id = sale_project.id;
                myTemplateFileBean1.project_cost = sale_project.project_cost;
                myTemplateFileBean1.project_name = sale_project.project_name;
                myTemplateFileBean1.project_times = sale_project.project_times;
                myTemplateFileBean1s.add(myTemplateFileBean1);
            }
            XiaoShouTemplateFileAdapter xiaoShouTemplateFileAdapter = new XiaoShouTemplateFileAdapter(mContext, myTemplateFileBean1s, "xiaoshouxiangmu");
            ((TemplateFleViewHolder) holder).item_template_file_rcy_xiaoshouxiangmu.setAdapter(xiaoShouTemplateFileAdapter);
        }
        // Gift entries fill item_template_file_rcy_zengsongxiangmu in the main content area.
        if (model.give_project != null) {
            List<MyTemplateFileBean1> myTemplateFileBean1s = new ArrayList<>();
            for (int i = 0; i < model.give_project.size(); i++) {
                DateModel2.GiveProjectBean give_project = model.give_project.get(i);
                MyTemplateFileBean1 myTemplateFileBean1 = new MyTemplateFileBean1();
                myTemplateFileBean1.id = give_project.id;
                myTemplateFileBean1.project_cost = give_project.project_cost;
                myTemplateFileBean1.project_name = give_project.project_name;
                myTemplateFileBean1.project_times = give_project.project_times;
                myTemplateFileBean1s.add(myTemplateFileBean1);
            }
            ZengSongTemplateFileAdapter zengSongTemplateFileAdapter = new ZengSongTemplateFileAdapter(mContext, myTemplateFileBean1s, "zengsongxiangmu");
            ((TemplateFleViewHolder) holder).item_template_file_rcy_zengsongxiangmu.setAdapter(zengSongTemplateFileAdapter);
        }
        // The shengyu_project entries share the GiveProjectBean type with the gift list. They go
        // to the file3 list view, the one shown when is_first is "1".
        if (model.shengyu_project != null) {
            List<MyTemplateFileBean1> myTemplateFileBean1s = new ArrayList<>();
            for (int i = 0; i < model.shengyu_project.size(); i++) {
                DateModel2.GiveProjectBean give_project = model.shengyu_project.get(i);
                MyTemplateFileBean1 myTemplateFileBean1 = new MyTemplateFileBean1();
                myTemplateFileBean1.id = give_project.id;
                myTemplateFileBean1.project_cost = give_project.project_cost;
                myTemplateFileBean1.project_name = give_project.project_name;
                myTemplateFileBean1.project_times = give_project.project_times;
                myTemplateFileBean1s.add(myTemplateFileBean1);
            }
            ShengYuTemplateFileAdapter zengSongTemplateFileAdapter = new ShengYuTemplateFileAdapter(mContext, myTemplateFileBean1s, "shengyuxiangmu");
            ((TemplateFleViewHolder) holder).item_template_file3_rcy_zengsongxiangmu.setAdapter(zengSongTemplateFileAdapter);
        }


        // Without a listener, no long-click handler is installed on this bind. A recycled view can
        // still carry a handler from an earlier bind.
        if (mOnItemLongClickListener != null) {
            ((TemplateFleViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The position is read when the long click happens, not when the row is bound,
                    // so it reflects the row's current place in the layout.
                    int position = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemClick(((TemplateFleViewHolder) holder).itemView, position, model);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
        final TemplateFleViewHolder viewHolder = (TemplateFleViewHolder) holder;
        // Toggles the detail section; each row keeps its own expanded state and starts collapsed on bind
        viewHolder.item_template_file_ll_look.setVisibility(View.GONE);
        // The collapsed state is shown with the right arrow. The expanded state in the click
        // handler switches to the down arrow.
        viewHolder.item_template_file_iv_content_icon.setImageResource(R.mipmap.right_arrow);
        viewHolder.item_template_file_rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current visibility of the detail section is the only state checked, so the
                // same row toggles on each click.
                if (viewHolder.item_template_file_ll_look.getVisibility() == View.VISIBLE) {
                    viewHolder.item_template_file_ll_look.setVisibility(View.GONE);
                    viewHolder.item_template_file_iv_content_icon.setImageResource(R.mipmap.right_arrow);
                    flag = false;
                } else {
                    viewHolder.item_template_file_ll_look.setVisibility(View.VISIBLE);
                    viewHolder.item_template_file_iv_content_icon.setImageResource(R.mipmap.down_arrow);
                    flag = true;

                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because there is only one row layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_template_file, parent, false);
        TemplateFleViewHolder templateFleViewHolder = new TemplateFleViewHolder(view);
        return templateFleViewHolder;

    }


    /**
     * A holder that looks up only the two file3 views and keeps an explicit reference to the
     * adapter passed in. onCreateViewHolder does not create it.
     */
    class TemplateFleViewHolder3 extends RecyclerView.ViewHolder {


        final TemplateFleAdapter adapter;
        private MYListView item_template_file3_rcy_zengsongxiangmu;
        private TextView item_template_file3_tv_start_time;

        public TemplateFleViewHolder3(TemplateFleAdapter templateFleAdapter, View itemView) {
            super(itemView);
            adapter = templateFleAdapter;
            item_template_file3_rcy_zengsongxiangmu = (MYListView) itemView.findViewById(R.id.item_template_file3_rcy_zengsongxiangmu);
            item_template_file3_tv_start_time = (TextView) itemView.findViewById(R.id.item_template_file3_tv_start_time);
        }
    }

    /**
     * Caches the row's child views, found by id once per inflated row, so binding does not search
     * the view tree again.
     */
    class TemplateFleViewHolder extends RecyclerView.ViewHolder {


        final TemplateFleAdapter adapter;
        LinearLayout item_template_file_ll_content;
        TextView item_template_file_tv_gukefankui;
        TextView item_template_file_tv_xiaoguosuzao;
        TextView item_template_file_tv_beizu;
        TextView item_template_file_tv_beaut_name;
        MYListView item_template_file_rcy_fuwuxiangmu;
        RelativeLayout item_template_file_rl_content;
        LinearLayout item_template_file_ll_look;
        ImageView item_template_file_iv_content_icon;
        MYListView item_template_file_rcy_yuyuexiangmu;
        MYListView item_template_file_rcy_pudianxiangmu;
        MYListView item_template_file_rcy_xiaoshouxiangmu;
        MYListView item_template_file_rcy_zengsongxiangmu;
        TextView item_template_file_tv_consume;
        TextView item_template_file_tv_money;
        TextView project_need_hours;
        TextView item_template_file_tv_next_time;
        LinearLayout item_template_file_ll_title_content;
        TextView item_template_file_tv_start_time;
        private CardView item_template_file_title;
        MYListView item_template_file3_rcy_zengsongxiangmu;
        private TextView item_template_file3_tv_start_time;

        public TemplateFleViewHolder(View inflate) {
            super(inflate);
            // An inner class, so the enclosing adapter instance is available here as
            // TemplateFleAdapter.this.
            adapter = TemplateFleAdapter.this;
            item_template_file_rcy_fuwuxiangmu = (MYListView) inflate.findViewById(R.id.item_template_file_rcy_fuwuxiangmu);
            item_template_file_rcy_pudianxiangmu = (MYListView) inflate.findViewById(R.id.item_template_file_rcy_pudianxiangmu);
            item_template_file_rcy_xiaoshouxiangmu = (MYListView) inflate.findViewById(R.id.item_template_file_rcy_xiaoshouxiangmu);
            item_template_file_rcy_zengsongxiangmu = (MYListView) inflate.findViewById(R.id.item_template_file_rcy_zengsongxiangmu);
            item_template_file_tv_start_time = (TextView) inflate.findViewById(R.id.item_template_file_tv_start_time);
            item_template_file_tv_money = (TextView) inflate.findViewById(R.id.item_template_file_tv_money);
            item_template_file_tv_next_time = (TextView) inflate.findViewById(R.id.item_template_file_tv_next_time);
            item_template_file_tv_gukefankui = (TextView) inflate.findViewById(R.id.item_template_file_tv_gukefankui);
            item_template_file_tv_xiaoguosuzao = (TextView) inflate.findViewById(R.id.item_template_file_tv_xiaoguosuzao);
            item_template_file_tv_beizu = (TextView) inflate.findViewById(R.id.item_template_file_tv_beizu);
            item_template_file_tv_beaut_name = (TextView) inflate.findViewById(R.id.item_template_file_tv_beaut_name);
            item_template_file_rl_content = (RelativeLayout) inflate.findViewById(R.id.item_template_file_rl_content);
            item_template_file_ll_look = (LinearLayout) inflate.findViewById(R.id.item_template_file_ll_look);
            item_template_file_iv_content_icon = (ImageView) inflate.findViewById(R.id.item_template_file_iv_content_icon);
            item_template_file_rcy_yuyuexiangmu = (MYListView) inflate.findViewById(R.id.item_template_file_rcy_yuyuexiangmu);
            item_template_file_tv_consume = (TextView) inflate.findViewById(R.id.item_template_file_tv_consume);
            project_need_hours = (TextView) inflate.findViewById(R.id.project_need_hours);
            // The same file3 list is reached through this holder, so the is_first switch and the
            // shengyu list work on the view of the row itself.
            item_template_file3_rcy_zengsongxiangmu = (MYListView) inflate.findViewById(R.id.item_template_file3_rcy_zengsongxiangmu);
            item_template_file3_tv_start_time = (TextView) inflate.findViewById(R.id.item_template_file3_tv_start_time);
            // The field is found by the id item_template_ll_content, a name that differs from the
            // field's own.
            item_template_file_ll_content = (LinearLayout) inflate.findViewById(R.id.item_template_ll_content);
            item_template_file_ll_title_content = (LinearLayout) inflate.findViewById(R.id.item_template_file_ll_title_content);
        }
    }

    /**
     * It stores the long-click listener despite its name. Call it before the rows are bound, or
     * already bound rows get no handler until they are bound again.
     */
    public void setOnItemClickListener(TemplateFleAdapter.OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    /**
     * Receives the row's root view, the layout position at the moment of the long click, and the
     * model captured when the row was bound.
     */
    public interface OnItemLongClickListener {
        void onItemClick(View view, int position, DateModel2 dateModel);
    }
}
