/*
 * Lets the user tick several group members, passed in via the "group_data" extra, and hands their
 * comma-joined ids to GroupEmployeeMoveToMoveActivity. The activity owns the member list mData and
 * the selected-id list allID. The nested adapter reads both and updates allID from each row's
 * checkbox. Tapping next builds the id string and starts the follow-up screen for a result. When
 * that screen returns result code 102 with a non-empty "employee_id", the id is passed on to this
 * activity's own caller with ALL_MOVE_ACTIVITY_RESULTCODE and the screen closes.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.ui.activity.shop.GroupEmployeeMoveToMoveActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AllMoveActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code used when starting the follow-up screen; onActivityResult reacts only to
     * results carrying this code.
     */
    public static final int ALL_MOVE_ACTIVITY_RESQUSTCODE = 105;
    /**
     * Result code set for this activity's caller when an employee id is passed back.
     */
    public static final int ALL_MOVE_ACTIVITY_RESULTCODE = 106;

    private TextView mAllMoveBack;
    private RecyclerView mAllMoveEmployeeRecyclerView;
    private TextView mAllMoveNext;

    /**
     * Ids of the members whose checkbox is ticked, in tick order; the adapter adds and removes
     * entries and onClick joins them.
     */
    List<String> allID = new ArrayList<>();
    /**
     * Members shown in the list, read from the intent in onCreate; it may be null, and the adapter
     * then reports zero rows.
     */
    List<GroupDetailBean.DetailBean.MemberListBean> mData;
    private String shopId;
    private String mGroupId;


    /**
     * Wires both buttons to onClick and sets up a vertical list with a divider. The adapter reads
     * mData, so onCreate must fill it before this runs.
     */
    private void initView() {
        mAllMoveBack = (TextView) findViewById(R.id.all_move_back);
        mAllMoveEmployeeRecyclerView = (RecyclerView) findViewById(R.id.all_move_employee_recyclerView);
        mAllMoveNext = (TextView) findViewById(R.id.all_move_next);

        mAllMoveBack.setOnClickListener(this);
        mAllMoveNext.setOnClickListener(this);
        LinearLayoutManager groupEmployeeManager = new LinearLayoutManager(this);
        groupEmployeeManager.setOrientation(LinearLayoutManager.VERTICAL);
        MyDivider groupEmployeeDivider = new MyDivider(this, 0);
        mAllMoveEmployeeRecyclerView.addItemDecoration(groupEmployeeDivider);
        mAllMoveEmployeeRecyclerView.setLayoutManager(groupEmployeeManager);
        AllMoveAdapter groupEmployeeAdapter = new AllMoveAdapter(this);
        mAllMoveEmployeeRecyclerView.setAdapter(groupEmployeeAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the follow-up screen with code 102 is handled; a missing or empty
        // employee id leaves this screen open.
        if (requestCode == ALL_MOVE_ACTIVITY_RESQUSTCODE && resultCode == 102) {
            String employeeId = data.getStringExtra("employee_id");
            if (TextUtils.isEmpty(employeeId)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("employee_id", employeeId);
            setResult(ALL_MOVE_ACTIVITY_RESULTCODE, intent);
            finish();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_move_back:
                finish();
                break;
            case R.id.all_move_next:
                String id = "";
                // Joins the selected ids with commas and puts no separator before the first, e.g.
                // ["7","9","12"] gives "7,9,12".
                for (int i = 0; i < allID.size(); i++) {
                    String employeeId = allID.get(i);
                    id = i == 0 ? id + employeeId : id + "," + employeeId;
                }
                // With nothing ticked the string stays empty, so a toast is shown instead of
                // navigating.
                if (id.length() > 0) {
                    Intent intent = new Intent(AllMoveActivity.this, GroupEmployeeMoveToMoveActivity.class);
                    intent.putExtra("shop_id", shopId);
                    intent.putExtra("group_id", mGroupId);
                    intent.putExtra("employee_id", id);
                    // Marks the request so the next screen can tell which screen started it.
                    intent.putExtra("from", "AllMoveActivity");
                    startActivityForResult(intent, ALL_MOVE_ACTIVITY_RESQUSTCODE);
                } else {
                    ToastUtil.showCenterToast("请选择员工");
                }
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_move);
        // Unchecked cast of the serializable extra; it is null when the caller sent no
        // "group_data".
        mData = (List<GroupDetailBean.DetailBean.MemberListBean>) getIntent().getSerializableExtra("group_data");
        shopId = getIntent().getStringExtra("shop_id");
        mGroupId = getIntent().getStringExtra("group_id");
        initView();
    }

    /**
     * A static class has no implicit outer reference, so it reaches the activity's mData and allID
     * through the explicit activity field.
     */
    static class AllMoveAdapter extends RecyclerView.Adapter {
        final AllMoveActivity activity;

        AllMoveAdapter(AllMoveActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            if (activity.mData != null) {
                return activity.mData.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GroupDetailBean.DetailBean.MemberListBean bean = activity.mData.get(position);
            AllMoveViewHolder viewHolder = (AllMoveViewHolder) holder;
            viewHolder.nameText.setText(bean.name);
            ImageUtil.getInstance().showImage(activity, bean.image_url, viewHolder.avatarImage);
            // The old listener is detached before setChecked. Otherwise, restoring a recycled
            // row's state would fire the previous row's listener and change allID.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            // The ticked state comes from allID rather than from the view, so it stays correct
            // when rows are recycled.
            viewHolder.checkBox.setChecked(activity.allID.contains(bean.id));
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String employeeId;
                    // Ticking appends the member id; unticking removes one occurrence of it if
                    // present.
                    if (isChecked) {
                        employeeId = bean.id;
                        activity.allID.add(employeeId);
                    } else {
                        employeeId = bean.id;
                        if (activity.allID.contains(employeeId)) {
                            activity.allID.remove(employeeId);
                        }
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.group_employee_recyclerview_item, parent, false);
            AllMoveViewHolder viewHolder = new AllMoveViewHolder(this, itemView);

            return viewHolder;
        }

        /**
         * Holds the avatar, name and checkbox views of one row, so binding does not search the row
         * layout again.
         */
        static class AllMoveViewHolder extends RecyclerView.ViewHolder {
            final AllMoveAdapter adapter;
            RoundedImageView avatarImage;
            TextView nameText;
            CheckBox checkBox;

            public AllMoveViewHolder(AllMoveAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                avatarImage = (RoundedImageView) itemView.findViewById(R.id.group_employee_avatar);
                nameText = (TextView) itemView.findViewById(R.id.group_employee_name);
                checkBox = (CheckBox) itemView.findViewById(R.id.group_employee_checkbox);
            }
        }
    }

}
