/*
 * Creates a shop from the name the user types. The create button posts the trimmed name with the
 * app's auth token. If the status is 0, it opens BuildShopSuccessActivity with the new shop's
 * title and id and closes this screen. Failures appear only as centered toasts showing the
 * server's "detail" text, a JSON parse message or a network error message. The request is tagged
 * with the activity so onDestroy can cancel it.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.BuildShopBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildShopActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout titlebar;
    private TextView buildShopBack;
    private EditText buildShopName;
    private Button buildShopButtom;

    /**
     * Only attaches click listeners, so onCreate must look up the views first.
     */
    private void initViews() {
        buildShopBack.setOnClickListener(this);
        buildShopButtom.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, both for the system back key and for the title-bar
        // back button that calls this method.
        Utils.acivityLogout(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.build_shop_back:
                onBackPressed();
                break;
            case R.id.build_shop_buttom:
                // Trimmed, so a name made only of spaces counts as empty and is rejected before
                // any request is sent.
                final String shopName = buildShopName.getText().toString().trim();
                if (TextUtils.isEmpty(shopName)) {
                    ToastUtil.showCenterToast("名字不能为空1");
                    return;
                }

                // Tagged with this activity so onDestroy can cancel the call; the token header is
                // read at click time.
                OkGo.<String>post("https://www.shop-service.example/shop/api/create")
                        .tag(this)
                        .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                        .params("title", shopName)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    // The body is first read as raw JSON, so a non-zero status can
                                    // show the server's "detail" message without mapping the full
                                    // bean.
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    if (jsonObject.optInt("status") == 0) {
                                        BuildShopBean bean = GsonUtil.parseJsonToBean(response.body(), BuildShopBean.class);
                                        // The status is checked again on the mapped bean; if it is
                                        // not 0 here, no screen opens and no toast is shown.
                                        if (bean.getStatus() == 0) {
                                            BuildShopBean.DetailBean detailBean = bean.getDetail();
                                            Intent intent = new Intent(BuildShopActivity.this, BuildShopSuccessActivity.class);
                                            intent.putExtra("shop", detailBean.getTitle());
                                            intent.putExtra("shop_id", detailBean.getId());
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        ToastUtil.showCenterToast(jsonObject.optString("detail"));
                                    }
                                } catch (JSONException e) {
                                    ToastUtil.showCenterToast("json解析异常");
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtil.showCenterToast("网络请求失败");
                            }
                        });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_shop);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        buildShopBack = (TextView) findViewById(R.id.build_shop_back);
        buildShopName = (EditText) findViewById(R.id.build_shop_name);
        buildShopButtom = (Button) findViewById(R.id.build_shop_buttom);
        initViews();
    }


    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity before teardown, so a pending create call
        // stops once the screen is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
