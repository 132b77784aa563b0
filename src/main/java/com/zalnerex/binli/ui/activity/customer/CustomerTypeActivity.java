/*
 * A tag picker with two lists. The top list holds the chosen tags, taken from the comma-joined
 * "CustomerType" extra. The bottom list holds eight fixed tags, each with a type field of "0" when
 * chosen and "1" when not. Tapping a tag in the top list removes it and resets the matching fixed
 * tag. Tapping a fixed tag toggles it and adds it to or removes it from the top list. Both
 * adapters hold these same lists, so each change edits a list in place and then calls
 * notifyDataSetChanged. The confirm button returns the chosen tags, joined with commas, as result
 * code 101.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.CustomerOtherTypeAdapter;
import com.zalnerex.binli.adapter.customer.CustomerTypeAdapter;
import com.zalnerex.binli.bean.customer.CustomerTypeBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerTypeActivity extends BaseXActivity {
    RecyclerView mCustomer_type_rcy;
    public TextView mClixkBaocun;
    /**
     * Chosen tags in display order; it can hold tags outside the fixed set when they arrive in the
     * incoming string.
     */
    ArrayList<String> mDatas;
    /**
     * Fixed tags; type "0" means the tag is also in mDatas, and "1" means it is not.
     */
    List<CustomerTypeBean> mOtherData;
    private String mCustomerType;
    CustomerTypeAdapter mCUstomerTypeAdapter;
    CustomerOtherTypeAdapter mCustomerOtherTypeAdapter;
    private RecyclerView customer_other_type_rcy;

    @Override
    protected void initViews() {
        setContentView(R.layout.customer_type);
        setBackTitle("返回");
        setBarTitle("标签");
        mClixkBaocun = showDescWithColor("确定", R.color.colorPrimery);
        mCustomerType = getIntent().getStringExtra("CustomerType");
    }

    @Override
    protected void initData() {
        mCustomer_type_rcy = (RecyclerView) findViewById(R.id.customer_type_rcy);
        customer_other_type_rcy = (RecyclerView) findViewById(R.id.customer_other_type_rcy);
    }

    @Override
    protected void initListener() {
        mDatas = new ArrayList<String>();
        mOtherData = new ArrayList<CustomerTypeBean>();
        if (!TextUtils.isEmpty(mCustomerType)) {
            // Arrays.asList gives a fixed-size list, so it is copied into the ArrayList mDatas,
            // which lets the later add and remove calls work.
            List<String> strings = StringToList(mCustomerType);
            mDatas.addAll(strings);
        }

        ArrayList<String> strings1 = new ArrayList<String>();
        strings1.add("热情");
        strings1.add("高冷");
        strings1.add("爱说话");
        strings1.add("沉默寡言");
        strings1.add("爱运动");
        strings1.add("白富美");
        strings1.add("预约准时");
        strings1.add("美食达人");
        for (int i = 0; i < strings1.size(); i++) {
            CustomerTypeBean customerTypeBean = new CustomerTypeBean();
            customerTypeBean.content = strings1.get(i);
            customerTypeBean.type = "1";
            mOtherData.add(customerTypeBean);
        }
        // Marks each fixed tag found in the incoming list as chosen. Example: the input "热情,爱唱歌"
        // marks 热情 as "0" and leaves 爱唱歌 only in the top list.
        for (int i = 0; i < mOtherData.size(); i++) {
            for (int j = 0; j < mDatas.size(); j++) {
                if (mOtherData.get(i).content.equals(mDatas.get(j))) {
                    //相等
                    mOtherData.get(i).type = "0";
                }
            }
        }

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mCustomer_type_rcy.setLayoutManager(flowLayoutManager);
        // The 10dp gap is converted to pixels for the screen density before it is given to the
        // decoration.
        mCustomer_type_rcy.addItemDecoration(new SpaceItemDecoration(dp2px(10)));
        mCUstomerTypeAdapter = new CustomerTypeAdapter(this, mDatas);
        mCustomer_type_rcy.setAdapter(mCUstomerTypeAdapter);

        FlowLayoutManager flowLayoutManager2 = new FlowLayoutManager();
        customer_other_type_rcy.setLayoutManager(flowLayoutManager2);
        customer_other_type_rcy.addItemDecoration(new SpaceItemDecoration(dp2px(10)));
        mCustomerOtherTypeAdapter = new CustomerOtherTypeAdapter(this, mOtherData);
        customer_other_type_rcy.setAdapter(mCustomerOtherTypeAdapter);

        mCUstomerTypeAdapter.setOnItemClickListener(new CustomerTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                // Resets the fixed tag with the same text before the entry is removed by position,
                // because data still holds the removed text.
                for (int j = 0; j < mOtherData.size(); j++) {
                    if (data.equals(mOtherData.get(j).content)) {
                        //相等
                        mOtherData.get(j).type = "1";
                    }
                }
                mDatas.remove(position);
                mCUstomerTypeAdapter.notifyDataSetChanged();
                mCustomerOtherTypeAdapter.notifyDataSetChanged();
            }
        });
        mCustomerOtherTypeAdapter.setOnItemClickListener(new CustomerOtherTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CustomerTypeBean itemData) {
                // For a chosen fixed tag, it clears the mark and deletes the matching text from
                // mDatas.
                if ("0".equals(itemData.type)) {
                    mOtherData.get(position).type = "1";
                    mCustomerOtherTypeAdapter.notifyDataSetChanged();
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (itemData.content.equals(mDatas.get(i))) {
                            //重复
                            mDatas.remove(i);
                        }
                    }
                    mCUstomerTypeAdapter.notifyDataSetChanged();
                } else {
                    // For an unchosen fixed tag, it marks the tag and appends its text to the end
                    // of the top list.
                    mOtherData.get(position).type = "0";
                    mCustomerOtherTypeAdapter.notifyDataSetChanged();
                    mDatas.add(itemData.content);
                    mCUstomerTypeAdapter.notifyDataSetChanged();
                }

                // The top list keeps its adapter over the same mDatas and is refreshed by a notify call.
            }
        });
        mClixkBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: mDatas [热情, 爱运动] becomes "热情,爱运动", and an empty list gives "".
                setResult(101, new android.content.Intent().putExtra("CustomerType", TextUtils.join(",", mDatas)));
                finish();
            }
        });
    }

    /**
     * String.split drops trailing empty strings, so "a," gives [a] and "," gives an empty list.
     */
    private List<String> StringToList(String customerType) {
        String[] split = customerType.split(",");
        List<String> strings = Arrays.asList(split);
        return strings;
    }

    /**
     * Example: 10dp at density 3.0 gives 30px; the int cast truncates any fraction.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
