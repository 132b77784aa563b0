/*
 * Shows the care records of one customer at one shop as a paged list, with pull-to-refresh,
 * load-more, deletion after a confirmation dialog, and an add action in the title bar. Pages come
 * from loadRecords. The first page's URL is rebuilt by refreshData, and each later page uses the
 * server's next link saved in mTemplateFileUrl, with count (the server's total) deciding whether
 * load-more fetches again. mData is the single list the adapter reads, filled in place after each
 * successful page and cleared first when isRefresh is set. The add action asks the server for the
 * customer's appointments and opens AddTemplateFileActivity with no appointment id, the only one,
 * or one picked in a dialog. onResume calls refreshData, so the list reloads each time the screen
 * returns to the foreground, for example after an added or deleted record.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.appoint.AddTemplateFileCheckAdapter;
import com.zalnerex.binli.adapter.customer.TemplateFleAdapter;
import com.zalnerex.binli.bean.customer.AddTemlpateFileCheckBean;
import com.zalnerex.binli.bean.customer.DateModel2;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Care-record list screen; setLoading and the view lookups in initData must have run before
 * loadRecords, since it calls dialogLoading.show() and touches the views without null checks.
 */
public class TemplateFileActivity extends BaseXActivity {

    /**
     * List view that also drives pull-to-refresh and load-more through its loading listener.
     */
    NewRecyclerView mTemplate_file_rcy;
    /**
     * Placeholder shown instead of the list when there are no records or a page fails.
     */
    RelativeLayout mMy_appoint_ll_no_show;

    /**
     * URL of the next page to fetch: the first-page URL after refreshData, then whatever the
     * server sent as next.
     */
    private String mTemplateFileUrl;
    private String mBeautId;

    /**
     * Progress dialog shown by loadRecords and dismissed in every one of its outcomes.
     */
    SweetAlertDialog dialogLoading;

    /**
     * Shared with the adapter by reference, so it is cleared and appended to in place and never
     * reassigned.
     */
    List<DateModel2> mData;
    TemplateFleAdapter mTemplateFleAdapter;
    String mShop_id;
    String mCustomerId;
    /**
     * Total record count reported by the last successful page, compared with mData.size() to
     * decide load-more.
     */
    int count;
    /**
     * Set by refreshData and cleared only after a successful page, so the next successful load
     * replaces mData instead of appending.
     */
    boolean isRefresh;
    /**
     * Held in a field so the item listener built in clickBaoCunDialog can dismiss it.
     */
    Dialog mClickBaoCunDialog;
    String mShop_name;

    /**
     * Reads the shop, customer and shop name from the launching intent; they are used in request
     * parameters, in the first-page URL and as extras for AddTemplateFileActivity.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.template_file_activity);
        setBarTitle("护理日志");
        setBackTitle("返回");

        // Title-bar text view that acts as the add button.
        TextView showDescWithColor = showDescWithColor("添加", R.color.blue_my2);
        mShop_id = getIntent().getStringExtra("shop_id");
        mCustomerId = getIntent().getStringExtra("customer_id");
        mBeautId = getIntent().getStringExtra("beaut_id");
        mShop_name = getIntent().getStringExtra("shop_name");
        showDescWithColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBaoCun();
            }
        });
    }


    /**
     * Builds the progress dialog without showing it; loadRecords shows it per request.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Finds the list and placeholder views and gives the list a vertical layout.
     */
    @Override
    protected void initData() {
        setLoading();
        mMy_appoint_ll_no_show = (RelativeLayout) findViewById(R.id.my_appoint_ll_no_show);
        mTemplate_file_rcy = (NewRecyclerView) findViewById(R.id.template_file_rcy);
        mTemplate_file_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Wires the adapter to mData and sets the refresh, load-more and delete handlers.
     */
    @Override
    protected void initListener() {
        mData = new ArrayList<>();
        // First-page URL built from the customer and shop ids; refreshData rebuilds the same
        // string.
        mTemplateFileUrl = "https://www.shop-service.example/shopclient/customer/takecare/record?customer_id=" + mCustomerId + "&shop=" + mShop_id;
        // The adapter keeps this same mData list, which is why loadRecords mutates it rather than
        // swapping it.
        mTemplateFleAdapter = new TemplateFleAdapter(this, mShop_id, mData);
        mTemplate_file_rcy.setAdapter(mTemplateFleAdapter);
        mTemplate_file_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();

            }

            // Fetches another page only while fewer records are held than the server total, e.g.
            // count 25 with 20 held loads the next page, while 20 of 20 marks the list as
            // finished.
            @Override
            public void onLoadMore() {
                if (count > mData.size()) {
                    loadRecords();
                } else {
                    mTemplate_file_rcy.setNoMore(true);
                }
            }
        });
        // A click on a record opens a confirm dialog; only the positive button deletes it.
        mTemplateFleAdapter.setOnItemClickListener(new TemplateFleAdapter.OnItemLongClickListener() {
            @Override
            public void onItemClick(View view, int postion, final DateModel2 model) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TemplateFileActivity.this);
                builder.setTitle("是否删除");

                // A null listener lets the negative button just close the dialog.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickDelete(model);
                    }
                });

                builder.create().show();
            }
        });
    }

    /**
     * Add action: fetches the customer's appointments at this shop and opens the add screen
     * accordingly.
     */
    final void clickBaoCun() {
        Logger.e("sdfkfjsdklf", "https://www.shop-service.example/shopclient/api/appointment");
        OkGo.<String>get("https://www.shop-service.example/shopclient/api/appointment").headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params("customer_id", mCustomerId)
                .params("shop_id", mShop_id)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // Status 0 means success; any other status shows the server's detail
                            // text.
                            if (status == 0) {
                                //成功
                                AddTemlpateFileCheckBean addTemlpateFileCheckBean = GsonUtil.parseJsonToBean(response.body(), AddTemlpateFileCheckBean.class);
                                List<AddTemlpateFileCheckBean.DetailBean> detail = addTemlpateFileCheckBean.detail;
                                // A null detail list leads to no navigation at all.
                                if (detail != null) {
                                    if (detail.size() > 0) {
                                        // One appointment is used directly, several are offered in
                                        // a picker, and none opens the add screen with an empty
                                        // appointment id.
                                        if(detail.size() == 1){
                                            Intent intent = new Intent(TemplateFileActivity.this, AddTemplateFileActivity.class);
                                            intent.putExtra("shop_id", mShop_id);
                                            intent.putExtra("customer_id", mCustomerId);
                                            intent.putExtra("appoint_id", detail.get(0).id + "");
                                            intent.putExtra("shop_name", mShop_name);
                                            startActivity(intent);
                                        }else {
                                            clickBaoCunDialog(detail);
                                        }

                                    } else {
                                        // No appointment found, so the add screen gets an empty
                                        // appoint_id.
                                        Intent intent = new Intent(TemplateFileActivity.this, AddTemplateFileActivity.class);
                                        intent.putExtra("shop_id", mShop_id);
                                        intent.putExtra("customer_id", mCustomerId);
                                        intent.putExtra("appoint_id", "");
                                        intent.putExtra("shop_name", mShop_name);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // Dismisses the progress dialog in case a load is still showing it
                                // before reporting the error.
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                String detail = jsonObject.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }
                        } catch (JSONException e) {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });

    }


    /**
     * Shows a centered dialog listing the appointments; picking one closes it and opens the add
     * screen with that appointment's id.
     */
    final void clickBaoCunDialog(final List<AddTemlpateFileCheckBean.DetailBean> list) {
        mClickBaoCunDialog = new Dialog(this);
        View baocun = LayoutInflater.from(this).inflate(R.layout.select_check_main, null);
        RecyclerView select_rcy = (RecyclerView) baocun.findViewById(R.id.select_rcy);
        select_rcy.setLayoutManager(new LinearLayoutManager(this));
        AddTemplateFileCheckAdapter fileCheckAdapter = new AddTemplateFileCheckAdapter(this, list, mShop_id, mShop_name);
        select_rcy.setAdapter(fileCheckAdapter);
        fileCheckAdapter.setOnItemClickListener(new AddTemplateFileCheckAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if(mClickBaoCunDialog != null){
                    mClickBaoCunDialog.dismiss();
                }
                Intent intent = new Intent(TemplateFileActivity.this, AddTemplateFileActivity.class);
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("customer_id", mCustomerId);
                // The clicked position indexes the same list given to the adapter, so it picks the
                // matching appointment.
                intent.putExtra("appoint_id", list.get(postion).id + "");
                intent.putExtra("shop_name", mShop_name);
                startActivity(intent);
            }
        });

        // The inflated layout becomes the dialog's content before its window is positioned and
        // shown.
        mClickBaoCunDialog.setContentView(baocun);
        Window dialogWindow = mClickBaoCunDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mClickBaoCunDialog.show();
    }

    /**
     * Deletes one record by its id on the server and reloads the list from the first page on
     * success.
     */
    final void clickDelete(final DateModel2 model) {
        OkGo.<String>post("https://www.shop-service.example/shopclient/take/rec/del").headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .headers("version", UpdateManager.getAppVersionName(this))
                .headers("app", "android")
                .params("tac_id", model.id)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String detail = "";
                            // Success triggers a full refresh rather than removing the item
                            // locally, so the list and count come back from the server.
                            if (status == 0) {
                                refreshData();
                                detail = "删除成功";
                            } else {
                                detail = jsonObject.optString("detail");
                            }
                            // Shows either the success text or the server's detail message.
                            ToastUtil.showShortToast(detail);
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                });
    }

    /**
     * Restarts paging: re-enables load-more, marks the next result as a replacement and points the
     * URL at the first page.
     */
    final void refreshData() {
        mTemplate_file_rcy.setNoMore(false);
        isRefresh = true;
        mTemplateFileUrl = "https://www.shop-service.example/shopclient/customer/takecare/record?customer_id=" + mCustomerId + "&shop=" + mShop_id;
        loadRecords();
    }

    /**
     * Reloads on every resume, including the first, so the list is fetched once the views from
     * initData exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Fetches the page at mTemplateFileUrl, parses its records and merges them into mData,
     * updating the list or placeholder and ending any refresh or load-more animation.
     */
    protected void loadRecords() {
        dialogLoading.show();
        OkGo.<String>get(mTemplateFileUrl).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .headers("version", UpdateManager.getAppVersionName(this))
                .headers("app", "android")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String detail = "";
                            int status = jsonObject.optInt("status");
                            // Status 0 carries a detail object with results, count and next.
                            if (status == 0) {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                Gson gson = new Gson();
                                JSONObject detail1 = jsonObject.optJSONObject("detail");
                                JSONArray results = detail1.optJSONArray("results");
                                // count is the total; the next load-more asks for the next page.
                                count = detail1.optInt("count");
                                mTemplateFileUrl = detail1.optString("next");
                                // Gson builds the record list from the whole results array first;
                                // the loop below then parses each record's nested project arrays
                                // on their own.
                                List<DateModel2> mData1 = gson.fromJson(results.toString(),
                                        new TypeToken<List<DateModel2>>() {
                                        }.getType());
                                // Index a in results matches index a in mData1, as both come from
                                // the same array in the same order.
                                for (int a = 0; a < results.length(); a++) {
                                    JSONObject jsonObject1 = results.getJSONObject(a);
                                    JSONArray service_project = jsonObject1.optJSONArray("service_project");
                                    // A missing array returns null, so the field keeps whatever
                                    // Gson assigned for that record.
                                    if (service_project != null) {
                                        List<DateModel2.ServiceProjectBean> serviceProjectBeen = gson.fromJson(service_project.toString(), new TypeToken<List<DateModel2.ServiceProjectBean>>() {
                                        }.getType());
                                        mData1.get(a).service_project = serviceProjectBeen;
                                    }
                                    JSONArray before_project = jsonObject1.optJSONArray("before_project");
                                    if (before_project != null) {
                                        List<DateModel2.BeforeProjectBean> serviceProjectBeen = gson.fromJson(before_project.toString(), new TypeToken<List<DateModel2.BeforeProjectBean>>() {
                                        }.getType());
                                        mData1.get(a).before_project = serviceProjectBeen;
                                    }
                                    JSONArray sale_project = jsonObject1.optJSONArray("sale_project");
                                    if (sale_project != null) {
                                        List<DateModel2.SaleProjectBean> serviceProjectBeen = gson.fromJson(sale_project.toString(), new TypeToken<List<DateModel2.SaleProjectBean>>() {
                                        }.getType());
                                        mData1.get(a).sale_project = serviceProjectBeen;
                                    }

                                    JSONArray give_project = jsonObject1.optJSONArray("give_project");
                                    if (give_project != null) {
                                        List<DateModel2.GiveProjectBean> serviceProjectBeen = gson.fromJson(give_project.toString(), new TypeToken<List<DateModel2.GiveProjectBean>>() {
                                        }.getType());
                                        mData1.get(a).give_project = serviceProjectBeen;
                                    }

                                }
                                // Clearing only now, after parsing, keeps the old records visible
                                // while a refresh is in flight.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mData.clear();
                                }
                                // Each record's shengyu_project is pointed at the same list object
                                // as its give_project.
                                for (int m = 0; m < mData1.size(); m++) {
                                    mData1.get(m).shengyu_project = mData1.get(m).give_project;
                                }
                                mData.addAll(mData1);
                                // Shows the list when records exist and the placeholder when the
                                // total is empty.
                                if (mData != null) {
                                    if (mData.size() != 0) {
                                        mTemplate_file_rcy.setVisibility(View.VISIBLE);
                                        mMy_appoint_ll_no_show.setVisibility(View.GONE);
                                    } else {
                                        mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                        mTemplate_file_rcy.setVisibility(View.GONE);
                                    }
                                } else {
                                    mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                    mTemplate_file_rcy.setVisibility(View.GONE);
                                }
                                // Full-list notify, since a refresh can replace every item and a
                                // page can append many.
                                mTemplateFleAdapter.notifyDataSetChanged();
                                // Both completion calls run, as the same method serves
                                // pull-to-refresh and load-more.
                                mTemplate_file_rcy.refreshComplete();
                                mTemplate_file_rcy.loadMoreComplete();

                            } else {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                // On a server or parse failure the list is hidden behind
                                // the placeholder, even though mData still holds the earlier
                                // records.
                                mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                mTemplate_file_rcy.setVisibility(View.GONE);
                                detail = jsonObject.optString("detail");
                                ToastUtil.showShortToast(detail);
                                mTemplate_file_rcy.refreshComplete();
                                mTemplate_file_rcy.loadMoreComplete();
                            }

                        } catch (JSONException e) {
                            // A malformed body takes the same path as a failure status, with a
                            // fixed parse-error toast.
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                            mTemplate_file_rcy.setVisibility(View.GONE);
                            ToastUtil.showShortToast("解析异常");

                            mTemplate_file_rcy.refreshComplete();
                            mTemplate_file_rcy.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        // On a network failure the old records stay visible; the placeholder
                        // appears only when nothing is loaded.
                        if (mData.isEmpty()) {
                            mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                            mTemplate_file_rcy.setVisibility(View.GONE);
                        }
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mTemplate_file_rcy.refreshComplete();
                        mTemplate_file_rcy.loadMoreComplete();
                    }

                });
    }

}
