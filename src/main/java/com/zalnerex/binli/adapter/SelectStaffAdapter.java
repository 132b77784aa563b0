/*
 * Backs a RecyclerView with one row per entry of the shop list passed to the constructor. Each row
 * is inflated from item_select_staff and wrapped in a holder that caches its avatar and name
 * views.
 */
package com.zalnerex.binli.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.SelectStaffBean;
import com.zalnerex.binli.bean.ShopListBean;
import com.zalnerex.binli.view.CircleImageView;

import java.util.List;

//RecyclerView的adapter
public class SelectStaffAdapter extends RecyclerView.Adapter<SelectStaffAdapter.SelectStaffViewHolder> {

    private static final String TAG = "SelectStaffAdapter";
    private List<SelectStaffBean> selectStaffDatas;

    /**
     * Held by reference, so the row count follows the caller's list; the caller must notify the
     * adapter of changes.
     */
    private final List<ShopListBean.DetailBean> mData;
    /**
     * Used only to inflate row layouts.
     */
    private final Context mContext;
    private final TextView selectStaffOk;

    public SelectStaffAdapter(Context context,
                              List<ShopListBean.DetailBean> data, TextView selectStaffOk) {
        this.mContext = context;
        this.mData = data;
        this.selectStaffOk = selectStaffOk;
    }


    @Override
    public int getItemCount() {
        // An empty list yields no rows, and a null list would throw here.
        return mData.size();
    }

    /**
     * Returns the field itself, not a copy, so callers share the same list.
     */
    public List<SelectStaffBean> getSelectStaffData() {
        return selectStaffDatas;
    }

    /**
     * 将值传递给TV上
     *
     * @param holder
     * @param position        获取数据源
     */
    @Override
    public void onBindViewHolder(SelectStaffViewHolder holder, int position) {
        ShopListBean.DetailBean selectStaffBean = mData.get(position);//得到相关的值

        holder.name.setText("123564564564");

    }

    @Override
    public SelectStaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent supplies layout params; false leaves attaching the view to
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_staff, parent, false);
        return new SelectStaffViewHolder(view);

    }

    //员工头像和名称
    class SelectStaffViewHolder extends RecyclerView.ViewHolder {

        //头像,名称
        CircleImageView avatar;
        TextView name;

        public SelectStaffViewHolder(View view) {
            // Both views are looked up once per holder, so binding reuses them without further
            // findViewById calls.
            super(view);

            //得到头像，名称实例
            avatar = (CircleImageView) view.findViewById(R.id.select_staff_head);
            name = (TextView) view.findViewById(R.id.select_staff_shop_name);


        }
    }


}
