/*
 * Shows one shop's employees in a pull-to-refresh, paged list and lets the user delete employees
 * one at a time or pass the loaded rows to a bulk-delete screen. onCreate reads the shop from the
 * intent, initView builds the first-page URL and the list, and initData fetches pages by following
 * the "next" link that each reply leaves in mEmployeeUrl. refreshData resets that URL and sets
 * isRefresh, so the next successful reply replaces mData instead of appending to it. The nested
 * adapter reads and changes the activity's mData and count directly, and a single delete can start
 * a refresh. A 101 result from the bulk-delete screen and every onRestart also refresh the list.
 */
package com.zalnerex.binli.ui.activity.employee;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.ShopListBean;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.bean.other.FindAllGroupBean;
import com.zalnerex.binli.ui.activity.InviteActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

//门店员工列表
public class AllEmployeeManagerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bottom sheet that is rebuilt on each showAllManageDialog call; the cancel and delete
     * handlers in onClick dismiss the most recently built one.
     */
    private Dialog mDeleteBottomDialog;
    private TextView mGroupEmployeeBack, mGroupEmployeeAllManage, mGroupEmployeeAllCancel, mGroupEmployeeAllDelete;
    private Button mGroupEmployeeAddEmployee;
    private LinearLayout mGroupEmployeeFind;
    private FindAllGroupBean.DetailBean mGroupData;
    NewRecyclerView mMGroupEmployeeRecyclerView;
    GroupEmployeeAdapter mGroupEmployeeAdapter1;
    /**
     * Rows the adapter shows. Pages accumulate here, and the list is cleared only when a refresh
     * reply arrives. The whole list is also handed to the bulk-delete screen.
     */
    List<ShopListBean.DetailBean> mData;
    /**
     * Last page parsed from the server; it holds only that page's rows, not everything in mData.
     */
    ShopListBean mShopListBean; //在这里会有数据的bean

    private String mShopID;
    /**
     * Null when no user info is available; only the value "adviser" changes the UI (it hides the
     * manage button).
     */
    private String mRole;   //从用户中取得的权限
    LoadUtils loadUtils;
    /**
     * Total row count reported by the server. onLoadMore compares it with mData.size(): with count
     * 25 and 20 rows held another page is fetched, and with count 20 and 20 rows held
     * setNoMore(true) is set.
     */
    int count;
    /**
     * Set by refreshData and consumed by the next successful reply, which clears mData before
     * appending so earlier rows are replaced rather than duplicated.
     */
    boolean isRefresh;
    /**
     * Shop passed in by the caller; its id builds the request URLs and it is forwarded to the
     * invite and bulk-delete screens.
     */
    ColleCreateBean.DetailBean shop_data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_employee_manager);
        Intent intent = getIntent();
        String type = intent.getStringExtra("employee_group_manager_activity");
        // The caller must supply the shop as a serializable "shop_data" extra, because the next
        // line dereferences it without a check.
        shop_data = (ColleCreateBean.DetailBean) intent.getSerializableExtra("shop_data");
        mShopID = shop_data.getId();
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            mRole = userInfo.getRole();
        }
        // initView has to run first: it sets mEmployeeUrl, the recycler view and loadUtils, and
        // initData and its reply callback use all of them.
        initView();
        initData();
    }

    /**
     * onActivityResult reacts only when this request code comes back together with result code
     * 101.
     */
    final static public int ALL_EMPLOYEE_MANAGER_ACTIVITY_REQUESTCODE=100;   //所有的员工管理界面点击删除界面

    private void initView() {
        mData = new ArrayList<>();
        // First-page URL; after each successful reply it is replaced by that reply's "next" link.
        mEmployeeUrl = "http://www.shop-server.example/shop/api/employee/owner/" + mShopID;
        mGroupEmployeeBack = (TextView) findViewById(R.id.group_employee_back);
        mGroupEmployeeAllManage = (TextView) findViewById(R.id.group_employee_all_manage);
        mGroupEmployeeFind = (LinearLayout) findViewById(R.id.group_employee_find);
        mMGroupEmployeeRecyclerView = (NewRecyclerView) findViewById(R.id.group_employee_recyclerView);
        mGroupEmployeeAddEmployee = (Button) findViewById(R.id.group_employee_add_employee);
        //针对于无权操作权限的
        if ("adviser".equals(mRole)) {
            mGroupEmployeeAllManage.setVisibility(View.GONE);
        }
        mGroupEmployeeBack.setOnClickListener(this);
        mGroupEmployeeAllManage.setOnClickListener(this);
        mGroupEmployeeAddEmployee.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMGroupEmployeeRecyclerView.setLayoutManager(linearLayoutManager);//创建布局管理
        mMGroupEmployeeRecyclerView.addItemDecoration(new MyDivider(this, 0));
        mGroupEmployeeAdapter1 = new GroupEmployeeAdapter(this);
        mMGroupEmployeeRecyclerView.setAdapter(mGroupEmployeeAdapter1);
        // Pulling down restarts from the first page. Pulling up follows the stored next link only
        // while the server's count exceeds the rows held.
        mMGroupEmployeeRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                if (count > mData.size()) {
                    initData();
                } else {
                    mMGroupEmployeeRecyclerView.setNoMore(true);
                }
            }
        });
        // The overridden onRefresh routes LoadUtils' refresh to refreshData as well; initData
        // calls viewFinish after every reply, whether it succeeds or fails.
        loadUtils = new LoadUtils(this, mMGroupEmployeeRecyclerView, mGroupEmployeeAdapter1) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }


    /*** 下一页的链接地址 ***/
    String mEmployeeUrl;

    /**
     * 门店员工列表
     */
    final void initData() {
        // Requests whatever mEmployeeUrl holds at that moment: the first page after initView or
        // refreshData, otherwise the last reply's next link. The request is tagged with this
        // activity so refreshData can cancel it. Every branch stops the refresh and load-more
        // indicators, so the list is never left spinning.
        Log.e("error", "****************" + "mEmployeeUrl=" + mEmployeeUrl);
        OkGo.<String>get(mEmployeeUrl)
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Log.e("12315454", "onSuccess: " + response.body() + "..." + response.code());
                            JSONObject object = new JSONObject(response.body());
                            // A status other than 0 shows the server's "detail" text and leaves
                            // mData and count unchanged.
                            if (object.optInt("status") == 0) {
                                count = object.optInt("count");
                                // Stored for the next onLoadMore, which follows it only while
                                // count > mData.size(), so after the last page it is not
                                // requested.
                                mEmployeeUrl = object.optString("next");
                                mShopListBean = GsonUtil.parseJsonToBean(response.body(), ShopListBean.class);
                                Log.e("error", "****" + "mShopListBean=" + mShopListBean.detail.size() + ",***" + "mData=" + mData.size());
                                // The clear happens here on reply rather than in refreshData, so
                                // old rows stay visible until the new first page has arrived.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mData.clear();
                                }
                                mData.addAll(mShopListBean.detail);
                                mGroupEmployeeAdapter1.notifyDataSetChanged();
                                mMGroupEmployeeRecyclerView.refreshComplete();
                                mMGroupEmployeeRecyclerView.loadMoreComplete();
                            } else {
                                ToastUtil.showShortToast(object.optString("detail"));
                                mMGroupEmployeeRecyclerView.refreshComplete();
                                mMGroupEmployeeRecyclerView.loadMoreComplete();
                            }

                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                            mMGroupEmployeeRecyclerView.refreshComplete();
                            mMGroupEmployeeRecyclerView.loadMoreComplete();
                        }
                        // Placed after the try/catch so it runs whether parsing succeeded, failed
                        // or the status was an error.
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mMGroupEmployeeRecyclerView.refreshComplete();
                        mMGroupEmployeeRecyclerView.loadMoreComplete();
                        loadUtils.viewFinish();
                    }
                });
    }

    /*
    * 刷新数据
    * */
    final void refreshData() {
        // Cancels any pending page request tagged with this activity, so a late reply cannot
        // append to the list after the refresh clears it. It then re-enables load-more and
        // restarts from the first page.
        OkGo.getInstance().cancelTag(this);
        mMGroupEmployeeRecyclerView.setNoMore(false);
        isRefresh = true;
        mEmployeeUrl = "http://www.shop-server.example/shop/api/employee/owner/" + mShopID;
        initData();
    }

    /**
     * Builds a full-width sheet at the bottom of the screen whose cancel and delete views send
     * their clicks to this activity's onClick; the extra text view in that layout is hidden.
     */
    private void showAllManageDialog() {
        mDeleteBottomDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.popwindow_delete_employee_group1, null);
        mGroupEmployeeAllCancel = (TextView) inflate.findViewById(R.id.group_employee_all_cancel);
        mGroupEmployeeAllDelete = (TextView) inflate.findViewById(R.id.group_employee_all_delete);
        TextView textView = (TextView) inflate.findViewById(R.id.group_employee_all_manager_text);
        textView.setVisibility(View.GONE);
        //点击事件
        mGroupEmployeeAllCancel.setOnClickListener(this);
        mGroupEmployeeAllDelete.setOnClickListener(this);

        //将布局设置给Dialog
        mDeleteBottomDialog.setContentView(inflate);

        //获取Dialog的window
        Window dialogWindow = mDeleteBottomDialog.getWindow();

        //布局宽度设为屏幕宽度
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // The layout params are read after setContentView. The view was inflated with no parent,
        // so it has no params until the dialog attaches it.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);
        //窗口显示在底部
        dialogWindow.setGravity(Gravity.BOTTOM);

        //显示dialog
        mDeleteBottomDialog.show();

    }

    /**
     * 接受返回来的数据 100 该界面点击列表 101 列表中删除
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the request code is 100, the result code is 101 and the returned
        // "AllDeleteActivity" extra equals that same string; any other result leaves the list as
        // it is.
        if (requestCode == ALL_EMPLOYEE_MANAGER_ACTIVITY_REQUESTCODE && resultCode == 101) {
            String stringExtra = data.getStringExtra("AllDeleteActivity");
            if ("AllDeleteActivity".equals(stringExtra)) {
                refreshData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the activity's own views and from the bottom sheet's cancel and
        // delete views, which showAllManageDialog also wires to this listener.
        switch (v.getId()) {
            case R.id.group_employee_back://返回
                finish();
                break;

            case R.id.group_employee_add_employee: //添加员工
                Intent intent = new Intent(AllEmployeeManagerActivity.this, InviteActivity.class);
                // The invite screen receives the shop title and id. Returning from it triggers
                // onRestart, which refreshes the list.
                intent.putExtra("shop_name", shop_data.getTitle());
                intent.putExtra("shop_id", shop_data.getId());
                startActivity(intent);
                break;
            case R.id.group_employee_all_manage: //管理
                showAllManageDialog();
                break;
            case R.id.group_employee_all_cancel: //取消
                mDeleteBottomDialog.dismiss();
                break;
            case R.id.group_employee_all_delete: //删除
                // The sheet is dismissed before the bulk-delete screen opens, so it is not still
                // showing when the user comes back.
                mDeleteBottomDialog.dismiss();
                Intent deleteIntent = new Intent(AllEmployeeManagerActivity.this, AllDeleteActivity.class);
                deleteIntent.putExtra("shop_data", shop_data);
                // every row loaded (mData), not only the last page of the reply
                ShopListBean allRows = new ShopListBean();
                allRows.detail = mData;
                // The receiving screen has to read the same "shop_employeee_data" key, spelled
                // exactly as written here.
                deleteIntent.putExtra("shop_employeee_data", allRows);
                // Its result returns through onActivityResult under request code 100.
                startActivityForResult(deleteIntent, ALL_EMPLOYEE_MANAGER_ACTIVITY_REQUESTCODE);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the first page every time the activity comes back from being stopped, so
        // changes made on other screens appear.
        refreshData();
    }

    //定义适配器
    static class GroupEmployeeAdapter extends RecyclerView.Adapter<GroupEmployeeAdapter.GroupEmployeeViewHolder> {

        /**
         * Gives the adapter direct access to the activity's mData, count and shop_data. The list
         * is not copied, so any change to mData has to be followed by notifyDataSetChanged.
         */
        final AllEmployeeManagerActivity activity;

        GroupEmployeeAdapter(AllEmployeeManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return activity.mData != null ? activity.mData.size() : 0;
        }

        @Override
        public void onBindViewHolder(GroupEmployeeViewHolder holder, int position) {
            // The delete listener closes over this bean rather than the position, so it removes
            // the right row even if positions shift before the click.
            final ShopListBean.DetailBean shopbean = activity.mData.get(position);
            holder.nameText.setText(shopbean.name);
            ImageUtil.getInstance().showImage(activity, shopbean.image_url, holder.avatar);
            // Maps the employee level to an icon. Unknown levels hide the icon, which matters
            // because holders are recycled and would otherwise keep the previous row's icon.
            if (shopbean.level_str.equals("manager")) {
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelIcon.setImageResource(R.mipmap.ico_manger);
            } else if ("adviser".equals(shopbean.level_str)) {
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelIcon.setImageResource(R.mipmap.ico_xu_two);
            } else if ("keeper".equals(shopbean.level_str)) {
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelIcon.setImageResource(R.mipmap.ico_keeper);
            } else if ("conductor".equals(shopbean.level_str)) {
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelIcon.setImageResource(R.mipmap.ico_xuyuan);
            } else if ("receptionist".equals(shopbean.level_str)) {
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelIcon.setImageResource(R.mipmap.ioc_guimen);
            } else {
                holder.levelIcon.setVisibility(View.GONE);
            }
            // Each bind sets a new listener, replacing the old one, so a recycled holder always
            // deletes the row it currently shows.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("是否删除");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {//删除接口
                            deleteEmployee();
                        }
                    });
                    builder.create().show();
                }

                // Posts the shop id and this single employee id as user_list. The request is not
                // tagged, so refreshData's cancelTag does not stop it.
                final void deleteEmployee() {
                    OkGo.<String>post("http://www.shop-server.example/shop/api/employee/delete")
                            .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                            .params("shop", activity.shop_data.getId())
                            .params("user_list", shopbean.id)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        JSONObject object = new JSONObject(response.body());
                                        if (object.optInt("status") == 0) {
                                            ToastUtil.showCenterToast("删除成功");
                                            // The row is removed locally and not refetched, so the
                                            // list updates without a new page request.
                                            activity.mData.remove(shopbean);
                                            Logger.e("sadjfhsdjfhasjk", activity.mData.size() + "hou");
                                            // Keeps count in step with the server total after one
                                            // row is gone.
                                            activity.count--;
                                            activity.mGroupEmployeeAdapter1.notifyDataSetChanged();
                                            // A refresh runs only if unloaded pages remain. With
                                            // count 25 and 20 rows held, a delete leaves 24 and
                                            // 19, so the list refreshes. With 20 and 20, it leaves
                                            // 19 and 19, so nothing is reloaded.
                                            if (activity.count > activity.mData.size()) {
                                                activity.refreshData();
                                            }
                                        } else {
                                            // When the server rejects the delete, the list and
                                            // count stay unchanged and only the message is shown.
                                            ToastUtil.showShortToast(object.optString("detail"));
                                        }
                                    } catch (JSONException e) {
                                        ToastUtil.showShortToast("解析异常");
                                    }

                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    ToastUtil.showShortToast("网络异常：" + response.code());
                                }
                            });

                }
            });


        }

        @Override
        public GroupEmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching it, so the row gets the RecyclerView's
            // layout params while RecyclerView still adds the view itself.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.item_new_employee_group_manager_recyclerview, parent, false);
            return new GroupEmployeeViewHolder(this, inflate);
        }

        static class GroupEmployeeViewHolder extends RecyclerView.ViewHolder {
            final GroupEmployeeAdapter adapter;
            final RoundedImageView avatar;//人物头像
            final TextView nameText;//该人物名字
            final ImageView levelIcon;//店内职位图标
            final ImageView deleteIcon;//删除图标

            public GroupEmployeeViewHolder(GroupEmployeeAdapter activity, View inflate) {
                super(inflate);
                this.adapter = activity;
                // The child views are looked up once per holder and reused on every bind.
                avatar = (RoundedImageView) inflate.findViewById(R.id.item_group_employee_avatar);
                nameText = (TextView) inflate.findViewById(R.id.item_group_employee_name);
                levelIcon = (ImageView) inflate.findViewById(R.id.item_group_employee_level_icon);
                deleteIcon = (ImageView) inflate.findViewById(R.id.item_group_employee_delete_icon);
            }

        }

    }


}
