/*
 * Lets the user pick extra customer information entries for a shop and hands the choice back. On
 * start it reads any earlier choices and a shop id from the launching intent, and it registers for
 * events. A network fetch then fills two adapter lists: the earlier choices, and the server
 * entries that match none of them by id and mark. A selection arrives as an
 * AddMoreCustomerInformationEvent and is flattened into a text string. On confirm, that string
 * becomes the activity result and the same entries are posted again as a
 * NewMoreCustomerInformationEvent.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.AddMoreCustomerInformationAdapter;
import com.zalnerex.binli.bean.customer.AddMoreInformationBean;
import com.zalnerex.binli.bean.customer.MoreInformationBean;
import com.zalnerex.binli.net.HttpUtils;
import com.zalnerex.binli.net.MyHttpUtilsInterface;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.event.AddMoreCustomerInformationEvent;
import com.zalnerex.binli.ui.activity.event.NewMoreCustomerInformationEvent;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMoreCustomerInformation extends BaseXActivity {
    private TextView mBaoCunTv;
    AddMoreCustomerInformationAdapter mAddMoreCustomerInformationAdapter;

    private NewRecyclerView add_more_customer_information_rcy;

    /**
     * Holds the latest selection from the event. It stays null until an event arrives, and while
     * it is null the confirm click posts no event.
     */
    ArrayList<AddMoreInformationBean.DetailBean> mMessage;
    ArrayList<AddMoreInformationBean.DetailBean> mShowList;
    ArrayList<AddMoreInformationBean.DetailBean> mNoShowList;

    //返回的
    String mMMoreCustomerInformation;
    private String mShop_id;

    /**
     * Holds the entries chosen earlier, passed in under the "data" extra. A null value means
     * nothing was chosen before, so the fetch shows the whole server list.
     */
    MoreInformationBean messageEventMessage;

    /**
     * Runs on the main thread. It rebuilds the result string from scratch as one_title,mark,id for
     * each entry, joined by semicolons with no trailing separator. For example, entries (A,x,1)
     * and (B,y,2) give "A,x,1;B,y,2", and an empty list gives an empty string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddMoreCustomerInformationEvent message) {
        mMessage = message.getMessage();
        mMMoreCustomerInformation = "";
        for (int i = 0; i < mMessage.size(); i++) {
            AddMoreInformationBean.DetailBean detailBean = mMessage.get(i);
            String text = detailBean.one_title + "," + detailBean.mark + "," + detailBean.id;
            if (i == mMessage.size() - 1) {

                mMMoreCustomerInformation = mMMoreCustomerInformation + text;
            } else {

                mMMoreCustomerInformation = mMMoreCustomerInformation + text + ";";
            }

        }
    }

    @Override
    protected void initViews() {

        setContentView(2130968611);
        setBackTitle("返回");
        setBarTitle("添加更多信息");
        mBaoCunTv = showDescWithColor("确定", 2131624128);
        messageEventMessage = (MoreInformationBean) getIntent().getSerializableExtra("data");
        mShop_id = getIntent().getStringExtra("shop_id");
        // Registration here pairs with the unregister in onDestroy, so events are received only
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        add_more_customer_information_rcy = (NewRecyclerView) findViewById(R.id.add_more_customer_information_rcy);
        add_more_customer_information_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        // The adapter keeps these exact list objects, so later code must change them in place for
        // notifyDataSetChanged to show the change. The fetch callback relies on these lists
        // already existing.
        mShowList = new ArrayList<>();
        mNoShowList = new ArrayList<>();
        add_more_customer_information_rcy.setLoadingMoreEnabled(false);
        add_more_customer_information_rcy.setPullRefreshEnabled(false);
        mAddMoreCustomerInformationAdapter = new AddMoreCustomerInformationAdapter(this, mShowList, mNoShowList);
        add_more_customer_information_rcy.setAdapter(mAddMoreCustomerInformationAdapter);

        mBaoCunTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty or never-set string skips both the result and the event, so the
                // activity closes without setting a result.
                if (!TextUtils.isEmpty(mMMoreCustomerInformation)) {

                    Intent intent = new Intent();
                    intent.putExtra("AddMoreCustomerInformationBean", mMMoreCustomerInformation);
                    // The caller reads result code 107, with the flattened string under the
                    // AddMoreCustomerInformationBean extra.
                    setResult(107, intent);
                    /**
                     * 新的选择好后发送到目标界面
                     */
                    if (mMessage != null) {
                        List<MoreInformationBean.BodyPartInfoBean> list = new ArrayList<>();
                        for (int i = 0; i < mMessage.size(); i++) {
                            AddMoreInformationBean.DetailBean detailBean = mMessage.get(i);
                            MoreInformationBean.BodyPartInfoBean infoBean = new MoreInformationBean.BodyPartInfoBean();
                            // Adding an empty string converts the id to its string form for the
                            // body part bean.
                            infoBean.id = detailBean.id + "";
                            infoBean.mark = detailBean.mark;
                            infoBean.one_title = detailBean.one_title;
                            infoBean.tips = detailBean.tips;
                            infoBean.owner = detailBean.owner;
                            list.add(infoBean);
                        }
                        //遍历，被选中的"身体部位""备注"，id提取出来，拽成bean在当前界面传给下个界面
                        MoreInformationBean moreInformationBean = new MoreInformationBean();
                        moreInformationBean.body_part_info = list;
                        EventBus.getDefault().post(new NewMoreCustomerInformationEvent(moreInformationBean));
                    }

                }
                // Finishes on every click, whether or not anything was selected.
                finish();
            }
        });
    }

    @Override
    protected void initExtra() {
        // The shop id from the intent is appended to the request path, and the recycler view is
        // also handed to HttpUtils along with the callback.
        new HttpUtils(this).getData("http://api.shop.example/shopclient/customer/info/add/more/" + mShop_id, add_more_customer_information_rcy, new MyHttpUtilsInterface() {
            @Override
            public void onSuccess(int errorNo, String strMsg, String json) {
                AddMoreInformationBean addMoreInformationBean = GsonUtil.parseJsonToBean(json, AddMoreInformationBean.class);
                //先顺序遍历对比一下 优先显示编辑查询页
                mShowList.clear();
                mNoShowList.clear();
                List<AddMoreInformationBean.DetailBean> show = null;
                // With earlier choices, those entries lead the display and are removed from the
                // server list. Without them, the server list is shown whole.
                if (messageEventMessage != null) {
                    for (int i = 0; i < messageEventMessage.body_part_info.size(); i++) {
                        AddMoreInformationBean.DetailBean detailBeanShow = new AddMoreInformationBean.DetailBean();
                        MoreInformationBean.BodyPartInfoBean bean = messageEventMessage.body_part_info.get(i);
                        detailBeanShow.id = bean.id;
                        detailBeanShow.mark = bean.mark;
                        detailBeanShow.one_title = bean.one_title;
                        detailBeanShow.owner = bean.owner;
                        detailBeanShow.tips = bean.tips;
                        //被选中后，在当前页面显示
                        mShowList.add(detailBeanShow);
                    }
                    //未被选中的呢
                    mNoShowList.addAll(addMoreInformationBean.detail);
                    show = new ArrayList<>();
                    List<AddMoreInformationBean.DetailBean> list = new ArrayList<>();
                    for (AddMoreInformationBean.DetailBean detailBean : mNoShowList) {
                        boolean isRepeat = false;
                        for (AddMoreInformationBean.DetailBean bean : mShowList) {
                            // An entry counts as already shown only when both id and mark match.
                            // For example, server id 3 with mark "a" against a shown id 3 with
                            // mark "b" stays in the unchosen list.
                            if (detailBean.id.equals(bean.id) && detailBean.mark.equals(bean.mark)) {//key未添加 应该加key判断
                                isRepeat = true;
                            }
                        }
                        if (!isRepeat) {
                            list.add(detailBean);
                        }
                    }
                    // The filtered copy goes back into the same list object the adapter holds,
                    // rather than replacing that reference.
                    mNoShowList.clear();
                    mNoShowList.addAll(list);

                } else {
                    mNoShowList.clear();
                    mNoShowList.addAll(addMoreInformationBean.detail);
                }
                mAddMoreCustomerInformationAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering an object that was never registered, since registration
        // happens only in initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
