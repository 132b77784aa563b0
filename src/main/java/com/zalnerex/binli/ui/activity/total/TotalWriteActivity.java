/*
 * Shows a screen that loads a web form for writing a day, week or month plan or summary, choosing
 * the page and bar title from the integer extra held in dataType. initContentView sets the layout,
 * then initViews configures the WebView and builds the page address from the session token. For
 * the day plan, the address also carries the app version name. The many EditText, list and adapter
 * fields belong to a native form: nullCheck copies its count fields into String fields with empty
 * values set to "0". setLoading and backAlert build SweetAlert dialogs for progress and for
 * confirming leaving the screen.
 */
package com.zalnerex.binli.ui.activity.total;

import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.work.other.WriteAddTotalAdapter;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.Logger;

import java.util.List;

public class TotalWriteActivity extends BaseNewActivity {
    //填写日、周、月计划与总结

    private int dataType;                 //根据传过来的数据类型显示不同的title
    private String writeTotalUrl;

    private String putTotalId;
    private TextView tv_write_total_title, tv_write_total_delete, tv_write_total_submit;

    private EditText et_write_total_xianjin, et_write_total_xiaohao, et_write_total_chanpin, et_write_total_kaxiang, et_write_total_daxiangmu;//销售内容
    private EditText et_write_total_fuwu, et_write_total_yuyue, et_write_total_xinke, et_write_total_xiangmu;//服务内容
    private EditText et_write_total_laodaixin, et_write_total_liushijihuo, et_write_total_tuoke;//拓客内容
    private EditText et_write_total_chidao, et_write_total_zaotui, et_write_total_bingshi, et_write_total_weigui, et_write_total_weiji;//考勤

    private TextView tv_write_total_sale_youdian;//销售的三个类型：优点，问题，方案
    private LinearLayout ll_write_total_sale_youdian;
    private WriteAddTotalAdapter saleYoudianAdapter;
    private List<String> saleYoudianList;
    private TextView tv_write_total_sale_wenti;//销售的三个类型：优点，问题，方案
    private LinearLayout ll_write_total_sale_wenti;
    private WriteAddTotalAdapter saleWentiAdapter;
    private List<String> saleWentiList;
    private LinearLayout ll_write_total_sale_fangan;
    private WriteAddTotalAdapter saleFanganAdapter;
    private List<String> saleFanganList;

    private TextView tv_write_total_serve_youdian;//服务的三个类型：优点，问题，方案
    private LinearLayout ll_write_total_serve_youdian;
    private WriteAddTotalAdapter serveYoudianAdapter;
    private List<String> serveYoudianList;
    private TextView tv_write_total_serve_wenti;//服务的三个类型：优点，问题，方案
    private LinearLayout ll_write_total_serve_wenti;
    private WriteAddTotalAdapter serveWentiAdapter;
    private List<String> serveWentiList;
    private LinearLayout ll_write_total_serve_fangan;
    private WriteAddTotalAdapter serveFanganAdapter;
    private List<String> serveFanganList;

    private TextView tv_write_total_tuoke_youdian;//拓客的三个类型：优点，问题，方案
    private LinearLayout ll_write_total_toke_youdian;
    private WriteAddTotalAdapter tokeYoudianAdapter;
    private List<String> tokeYoudianList;
    private TextView tv_write_total_tuoke_wenti;//拓客的三个类型：优点，问题，方案
    private LinearLayout ll_write_total_toke_wenti;
    private WriteAddTotalAdapter tokeWentiAdapter;
    private List<String> tokeWentiList;
    private LinearLayout ll_write_total_toke_fangan;
    private WriteAddTotalAdapter tokeFanganAdapter;
    private List<String> tokeFanganList;

    private TextView tv_write_total_admin_youdian;//管理的三个类型：优点，问题，方案
    private LinearLayout ll_write_total_admin_youdian;
    private WriteAddTotalAdapter adminYoudianAdapter;
    private List<String> adminYoudianList;
    private TextView tv_write_total_admin_wenti;//管理的三个类型：优点，问题，方案
    private LinearLayout ll_write_total_admin_wenti;
    private WriteAddTotalAdapter adminWentiAdapter;
    private List<String> adminWentiList;
    private LinearLayout ll_write_total_admin_fangan;
    private WriteAddTotalAdapter adminFanganAdapter;
    private List<String> adminFanganList;

    private LinearLayout ll_write_total_other_neirong;
    private WriteAddTotalAdapter otherNeirongAdapter;
    private List<String> otherNeirongList;
    private LinearLayout ll_write_total_other_jieguo;
    private WriteAddTotalAdapter otherJieguoAdapter;
    private List<String> otherJieguoList;

    private LinearLayout ll_write_total_other_youdian;
    private WriteAddTotalAdapter otherYoudianAdapter;
    private List<String> otherYoudianList;
    private TextView tv_write_total_date;
    private LinearLayout ll_write_total_other_wenti;
    private WriteAddTotalAdapter otherWentiAdapter;
    private List<String> otherWentiList;
    private LinearLayout ll_write_total_other_xiuzheng;
    private WriteAddTotalAdapter otherFanganAdapter;
    private List<String> otherFanganList;
    private TextView tv_write_total_middle;

    private StringBuffer stringBuffer;
    private String xianjin,xiaohao, daxiangmu, chanpin, kaxiang;
    private String fuwu, yuyue, xinke, xiangmu;
    private String laodaixin, liushijihuo, tuoke;
    private String chidao, zaotui, bingshi, weigui, weiji;

    private LinearLayout ll_write_total_back;
    private SweetAlertDialog postLoading, loadLoading;

    private boolean isCreate;                     //判断是否新增
    private String totalEditId;

    private int ITEM_CREATE = 1;                  //新增
    private int ITEM_EDIT = 2;
    private int ITEM_DELETE = 3;                  //删除

    /**
     * Item operation codes matching those in TotalWriteAddActivity, which reads and returns them
     * through its total_type extra: 1 creates, 2 edits and 3 deletes.
     */
    private static final int ITEM_TOTAL_CREATE = 1;
    private static final int ITEM_TOTAL_EDIT = 2;
    private static final int ITEM_TOTAL_DELETE = 3;

    /**
     * Codes for each section's 优点, 问题 and 方案 lists; 18 and 19 carry the same values in
     * TotalWriteAddActivity, where they select the content and result titles and hints.
     */
    private static final int ADD_SALE_YOUDIAN = 6;                  //新增
    private static final int ADD_SALE_WENTI =   7;                  //新增
    private static final int ADD_SALE_FANGAN =  8;                  //新增
    private static final int ADD_SERVE_YOUDIAN = 9;                  //新增
    private static final int ADD_SERVE_WENTI =  10;                  //新增
    private static final int ADD_SERVE_FANGAN = 11;                  //新增
    private static final int ADD_TOKE_YOUDIAN = 12;                  //新增
    private static final int ADD_TOKE_WENTI =   13;                  //新增
    private static final int ADD_TOKE_FANGAN =  14;                  //新增
    private static final int ADD_ADMIN_YOUDIAN = 15;                  //新增
    private static final int ADD_ADMIN_WENTI =   16;                  //新增
    private static final int ADD_ADMIN_FANGAN =  17;                  //新增
    private static final int ADD_OTHER_NEIRONG = 18;                  //新增
    private static final int ADD_OTHER_JIEGUO =  19;                  //新增
    private static final int ADD_OTHER_YOUDIAN = 20;                  //新增
    private static final int ADD_OTHER_WENTI =   21;                  //新增
    private static final int ADD_OTHER_XIUZHENG =  22;                  //新增

    /**
     * Values 24 to 26 are the generic item kinds that TotalWriteAddActivity maps to its 问题, 优点 and
     * 方案 titles.
     */
    private static final int ADD_ITEM_WENTI = 24;                  //新增
    private static final int ADD_ITEM_YOUDIAN = 25;                  //新增
    private static final int ADD_ITEM_FANGAN = 26;                  //新增

    private int totalType;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_total_write);
        setBackTitle("返回");
    }

    @Override
    protected void initViews() {
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Caching is turned off twice, through the app cache flag and LOAD_NO_CACHE, so each load
        // fetches the page from the network.
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Setting a WebViewClient keeps page navigation inside this WebView; on an SSL error the
        // request is cancelled, so a page whose certificate fails is not shown.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载页面
            }
        });

        webview.getSettings().setPluginState(WebSettings.PluginState.ON);

        // The key is a string resource, and a missing extra gives the default 0.
        dataType = getIntent().getIntExtra(getString(R.string.work_total_data_type), 0);

        // The token query starts every address; the plan and summary bases end with an open plan=
        // or report= parameter that the switch completes, e.g. case 5 appends week to give
        // ...&report=week.
        String tokenNum = "?token=" + MyApplication.getInstance().getToken();
        String planUrl = "https://www.planner.example/plan/web/ssl/create" + tokenNum + "&plan="; //计划url
        String totalUrl = "https://www.planner.example/report/web/ssl/create" + tokenNum + "&report=";//总结url
        // versionCode is only written to the log; the version name read next is what goes into the
        // day plan address.
        int versionCode=UpdateManager.getVersionCode(this);
        Logger.e("sdkfjksdfjdf",versionCode+"");
        String versionNum = UpdateManager.getAppVersionName(this);
        // The day plan uses a different index path and a version= parameter instead of plan=, so
        // case 1 loads it with nothing appended.
        String dayPlanUrl = "https://www.planner.example/plan/web/index/create" + tokenNum + "&version="+versionNum;//日计划url

        switch (dataType)
        {
            case 1:
                setBarTitle("日计划", R.color.black);
                Logger.e("sdfkhsdfjkjdkfn",dayPlanUrl);
                webview.loadUrl(dayPlanUrl);
                break;
            case 2:
                setBarTitle("周计划", R.color.black);
                webview.loadUrl(planUrl+"week");
                break;
            case 3:
                setBarTitle("月计划", R.color.black);
                webview.loadUrl(planUrl+"month");
                break;
            case 4:
                setBarTitle("日总结", R.color.black);
                webview.loadUrl(totalUrl+"daily");
                break;
            case 5:
                setBarTitle("周总结", R.color.black);
                webview.loadUrl(totalUrl+"week");
                break;
            case 6:
                setBarTitle("月总结", R.color.black);
                webview.loadUrl(totalUrl+"month");
                break;
        }
    }

    /**
     * Builds two non-cancelable progress dialogs (SweetAlertDialog type 5), one for submitting and
     * one for loading, without showing them. Each calls setTitleText twice, and the second call
     * replaces the first, so the later text is the title.
     */
    private void setLoading() {
        //提交loading
        postLoading = new SweetAlertDialog(TotalWriteActivity.this, 5);
        postLoading.setTitleText("提示框");
        postLoading.setTitleText("数据提交中");
        postLoading.setCancelable(false);
        //加载loading
        loadLoading = new SweetAlertDialog(TotalWriteActivity.this, 5);
        loadLoading.setTitleText("提示框");
        loadLoading.setTitleText("数据加载中...");
        loadLoading.setCancelable(false);
    }

    /**
     * Warning dialog (type 3) shown before leaving, because anything typed and not submitted is
     * lost when the activity closes. Confirm closes the screen; cancel only closes the dialog.
     */
    private void backAlert() {
        new SweetAlertDialog(TotalWriteActivity.this, 3).setTitleText("提示框").setContentText("返回前请确认数据已提交,关闭当前界面后填写的数据将会丢失")
                .setConfirmText("立即关闭").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            //立即关闭
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Dismissing before finish keeps the dialog window from staying attached to an
                // activity that is being destroyed.
                sweetAlertDialog.dismiss();
                finish();
            }
        }).setCancelText("取消关闭").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).show();
    }


    /**
     * Copies the four groups of counts (sales, service, customer building, attendance) from their
     * EditTexts into the matching String fields, trimming each. Any empty result becomes "0", so
     * each of the 17 fields ends up holding either text or "0". For example, "  " trims to "" and
     * becomes "0", while " 12 " becomes "12". Text that is not a number passes through unchanged.
     */
    private void nullCheck() {
        //取出数据
        //销售内容
        xianjin = et_write_total_xianjin.getText().toString().trim();
        xiaohao = et_write_total_xiaohao.getText().toString().trim();
        chanpin = et_write_total_chanpin.getText().toString().trim();
        kaxiang = et_write_total_kaxiang.getText().toString().trim();
        daxiangmu = et_write_total_daxiangmu.getText().toString().trim();




        if (TextUtils.isEmpty(xianjin)) {
            xianjin = "0";
        }
        if (TextUtils.isEmpty(xiaohao)) {
            xiaohao = "0";
        }
        if (TextUtils.isEmpty(chanpin)) {
            chanpin = "0";
        }
        if (TextUtils.isEmpty(kaxiang)) {
            kaxiang = "0";
        }
        if (TextUtils.isEmpty(daxiangmu)) {
            daxiangmu = "0";
        }

        //服务内容
        fuwu = et_write_total_fuwu.getText().toString().trim();
        yuyue = et_write_total_yuyue.getText().toString().trim();
        xinke = et_write_total_xinke.getText().toString().trim();
        xiangmu = et_write_total_xiangmu.getText().toString().trim();
        if (TextUtils.isEmpty(fuwu)) {
            fuwu = "0";
        }
        if (TextUtils.isEmpty(yuyue)) {
            yuyue = "0";
        }
        if (TextUtils.isEmpty(xinke)) {
            xinke = "0";
        }
        if (TextUtils.isEmpty(xiangmu)) {
            xiangmu = "0";
        }
        //拓客内容
        laodaixin = et_write_total_laodaixin.getText().toString().trim();
        liushijihuo = et_write_total_liushijihuo.getText().toString().trim();
        tuoke = et_write_total_tuoke.getText().toString().trim();
        if (TextUtils.isEmpty(laodaixin)) {
            laodaixin = "0";
        }
        if (TextUtils.isEmpty(liushijihuo)) {
            liushijihuo = "0";
        }
        if (TextUtils.isEmpty(tuoke)) {
            tuoke = "0";
        }
        //考勤内容
        chidao = et_write_total_chidao.getText().toString().trim();
        zaotui = et_write_total_zaotui.getText().toString().trim();
        bingshi = et_write_total_bingshi.getText().toString().trim();
        weigui = et_write_total_weigui.getText().toString().trim();
        weiji = et_write_total_weiji.getText().toString().trim();
        if (TextUtils.isEmpty(chidao)) {
            chidao = "0";
        }
        if (TextUtils.isEmpty(zaotui)) {
            zaotui = "0";
        }
        if (TextUtils.isEmpty(bingshi)) {
            bingshi = "0";
        }
        if (TextUtils.isEmpty(weigui)) {
            weigui = "0";
        }
        if (TextUtils.isEmpty(weiji)) {
            weiji = "0";
        }
    }
}
