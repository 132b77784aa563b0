/*
 * Lets the user tick project templates for one shop and returns the ticked ones to the screen that
 * opened it. The intent supplies a shop id, a type string and, under a key that depends on the
 * type, an earlier selection that goes into one of twelve bean fields. initExtra fetches the
 * shop's templates, pre-ticks those whose id is in the earlier selection, and fills mData, a list
 * the adapter shares by reference. clickBaoCun builds a new selection from the ticked rows, copies
 * times and costs from the earlier one by id, posts the event class the type selects, and
 * finishes. initData must run before initListener and initExtra, which use the views and dialog it
 * creates.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.bean.customer.MyProjectTemplateBean;
import com.zalnerex.binli.bean.customer.ProjectTemplateBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.event.AppointCustomerXiaoShouYuYueXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.AppointCustomerYuYueXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.CustomerRemainTemplateEvent;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateFuWuXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.ProjectTemplatePuDianXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateXiaoShowXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateYuYueXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateZengSongXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.UpdateAppointPlanXiaoShouEvent;
import com.zalnerex.binli.ui.activity.event.UpdateAppointPlanYuYueEvent;
import com.zalnerex.binli.ui.activity.event.UpdateAppointXiaoShouEvent;
import com.zalnerex.binli.ui.activity.event.UpdateAppointYuYueXiangMuEvent;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type string is checked in three parallel if-else chains: reading the intent, pre-ticking
 * fetched rows, and saving. A new type needs a bean field and a branch in each chain. Without them
 * it reaches the final else in clickBaoCun, which finishes without posting anything.
 */
public class ShopProjectTemplateActivity extends BaseXActivity {

    /**
     * Found in initData. While a fetch result is non-empty this list is visible and
     * mShop_project_template_no_show is hidden; when the result is empty the two swap.
     */
    RecyclerView mShop_project_template_rcy;
    LinearLayout mShop_project_template_no_show;

    /**
     * Read from the "shop_id" extra and appended to the request path in initExtra, so it decides
     * which shop's templates are listed.
     */
    private String mShop_id;
    private ArrayList<ProjectTemplateBean.DetailBean> mProjectTemplateList;
    /**
     * The same list instance is handed to the adapter in initListener. initExtra refills it in
     * place with clear and addAll, and clickBaoCun reads each item's isCheck from it. Assigning a
     * new list here would leave the adapter drawing the old one.
     */
    List<ProjectTemplateBean.DetailBean> mData;
    ShopProjectTemplateAdapter mShopProjectTemplateAdapter;
    /**
     * Read from the "type" extra. It selects which bean field receives the earlier selection,
     * which intent key that comes from, and which event class clickBaoCun posts. A value that
     * matches no branch leaves every bean null and makes saving post nothing.
     */
    String mType;
    /**
     * Built but not shown by setLoading. initExtra shows it before the request, and each response
     * path dismisses it: success, non-zero status, JSON error, and network error.
     */
    SweetAlertDialog dialogLoading;

    /**
     * Its detail list grows when a row is ticked and shrinks when a row is unticked in the
     * adapter's click handler. The saved selection, however, is built from the isCheck flags in
     * mData.
     */
    MyProjectTemplateBean mMyProjectTemplateBean;

    /**
     * Exactly one of these twelve is assigned in initViews, the one whose branch matches mType;
     * the rest stay null. When its mTemplateFileBeanList is non-null, it is the earlier selection:
     * it decides which fetched rows start ticked and supplies the times and costs carried into the
     * saved result.
     */
    MyAddProjectTemplateBean mFuWuXiangMuBean;
    MyAddProjectTemplateBean mPuDianXiangMuBean;
    MyAddProjectTemplateBean mXiaoShouXiangMuBean;
    MyAddProjectTemplateBean mZengSongXiangMuBean;
    MyAddProjectTemplateBean mYuYueXiangMuBean;
    MyAddProjectTemplateBean mUpdateAppointPlanBean;
    MyAddProjectTemplateBean mUpdateAppointPlanXiaoShouBean;
    MyAddProjectTemplateBean mUpdateAppointYuYUeXiangMuBean;
    MyAddProjectTemplateBean mUpdateAppointXiaoShouBean;
    MyAddProjectTemplateBean mAppointCustomerYuYUeXiangMuBean;
    MyAddProjectTemplateBean mAppointCustomerXiaoShouYuYUeXiangMuBean;
    MyAddProjectTemplateBean mCustomerRemainTemplateBean;

    @Override
    protected void initViews() {
        // The layout is given by a literal resource id. It must contain the two view ids that
        // initData looks up, or findViewById returns null there.
        setContentView(2130968747);
        setBackTitle("返回");
        setBarTitle("选择项目");
        // The "完成" text in the title bar is the save action. Tapping it runs clickBaoCun, which
        // posts the result and closes the screen.
        showDescWithColor("完成", 2131623961).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBaoCun();
            }
        });
        // Both extras are read before any branch runs, because mType alone decides which
        // serialized extra is fetched next.
        mShop_id = getIntent().getStringExtra("shop_id");
        mType = getIntent().getStringExtra("type");
        // Each type reads its earlier selection from its own extra key and casts it to
        // MyAddProjectTemplateBean. If the extra is absent, the field is set to null.
        if ("fuwuxiangmu".equals(mType)) {
            mFuWuXiangMuBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("fuwuxiangmu_data");
        } else if ("pudianxiangmu".equals(mType)) {
            mPuDianXiangMuBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("pudianxiangmu_data");
        } else if ("xiaoshouxiangmu".equals(mType)) {
            mXiaoShouXiangMuBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("xiaoshouxiangmu_data");
        } else if ("zengsongxiangmu".equals(mType)) {
            mZengSongXiangMuBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("zengsongxiangmu_data");
        } else if ("UpdateAppointActivity".equals(mType)) {
            mUpdateAppointYuYUeXiangMuBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("update_appoint_yuyuexiangmu_data");
        } else if ("AppointCustomerActivity".equals(mType)) {
            mAppointCustomerYuYUeXiangMuBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("appoint_customer_yuyuexiangmu_data");
        } else if ("AppointCustomerActivityXiaoShou".equals(mType)) {
            // This branch reads the same key as the "AppointCustomerActivity" branch,
            // "appoint_customer_yuyuexiangmu_data", but stores the value in a separate field. That
            // field is later matched with the AppointCustomerXiaoShouYuYueXiangMuEvent.
            mAppointCustomerXiaoShouYuYUeXiangMuBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("appoint_customer_yuyuexiangmu_data");
        } else if ("yuyuexiangmu".equals(mType)) {
            mYuYueXiangMuBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("yuyuexiangmu_data");
        } else if ("CustomerAddTemplateFileActivity".equals(mType)) {
            mCustomerRemainTemplateBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("customer_remain_template_data");
        } else if ("UpdateAppointPlanActivityYuYue".equals(mType)) {
            mUpdateAppointPlanBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("update_appoint_plan_yuyuexiangmu_data");
        } else if ("UpdateAppointPlanActivityXiaoShou".equals(mType)) {
            mUpdateAppointPlanXiaoShouBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("update_appoint_plan_xiaoshouxiangmu_data");
        } else if ("UpdateAppointXiaoShouActivity".equals(mType)) {
            mUpdateAppointXiaoShouBean = (MyAddProjectTemplateBean) getIntent().getSerializableExtra("update_appoint_xiaoshouxiangmu_data");
        }
    }

    @Override
    protected void initData() {
        // The dialog is created first so that dialogLoading exists before initExtra calls show on
        // it.
        setLoading();
        // The RecyclerView looked up here is used by initListener to attach the layout manager and
        // adapter, so this lookup has to happen before that.
        mShop_project_template_rcy = (RecyclerView) findViewById(R.id.shop_project_template_rcy);
        mShop_project_template_no_show = (LinearLayout) findViewById(R.id.shop_project_template_no_show);
    }

    /**
     * 完成
     */
    void clickBaoCun() {
        // A fresh bean is built on every save. It therefore contains only the rows ticked now;
        // earlier entries that were unticked are dropped, not kept.
        MyAddProjectTemplateBean myAddProjectTemplateBean = new MyAddProjectTemplateBean();
        myAddProjectTemplateBean.mTemplateFileBeanList = new ArrayList<>();
        // The loop walks mData in list order, so the result follows the order the server returned,
        // not the order of the earlier selection.
        for (int i = 0; i < mData.size(); i++) {
            ProjectTemplateBean.DetailBean newData = mData.get(i);
            // Only the value "2" counts as ticked. The adapter writes "1" for unticked and "2" for
            // ticked.
            if (newData.getIsCheck().equals("2")) {
                MyAddProjectTemplateBean.TemplateFileBean templateFileBean = new MyAddProjectTemplateBean.TemplateFileBean();
                // The id is turned into a String, the form TemplateFileBean.id takes, so the merge
                // below can match it against the earlier entries with equals.
                templateFileBean.id = newData.id + "";
                templateFileBean.project_name = newData.project_name;
                // A newly picked row starts with zero times and zero costs. The merge below
                // overwrites these three values only for ids that were already in the earlier
                // selection.
                templateFileBean.project_times = 0;
                templateFileBean.project_cost = 0;
                templateFileBean.show_project_cost = 0;
                myAddProjectTemplateBean.mTemplateFileBeanList.add(templateFileBean);
            }
        }
        // For example, say rows 3 and 7 are ticked now and the earlier list holds id 7 with
        // project_times 5. The result then has id 3 with zeros and id 7 with times 5 and its
        // earlier costs. Each branch applies this same id merge to its own earlier bean.
        if ("fuwuxiangmu".equals(mType)) {
            // When the earlier list is null the merge is skipped and every picked row keeps zeros.
            // The bean itself is dereferenced here, so it must have been set by initViews for this
            // type.
            if (mFuWuXiangMuBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mFuWuXiangMuBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mFuWuXiangMuBean.mTemplateFileBeanList.get(j);
                        // Every earlier entry is scanned without breaking out of the loop. If two
                        // earlier entries share an id, the later one's values win.
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.project_cost = oldData.project_cost;
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("pudianxiangmu".equals(mType)) {
            // The three fields are copied in a different order than in the first branch. Each is a
            // plain assignment, so the result is the same.
            if (mPuDianXiangMuBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mPuDianXiangMuBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mPuDianXiangMuBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_cost = oldData.project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("xiaoshouxiangmu".equals(mType)) {
            if (mXiaoShouXiangMuBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mXiaoShouXiangMuBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mXiaoShouXiangMuBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_cost = oldData.project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("zengsongxiangmu".equals(mType)) {
            if (mZengSongXiangMuBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mZengSongXiangMuBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mZengSongXiangMuBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_cost = oldData.project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("UpdateAppointActivity".equals(mType)) {
            if (mUpdateAppointYuYUeXiangMuBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mUpdateAppointYuYUeXiangMuBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mUpdateAppointYuYUeXiangMuBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.project_cost = oldData.project_cost;
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("AppointCustomerActivity".equals(mType)) {
            if (mAppointCustomerYuYUeXiangMuBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mAppointCustomerYuYUeXiangMuBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mAppointCustomerYuYUeXiangMuBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.project_cost = oldData.project_cost;
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("AppointCustomerActivityXiaoShou".equals(mType)) {
            if (mAppointCustomerXiaoShouYuYUeXiangMuBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mAppointCustomerXiaoShouYuYUeXiangMuBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mAppointCustomerXiaoShouYuYUeXiangMuBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.project_cost = oldData.project_cost;
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("yuyuexiangmu".equals(mType)) {
            if (mYuYueXiangMuBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mYuYueXiangMuBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mYuYueXiangMuBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.project_cost = oldData.project_cost;
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("CustomerAddTemplateFileActivity".equals(mType)) {
            if (mCustomerRemainTemplateBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mCustomerRemainTemplateBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mCustomerRemainTemplateBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.project_cost = oldData.project_cost;
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("UpdateAppointPlanActivityYuYue".equals(mType)) {
            if (mUpdateAppointPlanBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mUpdateAppointPlanBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mUpdateAppointPlanBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.project_cost = oldData.project_cost;
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("UpdateAppointPlanActivityXiaoShou".equals(mType)) {
            if (mUpdateAppointPlanXiaoShouBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mUpdateAppointPlanXiaoShouBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mUpdateAppointPlanXiaoShouBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.project_cost = oldData.project_cost;
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        } else if ("UpdateAppointXiaoShouActivity".equals(mType)) {
            if (mUpdateAppointXiaoShouBean.mTemplateFileBeanList != null) {
                for (int i = 0; i < myAddProjectTemplateBean.mTemplateFileBeanList.size(); i++) {
                    MyAddProjectTemplateBean.TemplateFileBean newData = myAddProjectTemplateBean.mTemplateFileBeanList.get(i);
                    for (int j = 0; j < mUpdateAppointXiaoShouBean.mTemplateFileBeanList.size(); j++) {
                        MyAddProjectTemplateBean.TemplateFileBean oldData = mUpdateAppointXiaoShouBean.mTemplateFileBeanList.get(j);
                        if ((newData.id + "").equals(oldData.id)) {
                            newData.project_cost = oldData.project_cost;
                            newData.show_project_cost = oldData.show_project_cost;
                            newData.project_times = oldData.project_times;
                        }
                    }
                }
            }
        }

        // The built bean becomes the payload of one event class per type. Whatever subscribes to
        // that class receives the selection; this activity does not wait for a reply.
        if ("fuwuxiangmu".equals(mType)) {
            EventBus.getDefault().post(new ProjectTemplateFuWuXiangMuEvent(myAddProjectTemplateBean));
        } else if ("pudianxiangmu".equals(mType)) {
            EventBus.getDefault().post(new ProjectTemplatePuDianXiangMuEvent(myAddProjectTemplateBean));
        } else if ("xiaoshouxiangmu".equals(mType)) {
            EventBus.getDefault().post(new ProjectTemplateXiaoShowXiangMuEvent(myAddProjectTemplateBean));
        } else if ("zengsongxiangmu".equals(mType)) {
            EventBus.getDefault().post(new ProjectTemplateZengSongXiangMuEvent(myAddProjectTemplateBean));
        } else if ("UpdateAppointActivity".equals(mType)) {
            EventBus.getDefault().post(new UpdateAppointYuYueXiangMuEvent(myAddProjectTemplateBean));
        } else if ("AppointCustomerActivity".equals(mType)) {
            EventBus.getDefault().post(new AppointCustomerYuYueXiangMuEvent(myAddProjectTemplateBean));
        } else if ("AppointCustomerActivityXiaoShou".equals(mType)) {
            Logger.e("sdkfsdkjf", "sdkfhsdkfdf");
            EventBus.getDefault().post(new AppointCustomerXiaoShouYuYueXiangMuEvent(myAddProjectTemplateBean));
        } else if ("yuyuexiangmu".equals(mType)) {
            EventBus.getDefault().post(new ProjectTemplateYuYueXiangMuEvent(myAddProjectTemplateBean));
        } else if ("CustomerAddTemplateFileActivity".equals(mType)) {
            EventBus.getDefault().post(new CustomerRemainTemplateEvent(myAddProjectTemplateBean));
        } else if ("UpdateAppointPlanActivityYuYue".equals(mType)) {
            EventBus.getDefault().post(new UpdateAppointPlanYuYueEvent(myAddProjectTemplateBean));
        } else if ("UpdateAppointPlanActivityXiaoShou".equals(mType)) {
            EventBus.getDefault().post(new UpdateAppointPlanXiaoShouEvent(myAddProjectTemplateBean));
        } else if ("UpdateAppointXiaoShouActivity".equals(mType)) {
            EventBus.getDefault().post(new UpdateAppointXiaoShouEvent(myAddProjectTemplateBean));
        } else {
            finish();
            return;
        }
        // Every branch that posted an event ends here, so the screen closes right after delivering
        // the result.
        finish();
    }

    @Override
    protected void initListener() {
        // The lists and the adapter are created here, not in field initialisers. This relies on
        // mShop_project_template_rcy having been found in initData beforehand.
        mData = new ArrayList<>();
        mProjectTemplateList = new ArrayList<>();
        mMyProjectTemplateBean = new MyProjectTemplateBean();
        mMyProjectTemplateBean.detail = new ArrayList<>();
        mShop_project_template_rcy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives mData itself, not a copy. Later in-place changes to mData show up
        // after notifyDataSetChanged.
        mShopProjectTemplateAdapter = new ShopProjectTemplateAdapter(ShopProjectTemplateActivity.this, mData);
        mShop_project_template_rcy.setAdapter(mShopProjectTemplateAdapter);
    }

    @Override
    protected void initExtra() {
        // The progress dialog opens before the request is sent; it relies on setLoading having run
        // in initData.
        dialogLoading.show();
        // An OkGo GET carries the shop id in the path and an Authorization header of "Token " plus
        // the app's stored token. The request is tagged with this activity so OkGo can find it by
        // tag.
        OkGo.<String>get("https://shop-server.example/shop/project/template/" + mShop_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The body is parsed twice: once as a JSONObject to read the status,
                            // then with Gson into ProjectTemplateBean to get the rows.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // A status of 0 means success. Any other status shows the server's
                            // "detail" text as a toast and leaves the list as it was.
                            if (status == 0) {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                ProjectTemplateBean projectTemplateBean = GsonUtil.parseJsonToBean(response.body(), ProjectTemplateBean.class);
                                // Clearing first means a repeated fetch replaces the rows instead
                                // of appending duplicates.
                                mData.clear();

                                // Pre-ticking uses the same type-to-bean mapping as saving. Each
                                // fetched row whose id matches an earlier entry is set to "2";
                                // unmatched rows keep whatever isCheck Gson produced.
                                if ("fuwuxiangmu".equals(mType)) {
                                    if (mFuWuXiangMuBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mFuWuXiangMuBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mFuWuXiangMuBean.mTemplateFileBeanList.get(j);
                                                // The fetched id is stringified to compare with the
                                                // String ids in the earlier selection. The
                                                // comparison costs rows times earlier entries.
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("pudianxiangmu".equals(mType)) {
                                    if (mPuDianXiangMuBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mPuDianXiangMuBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mPuDianXiangMuBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("xiaoshouxiangmu".equals(mType)) {
                                    if (mXiaoShouXiangMuBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mXiaoShouXiangMuBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mXiaoShouXiangMuBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("zengsongxiangmu".equals(mType)) {
                                    if (mZengSongXiangMuBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mZengSongXiangMuBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mZengSongXiangMuBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("UpdateAppointActivity".equals(mType)) {
                                    if (mUpdateAppointYuYUeXiangMuBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mUpdateAppointYuYUeXiangMuBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mUpdateAppointYuYUeXiangMuBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("AppointCustomerActivity".equals(mType)) {
                                    if (mAppointCustomerYuYUeXiangMuBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mAppointCustomerYuYUeXiangMuBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mAppointCustomerYuYUeXiangMuBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("AppointCustomerActivityXiaoShou".equals(mType)) {
                                    if (mAppointCustomerXiaoShouYuYUeXiangMuBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mAppointCustomerXiaoShouYuYUeXiangMuBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mAppointCustomerXiaoShouYuYUeXiangMuBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("yuyuexiangmu".equals(mType)) {
                                    if (mYuYueXiangMuBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mYuYueXiangMuBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mYuYueXiangMuBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("CustomerAddTemplateFileActivity".equals(mType)) {
                                    if (mCustomerRemainTemplateBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mCustomerRemainTemplateBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mCustomerRemainTemplateBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("UpdateAppointPlanActivityYuYue".equals(mType)) {
                                    if (mUpdateAppointPlanBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mUpdateAppointPlanBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mUpdateAppointPlanBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("UpdateAppointPlanActivityXiaoShou".equals(mType)) {
                                    if (mUpdateAppointPlanXiaoShouBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mUpdateAppointPlanXiaoShouBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mUpdateAppointPlanXiaoShouBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("UpdateAppointXiaoShouActivity".equals(mType)) {
                                    if (mUpdateAppointXiaoShouBean.mTemplateFileBeanList != null) {
                                        for (int i = 0; i < projectTemplateBean.detail.size(); i++) {
                                            ProjectTemplateBean.DetailBean newData = projectTemplateBean.detail.get(i);
                                            for (int j = 0; j < mUpdateAppointXiaoShouBean.mTemplateFileBeanList.size(); j++) {
                                                MyAddProjectTemplateBean.TemplateFileBean oldData = mUpdateAppointXiaoShouBean.mTemplateFileBeanList.get(j);
                                                if ((newData.id + "").equals(oldData.id)) {
                                                    newData.setIsCheck("2");
                                                }
                                            }
                                        }
                                    }
                                }
                                // Rows are added only after their flags are set, so the first
                                // redraw already shows the earlier picks as ticked.
                                mData.addAll(projectTemplateBean.detail);

                                if (mData != null) {
                                    // An empty result shows the placeholder layout and hides the
                                    // list; a non-empty result does the opposite.
                                    if (mData.size() != 0) {
                                        mShop_project_template_no_show.setVisibility(View.GONE);
                                        mShop_project_template_rcy.setVisibility(View.VISIBLE);
                                    } else {
                                        mShop_project_template_no_show.setVisibility(View.VISIBLE);
                                        mShop_project_template_rcy.setVisibility(View.GONE);
                                    }
                                } else {
                                    mShop_project_template_no_show.setVisibility(View.VISIBLE);
                                    mShop_project_template_rcy.setVisibility(View.GONE);
                                }
                                // The adapter holds the same list, so this one call is enough to
                                // redraw every row with its new data and flags.
                                mShopProjectTemplateAdapter.notifyDataSetChanged();
                            } else {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                // The failure message comes from the "detail" field of the
                                // response, so the user sees the server's own wording.
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON ends here: the dialog closes and the
                            // "解析异常" toast is shown, and mData is not touched.
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        // Network or HTTP failures dismiss the dialog and show the response code
                        // after the "网络异常：" prefix.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    /**
     * The adapter draws one row per template with a tick icon and flips the row's isCheck flag
     * when the row is tapped.
     */
    class ShopProjectTemplateAdapter extends RecyclerView.Adapter {

        private Context mContext;
        /**
         * This field shadows the activity's mData but refers to the same list, so flags set here
         * are the ones clickBaoCun reads.
         */
        private List<ProjectTemplateBean.DetailBean> mData;

        public ShopProjectTemplateAdapter(Context mContext, List<ProjectTemplateBean.DetailBean> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row uses the item layout given by this literal id. That layout must contain the
            // icon and name ids the view holder looks up.
            View view = LayoutInflater.from(mContext).inflate(2130969015, parent, false);
            return new ShopProjectTemplateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The variable is final so the click listener created below captures this row's item,
            // not whichever item the recycled holder shows later.
            final ProjectTemplateBean.DetailBean detailBean = mData.get(position);
            ShopProjectTemplateViewHolder shopProjectTemplateViewHolder = (ShopProjectTemplateViewHolder) holder;
            shopProjectTemplateViewHolder.item_shop_project_template_name.setText(detailBean.project_name);
            // The icon follows the flag: "2" gets one drawable and any other value, including "1",
            // gets the other.
            if (detailBean.getIsCheck().equals("2")) {
                shopProjectTemplateViewHolder.item_shop_project_template_icon.setBackgroundResource(2130903087);
            } else {
                shopProjectTemplateViewHolder.item_shop_project_template_icon.setBackgroundResource(2130903086);
            }
            shopProjectTemplateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A "1" becomes "2" and is added to mMyProjectTemplateBean.detail. Any other
                    // value, for example "2", becomes "1" and is removed, so each tap flips the
                    // row between the two states.
                    if (detailBean.getIsCheck().equals("1")) {
                        detailBean.setIsCheck("2");
                        mMyProjectTemplateBean.detail.add(detailBean);
                    } else {
                        detailBean.setIsCheck("1");
                        mMyProjectTemplateBean.detail.remove(detailBean);
                    }
                    // The whole list is redrawn, not just this row, so the icon change appears at
                    // once.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count is 0 until initExtra fills it.
            return mData.size();
        }
    }

    /**
     * Holds the icon and name views of a row, looked up once per inflated row so that binding only
     * sets text and a background.
     */
    class ShopProjectTemplateViewHolder extends RecyclerView.ViewHolder {

        ImageView item_shop_project_template_icon;
        TextView item_shop_project_template_name;

        public ShopProjectTemplateViewHolder(View itemView) {
            super(itemView);
            item_shop_project_template_icon = (ImageView) itemView.findViewById(R.id.item_shop_project_template_icon);
            item_shop_project_template_name = (TextView) itemView.findViewById(R.id.item_shop_project_template_name);
        }
    }

    /**
     * 设置提示窗口
     */
    private void setLoading() {
        // This only builds a spinner dialog with a loading title and no cancel button; it is not
        // shown until initExtra calls show.
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("加载中").setContentText("请等待......").showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }
}
