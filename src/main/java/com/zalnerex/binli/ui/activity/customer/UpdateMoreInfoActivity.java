/*
 * Lets the user choose extra information items for one customer and saves the choice to the
 * server. The screen loads the shop's available items and puts the customer's existing items,
 * passed in as the "data" extra, in the shown list. Every other server item goes in the hidden
 * list, with an item left out when a shown item has the same mark and id. Selection changes arrive
 * as UpDateMoreCustomerInformationEvent and are kept in mMessage along with a summary string. On
 * confirm, an empty summary just closes the screen. Otherwise a result is set and the selection is
 * posted; on success an UpdateNewMoreCustomerInformationEvent is posted and the screen closes.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.UpdateMoreCustomerInformationAdapter;
import com.zalnerex.binli.bean.customer.AddMoreInformationBean;
import com.zalnerex.binli.bean.customer.MoreInformationBean;
import com.zalnerex.binli.bean.customer.UpdateMoreInfoRequestBean;
import com.zalnerex.binli.net.HttpUtils;
import com.zalnerex.binli.net.MyHttpUtilsInterface;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.event.UpDateMoreCustomerInformationEvent;
import com.zalnerex.binli.ui.activity.event.UpdateNewMoreCustomerInformationEvent;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMoreInfoActivity extends BaseXActivity {
    private NewRecyclerView add_more_customer_information_rcy;
    UpdateMoreCustomerInformationAdapter mAddMoreCustomerInformationAdapter;
    /**
     * Shared with the adapter and refilled in place, holding the customer's current items.
     */
    ArrayList<AddMoreInformationBean.DetailBean> mShowList;
    /**
     * Shared with the adapter, holding server items not already in mShowList.
     */
    ArrayList<AddMoreInformationBean.DetailBean> mNoShowList;
    private String mShop_id;
    /**
     * Summary of the latest selection built in Event; empty or null means nothing was chosen.
     */
    String mMMoreCustomerInformation;
    private TextView mBaoCunTv;
    private String mCustomerId;
    /**
     * Latest selection from the event. It stays null until the first event arrives.
     */
    ArrayList<AddMoreInformationBean.DetailBean> mMessage;
    MoreInformationBean messageEventMessage;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_more_customer_information);
        setContentView(R.layout.activity_update_more_customer_information);
        setBackTitle("返回");
        setBarTitle("添加更多信息");

        mBaoCunTv = showDescWithColor("确定", R.color.colorPrimary);
        // May be null when the caller passes no data, in which case every server item is offered
        // as hidden.
        messageEventMessage = (MoreInformationBean) getIntent().getSerializableExtra("data");
        mShop_id = getIntent().getStringExtra("shop_id");
        mCustomerId = getIntent().getStringExtra("customer_id");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        add_more_customer_information_rcy = (NewRecyclerView) findViewById(R.id.add_more_customer_information_rcy);
        add_more_customer_information_rcy.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initListener() {
        mShowList = new ArrayList<>();
        mNoShowList = new ArrayList<>();

        add_more_customer_information_rcy.setLoadingMoreEnabled(false);
        add_more_customer_information_rcy.setPullRefreshEnabled(false);

        mAddMoreCustomerInformationAdapter = new UpdateMoreCustomerInformationAdapter(this, mShowList, mNoShowList);
        add_more_customer_information_rcy.setAdapter(mAddMoreCustomerInformationAdapter);

        mBaoCunTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary is non-empty only after Event ran with at least one item, which also
                // means mMessage is set.
                if (!TextUtils.isEmpty(mMMoreCustomerInformation)) {//被选中的更多状态

                    Intent intent = new Intent();
                    intent.putExtra("AddMoreCustomerInformationBean", mMMoreCustomerInformation);
                    // The result is set before the request, so it stays in place even when the
                    // save fails and the screen stays open.
                    setResult(107, intent);
                    if (mMessage != null) {
                        // Copies each selected item back into body-part form so the same object
                        // can be sent and then broadcast.
                        List<MoreInformationBean.BodyPartInfoBean> bodyPartInfoBeen = new ArrayList<>();
                        for (int i = 0; i < mMessage.size(); i++) {
                            MoreInformationBean.BodyPartInfoBean bean_message = new MoreInformationBean.BodyPartInfoBean();
                            AddMoreInformationBean.DetailBean detailBean = mMessage.get(i);
                            bean_message.id = detailBean.id + "";
                            bean_message.mark = detailBean.mark;
                            bean_message.one_title = detailBean.one_title;
                            bean_message.tips = detailBean.tips;
                            bean_message.owner = detailBean.owner;
                            bodyPartInfoBeen.add(bean_message);
                        }
                        MoreInformationBean message = new MoreInformationBean();
                        message.body_part_info = bodyPartInfoBeen;
                        requestData(message);
                    }

                } else {//无选中的更多状态
                    finish();
                }
            }
        });

    }

    @Override
    protected void initExtra() {
        new HttpUtils(this).getData("https://backend.example/shopclient/customer/info/add/more/" + mShop_id, add_more_customer_information_rcy, new MyHttpUtilsInterface() {
            @Override
            public void onSuccess(int msgCode, String msg, String json) {
                AddMoreInformationBean addMoreInformationBean = GsonUtil.parseJsonToBean(json, AddMoreInformationBean.class);
                mShowList.clear();
                mNoShowList.clear();

                if (messageEventMessage != null) {

                    // The customer's existing items become the shown list in the order they were
                    // passed in.
                    for (int i = 0; i < messageEventMessage.body_part_info.size(); i++) {
                        AddMoreInformationBean.DetailBean detailBean = new AddMoreInformationBean.DetailBean();
                        MoreInformationBean.BodyPartInfoBean bodyPartInfoBean = messageEventMessage.body_part_info.get(i);
                        detailBean.id = bodyPartInfoBean.id;
                        detailBean.mark = bodyPartInfoBean.mark;
                        detailBean.one_title = bodyPartInfoBean.one_title;
                        detailBean.owner = bodyPartInfoBean.owner;
                        detailBean.tips = bodyPartInfoBean.tips;
                        mShowList.add(detailBean);
                    }

                    mNoShowList.addAll(addMoreInformationBean.detail);
                    ArrayList<AddMoreInformationBean.DetailBean> been = new ArrayList<>();


                    // Keeps a server item only if no shown item matches both mark and id. For
                    // example, server items (m1,1), (m1,2) and (m2,1) with shown (m1,2) leave
                    // (m1,1) and (m2,1). The same id under a different mark is kept. Server items
                    // need a non-null mark and id here.
                    ArrayList<AddMoreInformationBean.DetailBean> tempListCompareLeft = new ArrayList<>();
                    for (AddMoreInformationBean.DetailBean detailLeft : mNoShowList) {
                        boolean leftIsInclud = false;
                        for (AddMoreInformationBean.DetailBean detailRight : mShowList) {
                            if (detailLeft.mark.equals(detailRight.mark) && detailLeft.id.equals(detailRight.id)) {
                                leftIsInclud = true;
                            }
                        }
                        if (!leftIsInclud) {
                            tempListCompareLeft.add(detailLeft);
                        }
                    }
                    // Rewritten in place rather than reassigned so the adapter keeps the same
                    // list.
                    mNoShowList.clear();
                    mNoShowList.addAll(tempListCompareLeft);
                } else {
                    // With no prior data, every server item is offered.
                    mNoShowList.clear();
                    mNoShowList.addAll(addMoreInformationBean.detail);
                }
                mAddMoreCustomerInformationAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the new selection and joins each item as one_title,mark,id, separated by semicolons
     * with none at the end. For example, two items give "T1,a,3;T2,b,5". An empty selection leaves
     * the summary "", so confirm only closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpDateMoreCustomerInformationEvent message) {
        mMessage = message.getMessage();
        mMMoreCustomerInformation = "";
        for (int i = 0; i < mMessage.size(); i++) {

            AddMoreInformationBean.DetailBean detailBean = mMessage.get(i);
            String s = detailBean.one_title + "," + detailBean.mark + "," + detailBean.id;
            if (i == mMessage.size() - 1) {
                mMMoreCustomerInformation = mMMoreCustomerInformation + s;
            } else {
                mMMoreCustomerInformation = mMMoreCustomerInformation + s + ";";
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check ensures unregister only runs for a subscriber that is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sends only the mark and id of each selected item, serialised by Gson as a JSON array string
     * in the form field body_part_info for this customer.
     */
    final void requestData(final MoreInformationBean message) {
        UpdateMoreInfoRequestBean updateMoreInfoRequestBean = new UpdateMoreInfoRequestBean();
        updateMoreInfoRequestBean.list = new ArrayList<>();
        for (int i = 0; i < message.body_part_info.size(); i++) {

            MoreInformationBean.BodyPartInfoBean bodyPartInfoBean = message.body_part_info.get(i);
            UpdateMoreInfoRequestBean.UpdateMoreInfoRequestTwoBean twoBean = new UpdateMoreInfoRequestBean.UpdateMoreInfoRequestTwoBean();
            twoBean.id = bodyPartInfoBean.id;
            twoBean.mark = bodyPartInfoBean.mark;
            updateMoreInfoRequestBean.list.add(twoBean);
        }

        Gson gson = new Gson();
        String json = gson.toJson(updateMoreInfoRequestBean.list);
        HttpParams params = new HttpParams();
        params.put("body_part_info", json);


        OkGo.<String>post("https://backend.example/shopclient/customer/update/addmore/" + mCustomerId)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params("body_part_info", json)
                .tag(this).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showShortToast("网络异常：" + response.code());
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // On status 0 the full message, including titles and tips, is broadcast before
                    // closing. Any other status shows the server's detail text and leaves the
                    // screen open for another try.
                    if (jsonObject.optInt("status") == 0) {
                        ToastUtil.showCenterToast("成功");
                        EventBus.getDefault().post(new UpdateNewMoreCustomerInformationEvent(message));//成功保存，回传选中的更多信息
                        finish();
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常");
                }
            }
        });
    }
}
