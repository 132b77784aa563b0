/*
 * Shows a customer's care records at one shop as a paged, pull-to-refresh list and lets the user
 * open, delete or add records. onResume calls refreshData, which resets the first-page URL and
 * calls loadRecords; that replaces mData, while loadNextPage appends the page at the stored next
 * URL. The fields count and next, set from each successful response, decide whether load-more
 * fetches another page. Deleting a record triggers a full refresh, and the add button first asks
 * the server for appointments, then opens AddTemplateFileActivity with an empty, single or
 * user-picked appoint_id. The list view and loading dialog must exist before onResume runs,
 * because the load methods use them without null checks.
 */
package com.zalnerex.binli.ui.activity.customer;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.zalnerex.binli.adapter.customer.TemplateFleNewAdapter;
import com.zalnerex.binli.bean.BaseTakecareBean;
import com.zalnerex.binli.bean.customer.AddTemlpateFileCheckBean;
import com.zalnerex.binli.bean.customer.CustomerTakecareBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/anew/customer_file")
public class TemplateFileNewActivity extends BaseXActivity {
    NewRecyclerView mTemplate_file_rcy;
    private String mTemplateFileUrl;
    List<CustomerTakecareBean> mData;
    TemplateFleNewAdapter mTemplateFleAdapter;
    RelativeLayout mMy_appoint_ll_no_show;
    SweetAlertDialog dialogLoading;
    /**
     * Total number of records the server reports for this customer and shop; onLoadMore compares
     * it with mData.size() to decide whether another page exists.
     */
    int count;
    /**
     * next holds the next-page URL from the last response and is what loadNextPage requests. The
     * shop and customer values come from intent extras and are forwarded unchanged to every
     * AddTemplateFileActivity launch.
     */
    String next, mShop_id, mCustomerId, mShop_name;
    boolean isRefresh;
    private String mBeautId;
    /**
     * Kept as a field so the picker's item click listener can dismiss it before navigating.
     */
    Dialog mClickBaoCunDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.template_file_new);
        setBarTitle("护理日志");
        setBackTitle("返回");
        // The returned TextView acts as the add button in the bar; its clicks run clickBaoCun.
        TextView mTvBaoCunLeft=showDescWithColor("添加", R.color.theme);
        // getStringExtra returns null for a missing extra, and string concatenation would then put
        // the literal text null into the record URL built in initListener and refreshData.
        mShop_id = getIntent().getStringExtra("shop_id");
        mCustomerId = getIntent().getStringExtra("customer_id");
        mBeautId = getIntent().getStringExtra("beaut_id");
        mShop_name = getIntent().getStringExtra("shop_name");


        mTvBaoCunLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 点击添加后   先网络请求，网络请求在请求成功后  加判断  根据单据数量来判断是跳转
                 * 还是弹框
                 */
                clickBaoCun();

            }
        });
    }

    /**
     * 点击添加按钮  网络请求
     */
    void clickBaoCun() {
        Logger.e("sdfkfjsdklf", "http://www.salon-app.example/shopclient/api/appointment");
        // This request sends only the token header, unlike the list and delete requests, which
        // also send version and app. Tagging with this ties the request to the activity instance.
        OkGo.<String>get("http://www.salon-app.example/shopclient/api/appointment")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params("customer_id", mCustomerId)
                .params("shop_id", mShop_id)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // This method never shows the loading dialog itself, so the dismiss only
                        // closes it if another load left it open.
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }


                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Status 0 means success; any other status shows the server's detail
                            // text as a toast.
                            if (jsonObject.optInt("status") == 0) {


                                // The body is parsed a second time into the typed bean; the
                                // JSONObject above is used only to read the status.
                                AddTemlpateFileCheckBean addTemlpateFileCheckBean =
                                        GsonUtil.parseJsonToBean(response.body(), AddTemlpateFileCheckBean.class);
                                final List<AddTemlpateFileCheckBean.DetailBean> detail = addTemlpateFileCheckBean.detail;

                                if (detail != null) {
                                    if (detail.size() > 0) {
                                        // Routing by size: one appointment opens the add screen
                                        // with that appointment's id, two or more open the picker
                                        // dialog, and an empty list opens the add screen with an
                                        // empty appoint_id.
                                        if (detail.size() == 1) {

                                            //如果只有一个  那么直接跳转AddTemplateFileActivity


                                            Intent intent2 = new Intent(TemplateFileNewActivity.this, AddTemplateFileActivity.class);
                                            intent2.putExtra("shop_id", mShop_id);
                                            intent2.putExtra("customer_id", mCustomerId);

                                            // Appending an empty string turns the id into a
                                            // String, so the receiver reads appoint_id as a string
                                            // extra in every branch.
                                            intent2.putExtra("appoint_id", detail.get(0).id + "");
                                            intent2.putExtra("shop_name",  mShop_name);
                                            startActivity(intent2);

                                        } else {
                                            //如果有多个，弹出多个选择框      然后跳转

                                            clickBaoCunDialog(detail);
                                        }
                                    } else {

                                        //这里 是没有 等待确认的 单子   那么 appoint_id   传空
                                        Intent intent2 = new Intent(TemplateFileNewActivity.this, AddTemplateFileActivity.class);
                                        intent2.putExtra("shop_id", mShop_id);
                                        intent2.putExtra("customer_id", mCustomerId);
                                        // An empty appoint_id tells the add screen there is no
                                        // appointment to attach, as opposed to a missing extra.
                                        intent2.putExtra("appoint_id", "");
                                        intent2.putExtra("shop_name", mShop_name);
                                        startActivity(intent2);

                                    }
                                }
                            } else {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }

                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }

                            ToastUtil.showShortToast("解析异常");
                        }
                    }


                });
    }


    /**
     * 当有多个待确认单据的时候  弹框选择
     *
     * @param detail
     */
    void clickBaoCunDialog(final List<AddTemlpateFileCheckBean.DetailBean> detail) {
        // A new Dialog is built on each call and replaces the field, so the listener below always
        // dismisses the dialog currently shown.
        mClickBaoCunDialog = new Dialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.recylerview, null);

        RecyclerView mRcy = (RecyclerView) view.findViewById(R.id.mRecylerview);
        mRcy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same detail list used below, so a row position maps directly to an
        // appointment in that list.
        AddTemplateFileCheckAdapter addTemplateFileCheckAdapter = new AddTemplateFileCheckAdapter(this, detail, mShop_id, mShop_name);
        mRcy.setAdapter(addTemplateFileCheckAdapter);


        addTemplateFileCheckAdapter.setOnItemClickListener(new AddTemplateFileCheckAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Dismissing before starting the next activity stops the picker from still showing
                // when the user comes back to this screen.
                if (mClickBaoCunDialog != null) {
                    mClickBaoCunDialog.dismiss();
                }
                Intent intent = new Intent(TemplateFileNewActivity.this, AddTemplateFileActivity.class);
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("customer_id", mCustomerId);
                // position indexes into the same list the adapter displays, so the chosen row's id
                // becomes appoint_id.
                intent.putExtra("appoint_id", detail.get(position).id + "");
                intent.putExtra("shop_name", mShop_name);
                startActivity(intent);
            }
        });
        mClickBaoCunDialog.setContentView(view);
        // The dialog's window is centred after its content view is set and before show.
        Window window = mClickBaoCunDialog.getWindow();
        //设置显示的位置
        window.setGravity(Gravity.CENTER);

        mClickBaoCunDialog.show();
    }


    @Override
    protected void initData() {
        // Must run before any load, because loadRecords and loadNextPage call dialogLoading.show()
        // without checking for null.
        setLoading();
        mMy_appoint_ll_no_show = (RelativeLayout) findViewById(R.id.my_appoint_ll_no_show);
        mTemplate_file_rcy = (NewRecyclerView) findViewById(R.id.template_file_rcy);
        // The list needs a layout manager before it can lay out rows once data arrives.
        mTemplate_file_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        // mData is the one list instance shared with the adapter; loads clear and fill it in place
        // and then notify the adapter, so reassigning it would leave the adapter showing a stale
        // list.
        mData = new ArrayList<>();
        // First-page URL; refreshData rebuilds the same URL so a refresh always starts from page
        // one, not from next.
        mTemplateFileUrl = "http://www.salon-app.example/shopclient/customer/takecare/record?customer_id=" + mCustomerId + "&shop=" + mShop_id;
        mTemplateFleAdapter = new TemplateFleNewAdapter(this, mData);
        mTemplate_file_rcy.setAdapter(mTemplateFleAdapter);

        mTemplate_file_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // For example, with count 25 and 10 rows loaded another page is fetched; with 25
                // loaded the footer is switched to its no-more state.
                if (count > mData.size()) {
                    loadNextPage();
                } else {
                    mTemplate_file_rcy.setNoMore(true);
                }
            }
        });
        /**
         * 长按删除
         */
        mTemplateFleAdapter.setOnItemLongClickListener(new TemplateFleNewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position, final CustomerTakecareBean bean) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TemplateFileNewActivity.this);
                builder.setTitle("是否删除");
                builder.setNegativeButton("取消", null);
                // The delete request is sent only from the positive button; cancel simply closes
                // the dialog.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickDelete(bean);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        mTemplateFleAdapter.setOnItemClickListener(new TemplateFleNewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CustomerTakecareBean bean) {
                //跳转详情
                Intent intent = new Intent(TemplateFileNewActivity.this, TemplateFileDetailActivity.class);
                // The record id is passed as tac_id, the same key the delete request uses.
                intent.putExtra("tac_id", bean.id);
                startActivity(intent);
            }
        });
    }

    /**
     * 长按删除
     */
    void clickDelete(CustomerTakecareBean bean) {
        // Sends the record's tac_id with the same version and app headers as the list requests; it
        // does not show the loading dialog.
        OkGo.<String>post("http://www.salon-app.example/shopclient/take/rec/del")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .headers("version", UpdateManager.getAppVersionName(this))
                .headers("app", "android")
                .params("tac_id", bean.id)
                .tag(this)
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
                            String msg;
                            if (jsonObject.optInt("status") == 0) {
                                // After a delete the whole list is reloaded from page one instead
                                // of removing the row locally, so count and next also match the
                                // server again.
                                refreshData();
                                msg = "删除成功";
                            } else {
                                msg = jsonObject.optString("detail");

                            }
                            // Success shows a fixed message; failure shows the server's detail
                            // text.
                            ToastUtil.showShortToast(msg);
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });

    }

    /**
     * 刷新页面
     */
    void refreshData() {
        // Clearing the no-more state re-enables load-more after an earlier scroll reached the end.
        mTemplate_file_rcy.setNoMore(false);
        // Cleared again after each successful load; nothing else in this class reads it.
        isRefresh = true;
        // Resetting the URL makes every refresh request the first page rather than the last stored
        // next URL.
        mTemplateFileUrl = "http://www.salon-app.example/shopclient/customer/takecare/record?customer_id=" + mCustomerId + "&shop=" + mShop_id;
        loadRecords();
    }

    private void setLoading() {
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * 加载下一页
     */
    protected void loadNextPage() {
        // Only reached from onLoadMore when count is larger than mData.size(), with next taken
        // from the most recent successful response.
        dialogLoading.show();
        OkGo.<String>get(next).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .headers("version", UpdateManager.getAppVersionName(this))
                .headers("app", "android")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        // On a network error, rows already loaded stay visible; the empty view
                        // appears only if nothing has loaded yet.
                        if (mData.isEmpty()) {
                            mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                            mTemplate_file_rcy.setVisibility(View.GONE);
                        }
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mTemplate_file_rcy.refreshComplete();
                        mTemplate_file_rcy.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                Type type = new TypeToken<BaseTakecareBean<CustomerTakecareBean>>() {
                                }.getType();
                                BaseTakecareBean<CustomerTakecareBean> appointment = new Gson().fromJson(response.body(), type);
                                // The new page is appended, and count and next are updated from
                                // it, so the next load-more asks for the page after this one.
                                mData.addAll(appointment.detail.results);
                                count = appointment.detail.count;
                                next = appointment.detail.next;
                                if (isRefresh) {
                                    isRefresh = false;
                                }
                                mTemplateFleAdapter.notifyDataSetChanged();
                                mTemplate_file_rcy.loadMoreComplete();
                            } else {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                // A non-zero status hides the list and shows the empty view, even
                                // when earlier pages had already loaded.
                                mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                mTemplate_file_rcy.setVisibility(View.GONE);
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                                mTemplate_file_rcy.refreshComplete();
                                mTemplate_file_rcy.loadMoreComplete();
                            }
                        } catch (JSONException e) {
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
                });
    }

    /**
     * 刷新    第一次加载整个页面
     */
    protected void loadRecords() {
        // Shows the loading dialog, and each callback branch below dismisses it.
        dialogLoading.show();
        OkGo.<String>get(mTemplateFileUrl).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .headers("version", UpdateManager.getAppVersionName(this))
                .headers("app", "android")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                        mTemplate_file_rcy.setVisibility(View.GONE);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mTemplate_file_rcy.refreshComplete();
                        mTemplate_file_rcy.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                Type type = new TypeToken<BaseTakecareBean<CustomerTakecareBean>>() {
                                }.getType();
                                BaseTakecareBean<CustomerTakecareBean> appointment = new Gson().fromJson(response.body(), type);
                                // Clearing and refilling in place keeps the adapter bound to mData
                                // while replacing its rows with page one.
                                mData.clear();
                                mData.addAll(appointment.detail.results);
                                mTemplateFleAdapter.notifyDataSetChanged();
                                count = appointment.detail.count;
                                next = appointment.detail.next;
                                if (isRefresh) {
                                    isRefresh = false;
                                }
                                if (mData == null) {
                                    mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                    mTemplate_file_rcy.setVisibility(View.GONE);
                                } else {
                                    // An empty first page shows the placeholder view; otherwise
                                    // the list is shown and the placeholder hidden.
                                    if (mData.size() == 0) {
                                        mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                        mTemplate_file_rcy.setVisibility(View.GONE);
                                    } else {
                                        mTemplate_file_rcy.setVisibility(View.VISIBLE);
                                        mMy_appoint_ll_no_show.setVisibility(View.GONE);
                                    }
                                }
                                // Both completion calls end whichever gesture, pull-to-refresh or
                                // load-more, may still be showing its progress indicator.
                                mTemplate_file_rcy.refreshComplete();
                                mTemplate_file_rcy.loadMoreComplete();
                            } else {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                mTemplate_file_rcy.setVisibility(View.GONE);
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                                mTemplate_file_rcy.refreshComplete();
                                mTemplate_file_rcy.loadMoreComplete();
                            }
                        } catch (JSONException e) {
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
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load of the page happens here, and it repeats on every return to the
        // foreground, so the list shows records added or changed on other screens.
        refreshData();
    }
}
