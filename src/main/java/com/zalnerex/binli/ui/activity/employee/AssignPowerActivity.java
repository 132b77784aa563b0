/*
 * Lets the user tick permissions from a fixed set of six and hands the ticked codes back to the
 * caller. The incoming comma-separated list decides which rows start ticked. Taps toggle a row,
 * and the done button collects the codes of the ticked rows in list order.
 */
package com.zalnerex.binli.ui.activity.employee;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分配权限 (AddEmployeeJobActivity / AddEmployeeJobUpdateActivity; extras "employee_manager_job" = the
 * job shown there, "employee_level" = the permission codes chosen so far, or "123" when none).
 * Rows tick on tap; "完成" returns 131 with "pms_list" = the ticked codes joined by commas.
 */
public class AssignPowerActivity extends BaseNewActivity {

    public static final int RESULT_PMS = 131;
    /**
     * CODES and LABELS are parallel, so index i of each names the same permission and both arrays
     * must change together.
     */
    private static final String[] CODES = {"check", "emp", "shop", "level", "notice", "report"};
    private static final String[] LABELS = {"日报审核", "员工管理", "店铺管理", "职位任免", "编写公告", "查看报表"};

    private RecyclerView mRecyclerView;
    private final List<TextRowAdapter.Row> mRows = new ArrayList<>();

    @Override
    protected void initContentView() {
        mRecyclerView = new RecyclerView(this);
        setContentView(mRecyclerView);
        setBackTitle("返回");
        String job = getIntent().getStringExtra("employee_manager_job");
        setBarTitle(TextUtils.isEmpty(job) ? "分配权限" : job + "权限");
    }

    @Override
    protected void initViews() {
        String level = getIntent().getStringExtra("employee_level");
        List<String> chosen = new ArrayList<>();
        if (level != null) {
            // Each code is trimmed, so "emp, shop" ticks both rows; the placeholder "123" matches
            // no code and leaves every row unticked.
            for (String code : level.split(",")) {
                chosen.add(code.trim());
            }
        }
        for (int i = 0; i < CODES.length; i++) {
            // The tag holds the code returned on completion; the label is only for display.
            TextRowAdapter.Row row = new TextRowAdapter.Row(LABELS[i], null, CODES[i]);
            row.checked = chosen.contains(CODES[i]);
            mRows.add(row);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final TextRowAdapter adapter = new TextRowAdapter(this, mRows);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextRowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TextRowAdapter.Row row) {
                // Toggling changes only the row object; notifyItemChanged redraws that one row.
                row.checked = !row.checked;
                adapter.notifyItemChanged(position);
            }
        });
        setBarDesc("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> codes = new ArrayList<>();
                for (TextRowAdapter.Row row : mRows) {
                    if (row.checked) {
                        codes.add((String) row.tag);
                    }
                }
                // At least one permission is required; otherwise the screen stays open.
                if (codes.isEmpty()) {
                    ToastUtil.showShortToast("请选择权限");
                    return;
                }
                Intent data = new Intent();
                // For example, ticking 员工管理 and 查看报表 returns "emp,report", in CODES order whatever
                // the tap order.
                data.putExtra("pms_list", TextUtils.join(",", codes));
                setResult(RESULT_PMS, data);
                finish();
            }
        });
    }
}
