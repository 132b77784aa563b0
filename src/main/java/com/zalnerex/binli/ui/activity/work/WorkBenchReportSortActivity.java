/*
 * Shows one report in three pages (day, week and month), each a WorkBenchReportSortFragment built
 * from the shop and aggregation ids in the launching intent. The aggregation id picks the title
 * string, and the type extra picks the first page. A radio group and a ViewPager mirror each
 * other: choosing a page checks the matching button, and checking a button moves the pager to the
 * matching index 0, 1 or 2. The pager adapter only shows and hides its fragments, so all three
 * stay attached once created.
 */
package com.zalnerex.binli.ui.activity.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.fragment.WorkBenchReportSortFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchReportSortActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    private TextView tvLookTableBack;
    private TextView tvTitle;
    private RadioGroup rbParent;
    private ViewPager viewPager;
    private RadioButton rbDay;
    private RadioButton rbWeek;
    private RadioButton rbMonth;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Pager index last chosen through the radio group; it keeps its old value when the checked id
     * is none of the three buttons.
     */
    private int currentFragment;
    private String shopId;
    private String aggId;
    /**
     * Starting report period from the intent; setTitleAndFragment acts only on the values 0 and 2.
     */
    private int typeId = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_table_report);

        // Expects the intent to carry extras; getInt yields 0 when "type" is absent, so the day
        // page is the default.
        Bundle extras = getIntent().getExtras();
        shopId = extras.getString("shop");
        aggId = extras.getString("agg");
        typeId = extras.getInt("type");

        initView();
    }

    private void initView() {
        tvLookTableBack = (TextView) findViewById(R.id.tv_look_table_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rbDay = (RadioButton) findViewById(R.id.rb_day);
        rbWeek = (RadioButton) findViewById(R.id.rb_week);
        rbMonth = (RadioButton) findViewById(R.id.rb_month);

        rbParent = (RadioGroup) findViewById(R.id.rb_parent);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rbParent.setOnCheckedChangeListener(this);
        tvLookTableBack.setOnClickListener(this);

        setTitleAndFragment();
    }

    private void setTitleAndFragment() {
        // Starts from the default report title, so an aggId outside "1" to "6" still gets a title.
        int id = R.string.binli_fragment_work_report;
        switch (aggId) {
            case "1":
                id = R.string.binli_fragment_work_report;
                break;
            case "2":
                id = R.string.binli_fragment_work_report02;
                break;
            case "3":
                id = R.string.binli_fragment_work_report01;
                break;
            case "4":
                id = R.string.binli_fragment_work_report03;
                break;
            case "5":
                id = R.string.binli_fragment_work_report_merits;
                break;
            case "6":
                id = R.string.binli_fragment_work_report04;
                break;
        }

        tvTitle.setText(getString(id));

        // The order of these adds fixes the page indexes used by onPageSelected and
        // onCheckedChanged: day 0, week 1, month 2.
        fragments.add(WorkBenchReportSortFragment.newInstance(shopId, "day", aggId));
        fragments.add(WorkBenchReportSortFragment.newInstance(shopId, "week", aggId));
        fragments.add(WorkBenchReportSortFragment.newInstance(shopId, "month", aggId));

        // The adapter holds the same list object as the activity, not a copy.
        MyFragmentPagerAdapter myFragmentPagerAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(myFragmentPagerAdapter);

        viewPager.addOnPageChangeListener(this);

        // Checking a button here fires onCheckedChanged, which moves the pager; for example typeId
        // 2 checks rbMonth and sets page 2. Any other value leaves no button checked and the pager
        // on its first page.
        switch (typeId) {
            case 0:
                rbDay.setChecked(true);
                break;
            case 2:
                rbMonth.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio group in step when the user swipes; the check call in turn reaches
        // onCheckedChanged with the same index.
        switch (position) {
            case 0:
                rbParent.check(R.id.rb_day);
                break;
            case 1:
                rbParent.check(R.id.rb_week);
                break;
            case 2:
                rbParent.check(R.id.rb_month);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_day:
                currentFragment = 0;
                break;
            case R.id.rb_week:
                currentFragment = 1;
                break;
            case R.id.rb_month:
                currentFragment = 2;
                break;
        }

        viewPager.setCurrentItem(currentFragment);//滑动切换fragment
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_table_back:
                finish();
                break;
        }
    }

    // Keeps fragments alive and only shows/hides them when paging
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept so that instantiateItem and destroyItem can run their own show and hide
         * transactions.
         */
        public FragmentManager fm;
        public List<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fm = fm;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // The base class adds the fragment or reattaches an existing one, and the show
            // transaction then undoes an earlier hide from destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base destroyItem is not called, so the fragment is hidden instead of detached
            // and keeps its view and state.
            Fragment fragment = list.get(position);
            fm.beginTransaction().hide(fragment).commit();
        }
    }


}
