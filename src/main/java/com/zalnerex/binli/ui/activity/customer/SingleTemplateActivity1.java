/*
 * Shows a per-shop template list and lets the user edit it on the server: the list is fetched,
 * entries are added or removed, and content is added to or removed from an entry. Every request
 * carries the intent's mark and id plus a Token authorization header. On a reply with status 0,
 * the body is parsed as the full detail list, which replaces the contents of mMDatas and is
 * rebound to the RecyclerView. A row click stores that entry's title in mTypeTitle, and later
 * add-content and delete-entry requests send it as their target. Content deletions arrive as
 * TemplateEvent posts over EventBus, so the activity registers itself in initViews and unregisters
 * in onDestroy.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.SingleTempleteBean;
import com.zalnerex.binli.bean.eventbean.TemplateEventBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.event.TemplateEvent;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.MaxRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that row sub-views and dialog buttons all go through one switch on
 * view id.
 */
public class SingleTemplateActivity1 extends BaseXActivity implements View.OnClickListener {

    private TextView mRightText;
    private String mTitle;
    private String mMark;
    MaxRecyclerView mSingle_template_rcy;
    /**
     * Refreshes clear and refill this one list instance, the same one handed to ProductAdapter1 in
     * initListener.
     */
    ArrayList<SingleTempleteBean.DetailBean> mMDatas;
    ProductAdapter1 mProductAdapter;
    /**
     * Holds the entry from the last row click, and stays null until a row has been clicked.
     */
    SingleTempleteBean.DetailBean mDetailBean;
    private ImageView mTemplate_dialog_iv_delete;
    private EditText mTemplate_dialog_et_content;
    private TextView mTemplate_dialog_tv_baoxun;
    /**
     * Holds the title of the last clicked entry. deleteMenu sends it as is, and clickTypeBaoCun
     * falls back to mTitle when it is empty.
     */
    String mTypeTitle;
    /**
     * Both dialogs are rebuilt each time they open, so the callbacks dismiss whichever dialog of
     * that kind was opened last.
     */
    Dialog mTemplateAddDialog;
    Dialog mTemplateAddMenuDialog;
    private ImageView template_menu_dialog_iv_delete;
    private EditText template_menu_dialog_et_content;
    private TextView template_menu_dialog_tv_baoxun;
    private String mSingleTemplateUrl;
    private String mShop_id;
    private String mId;


    /**
     * Delivered on the main thread, so deleteData starts its request and later updates the list
     * from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TemplateEvent aboutModifyEvent) {
        deleteData(aboutModifyEvent.getMessage());
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_single_template);
        Intent intent = getIntent();
        // The mark, id and shop_id extras identify the template on the server and are reused by
        // every request below.
        mMark = intent.getStringExtra("mark");
        mId = intent.getStringExtra("id");
        mTitle = intent.getStringExtra("title");
        mShop_id = intent.getStringExtra("shop_id");
        setBarTitle(mTitle);
        setBackTitle("返回");
        // The save label only closes the screen (see initListener), because each dialog action
        // already sends its change to the server.
        mRightText = showDescWithColor("保存", R.color.red);
        //注册订阅者
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        mSingle_template_rcy = (MaxRecyclerView) findViewById(R.id.single_template_rcy);
        mSingle_template_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        // Runs after initViews and initData, because the URL and adapter need mShop_id, mId and
        // mMark, and the RecyclerView must already be found. initExtra uses mSingleTemplateUrl, so
        // it must run after this.
        mMDatas = new ArrayList<>();
        mSingleTemplateUrl = "https://www.app-server.example/shopclient/customer/bodypart/detail/" + mShop_id;
        mProductAdapter = new ProductAdapter1(this, mMDatas, mId, mMark, mShop_id);
        mSingle_template_rcy.setAdapter(mProductAdapter);
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProductAdapter.setOnItemClickListener(new ProductAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the list size lies past the last entry; with 3 entries,
                // position 3 opens the add-entry dialog instead of selecting a row.
                if (position == mMDatas.size()) {
                    addTemplateMenu(mDetailBean);
                } else {
                    mDetailBean = mMDatas.get(position);
                    mTypeTitle = mDetailBean.title;
                    // Finds the row's view by the same index and points its title area and delete
                    // icon at onClick, which then acts on the mTypeTitle set just above.
                    LinearLayout layout_template_type = (LinearLayout) mSingle_template_rcy.getChildAt(position).findViewById(R.id.layout_template_type);
                    layout_template_type.setOnClickListener(SingleTemplateActivity1.this);
                    ImageView iv_template_delete = (ImageView) mSingle_template_rcy.getChildAt(position).findViewById(R.id.iv_template_delete);
                    iv_template_delete.setOnClickListener(SingleTemplateActivity1.this);
                }

            }
        });

    }

    @Override
    protected void initExtra() {
        // Loads the current list. Status 0 means success; any other status shows the server's
        // detail text as a toast.
        HttpParams params = new HttpParams();
        params.put("mark", mMark);
        params.put("id", mId);
        OkGo.<String>get(mSingleTemplateUrl).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // JSONObject parses the body only to read status. A body that is not
                            // JSON falls into the catch and shows a parse-error toast.
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                // Gson then maps the same body into SingleTempleteBean, whose
                                // detail list becomes the new contents.
                                SingleTempleteBean singleTempleteBean = GsonUtil.parseJsonToBean(response.body(), SingleTempleteBean.class);
                                mMDatas.clear();
                                mMDatas.addAll(singleTempleteBean.detail);
                                // Setting the same adapter again makes the RecyclerView rebind
                                // every row from the refilled list.
                                mSingle_template_rcy.setAdapter(mProductAdapter);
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
    public void onClick(View v) {
        // Routes row sub-views and dialog buttons by id. Ids not listed, such as the content
        // dialog's text field, do nothing.
        switch (v.getId()) {
            case R.id.layout_template_type://模板项目
                addTemplateType();
                break;
            case R.id.iv_template_delete://删除模板项目
                deleteMenu();
                break;
            case R.id.template_dialog_iv_delete:
                mTemplateAddDialog.dismiss();
                break;
            case R.id.template_dialog_tv_baoxun:
                clickTypeBaoCun();
                break;
            case R.id.template_menu_dialog_tv_baoxun:
                clickMenuBaoCun();
                break;
        }
    }

    /**
     * Opens a dialog for a new entry title. Its save button reaches clickMenuBaoCun through
     * onClick, while its close icon dismisses the dialog directly.
     */
    final void addTemplateMenu(final SingleTempleteBean.DetailBean detailBean) {//添加模板项目
        mTemplateAddMenuDialog = new android.app.Dialog(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.template_menu_dialog, null);
        template_menu_dialog_iv_delete = (ImageView) view.findViewById(R.id.template_menu_dialog_iv_delete);
        template_menu_dialog_et_content = (EditText) view.findViewById(R.id.template_menu_dialog_et_content);
        template_menu_dialog_tv_baoxun = (TextView) view.findViewById(R.id.template_menu_dialog_tv_baoxun);
        template_menu_dialog_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTemplateAddMenuDialog.dismiss();
            }
        });
        template_menu_dialog_tv_baoxun.setOnClickListener(this);
        mTemplateAddMenuDialog.setContentView(view);
        Window dialogWindow = mTemplateAddMenuDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mTemplateAddMenuDialog.show();
    }

    /**
     * Opens a dialog for adding content under the selected entry; its close and save buttons both
     * go through onClick.
     */
    private void addTemplateType() {
        mTemplateAddDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.template_dialog, null);
        mTemplate_dialog_iv_delete = (ImageView) view.findViewById(R.id.template_dialog_iv_delete);
        mTemplate_dialog_et_content = (EditText) view.findViewById(R.id.template_dialog_et_content);
        mTemplate_dialog_tv_baoxun = (TextView) view.findViewById(R.id.template_dialog_tv_baoxun);
        mTemplate_dialog_iv_delete.setOnClickListener(this);
        mTemplate_dialog_et_content.setOnClickListener(this);
        mTemplate_dialog_tv_baoxun.setOnClickListener(this);
        mTemplateAddDialog.setContentView(view);
        Window dialogWindow = mTemplateAddDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mTemplateAddDialog.show();
    }

    private void clickMenuBaoCun() {//添加模板项目保存事件
        // The text is trimmed, so input of only spaces counts as empty and shows the fill-in toast
        // instead of sending a request.
        String etcontent = template_menu_dialog_et_content.getText().toString().trim();
        if (!TextUtils.isEmpty(etcontent)) {
            HttpParams params = new HttpParams();
            params.put("title", etcontent);
            params.put("id", mId);
            params.put("mark", mMark);
            // Posts the new entry title. The dialog is dismissed on every outcome: network error,
            // non-zero status or parse failure.
            OkGo.<String>post("https://www.app-server.example/shopclient/customer/bodypart/menu/add/" + mShop_id).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mTemplateAddMenuDialog.dismiss();
                            ToastUtil.showShortToast("网络异常：" + response.code());
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.optInt("status") == 0) {
                                    mTemplateAddMenuDialog.dismiss();
                                    SingleTempleteBean singleTempleteBean = GsonUtil.parseJsonToBean(response.body(), SingleTempleteBean.class);
                                    mMDatas.clear();
                                    mMDatas.addAll(singleTempleteBean.detail);
                                    mSingle_template_rcy.setAdapter(mProductAdapter);
                                } else {
                                    mTemplateAddMenuDialog.dismiss();
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                }
                            } catch (JSONException e) {
                                mTemplateAddMenuDialog.dismiss();
                                ToastUtil.showShortToast("解析异常");
                            }
                        }
                    });
        } else {
            ToastUtil.showCenterToast("请填写内容");
        }

    }

    private void clickTypeBaoCun() {//模板项目添加模板名字保存事件
        String etcontent = mTemplate_dialog_et_content.getText().toString().trim();
        if (!TextUtils.isEmpty(etcontent)) {
            HttpParams params = new HttpParams();
            params.put("content", etcontent);
            // Uses the clicked entry's title when set, else the screen title; with no row clicked
            // and mTitle "A", the title sent is "A".
            params.put("title", TextUtils.isEmpty(mTypeTitle) ? mTitle : mTypeTitle);
            params.put("id", mId);
            params.put("mark", mMark);
            OkGo.<String>post("https://www.app-server.example/shopclient/customer/bodypart/detail/add/" + mShop_id).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mTemplateAddDialog.dismiss();
                            ToastUtil.showShortToast("网络异常：" + response.code());
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.optInt("status") == 0) {
                                    mTemplateAddDialog.dismiss();
                                    SingleTempleteBean singleTempleteBean = GsonUtil.parseJsonToBean(response.body(), SingleTempleteBean.class);
                                    mMDatas.clear();
                                    mMDatas.addAll(singleTempleteBean.detail);
                                    mSingle_template_rcy.setAdapter(mProductAdapter);
                                } else {
                                    mTemplateAddDialog.dismiss();
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                }
                            } catch (JSONException e) {
                                mTemplateAddDialog.dismiss();
                                ToastUtil.showShortToast("解析异常");
                            }
                        }
                    });
        } else {
            ToastUtil.showCenterToast("请填写内容");
        }

    }

    /**
     * Deletes the entry named by mTypeTitle, which is the title of the row clicked last.
     */
    private void deleteMenu() {//删除模板项目事件
        HttpParams params = new HttpParams();
        params.put("mark", mMark);
        params.put("title", mTypeTitle);
        params.put("id", mId);
        OkGo.<String>post("https://www.app-server.example/shopclient/customer/bodypart/menu/delete/" + mShop_id).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                SingleTempleteBean singleTempleteBean = GsonUtil.parseJsonToBean(response.body(), SingleTempleteBean.class);
                                mMDatas.clear();
                                mMDatas.addAll(singleTempleteBean.detail);
                                mSingle_template_rcy.setAdapter(mProductAdapter);
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }

    /**
     * Deletes one content item named by the event's name under the event's title. An empty title
     * sends nothing and shows the fill-in toast.
     */
    private void deleteData(TemplateEventBean data) {//删除模板名字事件

        if (!TextUtils.isEmpty(data.title)) {
            HttpParams params = new HttpParams();
            params.put("content", data.name);
            params.put("title", data.title);
            params.put("id", mId);
            params.put("mark", mMark);
            OkGo.<String>post("https://www.app-server.example/shopclient/customer/bodypart/detail/delete/" + mShop_id).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtil.showShortToast("网络异常：" + response.code());
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.optInt("status") == 0) {
                                    // Unlike the other refreshes, a successful delete also
                                    // confirms with a toast before the list is reloaded.
                                    ToastUtil.showCenterToast("删除成功");
                                    SingleTempleteBean singleTempleteBean = GsonUtil.parseJsonToBean(response.body(), SingleTempleteBean.class);
                                    mMDatas.clear();
                                    mMDatas.addAll(singleTempleteBean.detail);
                                    mSingle_template_rcy.setAdapter(mProductAdapter);
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                            }
                        }
                    });
        } else {
            ToastUtil.showCenterToast("请填写内容");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister is only called for a registered subscriber.
        // After this, TemplateEvent posts no longer reach deleteData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
