/*
 * Handles the employee-list response: it parses the body into a StaffManageBean and, when status
 * is 0, builds one tile per employee. Entries whose level_display is "店长" go into the activity's
 * staff_identity_setting_shopowner grid, entries with "顾问" go into staff_identity_setting_adviser,
 * and any other value is skipped. Each tile gets a StaffIdentitySettingActivity$3$1 or $3$2
 * listener, which reaches the activity through this callback's activity field.
 */
package com.zalnerex.binli.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.StaffManageBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Utils;

import java.util.List;

class StaffIdentitySettingActivity$3 extends StringCallback {
    final StaffIdentitySettingActivity activity;

    StaffIdentitySettingActivity$3(StaffIdentitySettingActivity activity) {
        this.activity = activity;
    }

    /**
     * These two overrides only delegate to StringCallback; tiles are built in onSuccess alone.
     */
    @Override
    public void onCacheSuccess(Response<String> response) {
        super.onCacheSuccess(response);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        StaffManageBean staffManageBean = GsonUtil.parseJsonToBean(response.body(), StaffManageBean.class);
        // Any other status leaves both grids unchanged.
        if (staffManageBean.getStatus() == 0) {
            List<StaffManageBean.DetailBean> detail = staffManageBean.getDetail();
            for (int i = 0; i < detail.size(); i++) {
                // The bean is handed to the tile's listener constructor, so each tile keeps its
                // own employee.
                StaffManageBean.DetailBean detailBean = detail.get(i);

                String level_display = detailBean.getLevel_display();
                // The two branches differ only in the target grid and the listener class; an entry
                // matching neither value gets no tile.
                if (level_display.equals("店长")) {
                    // Inflating with a null parent drops the item root's layout attributes; the
                    // GridLayout gives the view default params when it is added.
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.item_staff_layout, null, false);
                    ImageView staff_image = (ImageView) inflate.findViewById(R.id.staff_image);
                    TextView staff_name = (TextView) inflate.findViewById(R.id.staff_name);
                    inflate.setPadding(0, Utils.dip2px(activity, 12.0f), Utils.dip2px(activity, 12.0f), Utils.dip2px(activity, 12.0f));
                    staff_image.setImageResource(R.drawable.staff_add);
                    Glide.with(activity).load(detailBean.getImage_url()).into(staff_image);
                    staff_name.setText(detailBean.getName());
                    // With no row or column set, the GridLayout places the tile in the next free
                    // cell after the children it already holds.
                    activity.staff_identity_setting_shopowner.addView(inflate);
                    inflate.setOnClickListener(new StaffIdentitySettingActivity$3$1(this, detailBean));
                } else if (level_display.equals("顾问")) {
                    View inflate1 = LayoutInflater.from(activity).inflate(R.layout.item_staff_layout, null, false);
                    ImageView staff_image1 = (ImageView) inflate1.findViewById(R.id.staff_image);
                    TextView staff_name1 = (TextView) inflate1.findViewById(R.id.staff_name);
                    inflate1.setPadding(0, Utils.dip2px(activity, 12.0f), Utils.dip2px(activity, 12.0f), Utils.dip2px(activity, 12.0f));
                    staff_image1.setImageResource(R.drawable.staff_add);
                    Glide.with(activity).load(detailBean.getImage_url()).into(staff_image1);
                    staff_name1.setText(detailBean.getName());
                    activity.staff_identity_setting_adviser.addView(inflate1);
                    inflate1.setOnClickListener(new StaffIdentitySettingActivity$3$2(this, detailBean));
                }
            }
        }
    }
}
