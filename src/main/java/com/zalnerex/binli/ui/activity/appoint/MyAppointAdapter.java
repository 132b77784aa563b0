/*
 * Feeds an excel-style panel of appointments. The top header row holds one DataInfoBean per
 * employee column, the left column holds String row labels, and each cell holds the MyAppointBean
 * at that row and column, read through the base adapter's getTopItem, getLeftItem and
 * getMajorItem. Each of the three regions inflates its own layout and view holder. The bind
 * methods then fill them, choosing texts, colours and backgrounds from the bean's codes and from
 * the role and employee id given at construction. Taps go out through three optional listener
 * fields, so the listeners must be set before the panel builds and binds the views that need them.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.appoint.DataInfoBean;
import com.zalnerex.binli.bean.appoint.MyAppointBean;

/**
 * The type arguments match the getters used below: top items are DataInfoBean, left items are
 * String, and cell items are MyAppointBean.
 */
class MyAppointAdapter extends BaseExcelPanelAdapter<DataInfoBean,String,MyAppointBean> {

    /**
     * These stay null until their setters run. Each place that attaches a click handler checks for
     * null and skips the handler when there is no listener.
     */
    OnItemClickListener  mOnItemClickListener;
    TitleClickListener  mTitleClickListener;
    RoomOnItemClickListener  mRoomOnItemClickListener;
    private Context mContext;
    private String mEmployeeId;
    private String mRole;

    /**
     * Role and employee id only change header backgrounds in onBindTopViewHolder. The context is
     * kept for inflating the top-left view, which has no parent view to take a context from.
     */
    public MyAppointAdapter(MyAppointActivity context, String employeeId, String role) {
        super(context);
        mContext = context;
        mEmployeeId = employeeId;
        mRole = role;
    }


    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_excel_room, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_excel_date, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public View onCreateTopLeftView() {
        // This is inflated without a parent, so the panel supplies its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_my_appoint_title_layout, null, false);

        TextView tv = (TextView) view.findViewById(R.id.bodyTab);
        // The handler is attached only if a title listener was already set when the panel asks for
        // this view. Setting one afterwards has no effect on this view.
        if (mTitleClickListener != null) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTitleClickListener.onHeaderTitleClick(0, 0);
                }
            });
        }
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_excel_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final String room = getLeftItem(i);
        // A null label or a holder of another type leaves the recycled view's text unchanged.
        if (viewHolder instanceof RoomViewHolder && room != null) {
            RoomViewHolder roomViewHolder = (RoomViewHolder) viewHolder;
            roomViewHolder.roomTypeTextView.setText(room);
        }
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final DataInfoBean dateInfo = getTopItem(i);
        if (viewHolder instanceof DateViewHolder && dateInfo != null) {
            DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;
            dateViewHolder.dateTextView.setText(dateInfo.beautName);
            // The default background comes from the employee type: true picks the technician
            // selector, false picks the consultant selector.
            if(dateInfo.employeeType){
                dateViewHolder.appoint_listitem_dateinfo_rl_name.setBackgroundResource(R.drawable.appoint_listitem_date_info_technician_selector);
            }else{
                dateViewHolder.appoint_listitem_dateinfo_rl_name.setBackgroundResource(R.drawable.appoint_listitem_date_info_consultant_selector);
            }
            //非老板角色: 只突出显示自己
            if(!TextUtils.isEmpty(mRole) && !"boss".equals(mRole)){
                // For any role that is non-empty and not "boss", this overrides the type-based
                // choice. The column whose beautId equals the adapter's employee id gets the
                // technician selector, and every other column gets the consultant one. Example:
                // role "staff" and id "E1" highlight only the E1 column, even if its employeeType
                // is false. mEmployeeId must be non-null here because equals is called on it. A
                // null or empty role, or "boss", keeps the type-based choice.
                if(mEmployeeId.equals(dateInfo.beautId)){
                    dateViewHolder.appoint_listitem_dateinfo_rl_name.setBackgroundResource(R.drawable.appoint_listitem_date_info_technician_selector);
                }else{
                    dateViewHolder.appoint_listitem_dateinfo_rl_name.setBackgroundResource(R.drawable.appoint_listitem_date_info_consultant_selector);
                }
            }

            // The tap hands the column's bean, captured at bind time, to the room listener. The
            // handler sits on the inner layout, not on the whole item view.
            if (mRoomOnItemClickListener != null) {
                dateViewHolder.appoint_listitem_date_info_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRoomOnItemClickListener.onItemClick(v, dateInfo);
                    }
                });
            }
        }
    }

    @Override
    public void onBindCellViewHolder(final RecyclerView.ViewHolder viewHolder, int i, int i1) {
        Log.e("difhsdkfjdsf",""+i);
        // The base adapter looks up the cell by row and column. A null result leaves the recycled
        // holder showing whatever it last displayed.
        final MyAppointBean orderInfo = getMajorItem(i, i1);
        if (viewHolder != null && viewHolder instanceof OrderViewHolder && orderInfo != null) {
            final OrderViewHolder holder = (OrderViewHolder) viewHolder;
            //"123456" 作为占位名称, 不显示
            if("123456".equals(orderInfo.customerName)){
                holder.nameTextView.setText("");
                holder.statusTextView.setText("");
            }else {
                holder.statusTextView.setText(orderInfo.customerName);
                holder.nameTextView.setText(orderInfo.customerName);
            }

            // vacationType "0" is styled by the order type, and "1" and "2" are shown as time off.
            // Any other vacationType skips all styling and keeps only the texts set above.
            if("0".equals(orderInfo.vacationType)){
                //5 待服务 6 已过 7 待确认
                if("-1".equals(orderInfo.type)){
                    holder.nameTextView.setText("预约");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_listitem_date_info_appoint_selector);
                    holder.nameTextView.setTextColor(Color.parseColor("#3993EC"));
                    holder.statusTextView.setVisibility(View.GONE);
                }else if("5".equals(orderInfo.type)) {
                    holder.statusTextView.setText("待服务");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_listitem_date_info_selector);
                    holder.nameTextView.setTextColor(Color.parseColor("#23B13B"));
                    holder.statusTextView.setTextColor(Color.parseColor("#23B13B"));
                    holder.statusTextView.setVisibility(View.VISIBLE);
                }else if("6".equals(orderInfo.type)) {
                    holder.nameTextView.setText("时间已过");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_listitem_date_info_vacation_selector);
                    holder.nameTextView.setTextColor(Color.parseColor("#AAAAAA"));
                    holder.statusTextView.setVisibility(View.GONE);
                }else if("7".equals(orderInfo.type)) {
                    holder.statusTextView.setText("服务待确认");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_listitem_date_info_selector);
                    holder.nameTextView.setTextColor(Color.parseColor("#23B13B"));
                    holder.statusTextView.setTextColor(Color.parseColor("#23B13B"));
                    holder.statusTextView.setVisibility(View.VISIBLE);
                }else if("2".equals(orderInfo.type)) {
                    // A completed order is the only case where the name and status texts get
                    // different colours.
                    holder.statusTextView.setText("已完成");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_listitem_date_info_finish_selector);
                    holder.nameTextView.setTextColor(Color.parseColor("#E8382A"));
                    holder.statusTextView.setTextColor(Color.parseColor("#888888"));
                    holder.statusTextView.setVisibility(View.VISIBLE);
                }else if("3".equals(orderInfo.type)) {
                    // Codes "3" and "4" share background and colours and differ only in the status
                    // text.
                    holder.statusTextView.setText("顾客爽约");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_listitem_date_info_change_or_break_selector);
                    holder.nameTextView.setTextColor(Color.parseColor("#7500CE"));
                    holder.statusTextView.setTextColor(Color.parseColor("#7500CE"));
                    holder.statusTextView.setVisibility(View.VISIBLE);
                }else if("4".equals(orderInfo.type)) {
                    holder.statusTextView.setText("顾客改约");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_listitem_date_info_change_or_break_selector);
                    holder.nameTextView.setTextColor(Color.parseColor("#7500CE"));
                    holder.statusTextView.setTextColor(Color.parseColor("#7500CE"));
                    holder.statusTextView.setVisibility(View.VISIBLE);
                }else if("10".equals(orderInfo.type)){
                    holder.statusTextView.setText("填写计划");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_listitem_date_info_appoint_selector);
                    holder.nameTextView.setTextColor(Color.parseColor("#3993EC"));
                    holder.statusTextView.setTextColor(Color.parseColor("#3993EC"));
                    holder.statusTextView.setVisibility(View.VISIBLE);
                }

            }else if("1".equals(orderInfo.vacationType)){
                // Time-off cells hide the status view, so only the label in the name view shows.
                holder.nameTextView.setText("调休");
                holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_listitem_date_info_vacation_selector);
                holder.nameTextView.setTextColor(Color.parseColor("#444444"));
                holder.statusTextView.setVisibility(View.GONE);
            }else if("2".equals(orderInfo.vacationType)){
                holder.nameTextView.setText("调休完成");
                holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_listitem_date_info_vacation_selector);
                holder.nameTextView.setTextColor(Color.parseColor("#444444"));
                holder.statusTextView.setVisibility(View.GONE);
            }
            // The click passes the whole item view and the bean captured for this bind. The
            // handler is set again on every bind while a listener exists, so a recycled holder
            // never reports the bean of an earlier cell.
            if (mOnItemClickListener != null) {
                holder.appoint_order_info_ll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, orderInfo);
                    }
                });
            }
        }
    }

    /**
     * Setters only store the listener. Handlers read the field when tapped, so replacing a
     * listener affects views that are already bound. Views bound while the field was null got no
     * handler until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void setRoomOnItemClickListener(RoomOnItemClickListener roomOnItemClickListener) {
        this.mRoomOnItemClickListener = roomOnItemClickListener;
    }
    public void setTitleClickListener(TitleClickListener titleClickListener) {
        mTitleClickListener = titleClickListener;
    }

    /**
     * Receives the tapped cell's item view and its appointment bean.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, MyAppointBean info);
    }

    public interface TitleClickListener {
        /**
         * This is called only from the top-left title tap, and always with (0, 0).
         */
        void onHeaderTitleClick(int x, int y);
    }

    /**
     * Receives the tapped header layout and that column's employee bean.
     */
    public interface RoomOnItemClickListener {
        void onItemClick(View view, DataInfoBean info);
    }

    /**
     * Each holder looks up its child views once at creation, so binds only set values on them.
     */
    static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView roomTypeTextView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            roomTypeTextView = (TextView) itemView.findViewById(R.id.roomTypeTextView);
        }
    }

    /**
     * The inner linear layout takes header taps, and the relative layout takes the role-dependent
     * background.
     */
    static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;
        public LinearLayout appoint_listitem_date_info_ll;
        RelativeLayout appoint_listitem_dateinfo_rl_name;
        public DateViewHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
            appoint_listitem_date_info_ll = (LinearLayout) itemView.findViewById(R.id.appoint_listitem_date_info_ll);
            appoint_listitem_dateinfo_rl_name = (RelativeLayout) itemView.findViewById(R.id.appoint_listitem_dateinfo_rl_name);
        }
    }

    /**
     * nameTextView and statusTextView are the two texts the cell bind rewrites.
     * appoint_order_info_ll takes both the background and the click handler.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public TextView statusTextView;
        public LinearLayout appoint_order_info_ll;
        public View view;

        public OrderViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            statusTextView = (TextView) itemView.findViewById(R.id.appoint_order_status_textview);
            nameTextView =(TextView) itemView.findViewById(R.id.appoint_order_name_textview);
            appoint_order_info_ll =(LinearLayout) itemView.findViewById(R.id.appoint_order_info_ll);
        }
    }
}
