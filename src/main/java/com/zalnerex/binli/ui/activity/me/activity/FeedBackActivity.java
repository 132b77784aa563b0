/*
 * Screen where the user types feedback and submits it through a presenter. initData sets the title
 * and adds a bar action whose click calls submit. submit trims the text and stops with a toast
 * when it is empty; otherwise it passes an endpoint and the text to the presenter. The presenter
 * answers through the view callbacks: setFeedBackData shows a confirmation and closes the screen,
 * while showError and showException only show a toast.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.ui.activity.me.contrat.FeedBackContrat;
import com.zalnerex.binli.ui.activity.me.presenter.FeedBackPresenter;
import com.zalnerex.binli.utils.ToastUtil;

/**
 * 意见反馈
 */
@Route(path = "/feed/back")
public class FeedBackActivity extends DBaseActivity implements FeedBackContrat.View {
    @BindView(R.id.et_me_setting_feedback)
    EditText et_me_setting_feedback;

    @Override
    protected int getLayoutId() {
        return 2130968674;
    }

    @Override
    protected void initData() {
        setBarTitle("意见反馈");


        TextView tv_barDesc = showBarDesc("提交");

        tv_barDesc.setTextColor(ContextCompat.getColor(this, 2131624002));
        // 设置点击
        tv_barDesc.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        // Delegates to newFeedBackPresenter, which a subclass can override to supply a different
        // presenter.
        return newFeedBackPresenter();
    }

    protected FeedBackPresenter newFeedBackPresenter() {
        return new FeedBackPresenter();
    }


    final void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected
        // below.
        String context = et_me_setting_feedback.getText().toString().trim();
        if (TextUtils.isEmpty(context)) {
            ToastUtil.showShortToast("反馈的问题不能为空");
            return;
        }
        ((FeedBackPresenter) presenter).getFeedBackData("http://www.service.example/workbench/feed/msg", context);
    }


    @Override
    public void showError() {
        ToastUtil.showShortToast("上传数据失败");
    }

    @Override
    public void showException(String msg) {
        ToastUtil.showShortToast(msg);
    }


    @Override
    public void setFeedBackData(String responseData) {
        // The response body is not read; any call of this method counts as a successful submission
        // and closes the screen.
        ToastUtil.showShortToast("反馈的问题已提交!");
        finish();
    }

    /**
     * Static listener with an explicit activity reference. Its click runs submit, which reads the
     * bound EditText, so it relies on the view binding still being in place.
     */
    static class SubmitClickListener implements View.OnClickListener {
        final FeedBackActivity activity;

        SubmitClickListener(FeedBackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.submit();
        }
    }
}
