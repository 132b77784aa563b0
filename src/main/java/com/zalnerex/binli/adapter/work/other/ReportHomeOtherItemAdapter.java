/*
 * Shows the entries of one report section as icon-and-label cells, and turns a tap into an
 * activity launch. The section type given to the constructor is joined with each entry's own type
 * into a key such as plan_daily. That key, the entry's check flag and, in the view section, the
 * signed-in user's role choose the target activity and its extras. Each launch carries a
 * report-type code where one applies, plus one keyed extra that is put on the intent just before
 * it starts. Entries whose key, position or role match no branch do nothing when tapped.
 */
package com.zalnerex.binli.adapter.work.other;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.other.ReportHomeOther;
import com.zalnerex.binli.ui.activity.plan.WorkWritePlanActivity;
import com.zalnerex.binli.ui.activity.report.other.PlanTotalPreviewActivity;
import com.zalnerex.binli.ui.activity.report.other.ReportManageReportActivity;
import com.zalnerex.binli.ui.activity.report.other.ReportShoperReportActivity;
import com.zalnerex.binli.ui.activity.report.other.ReportWorkReportActivity;
import com.zalnerex.binli.ui.activity.total.TotalWriteActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.List;

public class ReportHomeOtherItemAdapter extends RecyclerView.Adapter<ReportHomeOtherItemAdapter.MyViewHolder> {

    /**
     * Entries shown by this adapter, held by reference with one cell per element; the item count
     * and every lookup by position read this list.
     */
    List<ReportHomeOther.DataBean> dataBeanList;
    Context mContext;
    /**
     * Section type from the outer adapter (plan, report or view), used as the first half of the
     * click key.
     */
    String ItemType;

    public ReportHomeOtherItemAdapter(Context context, List<ReportHomeOther.DataBean> dataBeen, String type) {
        dataBeanList = dataBeen;
        mContext = context;
        ItemType = type;
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView never hands a holder bound at
        // one position to another position, so the position captured by the click listener stays
        // matched to its cell.
        return position;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ImageUtil.getInstance().showImageWhite(mContext, dataBeanList.get(position).getImage(), holder.iv_item_home_report_item);
        holder.tv_item_home_report_item.setText(dataBeanList.get(position).getText());
        // The listener captures the bind-time position and reads the entry's type, id and check
        // flag only when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = dataBeanList.get(position).getType();
                String id = dataBeanList.get(position).getId();
                boolean isCheck = dataBeanList.get(position).isCheck();
                // For example, section "report" with entry type "week" gives the key
                // "report_week".
                String item = ItemType + "_" + type;
                Intent intent = new Intent();
                String extra_type;
                String extra;
                // The plan keys use report-type codes 1, 2 and 3. An unchecked entry opens the
                // plan editor with the id under the extra_plan_type key. A checked entry opens the
                // preview with the id under a different resource key.
                if ("plan_daily".equals(item)) {
                    if (!isCheck) {
                        intent.setClass(mContext, WorkWritePlanActivity.class);
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 1);//日计划
                        extra_type = mContext.getString(R.string.extra_plan_type);
                        extra = id;
                    } else {
                        intent.setClass(mContext, PlanTotalPreviewActivity.class);
                        // The daily-plan preview marks its caller as "plan_daily", while every
                        // other preview branch passes "ReportHomeOtherItemAdapter".
                        intent.putExtra("from", "plan_daily");
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 1);//日计划
                        extra_type = mContext.getString(2131361985);
                        extra = id;
                    }
                } else if ("plan_week".equals(item)) {
                    if (!isCheck) {
                        intent.setClass(mContext, WorkWritePlanActivity.class);
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 2);//周计划
                        extra_type = mContext.getString(R.string.extra_plan_type);
                        extra = id;
                    } else {
                        intent.setClass(mContext, PlanTotalPreviewActivity.class);
                        intent.putExtra("from", "ReportHomeOtherItemAdapter");
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 2);//周计划
                        extra_type = mContext.getString(2131361985);
                        extra = id;
                    }
                } else if ("plan_month".equals(item)) {
                    if (!isCheck) {
                        intent.setClass(mContext, WorkWritePlanActivity.class);
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 3);//月计划
                        extra_type = mContext.getString(R.string.extra_plan_type);
                        extra = id;
                    } else {
                        intent.setClass(mContext, PlanTotalPreviewActivity.class);
                        intent.putExtra("from", "ReportHomeOtherItemAdapter");
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 3);//月计划
                        extra_type = mContext.getString(2131361985);
                        extra = id;
                    }
                } else if ("report_daily".equals(item)) {
                    // The report keys follow the same pattern as the plans but use codes 4, 5 and
                    // 6. Unchecked entries open the summary editor instead of the plan editor.
                    if (!isCheck) {
                        intent.setClass(mContext, TotalWriteActivity.class);
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 4);//日报表
                        extra_type = mContext.getString(2131361987);
                        extra = id;
                    } else {
                        intent.setClass(mContext, PlanTotalPreviewActivity.class);
                        intent.putExtra("from", "ReportHomeOtherItemAdapter");
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 4);//日报表
                        extra_type = mContext.getString(2131361985);
                        extra = id;
                    }
                } else if ("report_week".equals(item)) {
                    if (!isCheck) {
                        intent.setClass(mContext, TotalWriteActivity.class);
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 5);//周报表
                        extra_type = mContext.getString(2131361987);
                        extra = id;
                    } else {
                        intent.setClass(mContext, PlanTotalPreviewActivity.class);
                        intent.putExtra("from", "ReportHomeOtherItemAdapter");
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 5);//周报表
                        extra_type = mContext.getString(2131361985);
                        extra = id;
                    }
                } else if ("report_month".equals(item)) {
                    if (!isCheck) {
                        intent.setClass(mContext, TotalWriteActivity.class);
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 6);//月报表
                        extra_type = mContext.getString(2131361987);
                        extra = id;
                    } else {
                        intent.setClass(mContext, PlanTotalPreviewActivity.class);
                        intent.putExtra("from", "ReportHomeOtherItemAdapter");
                        intent.putExtra(mContext.getString(R.string.extra_plan_report_type), 6);//月报表
                        extra_type = mContext.getString(2131361985);
                        extra = id;
                    }
                } else if ("view_view".equals(item)) {
                    switch (position) {
                        case 0:
                            // The role string is first mapped to a numeric status, and a second
                            // switch then picks the activity. For example, "keeper" becomes 1,
                            // which opens the shop report with "from_store_keeper".
                            String role = MyApplication.getInstance().getUserInfo().getRole();
                            int status = 0;
                            switch (role) {
                                case "receptionist":
                                    status = 4;//前台
                                    break;
                                case "beaut":
                                    status = 3;//美容师
                                    break;
                                case "conductor"://总监
                                    status = 5;
                                    break;
                                case "manager"://店长
                                    status = 0;
                                    break;
                                case "adviser"://顾问
                                    status = 2;
                                    break;
                                case "keeper"://BOSS
                                    status = 1;
                                    break;
                                // Any role not listed becomes -1, which the status switch below
                                // turns into a return with no launch.
                                default:
                                    status = -1;
                                    break;
                            }
                            // Every status case stores its value under the extra_from key; only
                            // the activity class and the value differ.
                            switch (status) {
                                case 0://店长
                                    intent.setClass(mContext, ReportManageReportActivity.class);
                                    extra_type = mContext.getString(R.string.extra_from);
                                    extra = "from_store_manager";
                                    break;
                                case 1://老板
                                    intent.setClass(mContext, ReportShoperReportActivity.class);
                                    extra_type = mContext.getString(R.string.extra_from);
                                    extra = "from_store_keeper";
                                    break;
                                case 2://顾问
                                    // An adviser whose permission contains "check" gets the shop
                                    // report, as the boss does. Any other adviser gets the work
                                    // report, marked "from_store_adviser_no".
                                    if (MyApplication.getInstance().getUserInfo().getPermission().contains("check"))//审核权限
                                    {
                                        intent.setClass(mContext, ReportShoperReportActivity.class);
                                        extra_type = mContext.getString(R.string.extra_from);
                                        extra = "from_store_adviser";
                                    } else {
                                        intent.setClass(mContext, ReportWorkReportActivity.class);
                                        extra_type = mContext.getString(R.string.extra_from);
                                        extra = "from_store_adviser_no";
                                    }
                                    break;
                                case 3://美容师
                                    intent.setClass(mContext, ReportShoperReportActivity.class);
                                    extra_type = mContext.getString(R.string.extra_from);
                                    extra = "from_store_beaut";
                                    break;
                                case 4://前台
                                    intent.setClass(mContext, ReportShoperReportActivity.class);
                                    extra_type = mContext.getString(R.string.extra_from);
                                    extra = "from_store_receptionist";
                                    break;
                                case 5://总监
                                    intent.setClass(mContext, ReportManageReportActivity.class);
                                    extra_type = mContext.getString(R.string.extra_from);
                                    extra = "from_store_conductor";
                                    break;
                                default:
                                    // Returning here skips the shared putExtra and startActivity
                                    // below.
                                    return;
                            }

                            break;
                        default:
                            return;
                    }
                } else {
                    // Any key outside the six plan and report keys and view_view is ignored.
                    return;
                }
                // Every branch that reaches this line has assigned both extra_type and extra,
                // which Java's definite-assignment check requires to compile.
                intent.putExtra(extra_type, extra);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the cell the parent's layout params
        // while leaving RecyclerView to add the view itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_report_item_items, parent, false));
    }

    /**
     * Caches the icon and label views once per cell so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_home_report_item;
        TextView tv_item_home_report_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_item_home_report_item = (TextView) itemView.findViewById(R.id.tv_item_home_report_item);
            iv_item_home_report_item = (ImageView) itemView.findViewById(R.id.iv_item_home_report_item);
        }
    }
}
