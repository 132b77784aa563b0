/*
 * Lets the user enter a project name and POST it either to create a template for a shop or to
 * rename an existing template, choosing the mode from the "from" extra read in initViews. initData
 * looks up the name field in the layout that initViews sets, so it must run after initViews.
 * clickBaocun sends the form with the user's token and closes the screen when the JSON reply has
 * status 0. doubleToString pads a number to at least two decimals.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProjectTemplateActivity extends BaseXActivity {


    private String mFrom;
    private String mTemplate_name;
    private String mTemplateId;
    private EditText mAdd_project_template_et_name;
    private String mShop_id;

    @Override
    protected void initViews() {
        setBackTitle("返回");
        setBarTitle("添加项目");
        showDescWithColor("保存", R.color.white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBaocun();
            }
        });
        setContentView(R.layout.activity_add_project_template);
        Intent mIntent = getIntent();

        // 根据上个Intent传递的Type来区分按钮点击
        mFrom = mIntent.getStringExtra("from");
        // The caller must supply "from". Only "update" selects edit mode and loads the template
        // name and id. Any other value leaves both null and leads to the create path.
        if (mFrom.equals("update")) {
            mTemplate_name = mIntent.getStringExtra("template_name");
            mTemplateId = mIntent.getStringExtra("template_id");
        }
        // Read in both modes but used only by the create request.
        mShop_id = getIntent().getStringExtra("shop_id");
    }

    @Override
    protected void initData() {
        mAdd_project_template_et_name = (EditText) findViewById(R.id.add_project_template_et_name);
        // In create mode mTemplate_name was never assigned, so it is null here.
        mAdd_project_template_et_name.setText(mTemplate_name);
    }


    /**
     * 保存
     */
    private int mI;

    /**
     * Rejects an empty name with a toast and sends nothing. Otherwise it posts the same three
     * params to one of two endpoints. Using "update".equals(mFrom) picks the create branch for any
     * other value, including null.
     */
    final void clickBaocun() {

        HttpParams mParams = new HttpParams();
        String shop_name = mAdd_project_template_et_name.getText().toString();
        if (!TextUtils.isEmpty(shop_name)) {
            mParams.put("project_name", shop_name);
            // Cost and remaining times are always sent as empty strings; only the name comes from
            // the form.
            mParams.put("project_cost", "");
            mParams.put("left_times", "");
            if ("update".equals(mFrom)) {
                // Edit mode addresses the template by mTemplateId and marks the request with
                // type=update.
                OkGo.<String>post("https://www.shop-api.example/shop/project/template/detail/" + mTemplateId + "?type=update")
                        .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                        .tag(this)
                        .params(mParams)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // Shows the HTTP status code, for example "网络异常：500".
                                ToastUtil.showShortToast("网络异常：" + response.code());
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    // optInt yields 0 when "status" is absent, so a JSON body
                                    // without that key is also treated as success.
                                    int status = object.optInt("status");
                                    String detail = object.optString("detail");
                                    if (status == 0) {
                                        ToastUtil.showCenterToast("成功");
                                        finish();
                                    } else {
                                        ToastUtil.showShortToast(detail);
                                    }

                                } catch (JSONException e) {
                                    // Reached when the body is not a JSON object. The screen stays
                                    // open.
                                    ToastUtil.showShortToast("解析异常");
                                }
                            }
                        });
            } else {
                // Create mode posts under the shop id instead of a template id.
                OkGo.<String>post("https://www.shop-api.example/shop/project/template/" + mShop_id)
                        .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                        .tag(this)
                        .params(mParams)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtil.showShortToast("网络异常：" + response.code());
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    int status = object.optInt("status");
                                    String detail = object.optString("detail");
                                    if (status == 0) {
                                        ToastUtil.showCenterToast("成功");
                                        finish();
                                    } else {
                                        ToastUtil.showShortToast(detail);
                                    }

                                } catch (JSONException e) {
                                    ToastUtil.showShortToast("解析异常");
                                }
                            }
                        });
            }
        } else {
            ToastUtil.showCenterToast("请添加项目名称");
        }
    }

    /**
     * 小数位不足两位时补零，例如 2 -> 2.00，2.5 -> 2.50
     */
    public String doubleToString(double db) {
        // For finite doubles String.valueOf always contains a dot, such as "2.0" or "2.5". It may
        // also use exponent form, such as "1.0E7".
        String strdb = String.valueOf(db);
        int pos = strdb.indexOf(".");
        if (pos > 0) {
            String zeroOrOne = strdb.substring(pos + 1);
            // "2.0" has fraction "0" and becomes "2.00". "2.5" has a one-digit fraction and
            // becomes "2.50". Longer fractions are kept unrounded, so "2.345" stays "2.345" and
            // "1.0E7" is also unchanged.
            if ("0".equals(zeroOrOne)) {
                strdb += "0";
            } else if (zeroOrOne.length() == 1) {
                strdb += "0";
            }
        } else {
            // Only text without a dot gets here, such as "NaN" or "Infinity", which gain ".00".
            strdb += ".00";
        }
        return strdb;
    }

}
