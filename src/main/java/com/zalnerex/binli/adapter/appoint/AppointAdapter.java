/*
 * Lays out a scrollable appointment grid for a ScrollablePanel. Row 0 holds one header cell per
 * DataInfoBean, column 0 holds one cell per room string, and the corner cell is a title. Every
 * other cell shows the MyAppointBean at ordersList[row - 1][column - 1]. getItemViewType picks the
 * cell type from the coordinates alone, and onCreateViewHolder and onBindViewHolder route on that
 * type to the matching holder and set method. The three lists are supplied through setters, and
 * header and order cells forward clicks to optional callbacks that must be set before binding.
 */
package com.zalnerex.binli.adapter.appoint;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.appoint.DataInfoBean;
import com.zalnerex.binli.bean.appoint.MyAppointBean;

import java.util.ArrayList;
import java.util.List;

public class AppointAdapter extends PanelAdapter {
    /**
     * Cell type codes. They only need to be distinct, because they only pass between
     * getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private static final int ROOM_TYPE = 0;
    private static final int DATE_TYPE = 1;
    private static final int ORDER_TYPE = 2;
    private static final int TITLE_TYPE = 4;

    private List<String> roomInfoList = new ArrayList<>();  //存放房间信息的list
    private List<DataInfoBean> dateInfoList = new ArrayList<>();  //存放员工信息的list
    /**
     * The outer list is indexed by row - 1 and each inner list by column - 1, so it needs one
     * inner list per room and one entry per header column.
     */
    private List<List<MyAppointBean>> ordersList = new ArrayList<>();  //存放预约信息的list
    private void setDateView(int column, DateViewHolder holder) {
        // The lookup happens before the column check, but column is at least 1 here because
        // getItemViewType never returns DATE_TYPE for column 0.
        final DataInfoBean bean = dateInfoList.get(column - 1);
        if (bean != null && column > 0) {
            // Both branches set a background, so a recycled cell does not keep a previous header's
            // highlight.
            if(bean.employeeType){
                holder.dateTextView.setBackgroundColor(Color.parseColor("#56CFFF"));
            } else {
                holder.dateTextView.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.dateTextView.setText(bean.beautName);
            //如果设置了回调，则设置点击事件
            if (mRoomOnItemClickListener != null) {
                // The callback gets the bean captured at bind time, not a position.
                holder.itemView.setOnClickListener(new DateClickListener(this, bean));
            }
        }
    }

    private void setOrderView(int row, int column, final OrderViewHolder holder) {

        if (ordersList != null) {
            // Column 1 reads index 0 of the inner list, so cell (2, 3) shows
            // ordersList.get(1).get(2). A short inner or outer list throws
            // IndexOutOfBoundsException.
            final MyAppointBean bean = ordersList.get(row - 1).get(column - 1);
            // A customerName of "123456" blanks both texts; any other name fills both, and the
            // type branches below may overwrite one of them.
            if ("123456".equals(bean.customerName)) {
                holder.nameTextView.setText("");
                holder.statusTextView.setText("");
            }
            else  {
                holder.statusTextView.setText(bean.customerName);
                holder.nameTextView.setText(bean.customerName);
            }
            // Reset before the branches, because several of them hide the status text and holders
            // are recycled.
            holder.statusTextView.setVisibility(View.VISIBLE);
            // With vacationType "0", the type code picks a label, background and colors. -1 shows
            // an appointment label in blue with no status. 5 and 7 mark pending service states in
            // green, and 6 marks an elapsed slot in grey with no status. 2 marks completion with a
            // red name and grey status, and 3 and 4 mark customer no-show and rescheduling in
            // purple.
            if ("0".equals(bean.vacationType)) {
                if ("-1".equals(bean.type)) {
                    holder.nameTextView.setText("预约");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_order_bg_blue);
                    holder.nameTextView.setTextColor(Color.parseColor("#3993EC"));
                    holder.statusTextView.setVisibility(View.GONE);
                } else if ("5".equals(bean.type)) {
                    holder.statusTextView.setText("待服务");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_order_bg_green);
                    holder.nameTextView.setTextColor(Color.parseColor("#23B13B"));
                    holder.statusTextView.setTextColor(Color.parseColor("#23B13B"));
                } else if ("6".equals(bean.type)) {
                    holder.nameTextView.setText("时间已过");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_order_bg_white);
                    holder.nameTextView.setTextColor(Color.parseColor("#AAAAAA"));
                    holder.statusTextView.setVisibility(View.GONE);
                } else if ("7".equals(bean.type)) {
                    holder.statusTextView.setText("服务待确认");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_order_bg_green);
                    holder.nameTextView.setTextColor(Color.parseColor("#23B13B"));
                    holder.statusTextView.setTextColor(Color.parseColor("#23B13B"));
                }
                else if ("2".equals(bean.type)) {
                    holder.statusTextView.setText("已完成");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_order_bg_red);
                    holder.nameTextView.setTextColor(Color.parseColor("#E8382A"));
                    holder.statusTextView.setTextColor(Color.parseColor("#888888"));
                } else if ("3".equals(bean.type)) {
                    holder.statusTextView.setText("顾客爽约");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_order_bg_purple);
                    holder.nameTextView.setTextColor(Color.parseColor("#7500CE"));
                    holder.statusTextView.setTextColor(Color.parseColor("#7500CE"));
                } else if ("4".equals(bean.type)) {
                    holder.statusTextView.setText("顾客改约");
                    holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_order_bg_purple);
                    holder.nameTextView.setTextColor(Color.parseColor("#7500CE"));
                    holder.statusTextView.setTextColor(Color.parseColor("#7500CE"));
                }
            }else if("1".equals(bean.vacationType)) {
                holder.appoint_order_info_ll.setBackgroundResource(R.drawable.appoint_order_bg_white);
                holder.nameTextView.setText("调休");
                holder.nameTextView.setTextColor(Color.parseColor("#444444"));
                holder.statusTextView.setVisibility(View.GONE);
            }
            TextUtils.isEmpty(bean.customerName);

            //如果设置了回调，则设置点击事件
            if (mOnItemClickListener != null) {
                // Passes the bean captured at bind time, so the callback gets the appointment
                // object rather than a grid position.
                holder.itemView.setOnClickListener(new OrderClickListener(this, holder, bean));
            }
        }
    }


    private void setRoomView(int row, final RoomViewHolder holder) {
        // Row 0 never reaches here, so row - 1 indexes the room list from its start.
        String bean = roomInfoList.get(row - 1);
        if (bean != null && row > 0) {
            holder.roomTypeTextView.setText(bean);
        }
    }


    @Override
    public int getColumnCount() {
        // One extra column holds the room labels in column 0.
        return dateInfoList.size() + 1;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Checks the corner first, then column 0, then row 0. For example, (0, 0) is the title,
        // (3, 0) a room, (0, 2) a header and (3, 2) an order.
        if (column == 0 && row == 0) {
            return TITLE_TYPE;
        } else if (column == 0) {
            return ROOM_TYPE;
        } else if (row == 0) {
            return DATE_TYPE;
        }
        return ORDER_TYPE;
    }

    @Override
    public int getRowCount() {
        return roomInfoList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The title cell has no case, so it keeps the content of its inflated layout.
        int type = getItemViewType(row, column);
        switch (type) {
            case ROOM_TYPE:
                setRoomView(row, (RoomViewHolder) holder);
                break;
            case DATE_TYPE:
                setDateView(column, (DateViewHolder) holder);
                break;
            case ORDER_TYPE:
                setOrderView(row, column, (OrderViewHolder) holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ROOM_TYPE:
                return new RoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_cell,
                        parent, false));
            case DATE_TYPE:
                return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_cell,
                        parent, false));
            case ORDER_TYPE:
                return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_cell,
                        parent, false));
            case TITLE_TYPE:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_title,
                        parent, false));
        }
        // Fallback for any other type code, which returns an order cell.
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_cell,
                parent, false));
    }

    /**
     * Both callbacks are checked only at bind time, so cells bound before a setter call get no
     * click handler.
     */
    OnItemClickListener mOnItemClickListener;
    RoomOnItemClickListener mRoomOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setRoomOnItemClickListener(RoomOnItemClickListener listener) {
        mRoomOnItemClickListener = listener;
    }

    /**
     * The setters swap the list reference without notifying, so the panel shows new data only once
     * it rebinds.
     */
    public void setDateInfoList(List<DataInfoBean> dateInfoList) {
        this.dateInfoList = dateInfoList;
    }

    public void setOrdersList(List<List<MyAppointBean>> ordersList) {
        this.ordersList = ordersList;
    }

    public void setRoomInfoList(List<String> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    static class DateClickListener implements View.OnClickListener {
        final AppointAdapter adapter;
        final DataInfoBean bean;

        DateClickListener(AppointAdapter adapter, DataInfoBean bean) {
            this.adapter = adapter;
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view and the header's bean to the RoomOnItemClickListener.
            adapter.mRoomOnItemClickListener.onItemClick(view, this.bean);
        }
    }

    static class OrderClickListener implements View.OnClickListener {
        final AppointAdapter adapter;
        final OrderViewHolder holder;
        final MyAppointBean bean;

        OrderClickListener(AppointAdapter adapter, OrderViewHolder holder, MyAppointBean bean) {
            this.adapter = adapter;
            this.holder = holder;
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            this.holder.getLayoutPosition();
            // Passes the holder's item view and the bound bean to the OnItemClickListener.
            adapter.mOnItemClickListener.onItemClick(this.holder.itemView, this.bean);
        }
    }

    /**
     * Holder for a header cell. Its single text view is found once, when the holder is created.
     */
    static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;


        public DateViewHolder(View itemView) {
            super(itemView);
            this.dateTextView = (TextView)itemView.findViewById(2131756155);
        }
    }

    //define interface
    public interface OnItemClickListener {
        /**
         * Called with the order cell view and the MyAppointBean bound to it.
         */
        void onItemClick(View view, MyAppointBean bean);
    }

    /**
     * Holder for an order cell. It caches the name text, the status text and the background layout
     * that setOrderView restyles.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView statusTextView;
        public TextView nameTextView;
        public LinearLayout appoint_order_info_ll;


        public OrderViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.statusTextView = (TextView)itemView.findViewById(2131756159);
            this.nameTextView = (TextView)itemView.findViewById(2131756158);
            this.appoint_order_info_ll = (LinearLayout)itemView.findViewById(2131756157);
        }
    }

    public interface RoomOnItemClickListener {
        /**
         * Called from header-row cells with that column's DataInfoBean.
         */
        void onItemClick(View view, DataInfoBean bean);
    }

    /**
     * Holder for a room cell, with one text view for the room string.
     */
    static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView roomTypeTextView;


        public RoomViewHolder(View itemView) {
            super(itemView);
            this.roomTypeTextView = (TextView)itemView.findViewById(2131756160);
        }
    }

    /**
     * Holder for the corner cell; onBindViewHolder never writes its text view.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;


        public TitleViewHolder(View itemView) {
            super(itemView);
            this.titleTextView = (TextView)itemView.findViewById(2131755046);
        }
    }
}
