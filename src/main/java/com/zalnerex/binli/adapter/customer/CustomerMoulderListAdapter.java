/*
 * Feeds a RecyclerView in which position 0 is a header of six filter tiles and every later
 * position shows one customer from mDatas, so adapter position p maps to mDatas index p - 1.
 * Header tiles start filter activities and pass the user id along. Customer rows open a detail
 * screen on tap, ask before deleting on long press, and send the phone icon's tap to an
 * OnItemClickListener. Deletion goes through clickDelete, which posts to the server and then
 * removes the matching entry from the shared mDatas list. The listener has to be set before rows
 * are bound, because it is wired only during binding.
 */
package com.zalnerex.binli.adapter.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.ui.activity.customer.CustomerAllotDayMoudleActivity3;
import com.zalnerex.binli.ui.activity.customer.CustomerAllotMoudleActivity;
import com.zalnerex.binli.ui.activity.customer.CustomerAllotMoudleAllShopActivity;
import com.zalnerex.binli.ui.activity.customer.CustomerAllotMoudleBeautAllShopActivity;
import com.zalnerex.binli.ui.activity.customer.CustomerAllotMoudleBrithdayActivity;
import com.zalnerex.binli.ui.activity.customer.CustomerAllotMoudleGoShopNumActivity;
import com.zalnerex.binli.ui.activity.customer.CustomerMoudleActivity;
import com.zalnerex.binli.ui.activity.customer.CustomerShowActivity;
import com.zalnerex.binli.ui.activity.customer.WraningFileActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class CustomerMoulderListAdapter extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mDatas;
    CustomerMoulderListAdapter.OnItemClickListener mOnItemClickListener;
    String mUserId;
    /**
     * When this equals "2", the header's inner layout is hidden while its row still takes position
     * 0.
     */
    private String showType;
    String mRole;
    /**
     * A value of 0 hides the phone icon on every customer row; any other value shows it.
     */
    private int phoneType;
    /**
     * Only the project-warning tile uses this, passing it to WraningFileActivity as "shop_id".
     */
    String shop_id;


    public CustomerMoulderListAdapter(CustomerMoudleActivity context, ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> datas, String userid, String value, String role, int type, String shopId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mUserId = userid;
        this.showType = value;
        this.mRole = role;
        this.phoneType = type;
        this.shop_id = shopId;
    }

    /**
     * The position argument is an index into mDatas, not an adapter position. The row with the
     * given id is removed from the list only when the server answers with status 0.
     */
    final void clickDelete(final int id, final int position) {
        String url = "https://api.example/shopclient/customer/delete/" + id;

        // The call sends the stored login token as a "Token" Authorization header. Tagging the
        // request with this adapter lets it be cancelled later by that tag.
        OkGo.<String>post(url).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    if (status == 0) {
                        // The row is found by customer id rather than by the position passed in.
                        // This still removes the right entry if the list has changed since the
                        // dialog opened. If no entry matches, nothing is removed but the list is
                        // still refreshed.
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).id == id) {
                                mDatas.remove(i);
                                break;
                            }
                        }
                        // This rebinds the whole list, header included, so the p - 1 offset stays
                        // correct for every row after the removed one.
                        notifyDataSetChanged();
                        ToastUtil.showCenterToast("删除成功");
                    } else {
                        // A non-zero status leaves the list as it is and shows the server's
                        // "detail" text, or an empty toast if that key is missing.
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                    }
                } catch (JSONException e) {
                    // Reached when the response body is not valid JSON; the list is not changed.
                    ToastUtil.showShortToast("解析异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network or HTTP failures only show the response code; no retry is made.
                ToastUtil.showShortToast("网络异常：" + response.code());
            }
        });
    }

    /**
     * Casts the holder by position. This relies on getItemViewType and onCreateViewHolder giving
     * position 0 the header holder and every other position the customer holder.
     */
    private void manageBind(final RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            // Only the inner layout is hidden. The header row still occupies position 0, so the
            // offset used for customer rows does not change.
            if (showType.equals("2")) {
                ((ItemCustomerMoudleList1ViewHolder) holder).item_customer_moudle_list1.setVisibility(View.GONE);
            }
            ItemCustomerMoudleList1ViewHolder holder1 = (ItemCustomerMoudleList1ViewHolder) holder;
            //客户类别
            holder1.customer_moudle_list1_rl_gukeleibie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择客户类别页面
                    Intent intent = new Intent(mContext, CustomerAllotMoudleActivity.class);
                    intent.putExtra("user_id", mUserId);
                    mContext.startActivity(intent);
                }
            });

            //时间分类
            holder1.customer_moudle_list1_rl_shijianfenlei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入时间分类页面
                    Intent intent = new Intent(mContext, CustomerAllotDayMoudleActivity3.class);
                    intent.putExtra("user_id", mUserId);
                    mContext.startActivity(intent);
                }
            });
           //近期生日
            holder1.customer_moudle_list1_rl_jinqishengri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CustomerAllotMoudleBrithdayActivity.class);
                    intent.putExtra("user_id", mUserId);
                    mContext.startActivity(intent);
                }
            });
            //到店频次
            holder1.customer_moudle_list1_rl_daodianpinci.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入到店频次选择
                    Intent intent = new Intent(mContext, CustomerAllotMoudleGoShopNumActivity.class);
                    intent.putExtra("user_id", mUserId);
                    mContext.startActivity(intent);
                }
            });
            //所属门店
            holder1.customer_moudle_list1_rl_suoshumendian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // These four roles get the variant store picker; every other role, null
                    // included, gets the all-shop picker.
                    if ("beaut".equals(mRole) || "adviser".equals(mRole) || "keeper".equals(mRole) || "receptionist".equals(mRole)) {
                        intent = new Intent(mContext, CustomerAllotMoudleBeautAllShopActivity.class);
                    } else {
                        intent = new Intent(mContext, CustomerAllotMoudleAllShopActivity.class);
                    }
                    intent.putExtra("user_id", mUserId);
                    mContext.startActivity(intent);
                }
            });
            // 项目预警
            holder1.customer_moudle_list1_rl_xiangmuyujing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入预警文件
                    Intent intent = new Intent(mContext, WraningFileActivity.class);
                    intent.putExtra("user_id", mUserId);
                    intent.putExtra("shop_id", shop_id);
                    mContext.startActivity(intent);
                }
            });

        } else {

            ItemCustomerMoudleList2ViewHolder holder1 = (ItemCustomerMoudleList2ViewHolder) holder;
            // Forced visible on each bind, because a recycled holder may come from a row whose
            // state is unknown.
            holder1.item_customer_moudle_list2_show_customer_rl.setVisibility(View.VISIBLE);
            // Header offset: adapter position 1 reads mDatas index 0, and position 5 reads index
            // 4.
            final CustomerMoudleBean.DetailBean.ResultsBean bean = mDatas.get(position - 1);

            ImageUtil.getInstance().showImage(mContext, bean.image_url, holder1.item_customer_moudle_list2_customer_name_image);
            holder1.item_customer_moudle_list2_customer_name.setText(bean.name);
            holder1.item_customer_moudle_list2_time.setText("上次到店时间:" + bean.last_pay_time);

            // Visibility is set in both branches so a recycled row never keeps the previous row's
            // state.
            if (phoneType == 0) {
                holder1.item_customer_moudle_list2_phone.setVisibility(View.GONE);
            } else {
                holder1.item_customer_moudle_list2_phone.setVisibility(View.VISIBLE);
            }
            // An empty or null employee name shows the "未指定" placeholder and hides the icon;
            // otherwise the name and icon are shown.
            if (TextUtils.isEmpty(bean.emp_name)) {
                holder1.item_customer_moudle_list2_beauts_name.setText("未指定");
                holder1.item_customer_moudle_list2_beauts_icon.setVisibility(View.GONE);
            } else {
                holder1.item_customer_moudle_list2_beauts_name.setText(bean.emp_name);
                holder1.item_customer_moudle_list2_beauts_icon.setVisibility(View.VISIBLE);
            }

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入个人信息页面
                    Intent intent = new Intent(mContext, CustomerShowActivity.class);
                    intent.putExtra("name", bean.name);
                    // Numeric fields are turned into strings by concatenation, so the detail
                    // screen reads every extra as a String.
                    intent.putExtra("id",bean.id+"");
                    intent.putExtra("shop_id",bean.shop+"");
                    intent.putExtra("beaut_id",bean.serve_employee+"");
                    intent.putExtra("shop_name",bean.shop_name+"");
                    mContext.startActivity(intent);
                }
            });

            // 长按删除
            holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("是否删除");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The customer is identified by bean.id, which the bean captured at
                            // bind time supplies. The second argument is this row's mDatas index
                            // at the moment of binding.
                            clickDelete(bean.id, position - 1);
                        }
                    });
                    builder.create().show();
                    // Returning true consumes the long press, so the row's ordinary click listener
                    // does not also fire.
                    return true;
                }
            });

            // Without a listener the phone icon gets no click handler at all. A listener set later
            // takes effect only on rows bound after that.
            if (mOnItemClickListener != null) {
                holder1.item_customer_moudle_list2_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position is read when the tap happens and includes the
                        // header. The customer at mDatas index 2 therefore reports position 3.
                        int pos = holder.getLayoutPosition();
                        // The phone string comes from the bean captured at bind time, not from a
                        // lookup by pos.
                        mOnItemClickListener.onItemClick(((ItemCustomerMoudleList2ViewHolder) holder).itemView, pos, bean.phone);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty mDatas still gives a count of 1 showing only
        // the header.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //设置Item的种类
        return position == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        manageBind(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than 1 gets the customer layout, so only position 0 ever gets the header.
        if (1 == viewType) {
            //第一头布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_moudle_list1, parent, false);
            holder = new ItemCustomerMoudleList1ViewHolder(view);
        } else {
            //第二内容页面布局
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_customer_moudle_list2, parent, false);
            holder = new ItemCustomerMoudleList2ViewHolder(v);
        }

        return holder;
    }

    /**
     * Must be called before the rows are bound, because manageBind attaches the phone click
     * handler only when a listener is already present.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //设置条目点击事件
    public interface OnItemClickListener {
        /**
         * The position includes the header row, and the string is the customer's phone field.
         */
        void onItemClick(View view, int position, String bean);
    }

    //第一种头布局的Holer
    class ItemCustomerMoudleList1ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout customer_moudle_list1_rl_gukeleibie;
        RelativeLayout customer_moudle_list1_rl_shijianfenlei;
        RelativeLayout customer_moudle_list1_rl_jinqishengri;
        RelativeLayout customer_moudle_list1_rl_daodianpinci;
        RelativeLayout customer_moudle_list1_rl_suoshumendian;
        LinearLayout item_customer_moudle_list1;
        RelativeLayout customer_moudle_list1_rl_xiangmuyujing;
        public ItemCustomerMoudleList1ViewHolder(View itemView) {
            super(itemView);
            //客户类别
            customer_moudle_list1_rl_gukeleibie = (RelativeLayout) itemView.findViewById(R.id.customer_moudle_list1_rl_gukeleibie);
            //时间分类
            customer_moudle_list1_rl_shijianfenlei = (RelativeLayout) itemView.findViewById(R.id.customer_moudle_list1_rl_shijianfenlei);
            //近期生日
            customer_moudle_list1_rl_jinqishengri = (RelativeLayout) itemView.findViewById(R.id.customer_moudle_list1_rl_jinqishengri);
            //到店频次
            customer_moudle_list1_rl_daodianpinci = (RelativeLayout) itemView.findViewById(R.id.customer_moudle_list1_rl_daodianpinci);
            //所属门店
            customer_moudle_list1_rl_suoshumendian = (RelativeLayout) itemView.findViewById(R.id.customer_moudle_list1_rl_suoshumendian);
            item_customer_moudle_list1 = (LinearLayout) itemView.findViewById(R.id.item_customer_moudle_list1);
            // 项目预警
            customer_moudle_list1_rl_xiangmuyujing = (RelativeLayout) itemView.findViewById(R.id.customer_moudle_list1_rl_xiangmuyujing);

        }
    }

    //正常显示布局的Holder
    class ItemCustomerMoudleList2ViewHolder extends RecyclerView.ViewHolder {
        //客户姓名
        RoundedImageView item_customer_moudle_list2_customer_name_image;
        TextView item_customer_moudle_list2_customer_name;
        //美容师名字
        TextView item_customer_moudle_list2_beauts_name;
        ImageView item_customer_moudle_list2_beauts_icon;

        TextView item_customer_moudle_list2_time;
        ImageView item_customer_moudle_list2_phone;

        RelativeLayout item_customer_moudle_list2_show_customer_rl;



        public ItemCustomerMoudleList2ViewHolder(View itemView) {
            super(itemView);
            item_customer_moudle_list2_beauts_icon = (ImageView) itemView.findViewById(R.id.item_customer_moudle_list2_beauts_icon);
            //客户名字与时间
            item_customer_moudle_list2_customer_name_image = (RoundedImageView) itemView.findViewById(R.id.item_customer_moudle_list2_customer_name_image);
            item_customer_moudle_list2_customer_name = (TextView) itemView.findViewById(R.id.item_customer_moudle_list2_customer_name);
            item_customer_moudle_list2_time = (TextView) itemView.findViewById(R.id.item_customer_moudle_list2_time);

            //美容师名字
            item_customer_moudle_list2_beauts_name = (TextView) itemView.findViewById(R.id.item_customer_moudle_list2_beauts_name);
            item_customer_moudle_list2_phone = (ImageView) itemView.findViewById(R.id.item_customer_moudle_list2_phone);

            item_customer_moudle_list2_show_customer_rl=(RelativeLayout) itemView.findViewById(R.id.item_customer_moudle_list2_show_customer_rl);

        }
    }
}
