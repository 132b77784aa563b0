/*
 * Shows a read-only web page for one approved plan or summary, chosen by an integer type passed in
 * the launching Intent. initViews binds the label and the web view and turns on JavaScript.
 * initData then builds a progress dialog, picks the label, title and page address from the type,
 * and starts the load. It also attaches a WebViewClient that shows the dialog when a page starts
 * and dismisses it when the page finishes, so setLoading has to run before those callbacks use
 * loadingDialog.
 */
package com.zalnerex.binli.ui.activity.report.other;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.update.UpdateManager;

public class PlanTotalPreviewActivity extends BaseNewActivity {

    private TextView tv_plan_total_preview;
    private WebView wv_plan_total_preview;

    /**
     * Created in setLoading, and shown or dismissed only by the WebViewClient callbacks below.
     */
    SweetAlertDialog loadingDialog;
    /**
     * Prefix for every page loaded here; the paths appended to it carry no leading slash.
     */
    public static final String BASE_URL1 = "https://www.reports.example/";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_plan_total_preview);
        setTitleBarGone(true);
    }

    @Override
    protected void initViews() {
        tv_plan_total_preview = (TextView) findViewById(R.id.tv_plan_total_preview);
        wv_plan_total_preview = (WebView) findViewById(R.id.wv_plan_total_preview);
        wv_plan_total_preview.getSettings().setJavaScriptEnabled(true);
    }

    private void setLoading(){
        loadingDialog = new SweetAlertDialog(this);
        loadingDialog.setTitleText("提示框")
                .setContentText("数据加载中...")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    @Override
    protected void initData() {
        setLoading();
        String from = getIntent().getStringExtra("from");
        String id = getIntent().getStringExtra(getString(R.string.intent_plan_id));
        // Defaults to 0 when the extra is absent, and 0 matches no case, so no label text, title
        // or page is set.
        int info_type = getIntent().getIntExtra(getString(R.string.intent_info_type), 0);
        String token = MyApplication.getInstance().getToken();
        switch (info_type) {
            case 1:
                tv_plan_total_preview.setText("日计划已审批");
                setBarTitle("日计划预览");
                String url = BASE_URL1+"plan/web/index/create?token="+MyApplication.getInstance().getToken()
                        +"&version="+ UpdateManager.getAppVersionName(this);
                // Type 1 opened with from equal to plan_daily loads the create page with the app
                // version instead of the plan with the given id. equals is called on the literal,
                // so a null extra just takes the else branch.
                if("plan_daily".equals(from)){
                    wv_plan_total_preview.loadUrl(url);
                }else{
                    wv_plan_total_preview.loadUrl(BASE_URL1+"plan/show/ssl/" + id + "?token=" + token);
                }
                break;
            case 2:
                tv_plan_total_preview.setText("周计划已审批");
                setBarTitle("周计划预览");
                // Types 2 and 3 load the same plan show path as type 1's else branch; only the
                // label and title differ.
                wv_plan_total_preview.loadUrl(BASE_URL1+"plan/show/ssl/" + id + "?token=" + token);
                break;
            case 3:
                tv_plan_total_preview.setText("月计划已审批");
                setBarTitle("月计划预览");
                wv_plan_total_preview.loadUrl(BASE_URL1+"plan/show/ssl/" + id + "?token=" + token);
                break;
            case 4:
                tv_plan_total_preview.setText("日总结已审批");
                setBarTitle("日总结预览");
                // Types 4 to 6 use the report show path instead, e.g. type 5 with id 42 loads
                // BASE_URL1 + "report/show/ssl/42?token=" + token.
                wv_plan_total_preview.loadUrl(BASE_URL1+"report/show/ssl/" + id + "?token=" + token);
                break;
            case 5:
                tv_plan_total_preview.setText("周总结已审批");
                setBarTitle("周总结预览");
                wv_plan_total_preview.loadUrl(BASE_URL1+"report/show/ssl/" + id + "?token=" + token);
                break;
            case 6:
                tv_plan_total_preview.setText("月总结已审批");
                setBarTitle("月总结预览");
                wv_plan_total_preview.loadUrl(BASE_URL1+"report/show/ssl/" + id + "?token=" + token);
                break;
        }

        //设置WebViewClient保证不会打开系统浏览器
        wv_plan_total_preview.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses any page whose certificate fails, so that page does not load.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                loadingDialog.dismiss();
            }
        });
    }
}
