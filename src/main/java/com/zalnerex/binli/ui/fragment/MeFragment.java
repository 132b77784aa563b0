/*
 * Shows the signed-in user's profile and menu entries, and keeps the profile current from a remote
 * account endpoint. onCreateView runs initView, then init, then initData. initView reads the
 * stored role from the local database, finds views and wires listeners; init adds the click
 * handlers; initData fetches account detail with the saved token. A successful response is stored
 * in MyApplication and in the local user table, fills the avatar, name, shop and job views, and
 * sets the shop id and name that later screens receive as extras. initData runs again on every
 * onResume and on pull-to-refresh, and the stored role decides which colleague screen onClick
 * opens.
 */
package com.zalnerex.binli.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.newui.mbean.ShopNewsBean2;
import com.zalnerex.binli.ui.activity.customer.AddCustomerActivity;
import com.zalnerex.binli.ui.activity.customer.AddMoreTemplateInformation;
import com.zalnerex.binli.ui.activity.customer.ClickBeautsActivity;
import com.zalnerex.binli.ui.activity.customer.TemplateSettingActivity;
import com.zalnerex.binli.ui.activity.employee.EmployeeActivity;
import com.zalnerex.binli.ui.activity.employee.activity.EmployeeManagerActivity1;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout mCeshi;
    private RelativeLayout tv_me_update_info;
    private ImageView mFragment_me_iv_news;
    //同事
    private LinearLayout mMe_fragment_ll_colleague;
    private LinearLayout rl_me_setting_setting;
    private LinearLayout rl_me_setting_feedback;
    /**
     * Set only by a successful detail response, so these stay null until then, and the activities
     * opened from here receive null extras.
     */
    String mShopName;
    String mShopId;

    ImageView iv_me_icon;
    TextView tv_me_name;
    TextView tv_my_shop_name;
    TextView mTv_me_job;
    private UserDao mUserDao;
    private Gson mGson;
    /**
     * Read once from the local database in initView; later initData calls rewrite that database
     * but do not update this field.
     */
    private String mRole;
    private GreenDaoUtils mGreenDaoUtils;
    private String mImage_url;

    /**
     * Maps a role code to a display label; any code not listed, including null or "beaut", gets
     * the first label. For example, "keeper" takes the fifth branch.
     */
    final String getJobName(String roleCode) {
        String roleName = "美容师";
        // Calling equals on the literal keeps a null roleCode from throwing.
        if ("boss".equals(roleCode)) {
            roleName = "老板";
        } else if ("manager".equals(roleCode)) {
            roleName = "经理";
        } else if ("conductor".equals(roleCode)) {
            roleName = "总监";
        } else if ("adviser".equals(roleCode)) {
            roleName = "顾问";
        } else if ("keeper".equals(roleCode)) {
            roleName = "店长";
        } else if ("receptionist".equals(roleCode)) {
            roleName = "前台";
        }
        return roleName;
    }


    /**
     * Must run after initView, because every listener is attached to a view field that initView
     * assigns.
     */
    private void init() {
        mGson = new Gson();
        mFragment_me_iv_news.setOnClickListener(this);
        tv_me_update_info.setOnClickListener(this);
        rl_me_setting_setting.setOnClickListener(this);
        rl_me_setting_feedback.setOnClickListener(this);
        mMe_fragment_ll_colleague.setOnClickListener(this);
    }

    private SwipeRefreshLayout swipeRefreshView;

    final void initData() {

        // The token is read from preferences on every call, so a token saved after sign-in is
        // picked up by the next request.
        OkGo.<String>get("https://www.salon-app.example/account/api/detail")
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("error", "AlterInfoActivity：code=" + response.code()
                                + "，body=" + response.body());
                        // The toast shows the raw error body as returned.
                        ToastUtil.showShortToast(response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Status 0 means success; optInt also returns 0 when the key is
                            // absent.
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                JSONObject detail = jsonObject.optJSONObject("detail");
                                // Only the "detail" object is turned back into text and parsed
                                // into UserInfo.
                                UserInfo userInfo = GsonUtil.parseJsonToBean(detail.toString(), UserInfo.class);
                                mShopName = userInfo.getShop_name();
                                mShopId = userInfo.getShop();
                                // The app-wide copy is updated before the activity check, so it
                                // changes even when the fragment is no longer attached.
                                MyApplication.getInstance().setUserInfo(userInfo);
                                // The database and view updates below need the activity, so they
                                // are skipped when the fragment has been detached.
                                if (getActivity() == null) {
                                    return;
                                }
                                UserDao userDao = ((MyApplication) getActivity().getApplication()).getDaoSession().getUserDao();
                                GreenDaoUtils mGreenDaoUtils = new GreenDaoUtils();
                                // deleAll runs before insert, so whatever it removes cannot
                                // include the record just written.
                                mGreenDaoUtils.deleAll(userDao);
                                mGreenDaoUtils.insert(userDao, userInfo);
                                // The views read back through MyApplication.getUserInfo, which
                                // holds the userInfo set above.
                                ImageUtil.getInstance().showRoundImage(getActivity(), MyApplication.getInstance().getUserInfo().getImage_url(), iv_me_icon);
                                tv_me_name.setText(MyApplication.getInstance().getUserInfo().getReal_name());
                                tv_my_shop_name.setText(MyApplication.getInstance().getUserInfo().getShop_name());
                                mTv_me_job.setText(getJobName(MyApplication.getInstance().getUserInfo().getRole()));
                            } else {
                                // On a non-zero status, the server's "detail" field is used as the
                                // message.
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            Log.e("error", "解析异常");
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after either onSuccess or onError, so the spinner
                        // stops on both paths.
                        super.onFinish();
                        // The spinner is stopped when the response arrives.
                        try {
                            // swipeRefreshView is assigned in initView, which onCreateView runs
                            // before the first initData.
                            if (swipeRefreshView != null) {
                                swipeRefreshView.setRefreshing(false);
                            }
                        } catch (NullPointerException e) {
                        }
                    }
                });
    }


    private void initView(View view) {
        // The role comes from whatever user the local database held before this screen's request,
        // such as the record written by an earlier initData.
        mUserDao = ((MyApplication) getActivity().getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mRole = mGreenDaoUtils.getRole(mUserDao);
        tv_me_update_info = (RelativeLayout) view.findViewById(R.id.tv_me_update_info);
        mMe_fragment_ll_colleague = (LinearLayout) view.findViewById(R.id.me_fragment_ll_colleague);
        rl_me_setting_setting = (LinearLayout) view.findViewById(R.id.rl_me_setting_setting);
        rl_me_setting_feedback = (LinearLayout) view.findViewById(R.id.rl_me_setting_feedback);
        mFragment_me_iv_news = (ImageView) view.findViewById(R.id.fragment_me_iv_news);
        iv_me_icon = (ImageView) view.findViewById(R.id.iv_me_icon);
        tv_me_name = (TextView) view.findViewById(R.id.tv_me_name);
        tv_my_shop_name = (TextView) view.findViewById(R.id.tv_my_shop_name);
        mTv_me_job = (TextView) view.findViewById(R.id.tv_me_job);
        RelativeLayout template = (RelativeLayout) view.findViewById(R.id.me_ll_template_setting);
        template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mShopId is null if the detail request has not yet succeeded.
                startActivity(new Intent(getActivity(), TemplateSettingActivity.class).putExtra("shop_id", mShopId));
            }
        });
        RelativeLayout addcustomer = (RelativeLayout) view.findViewById(R.id.me_ll_add_customer);
        addcustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddCustomerActivity.class).putExtra("shop_id", mShopId));
            }
        });
        RelativeLayout clickbeauts = (RelativeLayout) view.findViewById(R.id.me_ll_click_beauts);
        clickbeauts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both shop id and shop name, with the same null-until-loaded rule.
                startActivity(new Intent(getActivity(), ClickBeautsActivity.class).putExtra("shop_id", mShopId).putExtra("shop_name", mShopName));
            }
        });
        RelativeLayout addInfotemplate = (RelativeLayout) view.findViewById(R.id.me_ll_add_more_template);
        addInfotemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddMoreTemplateInformation.class);
                startActivity(intent);
            }
        });
        //refreshlayout
        swipeRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.main_swipe_refresh_layout_me);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.theme_default, R.color.red, R.color.orange);
        // Pull-to-refresh reruns the same account request, and its onFinish ends the spinner.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * Requests the message endpoint with the same token header; on status 0 the body is parsed
     * into ShopNewsBean2 and only a log line follows, otherwise the server's detail text is shown.
     */
    private void initdata1() {
        OkGo.<String>get("https://www.salon-app.example/msg/index/test")
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .execute(new StringCallback() {

                             @Override
                             public void onSuccess(Response<String> response) {
                                 try {
                                     JSONObject jsonObject = new JSONObject(response.body());
                                     int status = jsonObject.optInt("status");
                                     if (status == 0) {
                                         ShopNewsBean2 mShopNewsBean2 = GsonUtil.parseJsonToBean(response.body(), ShopNewsBean2.class);
                                         Logger.e("sdkfsdkf", "chengg");
                                     } else {
                                         ToastUtil.showShortToast(jsonObject.optString("detail"));
                                     }
                                 } catch (JSONException e) {
                                     Log.e("error", "解析异常");
                                     Logger.e("sdlkfjsldfdf", e.toString());
                                     ToastUtil.showShortToast("解析异常");
                                 }
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 Log.e("error", "AlterInfoActivity：code=" + response.code()
                                         + "，body=" + response.body());
                                 ToastUtil.showShortToast(response.body());
                             }
                         }

                );
    }

    @Override
    public void onClick(View v) {
        // News, info editing, settings and feedback open through ARouter path strings; only the
        // colleague entry builds an explicit Intent.
        switch (v.getId()) {

            //关于新闻
            case R.id.fragment_me_iv_news:
                ARouter.getInstance().build("/shop/news").navigation();
                break;
            //信息修改
            case R.id.tv_me_update_info:
                ARouter.getInstance().build("/alter/info").navigation();
                break;
            //同事
            case R.id.me_fragment_ll_colleague:
                Intent intent;
                // "beaut" and "receptionist" open EmployeeManagerActivity1 with type and shop
                // extras; every other role, including a null one, opens EmployeeActivity with no
                // extras.
                if ("beaut".equals(mRole) || "receptionist".equals(mRole)) {
                    intent = new Intent(getActivity(), EmployeeManagerActivity1.class);
                    intent.putExtra("type", "me_fragment");
                    intent.putExtra("shop_name", mShopName);
                    intent.putExtra("shop_id", mShopId);
                } else {
                    intent = new Intent(getActivity(), EmployeeActivity.class);
                }
                startActivity(intent);
                break;
            //设置页面
            case R.id.rl_me_setting_setting:
                ARouter.getInstance().build("/me/setting").navigation();
                break;
            //意见反馈
            case R.id.rl_me_setting_feedback:
                ARouter.getInstance().build("/feed/back").navigation();
                break;
            default:
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from a container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_me_new, null);
        initView(view);
        init();
        // On first display onResume follows and calls initData again, so two detail requests are
        // sent.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made in screens opened from here show up once the
        // fragment is visible again.
        initData();
    }
}
