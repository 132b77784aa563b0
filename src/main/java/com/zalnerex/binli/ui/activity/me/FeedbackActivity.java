/*
 * Sends the user's feedback text to the server. initData turns the bar's description text into a
 * blue submit button. submit checks the field, then posts the text as "content" with the stored
 * token in an Authorization header. The callback either closes the screen on success or toasts the
 * server's message.
 */
package com.zalnerex.binli.ui.activity.me;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseNewActivity {

    private EditText et_me_setting_feedback;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting_feedback);
        setBackTitle("返回");
        setBarTitle("意见反馈");
    }

    @Override
    protected void initViews() {
        et_me_setting_feedback = (EditText) findViewById(R.id.et_me_setting_feedback);
    }

    @Override
    protected void initData() {
        // setBarDesc returns the bar's TextView, so this same view is recoloured and given the
        // click handler.
        TextView textView = setBarDesc("提交");
        textView.setTextColor(ContextCompat.getColor(this, R.color.blue));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    void submit() {
        String content = et_me_setting_feedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("反馈的问题不能为空");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("content", content);
        // Tagging the request with this activity groups it under the activity in OkGo, where
        // requests can be cancelled by tag.
        PostRequest request = OkGo.post("http://www.server.example/workbench/feed/msg")
                .tag(this)
                .params(params);
        request.headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport and HTTP failures are both logged and shown to the user with
                        // the response code and body, and the screen stays open.
                        Log.e("error", "onError:code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("onError:code=" + response.code() + "，body=" + response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optInt yields 0 when the key is absent or not a number, so a body
                            // with no status field counts as success. Any non-zero status shows
                            // the server's detail text in a centred toast.
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                ToastUtil.showShortToast("反馈的问题已提交!");
                                finish();
                            } else {
                                ToastUtil.showCenterToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object lands here and shows the parse
                            // error instead of closing the screen.
                            ToastUtil.showCenterToast("解析异常:" + e.toString());
                        }
                    }
                });
    }
}
