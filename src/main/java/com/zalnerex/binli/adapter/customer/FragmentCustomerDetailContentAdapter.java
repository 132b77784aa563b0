/*
 * Shows a list of customers in a RecyclerView, one row per element of a list the caller owns. Each
 * bind fills the avatar, name, last visit time, a pay-level badge and the serving employee. A tap
 * opens CustomerShowActivity with the customer's identifiers. When the role is "boss", a long
 * press asks for confirmation and then calls clickDelete, which posts a delete request and, on
 * success, removes the matching entry from that same shared list and refreshes. The phone icon
 * reports to an OnItemClickListener, which must be registered before rows are bound.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.ui.activity.customer.CustomerShowActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class FragmentCustomerDetailContentAdapter extends RecyclerView.Adapter {

    Context mContext;
    List<CustomerMoudleBean.DetailBean.ResultsBean> mData;
    /**
     * Compared with "boss" in onBindViewHolder; only that role gets the long-press delete
     * listener.
     */
    private String mRole;

    /**
     * Keeps the caller's list reference itself, so removals made by clickDelete change the
     * caller's list too.
     */
    public FragmentCustomerDetailContentAdapter(Context context, List<CustomerMoudleBean.DetailBean.ResultsBean> list, String role) {
        this.mContext = context;
        this.mData = list;
        this.mRole = role;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_moudle_list2, parent, false);
        return new FragmentCustomerDetailContentAdapter.FragmentCustomerDetailContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FragmentCustomerDetailContentAdapter.FragmentCustomerDetailContentViewHolder viewHolder = (FragmentCustomerDetailContentAdapter.FragmentCustomerDetailContentViewHolder) holder;
        // Set visible on every bind so a reused holder always shows the customer container.
        viewHolder.item_customer_moudle_list2_show_customer_rl.setVisibility(View.VISIBLE);
        // The captured bean feeds the click, long-press and phone listeners created below.
        final CustomerMoudleBean.DetailBean.ResultsBean bean = mData.get(position);
        ImageUtil.getInstance().showImage(mContext, bean.image_url, viewHolder.item_customer_moudle_list2_customer_name_image);
        viewHolder.item_customer_moudle_list2_customer_name.setText(bean.name);
        viewHolder.item_customer_moudle_list2_time.setText("上次到店时间:" + bean.last_pay_time);
        // Concatenating with "" turns pay_level into a string whatever its type, so levels "1" to
        // "4" map to the AA, A, B and C badges; a null field becomes "null" and falls to the last
        // branch.
        if ("1".equals("" + bean.pay_level)) {
            viewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(R.drawable.customer_buy_t0);
            viewHolder.item_customer_moudle_list2_tv_type.setText("AA类");
        } else if ("2".equals("" + bean.pay_level)) {
            viewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(R.drawable.customer_buy_t1);
            viewHolder.item_customer_moudle_list2_tv_type.setText("A类");
        } else if ("3".equals("" + bean.pay_level)) {
            viewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(R.drawable.customer_buy_t2);
            viewHolder.item_customer_moudle_list2_tv_type.setText("B类");
        } else if ("4".equals("" + bean.pay_level)) {
            viewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(R.drawable.customer_buy_t3);
            viewHolder.item_customer_moudle_list2_tv_type.setText("C类");
        } else {
            // Any other level clears the background (resource 0) and text so a reused row does not
            // keep an earlier badge.
            viewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(0);
            viewHolder.item_customer_moudle_list2_tv_type.setText("");
        }
        // A null or empty employee name shows the unassigned label and hides the employee icon.
        if (TextUtils.isEmpty(bean.emp_name)) {
            viewHolder.item_customer_moudle_list2_beauts_name.setText("未指定");
            viewHolder.item_customer_moudle_list2_beauts_icon.setVisibility(View.GONE);
        } else {
            viewHolder.item_customer_moudle_list2_beauts_name.setText(bean.emp_name);
            viewHolder.item_customer_moudle_list2_beauts_icon.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Numeric fields are turned into strings with "" + so the receiving activity reads
                // every extra as a String.
                Intent intent = new Intent(mContext, CustomerShowActivity.class);
                intent.putExtra("name", bean.name);
                intent.putExtra("id", "" + bean.id);
                intent.putExtra("shop_id", "" + bean.shop);
                intent.putExtra("beaut_id", "" + bean.serve_employee);
                intent.putExtra("shop_name", "" + bean.shop_name);
                mContext.startActivity(intent);
            }
        });
        // The long-press listener is only attached for this role.
        if ("boss".equals(mRole)) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("是否删除");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The bind-time position is passed along, but the entry actually
                            // removed is found by id inside clickDelete.
                            clickDelete(bean.id, position);
                        }
                    });
                    AlertDialog mAlertDialog = builder.create();
                    mAlertDialog.show();
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire.
                    return true;
                }
            });
        }
        // Checked at bind time, so rows bound before setOnItemClickListener get no phone click
        // handler until they are bound again.
        if (mOnItemClickListener != null) {
            viewHolder.item_customer_moudle_list2_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position when tapped rather than the bind-time position,
                    // which can be stale after removals.
                    int pos = viewHolder.getLayoutPosition();
                    // The phone number comes from the bean captured at bind time.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, pos, bean.phone);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list directly, so it shrinks as soon as clickDelete removes
        // an entry.
        return mData.size();
    }

    class FragmentCustomerDetailContentViewHolder extends RecyclerView.ViewHolder {
        ImageView item_customer_moudle_list2_beauts_icon;
        ImageView item_customer_moudle_list2_phone;
        RoundedImageView item_customer_moudle_list2_customer_name_image;
        TextView item_customer_moudle_list2_customer_name;
        TextView item_customer_moudle_list2_beauts_name;
        TextView item_customer_moudle_list2_time;
        RelativeLayout item_customer_moudle_list2_show_customer_rl;
        TextView item_customer_moudle_list2_tv_type;

        /**
         * Resolves every child view once so binding only sets values.
         */
        public FragmentCustomerDetailContentViewHolder(View view) {
            super(view);
            item_customer_moudle_list2_beauts_icon = (ImageView) view.findViewById(R.id.item_customer_moudle_list2_beauts_icon);
            item_customer_moudle_list2_customer_name_image = (RoundedImageView) view.findViewById(R.id.item_customer_moudle_list2_customer_name_image);
            item_customer_moudle_list2_customer_name = (TextView) view.findViewById(R.id.item_customer_moudle_list2_customer_name);
            item_customer_moudle_list2_time = (TextView) view.findViewById(R.id.item_customer_moudle_list2_time);
            item_customer_moudle_list2_beauts_name = (TextView) view.findViewById(R.id.item_customer_moudle_list2_beauts_name);
            item_customer_moudle_list2_phone = (ImageView) view.findViewById(R.id.item_customer_moudle_list2_phone);
            item_customer_moudle_list2_show_customer_rl = (RelativeLayout) view.findViewById(R.id.item_customer_moudle_list2_show_customer_rl);
            item_customer_moudle_list2_tv_type = (TextView) view.findViewById(R.id.item_customer_moudle_list2_tv_type);
        }
    }

    // 删除用户
    final void clickDelete(final int id, final int postion) {
        // Posts to the delete endpoint with the customer id in the path, the current token in the
        // Authorization header, and this adapter as the OkGo tag so pending requests can be
        // cancelled by tag.
        PostRequest<String> stringPostRequest = OkGo.<String>post("https://api.shop.example/shopclient/customer/delete/" + id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Shows the HTTP status code of the failed response.
                ToastUtil.showShortToast("网络异常：" + response.code());
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // org.json optInt yields 0 when status is missing or not a number, so that
                    // case also takes the success branch.
                    if (jsonObject.optInt("status") == 0) {
                        // Looks the entry up by id and removes only the first match; if none
                        // matches, the list is left as is but the refresh and toast still run.
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).id == id) {
                                mData.remove(i);
                                break;
                            }
                        }
                        // A full refresh rebinds every row, so the positions captured by the
                        // listeners are renewed.
                        notifyDataSetChanged();
                        ToastUtil.showCenterToast("删除成功");
                    } else {
                        // Any non-zero status shows the server's detail message and leaves the
                        // list unchanged.
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                    }
                } catch (JSONException e) {
                    // Reached when the response body is not a JSON object.
                    ToastUtil.showShortToast("解析异常");
                }
            }
        });
    }

    /**
     * RecyclerView的item点击回调接口
     */
    public interface OnItemClickListener {

        /**
         * Receives the row view, its layout position at tap time and the customer's phone number.
         */
        void onItemClick(View view, int position, String phone);
    }

    /**
     * 声明定义的回调成员
     */
    FragmentCustomerDetailContentAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * 定义回调接口的注册方法
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(FragmentCustomerDetailContentAdapter.OnItemClickListener onItemClickListener) {
        // Takes effect only for rows bound after this call.
        mOnItemClickListener = onItemClickListener;

    }

}
