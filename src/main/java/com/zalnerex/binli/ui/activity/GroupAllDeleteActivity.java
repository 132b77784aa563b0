/*
 * Shows one group's members as a checkable list and asks the server to remove the checked ones.
 * onCreate reads the member list and the group id from the launching intent, then initView wires
 * the two buttons and a vertical RecyclerView whose adapter reads the activity's mData. The
 * adapter's checkbox listeners add and remove member ids in the shared allID list. The confirm
 * button joins that list and passes it to deleteData, which on success returns a result with the
 * joined ids and closes the screen; on any other outcome it stays open and shows a toast.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GroupAllDeleteActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "AllDeleteActivity";
    /**
     * Result code given to setResult after a successful removal, so the screen that started this
     * one can tell this return apart in its result handling.
     */
    public static final int GROUP_ALL_DELETE_ACTIVITY_RESULTCODE = 101;
    private Button mAddDeleteCancel;
    private RecyclerView mAllDeleteRecyclerView;
    private Button mAddDeleteOK;
    private ColleCreateBean.DetailBean shop_data;
    private String shopId;
    /**
     * Comes from the "group_data" extra and stays null when that extra is absent, a case
     * getItemCount turns into an empty list.
     */
    List<GroupDetailBean.DetailBean.MemberListBean> mData;
    /**
     * Ids of the checked members, in the order they were checked; adapter listeners change it and
     * onClick reads it.
     */
    List<String> allID = new ArrayList<>();
    private String mGroupId;


    /**
     * Sends the group id and the comma-joined ids as form parameters, with the stored token in the
     * Authorization header. If nothing is checked, the request still goes out with an empty
     * emp_list.
     */
    private void deleteData(final String employeeIds) {
        OkGo
                .<String>post("https://www.service.example/shop/api/group_member/remove")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params("group", mGroupId)
                .params("emp_list", employeeIds)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optInt returns 0 when "status" is missing or not a number, so such a
                            // body also takes the success branch.
                            if (jsonObject.optInt("status") == 0) {
                                ToastUtil.showCenterToast("\u79fb\u9664\u6210\u529f");
                                Intent intent = new Intent();
                                // A marker extra whose key and value are both the class name,
                                // alongside the same id string that was sent.
                                intent.putExtra("GroupAllDeleteActivity", "GroupAllDeleteActivity");
                                intent.putExtra("employee_id_list", employeeIds);
                                setResult(GROUP_ALL_DELETE_ACTIVITY_RESULTCODE, intent);
                                // setResult comes before finish so the intent is already attached
                                // when the result is delivered.
                                finish();
                            } else {

                                // Any non-zero status shows the server's "detail" text and leaves
                                // the screen open, with the selection kept.
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {

                            // A body that is not a JSON object ends here, with no result set.
                            ToastUtil.showShortToast("\u89e3\u6790\u5f02\u5e38");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Appends the HTTP status code to the toast text.
                        ToastUtil.showShortToast("\u7f51\u7edc\u5f02\u5e38\uff1a" + response.code());
                    }
                });

    }


    private void initView() {
        mAddDeleteCancel = (Button) findViewById(R.id.add_delete_cancel);
        mAllDeleteRecyclerView = (RecyclerView) findViewById(R.id.all_delete_recyclerView);
        mAddDeleteOK = (Button) findViewById(R.id.add_delete_OK);
        mAddDeleteCancel.setOnClickListener(this);
        mAddDeleteOK.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAllDeleteRecyclerView.setLayoutManager(manager);
        mAllDeleteRecyclerView.addItemDecoration(new MyDivider(this, 0));
        // The adapter keeps this activity so it can read mData and allID on every bind.
        mAllDeleteRecyclerView.setAdapter(new AllDeleteAdapter(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_delete_cancel:
                finish();
                break;
            case R.id.add_delete_OK:
                // comma-separated list of the checked member ids
                String employeeIds = "";
                for (int i = 0; i < allID.size(); i++) {
                    String s = allID.get(i);
                    // Example: allID ["7","12","3"] builds "7", then "7,12", then "7,12,3".
                    employeeIds = i == 0 ? employeeIds + s : employeeIds + "," + s;
                }
                deleteData(employeeIds);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_all_delete);
        // These reads must come before initView, because the adapter and deleteData use mData and
        // mGroupId.
        mData = (List<GroupDetailBean.DetailBean.MemberListBean>) getIntent().getSerializableExtra("group_data");
        shopId = getIntent().getStringExtra("shop_id");
        mGroupId = getIntent().getStringExtra("group_id");
        initView();
    }

    class AllDeleteAdapter extends RecyclerView.Adapter<AllDeleteAdapter.AllDeleteViewHolder> {

        final GroupAllDeleteActivity activity;

        AllDeleteAdapter(GroupAllDeleteActivity activity) {
            this.activity = activity;
        }

        @Override
        public AllDeleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.all_manage_delete_item, parent, false);
            return new AllDeleteViewHolder(this, view);
        }

        @Override
        public void onBindViewHolder(AllDeleteViewHolder holder, int position) {

            // Positions run from 0 to getItemCount() - 1, so this index stays within mData.
            final GroupDetailBean.DetailBean.MemberListBean bean = activity.mData.get(position);
            holder.name.setText(bean.name);
            ImageUtil.getInstance().showImage(activity, bean.image_url, holder.avatar);
            // A recycled holder still carries the previous row's listener. Without clearing it,
            // the setChecked below would fire it and add or remove the previous member's id.
            holder.checkBox.setOnCheckedChangeListener(null);
            // Check state comes from allID, not from the view, so rows that scroll away and come
            // back keep their state.
            holder.checkBox.setChecked(activity.allID.contains(bean.id));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener fires only when the state actually changes, so a user click
                    // never adds the same id twice.
                    if (isChecked) {
                        String id = bean.id;
                        activity.allID.add(id);
                    } else {
                        String id = bean.id;
                        activity.allID.remove(id);
                    }
                    Log.e(TAG, "onCheckedChanged: " + activity.allID.toString());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null mData shows no rows instead of throwing.
            if (activity.mData != null) {
                return activity.mData.size();
            } else {
                return 0;
            }
        }

        /**
         * Looks up the three row views once, when the holder is created.
         */
        class AllDeleteViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView avatar;
            TextView name;
            CheckBox checkBox;
            final AllDeleteAdapter adapter;

            public AllDeleteViewHolder(AllDeleteAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                avatar = (RoundedImageView) itemView.findViewById(R.id.all_manage_avatar);
                name = (TextView) itemView.findViewById(R.id.all_manage_name);
                checkBox = (CheckBox) itemView.findViewById(R.id.add_delete_checkbox);

            }
        }
    }
}
