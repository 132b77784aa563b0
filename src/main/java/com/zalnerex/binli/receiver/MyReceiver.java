/*
 * Handles JPush broadcasts. Registration ids, custom messages and rich-push callbacks are only
 * logged. An arriving notification whose JSON extras carry push_type 9 opens OutActivity at once,
 * and a tapped notification goes to openNotification. That method picks a destination from
 * push_type_second and does one of three things: builds an ARouter Postcard, starts an activity
 * directly, or first queries the server through OkGo and navigates from the response callback.
 * Parse and routing failures are caught and logged rather than thrown out of onReceive.
 */
package com.zalnerex.binli.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.bean.EmployeeShowBean;
import com.zalnerex.binli.bean.ReplyTotalBean;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.OutActivity;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.ui.activity.employee.BeautEmployeeActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeManageActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields but TAG, so each broadcast is handled only from its Intent and the MyApplication
 * singleton.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Dispatches on the intent action; an action matching none of the JPush constants falls
     * through and does nothing. onReceive runs on the main thread, so network work is started
     * asynchronously through OkGo and never awaited here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // One try covers every branch, so a null bundle or a malformed notification payload ends
        // in the log at the bottom.
        try {
            // getExtras can return null, and the branches below use bundle without a check and
            // rely on the outer catch.
            Bundle bundle = intent.getExtras();

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // EXTRA_EXTRA carries the server's custom payload as a JSON string; a malformed
                // payload makes the parse throw before any launch.
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Logger.e("sdlfijsdlff", extra);
                JSONObject object = new JSONObject(extra);
                // optInt returns 0 when push_type is missing or not numeric, so such payloads skip
                // the launch below.
                int push_type = object.optInt("push_type");
                // This acts when the notification arrives, not when it is tapped, so OutActivity
                // comes up without any user action.
                if (9 == push_type) {
                    Intent it = new Intent(context, OutActivity.class);
                    // 广播的context启动界面需要新任务栈
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                }
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");


            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                // Tapped notifications carry the same EXTRA_EXTRA JSON; routing is delegated to a
                // method with its own catch and its own log message.
                openNotification(context, bundle);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] 处理推送失败", e);
        }
    }

    /**
     * Routes a tapped notification by push_type_second. A branch either returns early after doing
     * its own work (a server lookup, a direct activity start, or nothing), or assigns postcard,
     * which is navigated once at the end. Example: 17 with a role other than "boss" builds
     * /report_plan/write with index week_plan and then navigates. The same 17 with role "boss"
     * returns, and nothing opens.
     */
    private void openNotification(Context context, Bundle bundle){

        // A missing or malformed extra makes the JSON parse below throw into the catch at the end
        // of this method.
        String myValue = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            Logger.e("sdlfjsldkf", myValue);
            JSONObject object = new JSONObject(myValue);
            // push_type is not used for routing; it is only forwarded as msg_type when
            // push_type_second is 1.
            int push_type = object.optInt("push_type");
            // The value under the "message" key is passed on as msg_id to the web route.
            String message_id = object.optString("message");
            int push_type_two = object.optInt("push_type_second");
            // The meaning of extra depends on the branch: it becomes the plan or report query
            // value for 3 to 14, and the shop index passed to clickRuDian.
            String extra = object.optString("extra");
            // Role decides the 15 to 20 branches: for "boss" they return without navigating.
            String role = MyApplication.getInstance().getUserInfo().getRole();  //当前身份
            // Paths that return leave this unassigned. Java's definite-assignment rule guarantees
            // that every path reaching the navigation at the end has set it.
            Postcard postcard;
            if (21 == push_type_two) {                   //新的门店申请
                postcard = ARouter.getInstance().build("/employee/Request");
            } else if (3 == push_type_two || 9 == push_type_two) {  //后端给点对点的日计划 (收到你提交的日计划) ,万能推送
                // The pairs 3/9, 5/11 and 7/13 query with plan=, and 4/10, 6/12 and 8/14 with
                // report=. Uri.encode escapes extra so it cannot split the query; for example "a
                // b&c" becomes a%20b%26c.
                String url = "http://api.shop-service.example/workbench/plan_report_id?plan=" + Uri.encode(extra);
                // planAndReport navigates later in its callback, so this branch returns instead of
                // reaching the shared navigation.
                planAndReport(url, context);
                return;
            } else if (4 == push_type_two || 10 == push_type_two) { //后端给点对点的日报告(收到你提交的日报告)
                String url = "http://api.shop-service.example/workbench/plan_report_id?report=" + Uri.encode(extra);
                planAndReport(url, context);
                return;
            } else if (5 == push_type_two || 11 == push_type_two) { //后端给点对点的周计划  (收到你提交的周计划)
                String url = "http://api.shop-service.example/workbench/plan_report_id?plan=" + Uri.encode(extra);
                planAndReport(url, context);
                return;
            } else if (6 == push_type_two || 12 == push_type_two) { //后端给点对点的周报告  (收到你提交的周报告)
                String url = "http://api.shop-service.example/workbench/plan_report_id?report=" + Uri.encode(extra);
                planAndReport(url, context);
                return;
            } else if (7 == push_type_two || 13 == push_type_two) { //后端给点对点的月计划 (收到你提交的月计划)
                String url = "http://api.shop-service.example/workbench/plan_report_id?plan=" + Uri.encode(extra);
                planAndReport(url, context);
                return;
            } else if (8 == push_type_two || 14 == push_type_two) { //后端给点对点的月报告(收到你提交的月报告)
                String url = "http://api.shop-service.example/workbench/plan_report_id?report=" + Uri.encode(extra);
                planAndReport(url, context);
                return;
            } else if (22 == push_type_two) {                   //入店申请成功 (the later 22 branch below is never reached)
                // The type extra is push_type_second itself, which on this branch is always 22.
                postcard = ARouter.getInstance().build("/news/apply_shop_news")
                        .withInt("type", push_type_two);
            } else if (1 == push_type_two) {
                // The web route gets push_type converted to a string; the 24 branch below sends a
                // fixed "8" to the same route instead.
                postcard = ARouter.getInstance().build("/receive/web")
                        .withString("msg_type", push_type + "")
                        .withString("msg_id", message_id);
            } else if (24 == push_type_two) {        // 顾客老虎机
                postcard = ARouter.getInstance().build("/receive/web")
                        .withString("msg_type", "8")
                        .withString("msg_id", message_id);
            } else {             // 点击推送,推送信息进入提交页面
                // Values 15 to 20 open the write page with an index naming the form: odd values
                // are plans (15 day, 17 week, 19 month) and even values are reports (16 day, 18
                // week, 20 month).
                if (15 == push_type_two) {
                    if ("boss".equals(role)) {
                        return;
                    }
                    postcard = ARouter.getInstance().build("/report_plan/write").withString("index", "day_plan");
                } else if (17 == push_type_two) {
                    if ("boss".equals(role)) {
                        return;
                    }
                    postcard = ARouter.getInstance().build("/report_plan/write").withString("index", "week_plan");
                } else if (19 == push_type_two) {
                    if ("boss".equals(role)) {
                        return;
                    }
                    postcard = ARouter.getInstance().build("/report_plan/write").withString("index", "month_plan");
                } else if (16 == push_type_two) {
                    if ("boss".equals(role)) {
                        return;
                    }
                    postcard = ARouter.getInstance().build("/report_plan/write").withString("index", "day_report");
                } else if (18 == push_type_two) {
                    if ("boss".equals(role)) {
                        return;
                    }
                    postcard = ARouter.getInstance().build("/report_plan/write").withString("index", "week_report");
                } else if (20 == push_type_two) {
                    if ("boss".equals(role)) {
                        return;
                    }
                    postcard = ARouter.getInstance().build("/report_plan/write").withString("index", "month_report");
                } else {
                    if (22 == push_type_two) {
                        if ("beaut".equals(role) || "receptionist".equals(role)) {
                            Intent intent = new Intent(context, BeautEmployeeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        } else {
                            clickRuDian(extra, context);
                        }
                    }
                    // Any push_type_second matched by no branch, such as 0 from a missing key,
                    // ends here with nothing opened.
                    return;
                }
            }
            // Single exit for every branch that assigned postcard. NEW_TASK is needed because the
            // context belongs to a receiver, not an activity. CLEAR_TOP clears the activities
            // above an existing instance of the target instead of stacking a second copy.
            postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        } catch (Exception e) {
            // Only a fixed message is logged, not the exception, and the tap opens nothing.
            Log.e("error", "点击推送解析失败");
        }
    }

    //查询计划和报告id后打开汇总页面
    private void planAndReport(final String url, final Context context) {

        // Asynchronous GET that sends the session token as "Token <token>" in the Authorization
        // header, tagged with this receiver. Navigation happens only in onSuccess, after
        // planAndReport has already returned.
        OkGo.<String>get(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Response<String> response) {
                                // A failed request runs only the base handler, so the user sees no
                                // message and no page opens.
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                // The body is parsed twice: as a JSONObject to test status, then
                                // through Gson into ReplyTotalBean to get the ids.
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    Log.e("error", "************" + object.toString());
                                    // optInt falls back to 0, so a body without a status key is
                                    // treated the same as a successful one.
                                    if (object.optInt("status") == 0) {
                                        ReplyTotalBean totalBean = GsonUtil.parseJsonToBean(response.body(), ReplyTotalBean.class);
                                        // Both plan_id and report_id come from the response
                                        // detail, and flag is passed as the string "true", not as
                                        // a boolean.
                                        ARouter.getInstance().build("/report_plan/total")
                                                .withString("from", "ApplyShopNewsActivity")
                                                .withString("plan_id", totalBean.detail.plan)
                                                .withString("report_id", totalBean.detail.report)
                                                .withString("flag", "true")
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                .navigation();
                                    } else {
                                        // optString yields an empty string when detail is absent,
                                        // which gives an empty toast.
                                        ToastUtil.showShortToast(object.optString("detail"));
                                    }
                                } catch (JSONException e) {
                                    // A body that is not a JSON object ends here with a generic
                                    // parse-error toast.
                                    ToastUtil.showShortToast("解析异常");
                                }
                            }
                        });
    }

    /**
     * Looks up a shop by shop_index, percent-encoded as the last path segment. On status 0 it
     * opens EmployeeManageActivity with the shop's title and id. The token header, tag and status
     * handling match planAndReport.
     */
    private void clickRuDian(String shop_index, final Context context) {

        OkGo.<String>get("http://api.shop-service.example/shop/api/update/" + Uri.encode(shop_index))
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Response<String> response) {
                                // A failed request runs only the base handler, with no message to
                                // the user.
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    // As in planAndReport, a missing status is read as 0 and
                                    // counts as success.
                                    if (object.optInt("status") == 0) {
                                        final EmployeeShowBean employeeShowBean = GsonUtil.parseJsonToBean(response.body(), EmployeeShowBean.class);

                                        Intent intent = new Intent(context, EmployeeManageActivity.class);
                                        intent.putExtra("from", "SystemNewsActivity");
                                        intent.putExtra("shop_name", employeeShowBean.detail.shop_title);
                                        intent.putExtra("shop_id", employeeShowBean.detail.shop);
                                        // setFlags replaces any earlier flags instead of adding to
                                        // them, so the intent carries exactly NEW_TASK and
                                        // CLEAR_TOP.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    } else {
                                        ToastUtil.showShortToast(object.optString("detail"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // The stack trace is printed before the toast, so a parse
                                    // failure here also leaves a trace in the log.
                                    ToastUtil.showShortToast("解析异常");
                                }
                            }
                        });
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }

            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }


    private void out(Context context) {

        MyApplication.getInstance().setToken("");
        PreferenceUtil.clearSharePref(context);
        JPushInterface.stopPush(context.getApplicationContext());
        JPushInterface.stopCrashHandler(context);
        MobclickAgent.onProfileSignOff();

        final UserInfo userInfo = new UserInfo();
        userInfo.clear();
        CacheManager.getInstance().clear();

        Activity act = (Activity) context;
        MyApplication myApplication = (MyApplication) act.getApplication();
        UserDao userInfoDao = myApplication.getDaoSession().getUserDao();
        GreenDaoUtils greenDaoUtils = new GreenDaoUtils();
        greenDaoUtils.deleAll(userInfoDao);

        for (Activity acy : MyApplication.getInstance().outLoginList) {
            acy.finish();
        }

        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        act.finish();
    }
}
