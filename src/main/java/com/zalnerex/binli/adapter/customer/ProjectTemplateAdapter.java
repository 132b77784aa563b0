/*
 * Lists project templates in a RecyclerView, one row per entry of the list passed in, showing
 * name, remaining times and cost. The adapter keeps that same list reference, so rows removed in
 * delete also vanish from the caller's list, and getItemCount follows its size. A tap opens
 * AddProjectTemplateActivity in update mode with the row's fields as strings. A long press asks
 * for confirmation and then calls delete, and the server's reply decides whether the row goes.
 * shopId is only forwarded to that activity.
 */
package com.zalnerex.binli.adapter.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.ProjectTemplateBean;
import com.zalnerex.binli.ui.activity.customer.AddProjectTemplateActivity;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ProjectTemplateAdapter extends RecyclerView.Adapter {
    Context mContext;
    List<ProjectTemplateBean.DetailBean> data;
    String shopId;

    public ProjectTemplateAdapter(Context mContext, List<ProjectTemplateBean.DetailBean> data, String shopId) {
        this.mContext = mContext;
        this.data = data;
        this.shopId = shopId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_template, parent, false);
        ProjectTemplateViewHolder holder = new ProjectTemplateViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position and bean are final because the listeners below capture them, so they hold the
        // values from this bind rather than later list positions.
        final ProjectTemplateBean.DetailBean bean = data.get(position);
        ProjectTemplateViewHolder viewHolder = (ProjectTemplateViewHolder) holder;
        viewHolder.item_project_template_tv_name.setText(bean.project_name);
        viewHolder.item_project_template_tv_num.setText("次数 " + bean.left_times);
        // project_cost is taken as hundredths: it is cast to double before dividing, so 1250
        // becomes 12.5, which doubleToString turns into "12.50"; integer division would have given
        // 12.
        viewHolder.item_project_template_tv_money.setText("金额 " + doubleToString((double) bean.project_cost / 100));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddProjectTemplateActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("template_id", "" + bean.id);
                intent.putExtra("from", "update");
                intent.putExtra("template_name", bean.project_name);
                intent.putExtra("template_num", "" + bean.left_times);
                // Unlike the displayed amount, the money extra carries the raw cost, so 1250 is
                // sent as "1250", not "12.50".
                intent.putExtra("template_money", "" + bean.project_cost);
                mContext.startActivity(intent);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("是否删除");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row to drop is later found by bean.id, so a position made stale by
                        // other list changes does not pick the wrong row.
                        delete(bean.id, position);
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so the click listener does not also open
                // the edit screen.
                return true;
            }
        });
    }

    /**
     * Pads a decimal to at least two fraction digits by looking at its string form: 12.0 gives
     * "12.00", 12.5 gives "12.50", and 12.34 or 0.125 come back as String.valueOf prints them. A
     * string without a dot takes the last branch and gets ".00" appended.
     */
    public String doubleToString(double num) {
        String s = String.valueOf(num);
        int i = s.indexOf(".");
        if (i > 0) {
            s = s.substring(i + 1);
            if ("0".equals(s)) {
                return num + "0";
            } else if (s.length() == 1) {
                return num + "0";
            } else {
                return num + "";
            }
        } else {
            return num + ".00";
        }
    }

    /**
     * Sends the delete request for template id with the user's token. Tagging with this adapter
     * lets OkGo cancel the request by tag. Only a response status of 0 removes the row with that id
     * and refreshes the list. Any other status shows the server's "detail" text, a body that is
     * not JSON shows a parse-error toast, and a transport failure shows the HTTP code. In none of
     * these cases is the list touched.
     */
    final void delete(final int id, final int position) {
        OkGo.<String>post("https://www.shop-api.example/shop/project/template/detail/" + id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            int status = json.optInt("status");
                            if (status == 0) {
                                ToastUtil.showCenterToast("成功");
                                // Stops at the first match, so only one row is removed even if ids
                                // repeat.
                                for (int k = 0; k < data.size(); k++) {
                                    if (data.get(k).id == id) {
                                        data.remove(k);
                                        break;
                                    }
                                }
                                // Refreshes every row, which also rebinds the listeners so their
                                // captured positions match the shortened list.
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.showShortToast(json.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }


    @Override
    public int getItemCount() {
        // Reads the live list size, so changes made to the list elsewhere show up only after a
        // notify call.
        return data.size();
    }

    /**
     * Holds the three row TextViews, which are looked up once when the row is inflated and reused
     * on every bind.
     */
    class ProjectTemplateViewHolder extends RecyclerView.ViewHolder {
        TextView item_project_template_tv_name, item_project_template_tv_num, item_project_template_tv_money;

        public ProjectTemplateViewHolder(View itemView) {
            super(itemView);
            item_project_template_tv_name = (TextView) itemView.findViewById(R.id.item_project_template_tv_name);
            item_project_template_tv_num = (TextView) itemView.findViewById(R.id.item_project_template_tv_num);
            item_project_template_tv_money = (TextView) itemView.findViewById(R.id.item_project_template_tv_money);
        }
    }
}
