/*
 * Shows the six positions as a multiple-choice list; when the bar's confirm button is pressed, it
 * collects the checked rows into role codes and finishes with them.
 */
package com.zalnerex.binli.ui.activity.notice;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;

import java.util.ArrayList;

/**
 * Picks who receives a notice (WriteNoticeActivity, request 9): the positions of the shop. 确定
 * returns RESULT_OK with the picked role codes under "receive_roles" (the caller reads no data).
 */
public class SelectNoticeReceiveActivity extends BaseNewActivity {

    /**
     * NAMES and ROLES are parallel: the label at index i is returned as the code at the same
     * index.
     */
    static final String[] NAMES = {"经理", "总监", "店长", "顾问", "美容师", "前台"};
    static final String[] ROLES = {"manager", "conductor", "keeper", "adviser", "beaut", "receptionist"};

    private ListView mList;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_select_notice_receive);
        setBarTitle("选择接收人");
        setBackTitle("返回");
    }

    @Override
    protected void initViews() {
        mList = (ListView) findViewById(R.id.select_notice_receive_list);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, NAMES));
        setBarDesc("确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> roles = new ArrayList<>();
                for (int i = 0; i < ROLES.length; i++) {
                    // The list index equals the array index because the adapter shows NAMES in
                    // order; with rows 0 and 2 checked the result is [manager, keeper].
                    if (mList.isItemChecked(i)) roles.add(ROLES[i]);
                }
                // An empty list is still returned with RESULT_OK when nothing is checked.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("receive_roles", roles));
                finish();
            }
        });
    }
}
