/*
 * Lays out a template settings screen as two fixed sections, each holding a nested RecyclerView
 * driven by TemplateSettingListTwoAdapter. Row 0 lists showData with type "1", and row 1 lists
 * noShowData with type "2" under a header that toggles the list's visibility. Inner rows post a
 * MessageEvent when their image is tapped. In the first section the right image opens
 * SingleTemplateActivity1 for editing. A long press on an item of type "other" asks for
 * confirmation, then POSTs a delete using shopId and removes the item from the shared list when
 * the server answers status 0.
 */
package com.zalnerex.binli.adapter.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.MyTemplateBean;
import com.zalnerex.binli.ui.activity.customer.MyItemTouchHelperCallback;
import com.zalnerex.binli.ui.activity.customer.SingleTemplateActivity1;
import com.zalnerex.binli.ui.activity.customer.TemplateSettingActivity;
import com.zalnerex.binli.ui.activity.event.MessageEvent;
import com.zalnerex.binli.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class TemplateSettingListAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Replaced on every outer bind, so it holds whichever section's inner adapter was bound last.
     */
    private TemplateSettingListTwoAdapter mTemplateSettingListTwoAdapter;
    /**
     * Shared by reference with the inner adapter of row 0, so a delete there also removes the item
     * from this list.
     */
    private ArrayList<MyTemplateBean> showData;
    /**
     * Shared by reference with the inner adapter of row 1, so deletes there remove items from this
     * list too.
     */
    private ArrayList<MyTemplateBean> noShowData;
    /**
     * This is the expanded state of the hidden section, shared by the whole adapter. Each bind
     * hides the section and sets it false, so the first tap expands the section.
     */
    boolean flag;
    private MyItemTouchHelperCallback mCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Appended to the delete URL and passed as the shop_id extra when an item is opened for
     * editing.
     */
    String shopId;
    public TemplateSettingListAdapter(TemplateSettingActivity context, ArrayList<MyTemplateBean> showData,
                                      ArrayList<MyTemplateBean> noShowData, String shopId){
        mContext = context;
        this.showData = showData;
        this.noShowData = noShowData;
        this.shopId = shopId;
    }
    @Override
    public int getItemCount() {
        // Always two sections, even when both lists are empty; an empty list leaves its nested
        // RecyclerView blank.
        return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Row 0 keeps the title and icon from the layout and only gets its nested list.
        if (position == 0) {
            // A new layout manager and inner adapter are made on each bind, so a rebind rebuilds
            // the whole nested list from the current data.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            ((TemplateSettingListViewHolder1) holder).item_template_setting_rcy.setLayoutManager(manager);
            mTemplateSettingListTwoAdapter = new TemplateSettingListTwoAdapter(this,
                    showData,"1");
            ((TemplateSettingListViewHolder1) holder).item_template_setting_rcy.setAdapter(mTemplateSettingListTwoAdapter);
        }else {
            ((TemplateSettingListViewHolder1) holder).item_template_setting_title.setText("已隐藏信息");
            ((TemplateSettingListViewHolder1) holder).item_template_setting_iv_icon.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            ((TemplateSettingListViewHolder1) holder).item_template_setting_rcy.setLayoutManager(manager);
            // The hidden section gets type "2", which gives its rows the move icon and no edit
            // action.
            mTemplateSettingListTwoAdapter = new TemplateSettingListTwoAdapter(this,
                    noShowData,"2");
            ((TemplateSettingListViewHolder1) holder).item_template_setting_rcy.setAdapter(mTemplateSettingListTwoAdapter);
            ((TemplateSettingListViewHolder1) holder).item_template_setting_rcy.setVisibility(View.GONE);
            // the list starts hidden on every bind: so does the state that the tap toggles
            ((TemplateSettingListViewHolder1) holder).item_template_setting_iv_icon.setImageResource(R.drawable.ic_icon_arrow);
            flag = false;

            ((TemplateSettingListViewHolder1) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visibility of the nested list and the arrow icon change together with
                    // flag on each tap, so the three stay in step.
                    if (!flag) {
                        ((TemplateSettingListViewHolder1) holder).item_template_setting_rcy.setVisibility(View.VISIBLE);
                        ((TemplateSettingListViewHolder1) holder).item_template_setting_iv_icon.setImageResource(R.drawable.ic_array_down);
                        flag = true;
                    } else {
                        ((TemplateSettingListViewHolder1) holder).item_template_setting_rcy.setVisibility(View.GONE);
                        ((TemplateSettingListViewHolder1) holder).item_template_setting_iv_icon.setImageResource(R.drawable.ic_icon_arrow);
                        flag = false;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both sections share one layout; viewType is not used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_template_setting,parent,false);
        return new TemplateSettingListViewHolder1(this,view);
    }

    /**
     * Holds a section header with its title, arrow icon and nested list.
     */
    static class TemplateSettingListViewHolder1 extends RecyclerView.ViewHolder{
        final TemplateSettingListAdapter adapter;
        TextView item_template_setting_title;
        RecyclerView item_template_setting_rcy;
        ImageView item_template_setting_iv_icon ;

        public TemplateSettingListViewHolder1(TemplateSettingListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            item_template_setting_title = (TextView)itemView.findViewById(R.id.item_template_setting_title);
            item_template_setting_rcy = (RecyclerView)itemView.findViewById(R.id.item_template_setting_rcy);
            item_template_setting_iv_icon = (ImageView)itemView.findViewById(R.id.item_template_setting_iv_icon);

        }
    }
    /**
     * Holds one inner row: the title, the image that posts the event, the right image that opens
     * editing and the type label.
     */
    static class TemplateSettingListViewHolder2 extends RecyclerView.ViewHolder{
        final TemplateSettingListAdapter adapter;
        TextView item_template_setting_name;
        ImageView item_template_setting_right_image, item_template_setting_image;
        TextView  item_template_setting_type;

        public TemplateSettingListViewHolder2(TemplateSettingListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            item_template_setting_name = (TextView)itemView.findViewById(R.id.item_template_setting_name);
            item_template_setting_right_image = (ImageView)itemView.findViewById(R.id.item_template_setting_right_image);
            item_template_setting_image = (ImageView)itemView.findViewById(R.id.item_template_setting_image);
            item_template_setting_type = (TextView)itemView.findViewById(R.id.item_template_setting_type);

        }
    }

    /**
     * Binds one section's items; type "1" means the shown section and "2" the hidden one, and it
     * picks the image and the edit action.
     */
    static class TemplateSettingListTwoAdapter extends RecyclerView.Adapter<TemplateSettingListViewHolder2> {
        final TemplateSettingListAdapter adapter;
        ArrayList<MyTemplateBean> mDatas;
        private String type;

        /**
         * mDatas is the outer adapter's list itself, not a copy, so removals here change showData
         * or noShowData.
         */
        public TemplateSettingListTwoAdapter(TemplateSettingListAdapter adapter, ArrayList mDatas,String type) {
            this.adapter  = adapter;
            this.mDatas = mDatas;
            this.type = type;
        }

        @Override
        public TemplateSettingListViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(adapter.mContext).inflate(R.layout.item_template_setting2, parent, false);
            return new TemplateSettingListViewHolder2(adapter,view);
        }

        @Override
        public void onBindViewHolder(final TemplateSettingListViewHolder2 holder, final int position) {
             // Captured as final so the edit click handler can read the item that was bound to
             // this row.
             final MyTemplateBean bean = mDatas.get(position);
            holder.item_template_setting_name.setText(mDatas.get(position).title);

            holder.item_template_setting_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item at the bind-time position when tapped and posts it on the
                    // default EventBus to any MessageEvent subscribers.
                    EventBus.getDefault().post(new MessageEvent(mDatas.get(position)));
                }
            });
            // Comparing with the literal first keeps a null type from throwing; only "other" items
            // show the type label and can be deleted.
            if ("other".equals(bean.type)) {
                holder.item_template_setting_type.setVisibility(View.VISIBLE);
               holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                   @Override
                   public boolean onLongClick(View v) {
                       AlertDialog.Builder builder = new AlertDialog.Builder(adapter.mContext);
                       builder.setTitle("是否删除");
                       builder.setNegativeButton("取消", null);
                       builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               // The item is looked up by the bind-time position when the dialog
                               // is confirmed.
                               clickDelete(mDatas.get(position),position);
                           }
                       });
                       builder.create().show();
                       return true;
                   }
               });
            }else {
                holder.item_template_setting_type.setVisibility(View.GONE);
                // Recycled holders may carry a delete handler from an "other" item, so it is
                // cleared here for all other items.
                holder.itemView.setOnLongClickListener(null);
            }

            // Only the shown section gets the edit icon and a handler on the right image.
            if ("1".equals(type)) {
                holder.item_template_setting_image.setImageResource(R.drawable.bianji);
                holder.item_template_setting_right_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(adapter.mContext,SingleTemplateActivity1.class);
                        intent.putExtra("mark", bean.mark);
                        // Concatenating with "" sends the id as a String extra, whatever type the
                        // bean field has.
                        intent.putExtra("id", ""+bean.id);
                        intent.putExtra("title",bean.title);
                        intent.putExtra("shop_id",adapter.shopId);
                        adapter.mContext.startActivity(intent);
                    }
                });
            }else {
                holder.item_template_setting_image.setImageResource(R.drawable.ic_move);
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        // 删除接口
        final void clickDelete(final MyTemplateBean  myTemplateBean, final int position) {
            // Sends mark and id as form parameters, with the app's token in the Authorization
            // header. Tagging with this lets requests from this adapter be cancelled by tag.
            HttpParams params = new HttpParams();
            params.put("mark", myTemplateBean.mark);
            params.put("id",myTemplateBean.id);
            OkGo.<String>post("https://api.example/shopclient/customer/delete/tips/"+adapter.shopId
            )
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .tag(this)
                    .params(params).execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Shows the HTTP status code of the failed response.
                    ToastUtil.showShortToast("网络异常：" + response.code());
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // A body that is not valid JSON goes to the catch block and shows a
                        // parse-error toast.
                        JSONObject object = new JSONObject(response.body());
                        // optInt gives 0 when "status" is absent, so a body without it is handled
                        // as a success.
                        int status = object.optInt("status");
                        if (status == 0) {
                            // Removing by object rather than by position deletes the right item
                            // even if the list has shifted since the dialog opened. The whole-list
                            // notify then rebinds every row, which refreshes the positions
                            // captured by the handlers.
                            mDatas.remove(myTemplateBean);
                            notifyDataSetChanged();
                            ToastUtil.showCenterToast("删除成功");
                        } else {
                            // For any non-zero status the server's "detail" text is shown, and the
                            // list is left unchanged.
                            ToastUtil.showShortToast(object.optString("detail"));
                        }
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                    }
                }
            });

        }
    }
}
