/*
 * Builds the new-message notification settings screen with three switch buttons. Each switch gets
 * its own listener, and a toggle does nothing but show a short toast naming the new checked or
 * unchecked state.
 */
package com.zalnerex.binli.ui.activity.me;

import com.suke.widget.SwitchButton;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ToastUtil;

public class NewsMessageActivity extends BaseNewActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_me_news_message);
        setBarTitle("新消息通知");
        setBackTitle("返回");
    }

    @Override
    protected void initViews() {
        SwitchButton sb_left = (SwitchButton) findViewById(R.id.sb_left);
        // The three listeners are identical apart from the switch they are attached to, and none
        // of them uses the view argument.
        sb_left.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                ToastUtil.showShortToast(isChecked ? "选中了" : "未选中了");
            }
        });
        SwitchButton sb = (SwitchButton) findViewById(R.id.sb);
        sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                ToastUtil.showShortToast(isChecked ? "选中了" : "未选中了");
            }
        });
        SwitchButton sb_right = (SwitchButton) findViewById(R.id.sb_right);
        sb_right.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                ToastUtil.showShortToast(isChecked ? "选中了" : "未选中了");
            }
        });
    }
}
