/*
 * Shows the members of one staff group, loaded page by page from a server, and lets the user open
 * a member's details, manage the group, or add staff through a bottom dialog. onCreate reads the
 * group, shop id and shop name from the launching intent. initView then builds the list and sets
 * the first page address. onResume calls refreshData, which resets that address and marks a
 * refresh, so initData clears mData before it adds the reply's members. initData keeps the total
 * count and the next-page address for later load-more calls, and the nested adapter reads mData,
 * shopId and mGroupData straight from the activity.
 */
package com.zalnerex.binli.ui.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.ui.activity.GroupEmployeeDetailActivity;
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

/**
 * 类描述：员工分组详情界面
 */
public class EmployeeGroupmanagerActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView mEmployeeGroupBack;
    private TextView mEmployeeGroupManage;
    private LinearLayout mEmployeeGroupFind;
    private TextView mEmployeeGroupName;
    private  Button mEmployeeGroupAddEmployee;

    NewRecyclerView mEmployeeGroupShowRecyclerView;
    EmployeeGroupManagerAdapter mEmployeeGroupManagerAdapter;
    /**
     * Shared by the group-management screen and the member detail screen, and onActivityResult
     * only acts on results that carry it.
     */
    public static final int Employee_Group_manager_Activity_RequestCode=120;//用来判断是否是从当前页面跳过去的

    private ColleCreateBean.DetailBean shop_data;
    LoadUtils loadUtils;
    /**
     * Read from the intent in onCreate. Its id builds the detail address, its name fills the
     * header, and it is passed on to every screen opened from here except the invite screen.
     */
    AllGroupAndEmployeeBean.DetailBean.GroupListBean mGroupData;//分组员工信息
    GroupDetailBean mGroupDetailBean;
    /**
     * Rows shown by the adapter. Created in initView, cleared when a refresh reply succeeds, and
     * extended by each loaded page.
     */
    List<GroupDetailBean.DetailBean.MemberListBean> mData;
    /**
     * Address for the next request. refreshData points it back at page one, each successful reply
     * replaces it with "next", and it is left empty when no next page exists.
     */
    String mGroupDetailUrl;
    String shopId;//店铺id
    /**
     * Total taken from the last successful reply and compared with mData.size() in onLoadMore.
     */
    int count;
    /**
     * Set by refreshData and cleared by the first successful reply that follows, which is the
     * reply that wipes the old rows.
     */
    boolean isRefresh;

    //底部对话框
    private Dialog mBottomDialog;
    /**
     * Only forwarded to the invite screen.
     */
    private String mShopName;

    /*网络请求数据刷新界面*/
     void initData() {
        // Copied when the request is sent, so the reply is handled in the mode it was requested in
        // even if isRefresh changes before the reply arrives.
        final boolean refresh = isRefresh;
        // Tagging with the activity lets onDestroy cancel every request this screen started.
        GetRequest<String> request = OkGo.<String>get(mGroupDetailUrl).tag(this);
        request.headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        request.execute(new StringCallback() {
        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            ToastUtil.showShortToast("网络异常：" + response.code());
            mEmployeeGroupShowRecyclerView.refreshComplete();
            mEmployeeGroupShowRecyclerView.loadMoreComplete();
            loadUtils.viewFinish();
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                Logger.e("sdfjknhsdkjg", response.body() + "..." + response.code());
                JSONObject jsonObject = new JSONObject(response.body());
                // A status of 0 marks success; any other value comes with a message under
                // "detail", which is shown as a toast.
                int status = jsonObject.optInt("status");
                if (status ==0) {
                    count = jsonObject.optInt("count");
                    // A null "next" becomes an empty string, which onLoadMore reads as the end.
                    // For example, with count 25, 10 rows held and no next address, load-more
                    // calls setNoMore instead of sending a request.
                    mGroupDetailUrl = jsonObject.isNull("next") ? "" : jsonObject.optString("next");
                    mGroupDetailBean = GsonUtil.parseJsonToBean(response.body(), GroupDetailBean.class);

                    // Old rows are cleared only once a refresh reply has succeeded, so a failed
                    // refresh leaves the current list on screen.
                    if (refresh) {
                        isRefresh = false;
                        mData.clear();
                    }
                    if (mGroupDetailBean.detail != null && mGroupDetailBean.detail.member_list != null) {
                        //屏蔽专员的显示
                        for (int i = 0; i < mGroupDetailBean.detail.member_list.size(); i++) {
                            GroupDetailBean.DetailBean.MemberListBean memberListBean = mGroupDetailBean.detail.member_list.get(i);
                            if ("adviser".equals(memberListBean.level_str)) {
                                mGroupDetailBean.detail.member_list.remove(memberListBean);
                                i--;
                            }
                        }
                        // Appends to the rows already held, so successive pages add up. A refresh
                        // appends into the list that was cleared just above.
                        mData.addAll(mGroupDetailBean.detail.member_list);
                    }
                    mEmployeeGroupManagerAdapter.notifyDataSetChanged();
                    mEmployeeGroupShowRecyclerView.refreshComplete();
                    mEmployeeGroupShowRecyclerView.loadMoreComplete();
                } else {

                    // A server-side error still ends both indicators but leaves mData, count and
                    // the address as they were.
                    String detail = jsonObject.optString("detail");
                    ToastUtil.showShortToast(detail);
                    mEmployeeGroupShowRecyclerView.refreshComplete();
                    mEmployeeGroupShowRecyclerView.loadMoreComplete();
                }


            } catch (JSONException e) {
                // Reached when the body is not valid JSON. The list keeps its previous rows.
                ToastUtil.showShortToast("解析异常");
                mEmployeeGroupShowRecyclerView.refreshComplete();
                mEmployeeGroupShowRecyclerView.loadMoreComplete();
            }
            // Reached on every success-path outcome, as in onError, so the loading view is always
            // finished.
            loadUtils.viewFinish();
            }
        });
    }

    private void initView() {

        // First-page address built from the group id. It needs mGroupData, so initView must run
        // after onCreate has read the intent.
        mGroupDetailUrl ="https://www.wpbinli360.com/shop/api/group/detail/"+mGroupData.id;
        mData = new ArrayList<>();
        mEmployeeGroupBack = ((TextView) findViewById(R.id.employee_group_back));
        mEmployeeGroupManage = ((TextView) findViewById(R.id.employee_group_manage));
        mEmployeeGroupFind = ((LinearLayout) findViewById(R.id.employee_group_find));
        mEmployeeGroupShowRecyclerView = ((NewRecyclerView) findViewById(R.id.employee_group_show_recycler_view));
        mEmployeeGroupAddEmployee = ((Button) findViewById(R.id.employee_group_add_employee));
        mEmployeeGroupName = ((TextView) findViewById(R.id.shop_group_tv_four));
        if (mGroupData.name!=null){
            mEmployeeGroupName.setText(mGroupData.name);
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo!=null){
            String role = userInfo.getRole();
            // For the "beaut" and "receptionist" roles, the manage and add buttons are hidden,
            // which removes the only entry points to the management screen and the add dialog.
            // With no user info, both buttons stay visible.
            if ("beaut".equals(role) || "receptionist".equals(role)){
                mEmployeeGroupManage.setVisibility(View.GONE);
                mEmployeeGroupAddEmployee.setVisibility(View.GONE);
            }
        }
        mEmployeeGroupBack.setOnClickListener(this);
        mEmployeeGroupManage.setOnClickListener(this);
        mEmployeeGroupAddEmployee.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEmployeeGroupShowRecyclerView.setLayoutManager(layoutManager);
        // Vertical list with a divider. The adapter is bound to this activity and reads its fields
        // directly.
        MyDivider decoration = new MyDivider(this, 0);
        mEmployeeGroupShowRecyclerView.addItemDecoration(decoration);
        mEmployeeGroupManagerAdapter = new EmployeeGroupManagerAdapter(this);
        mEmployeeGroupShowRecyclerView.setAdapter(mEmployeeGroupManagerAdapter);
        mEmployeeGroupShowRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from the first page instead of continuing from
                // the stored address.
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // count comes from the last successful reply. More pages are requested only while
                // fewer rows are held than that total and a next address remains. Otherwise the
                // list is marked as having no more.
                if (count > mData.size() && !TextUtils.isEmpty(mGroupDetailUrl)) {
                    initData();
                } else {
                    mEmployeeGroupShowRecyclerView.setNoMore(true);
                }
            }
        });

        // LoadUtils is given the list and adapter, and its own retry also restarts from the first
        // page through refreshData.
        loadUtils = new LoadUtils(this, mEmployeeGroupShowRecyclerView, mEmployeeGroupManagerAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

     /**
      * Clears the no-more flag so load-more works again after a list was marked finished. It then
      * flags the refresh and points the address back at page one before sending.
      */
     void refreshData() {
        mEmployeeGroupShowRecyclerView.setNoMore(false);
        isRefresh = true;
        mGroupDetailUrl ="https://www.wpbinli360.com/shop/api/group/detail/"+mGroupData.id;
        initData();
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employee_group_manager_activity);
        // Cast from a Serializable extra. initView reads mGroupData.id and name, so this extra
        // must be present.
        mGroupData = ((AllGroupAndEmployeeBean.DetailBean.GroupListBean) getIntent()
                .getSerializableExtra("shop_group_data"));
       shopId = getIntent().getStringExtra("shop_id");
        mShopName = getIntent().getStringExtra("shop_name");

        // Runs before onResume, so the list, adapter and address exist before the first
        // refreshData call there.
        initView();
    }

    @Override
    public void onClick(View v) {
        // One handler serves the screen's buttons and the dialog rows. The dialog cases rely on
        // showeDialog having set mBottomDialog first.
        switch (v.getId()) {
            //返回
            case R.id.employee_group_back:
                finish();
                break;
            //员工管理
            case R.id.employee_group_manage:
                Intent intent = new Intent(this,GroupAllEmployeeManagerActivity.class);
                intent.putExtra("shop_id",shopId);
                intent.putExtra("group_data",mGroupData);
                // Started for a result so the codes it returns reach onActivityResult.
                startActivityForResult(intent,Employee_Group_manager_Activity_RequestCode);
                break;
            //添加员工
            case R.id.employee_group_add_employee:
                showeDialog();
                break;
            //取消
            case R.id.tv_h_dialog_delect_selected:
                mBottomDialog.dismiss();
                break;
            //添加已有员工
            case R.id.tv_h_dialog_add_employee:
                mBottomDialog.dismiss();
                Intent employeeIntent = new Intent(this, AddEmployeeActivity.class);
                employeeIntent.putExtra("shop_id",shopId);
                employeeIntent.putExtra("group_data",mGroupData);
                // Started without a result. The list is reloaded in onResume when this screen
                // returns to the front.
                startActivity(employeeIntent);
                break;
            //邀请新员工
            case R.id.tv_h_dialog_invite_new_employee:
                mBottomDialog.dismiss();
                Intent intentEmployee = new Intent(this, InviteActivity.class);
                intentEmployee.putExtra("shop_name", mShopName);
                intentEmployee.putExtra("shop_id", shopId );
                startActivity(intentEmployee);
                break;

        }
    }

    /**
     * Builds a new dialog on each call and replaces mBottomDialog. Its three rows are wired to
     * this activity's onClick.
     */
    private void showeDialog() {
        mBottomDialog = new Dialog(this, R.style.Theme_Transparent);
        View rootView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_home_page_bottom_layout, null);

        TextView tvAddEmployee = rootView.findViewById(R.id.tv_h_dialog_add_employee);//添加已有员工
        TextView inviteNewEmployee = rootView.findViewById(R.id.tv_h_dialog_invite_new_employee);//邀请新员工
        TextView tvDelectSelected = rootView.findViewById(R.id.tv_h_dialog_delect_selected);//取消
        tvAddEmployee.setOnClickListener(this);
        inviteNewEmployee.setOnClickListener(this);
        tvDelectSelected.setOnClickListener(this);

        mBottomDialog.setContentView(rootView);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Widens the sheet to the full screen width. Together with bottom gravity, this makes it
        // sit along the bottom edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(layoutParams);
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(R.style.Theme_Transparent_Dialog);
        mBottomDialog.show();
    }

    //刷新数据
    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, including right after onCreate, so the
        // first page is loaded here rather than in onCreate.
        isRefresh = true;
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight, so their callbacks do not update the list after the
        // screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    //回调刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 121 and 123 reload from the first page. Code 111, when its extra names the group
        // manager screen, closes this screen. Other codes are ignored.
        if (requestCode == Employee_Group_manager_Activity_RequestCode && resultCode == 121) {
            isRefresh = true;
            refreshData();
        }else if (requestCode == Employee_Group_manager_Activity_RequestCode && resultCode == 123){
            isRefresh = true;
            refreshData();

        }else if (requestCode == Employee_Group_manager_Activity_RequestCode && resultCode==111&&"GroupAllEmployeeManagerActivity".equals(data.getStringExtra("GroupAllEmployeeManagerActivity"))){

            finish();

        }

    }

    /**
     * Static nested adapter that keeps a reference to the activity and reads its mData, so the
     * activity must call notifyDataSetChanged after changing that list.
     */
    static class EmployeeGroupManagerAdapter extends RecyclerView.Adapter<EmployeeGroupManagerAdapter.EmployeeGroupManagerViewHolder> {

        EmployeeGroupmanagerActivity activity;
        EmployeeGroupManagerAdapter(EmployeeGroupmanagerActivity activity) {
            this.activity = activity;

        }

        @Override
        public EmployeeGroupManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.employee_group_manager_recyclerview_item, parent, false);
            EmployeeGroupManagerViewHolder viewHolder = new EmployeeGroupManagerViewHolder(this,view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(EmployeeGroupManagerViewHolder holder, final int position) {
            GroupDetailBean.DetailBean.MemberListBean memberListBean = activity.mData.get(position);
            holder.nameText.setText(memberListBean.name);
            ImageUtil.getInstance().showImage(activity,memberListBean.image_url,holder.avatar);
            // Picks an icon for each known level. Any other level clears the icon so that a
            // recycled row does not keep a previous member's icon.
            if (memberListBean.level_str.equals("manager")){
                holder.levelIcon.setImageResource(R.drawable.ic_employeegroup_duty_manager);
            }else if ("adviser".equals(memberListBean.level_str)){
                holder.levelIcon.setImageResource(R.drawable.ic_employeegroup_duty_adviser);
            } else    if ("keeper".equals(memberListBean.level_str)){
                holder.levelIcon.setImageResource(R.drawable.ic_employeegroup_duty_keeper);
            } else if ("conductor".equals(memberListBean.level_str)){
                holder.levelIcon.setImageResource(R.drawable.ic_employeegroup_duty_conductor);
            } else {
                holder.levelIcon.setImageDrawable(null);
            }
            // A new listener is set on each bind and replaces the old one. It captures the
            // position from bind time and looks the row up again when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转到员工详细信息界面
                    Intent intent = new Intent(activity, GroupEmployeeDetailActivity.class);
                    intent.putExtra("shop_id",activity.shopId);
                    intent.putExtra("group_employee_data",activity.mData.get(position));
                    intent.putExtra("group_data",activity.mGroupData);
                    // Uses the shared request code, so the result codes from the detail screen are
                    // handled by the same branches in onActivityResult.
                    activity.startActivityForResult(intent,Employee_Group_manager_Activity_RequestCode);
                }
            });


        }

        @Override
        public int getItemCount() {
            // mData is null until initView creates it, and in that case the count is 0.
            if (activity.mData!=null) {
                return activity.mData.size();
            }
            return 0;
        }

        /**
         * Looks up the avatar, name and level views once per inflated row, so onBindViewHolder
         * only sets their content.
         */
        static class EmployeeGroupManagerViewHolder extends RecyclerView.ViewHolder {

            RoundedImageView avatar;
            TextView nameText;
            ImageView levelIcon;
            EmployeeGroupManagerAdapter adapter;
            EmployeeGroupManagerViewHolder(EmployeeGroupManagerAdapter adapter,View itemView) {
                super(itemView);
                this.adapter=adapter;
                avatar = ((RoundedImageView) itemView.findViewById(R.id.employee_group_manager_recyclerview_item_avatar));
                nameText = ((TextView) itemView.findViewById(R.id.employee_group_manager_recyclerview_item_name));
                levelIcon = ((ImageView) itemView.findViewById(R.id.employee_group_manager_recyclerview_item_level));
            }
        }
    }
}
