/*
 * Shows a shop's customer-file template items in one list, split into visible and hidden groups,
 * and lets the user add items and change an item's status. The two lists are created once in
 * initListener and handed to the adapter, and analysisData clears and refills those same
 * instances, so the adapter always sees current data. analysisData is reached from three paths:
 * the initial fetch in initExtra, the status change request in Event, and the save request in
 * clickBaoCun. Each of those server replies carries the whole template. initListener needs
 * mShop_id from initViews and the recycler from initData, and initExtra needs the URL and lists
 * that initListener builds.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.TemplateSettingListAdapter;
import com.zalnerex.binli.bean.customer.MyTemplateBean;
import com.zalnerex.binli.bean.customer.TemplateBean;
import com.zalnerex.binli.net.HttpUtils;
import com.zalnerex.binli.net.MyHttpUtilsInterface;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.event.MessageEvent;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateSettingActivity extends BaseXActivity implements View.OnClickListener {
    private MyItemTouchHelperCallback mCallback;
    private NewRecyclerView mTemplate_setting_rcy;
    private TemplateSettingListAdapter mTemplateSettingListAdapter;
    /**
     * Items whose hide flag is true. The adapter holds this instance, so it must be cleared and
     * refilled rather than replaced.
     */
    private ArrayList<MyTemplateBean> mNoShowList;
    /**
     * Items whose hide flag is false, shared with the adapter in the same way as mNoShowList.
     */
    private ArrayList<MyTemplateBean> mShowList;
    /**
     * Built in initListener because it depends on mShop_id, which is read in initViews.
     */
    private String mGetAllTemplateUrl;
    private ImageView mAddTypeIcon;
    private String mShop_id;
    /**
     * Replaced by a new Dialog each time addPersonTypeDialog runs, so the callbacks in clickBaoCun
     * dismiss whichever dialog was opened last.
     */
    Dialog mAddPersonTypeDialog;
    private EditText mTemplate_dialog_et_content;
    private TextView mTemplate_dialog_tv_baoxun;
    private ItemTouchHelper mItemTouchHelper;
    private ImageView mTemplate_dialog_iv_delete;
    private String mFrom;

    /**
     * Runs on the main thread for each MessageEvent and sends that item's mark and id to the
     * status endpoint for this shop. On success the reply is parsed as a full TemplateBean and
     * both lists are rebuilt from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        MyTemplateBean myTemplateBean = message.getMessage();

        HttpParams params = new HttpParams();
        params.put("mark", myTemplateBean.mark);
        params.put("id", myTemplateBean.id);
        // tag(this) ties the request to this activity, and the token header is read fresh for each
        // call.
        OkGo.<String>post("https://backend.example/shopclient/customer/bodyinfo/tips/status/" + mShop_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showShortToast("网络异常：" + response.code());
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt returns 0 when "status" is absent, so a reply without that key takes
                    // the success branch.
                    if (jsonObject.optInt("status") == 0) {
                        TemplateBean templateBean = GsonUtil.parseJsonToBean(response.body(), TemplateBean.class);
                        analysisData(templateBean);
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常");
                }
            }
        });

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_template_setting);
        setBarTitle("顾客档案设置");
        setBackTitle("返回");
        mAddTypeIcon = showImage(R.mipmap.icon_add_package_type);
        // If the extra is missing, mShop_id is null and every URL built from it ends in the text
        // "null".
        mShop_id = getIntent().getStringExtra("shop_id");

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mTemplate_setting_rcy = (NewRecyclerView) findViewById(R.id.template_setting_rcy);
        mTemplate_setting_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        // The lists must exist before the adapter is built below, because the adapter keeps these
        // references.
        mShowList = new ArrayList<>();
        mNoShowList = new ArrayList<>();
        mGetAllTemplateUrl = "https://backend.example/shopclient/customer/bodyinfo/tips/" + mShop_id;
        mAddTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPersonTypeDialog();
            }
        });

        // Paging and pull-to-refresh are off, so the list only changes when analysisData runs.
        mTemplate_setting_rcy.setLoadingMoreEnabled(false);
        mTemplate_setting_rcy.setPullRefreshEnabled(false);

        // The adapter also receives the shop id together with both shared lists.
        mTemplateSettingListAdapter = new TemplateSettingListAdapter(this, mShowList, mNoShowList, mShop_id);
        mTemplate_setting_rcy.setAdapter(mTemplateSettingListAdapter);

    }

    @Override
    protected void initExtra() {
        new HttpUtils(this).getData(mGetAllTemplateUrl, mTemplate_setting_rcy, new MyHttpUtilsInterface() {
            @Override
            public void onSuccess(int msgCode, String msg, String json) {
                // The JSON delivered by HttpUtils has the same TemplateBean shape as the status
                // and add replies.
                TemplateBean templateBean = GsonUtil.parseJsonToBean(json, TemplateBean.class);
                analysisData(templateBean);
            }
        });
    }

    /**
     * Rebuilds both lists from the normal group and then the other group, keeping server order
     * within each list and recording the source group in type. For example, normal [A shown, B
     * hidden] and other [C shown] give show [A, C] and hide [B]. detail, normal and other must be
     * non-null.
     */
    final void analysisData(TemplateBean templateBean) {
        mShowList.clear();
        mNoShowList.clear();
        MyTemplateBean myTemplateBean;
        for (int i = 0; i < templateBean.detail.normal.size(); i++) {
            TemplateBean.DetailBean.NormalBean normal = templateBean.detail.normal.get(i);
            myTemplateBean = new MyTemplateBean();
            myTemplateBean.type = "normal";
            myTemplateBean.hide = normal.hide;
            myTemplateBean.id = normal.id;
            myTemplateBean.mark = normal.mark;
            myTemplateBean.title = normal.title;
            if (!normal.hide) {//该项不是隐藏的，将其加入显示数据源中
                mShowList.add(myTemplateBean);
            } else {
                mNoShowList.add(myTemplateBean);
            }
        }
        for (int j = 0; j < templateBean.detail.other.size(); j++) {
            TemplateBean.DetailBean.OtherBean other = templateBean.detail.other.get(j);
            myTemplateBean = new MyTemplateBean();
            myTemplateBean.type = "other";
            myTemplateBean.hide = other.hide;
            myTemplateBean.id = other.id;
            myTemplateBean.mark = other.mark;
            myTemplateBean.title = other.title;
            if (!other.hide) {//该项不是隐藏的，将其加入显示数据源中
                mShowList.add(myTemplateBean);
            } else {
                mNoShowList.add(myTemplateBean);
            }
        }
        // Called once, after both groups are sorted, so the adapter redraws a single time.
        mTemplateSettingListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the dialog's save button acts. Clicks on the dialog's text field also arrive
            // here and fall through to default.
            case R.id.template_dialog_tv_baocun:
                clickBaoCun();
                break;
            default:
                break;
        }
    }

    /**
     * 点击保存，添加模板的编辑项
     */
    private void clickBaoCun() {
        // Trimming means input made only of spaces counts as empty and sends no request.
        final String content = mTemplate_dialog_et_content.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            HttpParams params = new HttpParams();
            params.put("title", content);

            OkGo.<String>post("https://backend.example/shopclient/customer/add/tips/" + mShop_id)
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .tag(this).params(params).execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The dialog is closed in every outcome: network error, non-zero status and
                    // parse failure.
                    mAddPersonTypeDialog.dismiss();
                    ToastUtil.showShortToast("网络异常：" + response.code());
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.optInt("status") == 0) {
                            mAddPersonTypeDialog.dismiss();
                            TemplateBean templateBean = GsonUtil.parseJsonToBean(response.body(), TemplateBean.class);
                            // The add reply contains the whole updated template, so the list is
                            // redrawn from it without another fetch.
                            analysisData(templateBean);
                        } else {
                            mAddPersonTypeDialog.dismiss();
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                        }
                    } catch (JSONException e) {
                        mAddPersonTypeDialog.dismiss();
                        ToastUtil.showShortToast("解析异常");
                    }
                }
            });
        } else {
            ToastUtil.showCenterToast("请填写内容");
        }
    }

    /**
     * 添加模板项
     */
    final void addPersonTypeDialog() {
        // Each call inflates fresh views and points the fields at them. clickBaoCun reads
        // mTemplate_dialog_et_content, so it always uses the dialog opened last.
        mAddPersonTypeDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_add_person_type, null);
        mTemplate_dialog_iv_delete = (ImageView) view.findViewById(R.id.template_dialog_iv_delete);
        mTemplate_dialog_et_content = (EditText) view.findViewById(R.id.template_dialog_et_content);
        mTemplate_dialog_tv_baoxun = (TextView) view.findViewById(R.id.template_dialog_tv_baocun);
        mTemplate_dialog_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddPersonTypeDialog.dismiss();
            }
        });
        // Both views route to this activity's onClick, which sorts clicks by view id.
        mTemplate_dialog_et_content.setOnClickListener(this);
        mTemplate_dialog_tv_baoxun.setOnClickListener(this);

        mAddPersonTypeDialog.setContentView(view);
        Window dialogWindow = mAddPersonTypeDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mAddPersonTypeDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check ensures unregister only runs for a subscriber that is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
