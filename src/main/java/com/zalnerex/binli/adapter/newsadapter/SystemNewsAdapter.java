/*
 * Shows message list entries as rows with an icon, a title, the content and either the time or the
 * date of the last change. One message type string, given to the constructor, applies to every row
 * and picks the icon and what a tap does. For most types the tap target is known at bind time. For
 * types "3" and "7" the row starts with no click listener, and an authenticated GET request
 * fetches the ids or shop details needed. A listener is added only when the request succeeds and
 * the holder still shows the same bean, which isStillBound checks through the bean stored as the
 * item view's tag.
 */
package com.zalnerex.binli.adapter.newsadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.MessageListBean;
import com.zalnerex.binli.bean.ReplyTotalBean;
import com.zalnerex.binli.bean.ShopDetailBean;
import com.zalnerex.binli.ui.activity.report.other.PlanTotalPreviewActivity;
import com.zalnerex.binli.ui.activity.report.other.ReportPlanOrTotalActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeManageActivity;
import com.zalnerex.binli.ui.activity.web.ReceiveWebActivity;
import com.zalnerex.binli.utils.DateUtil;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

public class SystemNewsAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Values compared with each item's msg_type_second. Values 3 to 8 match the literal numbers
     * used in the "3" branch, 9 to 14 are handled in the "5" branch, and 15 to 20 in the "6"
     * branch.
     */
    public static final int MSG_SECOND_CREATE_DAILY_PLAN = 3;
    public static final int MSG_SECOND_CREATE_DAILY_REPORT = 4;
    public static final int MSG_SECOND_CREATE_WEEK_PLAN = 5;
    public static final int MSG_SECOND_CREATE_WEEK_REPORT = 6;
    public static final int MSG_SECOND_CREATE_MONTH_PLAN = 7;
    public static final int MSG_SECOND_CREATE_MONTH_REPORT = 8;

    public static final int MSG_SECOND_CHECK_DAILY_PLAN = 9;
    public static final int MSG_SECOND_CHECK_DAILY_REPORT = 10;
    public static final int MSG_SECOND_CHECK_WEEK_PLAN = 11;
    public static final int MSG_SECOND_CHECK_WEEK_REPORT = 12;
    public static final int MSG_SECOND_CHECK_MONTH_PLAN = 13;
    public static final int MSG_SECOND_CHECK_MONTH_REPORT = 14;

    public static final int MSG_SECOND_NOTICE_DAILY_PLAN = 15;
    public static final int MSG_SECOND_NOTICE_DAILY_REPORT = 16;
    public static final int MSG_SECOND_NOTICE_WEEK_PLAN = 17;
    public static final int MSG_SECOND_NOTICE_WEEK_REPORT = 18;
    public static final int MSG_SECOND_NOTICE_MONTH_PLAN = 19;
    public static final int MSG_SECOND_NOTICE_MONTH_REPORT = 20;

    /**
     * One value for the whole list; it is not read from each item, so every row goes through the
     * same branch of onBindViewHolder.
     */
    private String mMsgType;
    /**
     * The caller's list is kept by reference; getItemCount and binding read it as it is when
     * called.
     */
    private ArrayList<MessageListBean.DetailBean.ResultsBean> mData;
    private boolean booleanClick;

    public SystemNewsAdapter(Context context, ArrayList<MessageListBean.DetailBean.ResultsBean> results, boolean booleanClick, String msg_type) {
        this.mContext = context;
        this.mData = results;
        this.booleanClick = booleanClick;
        this.mMsgType = msg_type;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Reference comparison with the tag set in onBindViewHolder. If the holder has been recycled
     * for another row before a response arrives, the tag holds a different bean, and the callback
     * must not touch the view.
     */
    private boolean isStillBound(RecyclerView.ViewHolder holder, Object bean) {
        return holder.itemView.getTag() == bean;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MessageListBean.DetailBean.ResultsBean resultsBean = mData.get(position);
        // Set before any request starts, so the callbacks can tell whether this holder still shows
        // this bean.
        holder.itemView.setTag(resultsBean);
        // Logs the content of the first row only.
        if (position == 0)
            Logger.e("sdfljsdiff", resultsBean.content);
        // last_mod_time must hold a date part and a time part separated by a space. The first
        // token is shown for messages from earlier days and the second token for messages from
        // today.
        Date parseString = DateUtil.parseStringtoDate(resultsBean.last_mod_time);
        String[] split = resultsBean.last_mod_time.split(" ");
        // 今天的消息只显示时间，否则只显示日期
        if (DateUtil.isToday(parseString)) {
            ((SystemNewsViewHolder) holder).dateText.setText(split[1]);
        } else {
            ((SystemNewsViewHolder) holder).dateText.setText(split[0]);
        }
        ((SystemNewsViewHolder) holder).titleText.setText(resultsBean.title);
        ((SystemNewsViewHolder) holder).contentText.setText(resultsBean.content);

        // Type "1" and type "8" open ReceiveWebActivity with the same two extras and differ only
        // in the icon.
        if ("1".equals(mMsgType)) {
            ((SystemNewsViewHolder) holder).icon.setImageResource(R.mipmap.icon_system_notice);
            //------------------------------跳转
            ((SystemNewsViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ReceiveWebActivity.class);
                    intent.putExtra("msg_id", resultsBean.message);
                    // Appending "" turns the numeric msg_type into a String extra.
                    intent.putExtra("msg_type", resultsBean.msg_type + "");
                    mContext.startActivity(intent);
                }
            });

        } else if ("8".equals(mMsgType)) {
            ((SystemNewsViewHolder) holder).icon.setImageResource(R.mipmap.icon_system_product);
            ((SystemNewsViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ReceiveWebActivity.class);
                    intent.putExtra("msg_type", resultsBean.msg_type + "");
                    intent.putExtra("msg_id", resultsBean.message);
                    mContext.startActivity(intent);

                }
            });

        } else if ("3".equals(mMsgType)) {
            ((SystemNewsViewHolder) holder).icon.setImageResource(R.mipmap.daily_icon);
            ((SystemNewsViewHolder) holder).itemView.setOnClickListener(null);

            // The listener was cleared just above, so until the lookup returns a recycled row
            // cannot fire the previous row's action. msg_type_second chooses the query key: 3, 5
            // or 7 sends target_id as "plan", and 4, 6 or 8 sends it as "report". For example, 6
            // sends report=target_id. Any other value sends the request with no parameter.
            final int msgTypeSecond = resultsBean.msg_type_second;
            final String target_id = resultsBean.target_id;
            HttpParams params = new HttpParams();
            if (3 == msgTypeSecond || 5 == msgTypeSecond || 7 == msgTypeSecond) {
                params.put("plan", target_id);
            } else if (4 == msgTypeSecond || 6 == msgTypeSecond || 8 == msgTypeSecond) {
                params.put("report", target_id);
            }
            // The token from MyApplication goes in the Authorization header. The request is tagged
            // with this adapter, so it can be cancelled through OkGo by that tag.
            OkGo.<String>get("https://www.appserver.example/workbench/plan_report_id")
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .params(params)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Drops a response that arrives after the holder was rebound to
                            // another bean. Otherwise this row would receive a listener for the
                            // wrong message.
                            if (!isStillBound(holder, resultsBean)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                Log.e("error", "******" + jsonObject.toString());
                                // A status of 0 is treated as success. A missing status also reads
                                // as 0 through optInt. Any other value shows the response's detail
                                // text as a toast.
                                int integer = jsonObject.optInt("status");
                                if (integer == 0) {
                                    // The whole body is parsed again into ReplyTotalBean, and the
                                    // plan and report ids from its detail are captured for the
                                    // click handler. The handler opens ReportPlanOrTotalActivity
                                    // with both ids, a source marker and the flag "true".
                                    final ReplyTotalBean data = GsonUtil.parseJsonToBean(response.body(), ReplyTotalBean.class);
                                    ((SystemNewsViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, ReportPlanOrTotalActivity.class);
                                            intent.putExtra("from", "SystemNewsActivity");
                                            intent.putExtra("plan_id", data.detail.plan);
                                            intent.putExtra("report_id", data.detail.report);
                                            intent.putExtra("flag", "true");
                                            mContext.startActivity(intent);
                                        }
                                    });

                                } else {
                                    String detail = jsonObject.optString("detail");
                                    ToastUtil.showShortToast(detail);
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON shows a fixed message and leaves
                                // the row without a listener.
                                ToastUtil.showShortToast("解析异常");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Only the superclass handles failures, so the row stays not
                            // clickable.
                            super.onError(response);

                        }
                    });

        } else if ("5".equals(mMsgType)) {
            Logger.e("sdkfsdklff", "123456");
            ((SystemNewsViewHolder) holder).icon.setImageResource(R.mipmap.report);
            // Captured as finals so the click handler can read them after onBindViewHolder
            // returns.
            final int msgTypeSecond = resultsBean.msg_type_second;
            final String target_id = resultsBean.target_id;
            ((SystemNewsViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PlanTotalPreviewActivity.class);
                    // Each CHECK constant sets a different extra type: daily, week and month plan
                    // give 1, 2 and 3, and daily, week and month report give 4, 5 and 6. For
                    // example, msg_type_second 12 (week report) sends 5.
                    if (MSG_SECOND_CHECK_DAILY_PLAN == msgTypeSecond) {
                        //---------------来源通知
                        intent.putExtra("from", "SystemNewsActivity");
                        intent.putExtra(mContext.getString(R.string.data_to_extra_type), 1);
                    } else if (MSG_SECOND_CHECK_DAILY_REPORT == msgTypeSecond) {

                        intent.putExtra("from", "SystemNewsActivity");
                        intent.putExtra(mContext.getString(R.string.data_to_extra_type), 4);

                    } else if (MSG_SECOND_CHECK_WEEK_PLAN == msgTypeSecond) {

                        intent.putExtra("from", "SystemNewsActivity");
                        intent.putExtra(mContext.getString(R.string.data_to_extra_type), 2);

                    } else if (MSG_SECOND_CHECK_WEEK_REPORT == msgTypeSecond) {

                        intent.putExtra("from", "SystemNewsActivity");
                        intent.putExtra(mContext.getString(R.string.data_to_extra_type), 5);

                    } else if (MSG_SECOND_CHECK_MONTH_PLAN == msgTypeSecond) {

                        intent.putExtra("from", "SystemNewsActivity");
                        intent.putExtra(mContext.getString(R.string.data_to_extra_type), 3);

                    } else if (MSG_SECOND_CHECK_MONTH_REPORT == msgTypeSecond) {

                        intent.putExtra("from", "SystemNewsActivity");
                        intent.putExtra(mContext.getString(R.string.data_to_extra_type), 6);

                    } else {
                        // Any msg_type_second outside 9 to 14 makes the tap do nothing.
                        return;
                    }
                    // target_id goes under the key read from the data_to_extra_name string
                    // resource, paired with the type extra set above.
                    intent.putExtra(mContext.getString(R.string.data_to_extra_name), target_id);
                    mContext.startActivity(intent);

                }
            });

        } else if ("6".equals(mMsgType)) {
            ((SystemNewsViewHolder) holder).icon.setImageResource(R.mipmap.plan);
            final int msgTypeSecond = resultsBean.msg_type_second;
            final String target_id = resultsBean.target_id;
            ((SystemNewsViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    // Each NOTICE constant opens the same "/report_plan/write" route through
                    // ARouter, with an "index" string naming the period and kind. For example, 17
                    // gives "week_plan". target_id is not passed. Any value outside 15 to 20 does
                    // nothing.
                    if (MSG_SECOND_NOTICE_DAILY_PLAN == msgTypeSecond) {
                        ARouter.getInstance().build("/report_plan/write").withString("index", "day_plan").navigation();

                    } else if (MSG_SECOND_NOTICE_WEEK_PLAN == msgTypeSecond) {
                        ARouter.getInstance().build("/report_plan/write").withString("index", "week_plan").navigation();

                    } else if (MSG_SECOND_NOTICE_MONTH_PLAN == msgTypeSecond) {
                        ARouter.getInstance().build("/report_plan/write").withString("index", "month_plan").navigation();

                    } else if (MSG_SECOND_NOTICE_DAILY_REPORT == msgTypeSecond) {
                        ARouter.getInstance().build("/report_plan/write").withString("index", "day_report").navigation();

                    } else if (MSG_SECOND_NOTICE_WEEK_REPORT == msgTypeSecond) {
                        ARouter.getInstance().build("/report_plan/write").withString("index", "week_report").navigation();

                    } else if (MSG_SECOND_NOTICE_MONTH_REPORT == msgTypeSecond) {
                        ARouter.getInstance().build("/report_plan/write").withString("index", "month_report").navigation();

                    } else {
                        return;
                    }

                }
            });

        } else if ("7".equals(mMsgType)) {

            Logger.e("sdlfjsdlkfdf", "sdfljlsdfdf");
            // The item's shop id forms the last path segment of the request and is passed on to
            // EmployeeManageActivity.
            final String shop = resultsBean.shop;
            ((SystemNewsViewHolder) holder).icon.setImageResource(R.mipmap.emp_manage);
            ((SystemNewsViewHolder) holder).itemView.setOnClickListener(null);
            // Same pattern as the "3" branch: an authenticated GET tagged with the adapter, with
            // the listener cleared until the response arrives.
            OkGo.<String>get("https://www.appserver.example/shop/api/update/" + shop)
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Same stale-holder check as the "3" branch.
                            if (!isStillBound(holder, resultsBean)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int integer = jsonObject.optInt("status");
                                if (integer == 0) {
                                    Logger.e("sdlfjsdlkfdf", "sdfljlsdfdf1");
                                    final ShopDetailBean shopDetailBean = GsonUtil.parseJsonToBean(response.body(), ShopDetailBean.class);
                                    // Users whose role is "beaut" get no listener, so for them the
                                    // row stays not clickable even after a successful response.
                                    if (!"beaut".equals(MyApplication.getInstance().getUserInfo().getRole())) {
                                        ((SystemNewsViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(mContext, EmployeeManageActivity.class);
                                                intent.putExtra("from", "SystemNewsActivity");
                                                // The shop title comes from the fetched details, and
                                                // the id comes from the bound item.
                                                intent.putExtra("shop_name", shopDetailBean.detail.title);
                                                intent.putExtra("shop_id", shop);
                                                mContext.startActivity(intent);

                                            }
                                        });
                                    }


                                } else {
                                    String detail = jsonObject.optString("detail");
                                    ToastUtil.showShortToast(detail);
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On failure the row keeps the null listener set at bind time.
                            super.onError(response);

                        }
                    });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; the RecyclerView attaches the view itself.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.messagefragment_systemnews_item, parent, false);
        SystemNewsViewHolder systemNewsViewHolder = new SystemNewsViewHolder(rootView);


        return systemNewsViewHolder;
    }

    /**
     * Caches the four views of messagefragment_systemnews_item so that binding does not repeat
     * findViewById.
     */
    class SystemNewsViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView titleText, dateText, contentText;

        public SystemNewsViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.fragment_message_system_news_item_icon_iv);
            titleText = (TextView) itemView.findViewById(R.id.fragment_message_system_news_item_title_tv);
            dateText = (TextView) itemView.findViewById(R.id.fragment_message_system_news_item_date_tv);
            contentText = (TextView) itemView.findViewById(R.id.fragment_message_system_news_item_content_tv);

        }
    }

}
