/*
 * Shows the members of one shop group, loaded page by page from the group's detail endpoint, and
 * lets users with the "shop" permission open bulk remove or move screens or dissolve the group.
 * onCreate reads the group from the intent and initView wires the views. onResume calls
 * refreshData, which points mGroupDetailUrl back at the first page and sets isRefresh; initData
 * then fetches it. Each response stores the total count and the next-page URL and appends members
 * to mData, which the inner adapter renders directly. Pull-to-refresh and load-more reuse that
 * same state, and the buttons in both bottom dialogs are routed through the activity's single
 * onClick.
 */
package com.zalnerex.binli.ui.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.ui.activity.AllMoveActivity;
import com.zalnerex.binli.ui.activity.GroupAllDeleteActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.LogUtils;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own header views and for the buttons inside both bottom
 * dialogs, so every click is dispatched by view id in onClick.
 */
public class GroupAllEmployeeManagerActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mGroupEmployeeBack;

    private TextView mGroupEmployeeName;

    NewRecyclerView mGroupEmployeeRecyclerView;

    private TextView mGroupEmployeeAllManage;

    private RelativeLayout mAllGroupEmployeeDeleteGroup;

    private LinearLayout mGroupEmployeeFind;
    private Dialog mDeleteBottomDialog;
    private Dialog mGroupDeleteBottomDialog;
    private TextView mGroupEmployeeAllCancel;
    private TextView mGroupEmployeeAllDelete;
    private TextView mGroupEmployeeAllMove;
    private TextView mGroupCancel;
    private TextView mGroupOKCancel;
    //组组件
    private TextView mGroupEmployeeClearGroup;
    /**
     * The group passed in by the caller; its id builds every request URL and its name fills the
     * title.
     */
    private AllGroupAndEmployeeBean.DetailBean.GroupListBean mGroupData;
    private List<AllGroupAndEmployeeBean.DetailBean.GroupListBean.MemberListBean> mEmployeeList;
    GroupAllEmployeeAdapter mGroupAllEmployeeAdapter;
    LoadUtils loadUtils;

    /**
     * Request code for the bulk-remove screen; the bulk-move screen uses the other code, which
     * deleteGroup also sends back as its result code.
     */
    public static final int requestCode = 100;
    public static final int Group_All_Employee_Manager_Activity_requestCode = 111;

    /**
     * Members loaded so far across all fetched pages, and the backing list for the adapter and for
     * the intents sent to the bulk screens.
     */
    List<GroupDetailBean.DetailBean.MemberListBean> mData;
    /**
     * Starts as the first-page URL and is overwritten after each successful response with the
     * server's "next" value, so the next initData call fetches the following page.
     */
    String mGroupDetailUrl;
    GroupDetailBean mGroupDetailBean;
    /**
     * Total member count reported by the server, compared with mData.size() to decide whether more
     * pages remain.
     */
    int count;
    /**
     * Set by refreshData and consumed by the first successful response, which then replaces the
     * list instead of appending to it.
     */
    boolean isRefresh;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_all_employee_manager);
        // The caller must supply the "group_data" extra, because it is dereferenced on the next
        // lines with no null check.
        mGroupData = (AllGroupAndEmployeeBean.DetailBean.GroupListBean) getIntent().getSerializableExtra("group_data");
        //获取shopId
        shopId = getIntent().getStringExtra("shop_id");
        mEmployeeList = mGroupData.member_list;
        LogUtils.info("xianshidshiju"+mGroupData.member_list.size());
        initView();
    }

    private void initView() {
        mGroupDetailUrl = "https://api.shop.example/shop/api/group/detail/" + mGroupData.id;
        mData = new ArrayList<>();
        mGroupEmployeeBack = (TextView) findViewById(R.id.group_employee_back);
        mGroupEmployeeName = (TextView) findViewById(R.id.group_employee_name);
        mGroupEmployeeAllManage = (TextView) findViewById(R.id.group_employee_all_manage);
        mGroupEmployeeFind = (LinearLayout) findViewById(R.id.group_employee_find);
        mGroupEmployeeRecyclerView = (NewRecyclerView) findViewById(R.id.group_employee_recycler);
        mGroupEmployeeClearGroup = (TextView) findViewById(R.id.group_employee_clear_group);
        mGroupEmployeeName.setText(mGroupData.name);
        // management actions are only shown to users with the "shop" permission
        String permission = MyApplication.getInstance().getUserInfo().getPermission();
        // The permission string is comma separated, for example "staff,shop" splits into "staff"
        // and "shop", and the second entry turns both buttons visible; without a "shop" entry they
        // keep their layout visibility.
        if (!TextUtils.isEmpty(permission)) {
            String[] split = permission.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("shop".equals(split[i])) {
                    mGroupEmployeeAllManage.setVisibility(View.VISIBLE);
                    mGroupEmployeeClearGroup.setVisibility(View.VISIBLE);
                }
            }
        }
        mGroupEmployeeClearGroup.setOnClickListener(this);
        mGroupEmployeeBack.setOnClickListener(this);
        mGroupEmployeeAllManage.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGroupEmployeeRecyclerView.setLayoutManager(linearLayoutManager);
        MyDivider myDivider = new MyDivider(this, 0);
        mGroupEmployeeRecyclerView.addItemDecoration(myDivider);
        mGroupAllEmployeeAdapter = new GroupAllEmployeeAdapter();
        mGroupEmployeeRecyclerView.setAdapter(mGroupAllEmployeeAdapter);
        mGroupEmployeeRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            // Load-more only fetches while fewer members are held than the server's total: with
            // count 25 and 20 loaded it requests the next page, and with 25 loaded it marks the
            // list as finished.
            @Override
            public void onLoadMore() {
                if (count > mData.size()) {
                    initData();
                } else {
                    mGroupEmployeeRecyclerView.setNoMore(true);
                }
            }
        });

        // The load helper's own refresh action also restarts from the first page, and viewFinish
        // is called on it after every response.
        loadUtils = new LoadUtils(this, mGroupEmployeeRecyclerView, mGroupAllEmployeeAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    private String shopId;

    final void refreshData() {
        // Clears a previous end-of-list state so load-more works again after the reload.
        mGroupEmployeeRecyclerView.setNoMore(false);
        isRefresh = true;
        // initData has replaced the URL with the next page, so it must be reset before refetching
        // from the start.
        mGroupDetailUrl = "https://api.shop.example/shop/api/group/detail/" + mGroupData.id;
        initData();
    }

    final void initData() {
        // Tagged with the activity so onDestroy can cancel it.
        GetRequest<String> stringGetRequest = OkGo.<String>get(mGroupDetailUrl).tag(this);
        stringGetRequest.headers("Authorization", "Token " + MyApplication.getInstance().getToken()).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // Both indicators are stopped because this call may come from either a refresh or
                // a load-more.
                super.onError(response);
                ToastUtil.showShortToast("网络异常：" + response.code());
                mGroupEmployeeRecyclerView.refreshComplete();
                mGroupEmployeeRecyclerView.loadMoreComplete();
                loadUtils.viewFinish();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {

                    Logger.e("sdfjknhsdkjg", response.body() + "..." + response.code());
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A status of 0 marks success; any other status shows the server's "detail"
                    // message and leaves the list unchanged.
                    if (jsonObject.optInt("status") == 0) {
                        count = jsonObject.optInt("count");
                        mGroupDetailUrl = jsonObject.optString("next");
                        mGroupDetailBean = GsonUtil.parseJsonToBean(response.body(), GroupDetailBean.class);
                        // The list is cleared only once the new first page has arrived, so the old
                        // rows stay visible while a refresh is in flight.
                        if (isRefresh) {
                            isRefresh = false;
                            mData.clear();
                        }
                        // Appends the page; on a load-more this extends the rows already shown.
                        mData.addAll(mGroupDetailBean.detail.member_list);
                        mGroupAllEmployeeAdapter.notifyDataSetChanged();
                        mGroupEmployeeRecyclerView.refreshComplete();
                        mGroupEmployeeRecyclerView.loadMoreComplete();
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                        mGroupEmployeeRecyclerView.refreshComplete();
                        mGroupEmployeeRecyclerView.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON lands here; the list and the saved next URL
                    // stay as they were.
                    ToastUtil.showShortToast("解析异常");
                    mGroupEmployeeRecyclerView.refreshComplete();
                    mGroupEmployeeRecyclerView.loadMoreComplete();
                }
                // Runs after the success, error-status and parse-failure branches alike.
                loadUtils.viewFinish();
            }
        });
    }

    /**
     * Builds a fresh bottom dialog on each call and rebinds its three buttons to this activity's
     * onClick.
     */
    private void showAllManageDialog() {
        mDeleteBottomDialog = new Dialog(this, R.style.BottomDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_all_group_employ_manage, null);
        mGroupEmployeeAllCancel = (TextView) inflate.findViewById(R.id.group_employ_all_cancel);
        mGroupEmployeeAllDelete = (TextView) inflate.findViewById(R.id.group_employ_all_delete);
        mGroupEmployeeAllMove = (TextView) inflate.findViewById(R.id.group_employ_all_move);
        mGroupEmployeeAllCancel.setOnClickListener(this);
        mGroupEmployeeAllDelete.setOnClickListener(this);
        mGroupEmployeeAllMove.setOnClickListener(this);
        mDeleteBottomDialog.setContentView(inflate);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // Forces the sheet to the full screen width in pixels, and the window gravity below docks
        // it to the bottom edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);
        Window window = mDeleteBottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        mDeleteBottomDialog.show();
    }

    /**
     * Confirmation sheet for dissolving the group, laid out like the manage dialog but without a
     * window animation.
     */
    private void showeDeleteGroupDialog() {
        mGroupDeleteBottomDialog = new Dialog(this, R.style.BottomDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_notice_delete_group, null);
        mGroupCancel = (TextView) inflate.findViewById(R.id.employ_all_cancel);
        mGroupOKCancel = (TextView) inflate.findViewById(R.id.group_employ_all_ok);
        mGroupCancel.setOnClickListener(this);
        mGroupOKCancel.setOnClickListener(this);
        mGroupDeleteBottomDialog.setContentView(inflate);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);
        Window window = mGroupDeleteBottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        mGroupDeleteBottomDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_employ_all_cancel:
                //取消按钮
                mDeleteBottomDialog.dismiss();
                break;
            case R.id.group_employ_all_delete://移出
                mDeleteBottomDialog.dismiss();
                Intent intent = new Intent(this, GroupAllDeleteActivity.class);
                intent.putExtra("from", "GroupAllEmployeeManagerActivity");
                // mData is an ArrayList, so the cast to Serializable holds and the loaded members
                // travel with the intent.
                intent.putExtra("group_data", (Serializable) mData);
                intent.putExtra("group_id", mGroupData.id);
                intent.putExtra("shop_id",shopId);
                // No result handler runs here; on return onResume reloads the list from the first
                // page, which picks up the changes.
                startActivityForResult(intent, requestCode);
                break;
            case R.id.group_employ_all_move://移入
                mDeleteBottomDialog.dismiss();
                Intent intent1 = new Intent(this, AllMoveActivity.class);
                intent1.putExtra("group_data", (Serializable) mData);
                intent1.putExtra("group_id", mGroupData.id);
                intent1.putExtra("shop_id",shopId);
                Logger.e("asdfhsidhfsdkgjdfg",shopId);
                // The move screen uses the second request code.
                startActivityForResult(intent1, Group_All_Employee_Manager_Activity_requestCode);
                break;
            case R.id.group_employee_all_manage://管理
                showAllManageDialog();
                break;
            case R.id.group_employee_back:
                finish();
                break;
            case R.id.employ_all_cancel:
                //取消
                mGroupDeleteBottomDialog.dismiss();
                break;
            case R.id.group_employ_all_ok:
                // Dissolving starts straight away, and the confirmation sheet stays open until the
                // request succeeds.
                ToastUtil.showCenterToast("点击了解散组");
                deleteGroup();
                break;
            case R.id.group_employee_clear_group:
                showeDeleteGroupDialog();
                break;
        }
    }

    /**
     * Posts to the group's detail URL. On status 0 it returns to the caller; otherwise it shows
     * the server message and keeps the screen open.
     */
    private void deleteGroup() {
        PostRequest<String> postRequest = OkGo.post("https://api.shop.example/shop/api/group/detail/" + mGroupData.id);
        postRequest.headers("Authorization", "Token " + MyApplication.getInstance().getToken()).execute(new StringCallback() {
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
                        ToastUtil.showCenterToast("删除组成功");
                        Intent intent = new Intent();
                        intent.putExtra("GroupAllEmployeeManagerActivity","GroupAllEmployeeManagerActivity");
                        // Sends the move-screen code as the result code, plus an extra whose key
                        // and value are both the class name, so the caller can tell this outcome
                        // apart.
                        setResult(Group_All_Employee_Manager_Activity_requestCode,intent);
                        // The dialog is dismissed before finish so it does not outlive the
                        // activity's window.
                        mGroupDeleteBottomDialog.dismiss();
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


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the foreground, including the first start, which
        // is why onCreate does not fetch.
        isRefresh=true;
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with this activity, such as the detail fetch, before the
        // views go away.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    //adapter
    class GroupAllEmployeeAdapter extends RecyclerView.Adapter<GroupAllEmployeeAdapter.GroupEmployeeViewHolder> {
        @Override
        public int getItemCount() {
            // Returns zero until mData exists.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public void onBindViewHolder(GroupEmployeeViewHolder holder, int position) {
            // Positions map one-to-one onto mData in load order.
            GroupDetailBean.DetailBean.MemberListBean memberListBean = mData.get(position);
            holder.nameText.setText(memberListBean.name);

            // The avatar is loaded asynchronously from the member's image URL into the recycled
            // view.
            ImageUtil.getInstance().showImage(GroupAllEmployeeManagerActivity.this, memberListBean.image_url, holder.avatar);

            // Each known level string maps to its own icon. Any other value clears the icon.
            if (memberListBean.level_str.equals("manager")) {
                holder.levelIcon.setImageResource(R.drawable.manage);
            } else if ("adviser".equals(memberListBean.level_str)) {
                holder.levelIcon.setImageResource(R.drawable.adviser);
            } else if ("keeper".equals(memberListBean.level_str)) {
                holder.levelIcon.setImageResource(R.drawable.keeper);
            } else if ("conductor".equals(memberListBean.level_str)) {
                holder.levelIcon.setImageResource(R.drawable.conductor);
            } else {
                // Clearing the icon matters because holders are recycled and would otherwise keep
                // the previous member's badge.
                holder.levelIcon.setImageDrawable(null);
            }
        }

        @Override
        public GroupEmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attach set to false, so the row uses the parent's
            // layout params and the RecyclerView adds it itself.
            View inflate = LayoutInflater.from(GroupAllEmployeeManagerActivity.this).inflate(R.layout.view_group_employee, parent, false);
            GroupEmployeeViewHolder groupEmployeeViewHolder = new GroupEmployeeViewHolder(inflate);
            return groupEmployeeViewHolder;
        }

        class GroupEmployeeViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView avatar;
            TextView nameText;
            ImageView levelIcon;
            ImageView selectIcon;

            /**
             * Looks up the row's child views once so binding does not repeat findViewById for
             * every row.
             */
            public GroupEmployeeViewHolder(View itemView) {
                super(itemView);
                avatar = (RoundedImageView) itemView.findViewById(R.id.employ_item_icon);
                nameText = (TextView) itemView.findViewById(R.id.employ_item_name);
                levelIcon = (ImageView) itemView.findViewById(R.id.employ_item_level);
                selectIcon = (ImageView) itemView.findViewById(R.id.select_employee);
            }
        }
    }
}
