/*
 * Shows a work plan and its summary report as two tabs, each in a fragment, and posts approval
 * comments for them. initViews takes the plan id, report id and approval right from the launching
 * intent, stores them in a ReportPlanOrTotalBean shared with both fragments, and opens the plan
 * tab. Tab taps swap fragments in one FrameLayout and record the active side in isLeft. submit
 * posts the active side's comment, stores the returned check state for that side and calls
 * initShow, which redraws the approval buttons from the ids, the check fields, isLeft and
 * canCheck.
 */
package com.zalnerex.binli.ui.activity.report.other;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.newwork.ReportPlanOrTotalBean;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.ui.activity.newwork.ReportPlanFragment;
import com.zalnerex.binli.ui.activity.newwork.ReportTotalFragment;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/report_plan/total")
public class ReportPlanOrTotalActivity extends BaseNewActivity implements View.OnClickListener {
    /**
     * Base for the check endpoints; submit appends "plan/check/" or "report/check/" and an id.
     */
    public static final String BASE_URL1 = "https://www.reports.example/";
    private ReportWorkReport workReport;
    private boolean canCheck;
    private String planId;
    private String totalId;
    // Filled in by the ARouter injector from the launching intent
    @Autowired(name = "from")
    String from;
    @Autowired(name = "flag")
    String flag;
    @Autowired(name = "plan_id")
    String planIdExtra;
    @Autowired(name = "report_id")
    String reportIdExtra;
    private LinearLayout ll_report_plan_total_back;
    private TextView tv_plan_total_left;
    private TextView tv_plan_total_right;
    private FrameLayout mReport_plan_or_total_vp;
    /**
     * True while the plan tab is active. submit and initShow read it to choose which side's views
     * and state to use.
     */
    boolean isLeft;
    private ReportPlanFragment mReportPlanFragment;
    private ReportTotalFragment mReportTotalFragment;
    /**
     * One instance is passed under "data" to both fragments, so they see the same ids and
     * canCheck.
     */
    private ReportPlanOrTotalBean mReportPlanOrTotalBean;
    private WebView wv_web_plan_verify;
    private TextView tv_web_plan_verify;
    private EditText et_web_plan_verify;
    private TextView tv_web_plan_null;
    private RelativeLayout rl_web_plan_verify;

    private WebView wv_web_total_verify;
    private TextView tv_web_total_verify;
    private EditText et_web_total_verify;
    private TextView tv_web_total_null;
    private RelativeLayout rl_web_total_verify;
    private SweetAlertDialog loadingDialog;
    private int UPDATE_SHOW = 3;

    @Override
    protected void initContentView() {
        // Injection fills from, flag, planIdExtra and reportIdExtra, which initViews reads.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_report_plan_or_total);
        setTitleBarGone(true);
    }

    @Override
    protected void initViews() {
        setLoading();
        // There are three launch sources. ApplyShopNewsActivity uses the injected fields.
        // SystemNewsActivity reads the same extras straight from the intent. Any other caller must
        // supply a serialized ReportWorkReport. canCheck is true only for the exact string "true",
        // so a null flag gives false.
        if ("ApplyShopNewsActivity".equals(from)) {
            canCheck  = "true".equals(flag);
            planId = planIdExtra;
            totalId = reportIdExtra;
        } else if ("SystemNewsActivity".equals(getIntent().getStringExtra("from"))) {
            canCheck = "true".equals(getIntent().getStringExtra("flag"));
            planId = getIntent().getStringExtra("plan_id");
            totalId = getIntent().getStringExtra("report_id");
        } else {
            // Without this extra the viewer may approve, because the default is true.
            canCheck = getIntent().getBooleanExtra(getString(R.string.work_reprot_canCheck), true);
            workReport = (ReportWorkReport) getIntent().getSerializableExtra(getString(R.string.work_report_reportBean));
            planId = workReport.getPlan();
            totalId = workReport.getReport();
        }
        // The bean copies the resolved values and is the only way the fragments receive them.
        mReportPlanOrTotalBean = new ReportPlanOrTotalBean();
        mReportPlanOrTotalBean.canCheck = canCheck;
        mReportPlanOrTotalBean.planId = planId;
        mReportPlanOrTotalBean.totalId = totalId;
        ll_report_plan_total_back = (LinearLayout) findViewById(R.id.ll_report_plan_total_back);
        ll_report_plan_total_back.setOnClickListener(this);
        tv_plan_total_left = (TextView) findViewById(R.id.tv_plan_total_left);
        tv_plan_total_left.setOnClickListener(this);
        tv_plan_total_right = (TextView) findViewById(R.id.tv_plan_total_right);
        tv_plan_total_right.setOnClickListener(this);
        mReport_plan_or_total_vp = (FrameLayout) findViewById(R.id.report_plan_or_total_vp);
        Bundle args = new Bundle();
        args.putSerializable("data", mReportPlanOrTotalBean);
        // The plan fragment is shown first, which matches the left tab being selected just below.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        mReportPlanFragment = new ReportPlanFragment();
        mReportPlanFragment.setArguments(args);
        transaction.replace(R.id.report_plan_or_total_vp, mReportPlanFragment, "mReportPlanFragment");
        transaction.commit();
        selectLeft(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_report_plan_total_back:
                this.finish();
                break;
            case R.id.tv_plan_total_left:
                selectLeft(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mReportPlanOrTotalBean);
                // A bundle is built on every tap but only attached when the fragment is created; a
                // reused fragment keeps the arguments it was first given.
                FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                if (mReportPlanFragment == null) {
                    mReportPlanFragment = new ReportPlanFragment();
                    mReportPlanFragment.setArguments(bundle);
                }
                transaction1.replace(R.id.report_plan_or_total_vp, mReportPlanFragment, "mReportPlanFragment");
                transaction1.commit();
                break;
            case R.id.tv_plan_total_right:
                selectLeft(false);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("data", mReportPlanOrTotalBean);
                FragmentTransaction transaction2 = getFragmentManager().beginTransaction();
                // The report fragment is created on the first right-tab tap and reused after that.
                if (mReportTotalFragment == null) {
                    mReportTotalFragment = new ReportTotalFragment();
                    mReportTotalFragment.setArguments(bundle1);
                }
                transaction2.replace(R.id.report_plan_or_total_vp, mReportTotalFragment, "reportTotalFragment");
                transaction2.commit();
                break;
            case R.id.tv_web_plan_verify:
                // For example, a planId of "42" posts to BASE_URL1 followed by "plan/check/42".
                submit(BASE_URL1 + "plan/check/" + planId);
                break;
            case R.id.tv_web_total_verify:
                submit(BASE_URL1 + "report/check/" + totalId);
                break;
        }
    }

    /**
     * Marks one tab as selected with white text and the other with black. For example,
     * selectLeft(false) selects the right tab, makes its text white and turns the left text black.
     */
    private void selectLeft(boolean b) {
        isLeft = b;
        if (b) {
            tv_plan_total_left.setSelected(true);
            tv_plan_total_right.setSelected(false);
            tv_plan_total_right.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_plan_total_left.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            tv_plan_total_left.setSelected(false);
            tv_plan_total_right.setSelected(true);
            tv_plan_total_left.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_plan_total_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Check state returned by the server for each side. They start at 0, so before any response
     * initShow draws the not-yet-approved state.
     */
    int planCheck;
    int planIntCheck;
    int totalCheck;
    int totalIntCheck;

    /**
     * Each side is drawn in one of three states. If check is 1 and msg is 0, the button is blue
     * and clickable and the comment box is shown. If check is 1 and msg is anything else, the
     * button is gray and not clickable and the box is hidden. Any other check value gives a
     * clickable approve button. An empty id instead hides that side's web view, button and box and
     * shows its empty label.
     */
    final void initShow() {
        if (TextUtils.isEmpty(planId)) {
            wv_web_plan_verify.setVisibility(View.GONE);
            tv_web_plan_verify.setVisibility(View.GONE);
            et_web_plan_verify.setVisibility(View.GONE);
            tv_web_plan_null.setVisibility(View.VISIBLE);
        } else {
            wv_web_plan_verify.setVisibility(View.VISIBLE);
            tv_web_plan_verify.setVisibility(View.VISIBLE);
            tv_web_plan_null.setVisibility(View.GONE);
            if (planCheck == 1) {
                if (planIntCheck==0) {
                    tv_web_plan_verify.setText("已通过审批,继续留言");
                    et_web_plan_verify.setVisibility(View.VISIBLE);
                    tv_web_plan_verify.setClickable(true);
                    tv_web_plan_verify.setBackgroundColor(ContextCompat.getColor(ReportPlanOrTotalActivity.this, R.color.blue));
                } else {
                    et_web_plan_verify.setVisibility(View.GONE);
                    tv_web_plan_verify.setBackgroundColor(ContextCompat.getColor(ReportPlanOrTotalActivity.this, R.color.gray));
                    tv_web_plan_verify.setClickable(false);
                    tv_web_plan_verify.setText("已审批,已留言");
                }
            } else {
                tv_web_plan_verify.setClickable(true);
                tv_web_plan_verify.setText("通过审批");
                tv_web_plan_verify.setBackgroundColor(ContextCompat.getColor(ReportPlanOrTotalActivity.this, R.color.green));
                et_web_plan_verify.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(totalId)) {
            wv_web_total_verify.setVisibility(View.GONE);
            tv_web_total_verify.setVisibility(View.GONE);
            et_web_total_verify.setVisibility(View.GONE);
            tv_web_total_null.setVisibility(View.VISIBLE);
        } else {
            wv_web_total_verify.setVisibility(View.VISIBLE);
            tv_web_total_verify.setVisibility(View.VISIBLE);
            if (totalCheck == 1) {
                if (totalIntCheck==0) {
                    tv_web_total_verify.setText("已通过审批,继续留言");
                    et_web_total_verify.setVisibility(View.VISIBLE);
                    tv_web_total_verify.setClickable(true);
                    tv_web_total_verify.setBackgroundColor(ContextCompat.getColor(ReportPlanOrTotalActivity.this, R.color.blue));
                } else {
                    et_web_total_verify.setVisibility(View.GONE);
                    tv_web_total_verify.setBackgroundColor(ContextCompat.getColor(ReportPlanOrTotalActivity.this, R.color.gray));
                    tv_web_total_verify.setClickable(false);
                    tv_web_total_verify.setText("已审批,已留言");
                }
            } else {
                tv_web_total_verify.setText("通过审批");
                et_web_total_verify.setVisibility(View.VISIBLE);
                tv_web_total_verify.setClickable(true);
                tv_web_total_verify.setBackgroundColor(ContextCompat.getColor(ReportPlanOrTotalActivity.this, R.color.blue));
            }
        }
        // Only the active tab's verify container is visible.
        if (isLeft) {
            rl_web_plan_verify.setVisibility(View.VISIBLE);
            rl_web_total_verify.setVisibility(View.GONE);
        } else {
            rl_web_plan_verify.setVisibility(View.GONE);
            rl_web_total_verify.setVisibility(View.VISIBLE);
        }
        // This block runs last so that it overrides every state set above. Without approval
        // rights, both buttons turn gray, cannot be clicked and read as having no permission, and
        // both comment boxes are hidden.
        if (canCheck == false) {
            et_web_plan_verify.setVisibility(View.GONE);
            et_web_total_verify.setVisibility(View.GONE);
            tv_web_total_verify.setClickable(false);
            tv_web_total_verify.setText("无审批权限");
            tv_web_total_verify.setBackgroundColor(ContextCompat.getColor(ReportPlanOrTotalActivity.this, R.color.gray));
            tv_web_plan_verify.setClickable(false);
            tv_web_plan_verify.setText("无审批权限");
            tv_web_plan_verify.setBackgroundColor(ContextCompat.getColor(ReportPlanOrTotalActivity.this, R.color.gray));
        }
    }

    private void setLoading() {
        loadingDialog = new SweetAlertDialog(ReportPlanOrTotalActivity.this);
        loadingDialog.setTitleText("提示框")
                .setContentText("数据加载中...")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    private void submit(String s) {
        // The comment is the trimmed text of the active tab's box.
        EditText editText = isLeft ? et_web_plan_verify : et_web_total_verify;
        // isLeft is copied now because a tab tap before the response arrives would change the
        // field.
        final boolean left = isLeft;
        Map<String, String> params = new HashMap<>();
        params.put("comment", editText.getText().toString().trim());
        // The session token is sent in the form "Token <token>" in the Authorization header.
        OkGo.<String>post(s).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params(params).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The toast shows the HTTP status code, and the buttons are then redrawn from the
                // unchanged state.
                ToastUtil.showShortToast("网络异常：" + response.code());
                initShow();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // A response delivered to onSuccess with any code other than 200 leaves the state
                // and the views untouched.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.optInt("status") == 0) {
                            // If "detail" is missing this throws, which leads to the parse toast.
                            // Absent "check" or "msg" keys read as 0.
                            JSONObject detail = jsonObject.getJSONObject("detail");
                            // Only the side of the tab that was active when the request was sent
                            // is updated.
                            if (left) {
                                planCheck = detail.optInt("check");
                                planIntCheck = detail.optInt("msg");
                            } else {
                                totalCheck = detail.optInt("check");
                                totalIntCheck = detail.optInt("msg");
                            }
                            initShow();
                        } else {
                            // On a non-zero status, "detail" holds a message string rather than an
                            // object.
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                        }
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                    }
                    // This runs for every 200 response, including after a non-zero status or a
                    // parse failure, so the buttons always reflect the current check fields.
                    initShow();
                }
            }
        });
    }
}
