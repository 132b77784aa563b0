/*
 * Lets the user type a message and post it to the report message endpoint. The title bar's
 * right-hand action calls submit, which reads the field bound in initViews. The request sends the
 * app's token in an Authorization header and the trimmed text as the message parameter. A JSON
 * status of 0 closes the screen; any other status toasts the server's detail text.
 */
package com.zalnerex.binli.ui.activity.report;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportLeaveMessageActivity extends BaseNewActivity {

    private EditText et_report_leave_message;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report_leave_message);
        setBarTitle("留言");
        setBackTitle("返回");
        setBarDesc("提交").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initViews() {
        et_report_leave_message = (EditText) findViewById(R.id.et_report_leave_message);
    }

    void submit(){
        // Trimming makes input of only whitespace count as empty, so it is rejected before any
        // request is built.
        String content = et_report_leave_message.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("留言不能为空");
            return;
        }
        String url = "https://www.reports.example/workbench/report/message";
        String token = MyApplication.getInstance().getToken();
        PostRequest postRequest = OkGo.post(url).headers("Authorization", "Token "+token);
        postRequest.params("message", content);

        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Only an HTTP 200 is inspected; any other code reaching onSuccess shows nothing
                // and leaves the screen open.
                if (response.code() == 200) {
                    try {
                        JSONObject root = new JSONObject(response.body());
                        // optInt yields 0 when status is absent, so a JSON body without a status
                        // field is treated as success.
                        if (root.optInt("status") == 0) {
                            ToastUtil.showShortToast("留言提交成功");
                            finish();
                        } else {
                            ToastUtil.showShortToast(root.optString("detail"));
                        }
                    } catch (JSONException e) {
                        // A body that is not a JSON object lands here, and the screen stays open
                        // so the user can resubmit.
                        ToastUtil.showShortToast("解析异常");
                        Log.e("error", "ReportLeaveMessageActivity解析异常");
                    }
                }
            }
        });
    }
}
