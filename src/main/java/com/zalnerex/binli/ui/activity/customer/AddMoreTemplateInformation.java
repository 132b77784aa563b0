/*
 * Sets up a screen titled for adding more information, with a back label, a confirm text and a
 * vertically laid out list. In this class the confirm text gets no listener and the list gets no
 * adapter.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;

public class AddMoreTemplateInformation extends BaseXActivity {

    private RecyclerView mAdd_more_template_information;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_more_template_information);
        setBackTitle("返回");
        setBarTitle("添加更多信息");
        showDescWithColor("确定", R.color.base_text1_light);

    }

    @Override
    protected void initData() {
        // Needs the layout set in initViews, since findViewById searches that content view.
        mAdd_more_template_information = (RecyclerView) findViewById(R.id.add_more_template_information);
        mAdd_more_template_information.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {

    }
}
