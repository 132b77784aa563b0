/*
 * Edits one text value supplied by the caller and hands it back as an activity result. initViews
 * reads an integer type and the starting text from the launching intent, chooses the bar title
 * from the type and fills the field. Tapping the bar's save action runs submit, which returns the
 * trimmed text under the same extra key it arrived with.
 */
package com.zalnerex.binli.ui.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ToastUtil;

@Route(path = "/info/nick")
public class AlterInfoNickActivity extends BaseNewActivity {
    private EditText et_alter_info_nick;
    private String nick;
    private int type;
    /**
     * Type codes compared with the incoming type extra; any other value, including the default 0
     * when the extra is absent, leaves the bar title unset.
     */
    private int ALTER_INFO_NICK = 11;
    private int ALTER_INFO_REAL_NAME = 14;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_alter_info_nick);
        setBackTitle("返回");
    }

    @Override
    protected void initViews() {
        setBarDesc("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        et_alter_info_nick = (EditText) findViewById(R.id.et_alter_info_nick);
        type = getIntent().getIntExtra(getString(R.string.alter_info_type), 0);
        nick = getIntent().getStringExtra(getString(R.string.alter_info_nick));
        if (type == ALTER_INFO_NICK) {
            setBarTitle("修改昵称");
        } else if (type == ALTER_INFO_REAL_NAME) {
            setBarTitle("修改真实姓名");
        }
        et_alter_info_nick.setText(nick);
    }

    void submit() {
        // Trimming makes input of only spaces count as empty, so it is rejected and the screen
        // stays open with no result set.
        nick = et_alter_info_nick.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.showShortToast("昵称不能为空");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.alter_info_nick), nick);
        setResult(RESULT_OK, intent);
        finish();
    }

}
