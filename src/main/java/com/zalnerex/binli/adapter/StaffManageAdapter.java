/*
 * Shows staff rows in one of two modes chosen by setCheckDelete. In normal mode each row's icon
 * sends a delete request for that one employee, and a confirmed delete removes the row from mData.
 * In check mode each row's checkbox adds or removes the employee in deleteDatas, and the count is
 * written into the caller's button text. Checked state lives on each bean's isCheckbox field, so
 * it survives view recycling. A name icon is chosen from the level display text.
 */
package com.zalnerex.binli.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.DeleteStaffBean;
import com.zalnerex.binli.bean.StaffManageBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：员工管理适配器
 */
public class StaffManageAdapter extends RecyclerView.Adapter<StaffManageAdapter.StaffManageViewHolder> {
    /**
     * Caller-owned button whose text is rewritten with the selected count after each checkbox
     * change.
     */
    final TextView staffManageButtomOk;
    final List<StaffManageBean.DetailBean> mData;
    /**
     * getDeleteDatas returns this same list instance, so the caller sees later checkbox changes.
     */
    List<StaffManageBean.DetailBean> deleteDatas = new ArrayList<>();
    private final Context mContext;
    /**
     * False by default, so rows start with the icon visible and the checkbox hidden.
     */
    private boolean isCheckDelete;

    public StaffManageAdapter(Context context, List<StaffManageBean.DetailBean> data, TextView staffManageButtomOk) {
        this.mContext = context;
        this.mData = data;
        this.staffManageButtomOk = staffManageButtomOk;
    }

    public List<StaffManageBean.DetailBean> getDeleteDatas() {
        return deleteDatas;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final StaffManageViewHolder holder, final int position) {
        final StaffManageBean.DetailBean data = mData.get(position);
        // The mode is applied on every bind, so a setCheckDelete change shows only on rows bound
        // after it.
        if (isCheckDelete) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.editView.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.editView.setVisibility(View.VISIBLE);
        }
        holder.editView.setTag(position);

        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the row position as soon as the icon is tapped, before any request is
                // sent.
                ToastUtil.showCenterToast("删除" + position);

                // The row leaves the local list only after the server confirms the delete.

                //删除员工接口
                String url_delete_staff = "https://api.example/shop/api/employee/delete";
                PostRequest<String> post = OkGo.post(url_delete_staff);
                // The token is read from the application at tap time and sent as "Token <value>".
                post.headers("Authorization", "Token " + MyApplication.getInstance().getToken());
                // The form carries the row's shop and this one employee id as user_list.
                post.params("shop", data.getShop());
                post.params("user_list", data.getId());
                post.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // For HTTP 200 with status 0 the row is removed and a toast appears;
                        // otherwise a failure toast is shown. The server text
                        // "success" is replaced by a local message, and any other detail is shown
                        // as is.
                        if (response.code() == 200) {
                            DeleteStaffBean deleteStaffBean = GsonUtil.parseJsonToBean(response.body(), DeleteStaffBean.class);
                            if (deleteStaffBean.getStatus() == 0) {
                                // Removing by object rather than index still removes this bean if
                                // earlier rows were deleted while the request was pending.
                                mData.remove(data);
                                notifyDataSetChanged();
                                String detail = deleteStaffBean.getDetail();
                                if (detail.equals("success")) {
                                    detail = "删除成功";
                                }
                                ToastUtil.showCenterToast(detail);
                            } else {
                                ToastUtil.showCenterToast("删除失败");
                            }

                        } else {
                            ToastUtil.showCenterToast("删除失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showCenterToast("删除失败");
                    }
                });
                // OkGo's execute returns before the response, so this rebind happens while the
                // request is still pending.
                notifyDataSetChanged();
            }
        });

        holder.nameView.setText(data.getName());

        Glide.with(mContext)
                .load(data.getImage_url())
                .into(holder.avatar);

        String level_display = data.getLevel_display();
        Drawable ic;
        // Each of the two named labels gets its own icon, and any other label falls to the default
        // resource.
        switch (level_display) {
            case "店长":
                ic = Utils.getResources().getDrawable(R.drawable.shop_manager);
                break;
            case "顾问":
                ic = Utils.getResources().getDrawable(R.drawable.man_ghost);
                break;
            default:
                ic = Utils.getResources().getDrawable(2131624198);
                break;
        }
        // setCompoundDrawables uses the drawable's bounds as set, so without this call the icon
        // would have zero size and not appear.
        ic.setBounds(0, 0, ic.getMinimumWidth(), ic.getMinimumHeight());
        holder.nameView.setCompoundDrawables(null, null, ic, null);


        // Clearing the old listener first stops setChecked on a recycled holder from running the
        // previous row's listener and changing deleteDatas.
        holder.checkBox.setOnCheckedChangeListener(null);

        // Restores the state stored on the bean, since the view itself may be reused from another
        // row.
        holder.checkBox.setChecked(mData.get(position).isCheckbox);


        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // The contains check keeps one entry per bean even if the same row is checked
                    // again after rebinding.
                    if (!deleteDatas.contains(mData.get(position))) {
                        deleteDatas.add(mData.get(position));
                    }
                    data.isCheckbox = true;
                } else {
                    // Removing a bean that is not in the list leaves the list as it was.
                    deleteDatas.remove(mData.get(position));
                    data.isCheckbox = false;
                }
                // Example: with two rows checked the button reads "完成(2)".
                staffManageButtomOk.setText("完成(" + deleteDatas.size() + ")");
            }
        });
    }

    @Override
    public StaffManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_staff_manage, parent, false);
        return new StaffManageViewHolder(view);
    }

    /**
     * Sets only the flag. Rows switch mode only after the caller triggers a rebind, such as
     * notifyDataSetChanged.
     */
    public void setCheckDelete(boolean checkDelete) {
        isCheckDelete = checkDelete;
    }

    class StaffManageViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView avatar;
        TextView nameView;
        ImageView editView;

        public StaffManageViewHolder(View itemView) {
            super(itemView);
            // The same item layout as StaffListAdapter, where this id is hidden, and here it is
            // the delete-selection checkbox.
            checkBox = (CheckBox) itemView.findViewById(R.id.itemStaffManageCheckbox);
            avatar = (ImageView) itemView.findViewById(R.id.itemStaffManageAvatar);
            nameView = (TextView) itemView.findViewById(R.id.itemStaffManageName);
            editView = (ImageView) itemView.findViewById(R.id.itemStaffManageIsShop);
        }
    }
}
