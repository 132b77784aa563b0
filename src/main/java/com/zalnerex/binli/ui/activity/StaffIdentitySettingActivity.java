/*
 * Shows a shop's staff in two GridLayouts, one for the "店长" level and one for "顾问". initViews
 * reads shop_data from the intent and puts an add tile first in each grid, which opens
 * AddStaffActivity with the matching identity. It then requests the shop's employee list by id and
 * appends one tile per employee to the grid matching its level_display, and each tile opens
 * StaffDetailActivity with that employee. The request is tagged with this activity and cancelled
 * in onDestroy. Forward navigation calls Utils.acivityLogin after startActivity; back navigation
 * finishes and then calls Utils.acivityLogout.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.StaffManageBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Utils;

import java.util.List;

public class StaffIdentitySettingActivity extends BaseActivity implements View.OnClickListener{
    private TextView staff_identity_setting_back;
    private RelativeLayout staff_manage_titlebar;
    /**
     * Package-private, which lets StaffIdentitySettingActivity$3 in the same package add tiles to
     * it; this grid holds the "店长" level.
     */
    GridLayout staff_identity_setting_shopowner;
    /**
     * Holds the "顾问" level; package-private for the same reason as the grid above.
     */
    GridLayout staff_identity_setting_adviser;
    private GridLayout.LayoutParams layoutParams;
    /**
     * Set in initViews from the shop_data extra; the request URL calls getId() on it, so callers
     * must pass this extra.
     */
    ColleCreateBean.DetailBean shop_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_identity_setting);
        staff_identity_setting_back = (TextView) findViewById(R.id.staff_identity_setting_back);
        staff_manage_titlebar = (RelativeLayout) findViewById(R.id.staff_manage_titlebar);
        staff_identity_setting_shopowner = (GridLayout) findViewById(R.id.staff_identity_setting_shopowner);
        staff_identity_setting_adviser = (GridLayout) findViewById(R.id.staff_identity_setting_adviser);
        initViews();
    }
    private void initViews() {
        shop_data = (ColleCreateBean.DetailBean) getIntent().getSerializableExtra("shop_data");
        //获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        //新建布局管理器
        GridLayout.Spec row = GridLayout.spec(screenWidth / 5, 1f);
        GridLayout.Spec colspec = GridLayout.spec(screenWidth % 5, 1f);
        layoutParams = new GridLayout.LayoutParams(row, colspec);

        // A null parent drops the item root's layout attributes, so the grid assigns default
        // params and places the tile in the next free cell.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_staff_layout, null, false);
        ImageView staff_image = (ImageView) inflate.findViewById(R.id.staff_image);
        TextView staff_name = (TextView) inflate.findViewById(R.id.staff_name);
        inflate.setPadding(Utils.dip2px(this,12),Utils.dip2px(this,12),Utils.dip2px(this,12),Utils.dip2px(this,12));
        // This add tile is added before the request is sent, so it is the grid's first child and
        // employee tiles follow it.
        staff_identity_setting_shopowner.addView(inflate);
        staff_image.setImageResource(R.drawable.staff_add);
        staff_name.setText("添加员工");
        // Opens AddStaffActivity with identity "店长" and the current shop_data.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StaffIdentitySettingActivity.this, AddStaffActivity.class);
                intent.putExtra("shop_data",shop_data);
                intent.putExtra("identity","店长");
                startActivity(intent);
                Utils.acivityLogin(StaffIdentitySettingActivity.this);
            }
        });

        View inflate1 = LayoutInflater.from(this).inflate(R.layout.item_staff_layout, null, false);
        ImageView staff_image1 = (ImageView) inflate1.findViewById(R.id.staff_image);
        TextView staff_name1 = (TextView) inflate1.findViewById(R.id.staff_name);
        inflate1.setPadding(Utils.dip2px(this,12),Utils.dip2px(this,12),Utils.dip2px(this,12),Utils.dip2px(this,12));
        // Added before the request, so it stays first in the adviser grid.
        staff_identity_setting_adviser.addView(inflate1);
        staff_image1.setImageResource(R.drawable.staff_add);
        staff_name1.setText("添加员工");
        // Opens AddStaffActivity with identity "顾问" and the current shop_data.
        inflate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StaffIdentitySettingActivity.this, AddStaffActivity.class);
                intent.putExtra("shop_data",shop_data);
                intent.putExtra("identity","顾问");
                startActivity(intent);
                Utils.acivityLogin(StaffIdentitySettingActivity.this);
            }
        });

        // Only the shop id goes into the path, and the tag lets onDestroy cancel this request.
        OkGo.<String>get("http://binli.example/shop/api/employee/list/"+shop_data.getId())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        StaffManageBean staffManageBean = GsonUtil.parseJsonToBean(response.body(), StaffManageBean.class);
                        // A status other than 0, or a failed request, leaves each grid with only
                        // its add tile.
                        if(staffManageBean.getStatus() == 0){
                            List<StaffManageBean.DetailBean> detail = staffManageBean.getDetail();
                            for(int i = 0; i < detail.size(); i++){
                                // final so the anonymous listener below can capture it, and each
                                // pass of the loop has its own variable, so each tile opens its
                                // own employee.
                                final StaffManageBean.DetailBean detailBean = detail.get(i);

                                String level_display = detailBean.getLevel_display();
                                // Employees are split by level_display, and an entry matching
                                // neither value gets no tile.
                                if(level_display.equals("店长")){
                                    View inflate = LayoutInflater.from(StaffIdentitySettingActivity.this).inflate(R.layout.item_staff_layout, null, false);
                                    ImageView staff_image = (ImageView) inflate.findViewById(R.id.staff_image);
                                    TextView staff_name = (TextView) inflate.findViewById(R.id.staff_name);
                                    // Employee tiles have a left padding of 0, unlike the add
                                    // tiles, which use Utils.dip2px(this, 12) on all four sides.
                                    inflate.setPadding(0,Utils.dip2px(StaffIdentitySettingActivity.this,12),Utils.dip2px(StaffIdentitySettingActivity.this,12),Utils.dip2px(StaffIdentitySettingActivity.this,12));
                                    Glide.with(StaffIdentitySettingActivity.this).load(detailBean.getImage_url()).into(staff_image);
                                    staff_name.setText(detailBean.getName());
                                    staff_identity_setting_shopowner.addView(inflate);
                                    inflate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(StaffIdentitySettingActivity.this, StaffDetailActivity.class);
                                            // The whole DetailBean goes as the staff_bean extra,
                                            // which the putExtra overloads accept only for a
                                            // Serializable or Parcelable type.
                                            intent.putExtra("staff_bean",detailBean);
                                            startActivity(intent);
                                            Utils.acivityLogin(StaffIdentitySettingActivity.this);
                                        }
                                    });
                                }else if(level_display.equals("顾问")){
                                    View inflate1 = LayoutInflater.from(StaffIdentitySettingActivity.this).inflate(R.layout.item_staff_layout, null, false);
                                    ImageView staff_image1 = (ImageView) inflate1.findViewById(R.id.staff_image);
                                    TextView staff_name1 = (TextView) inflate1.findViewById(R.id.staff_name);
                                    inflate1.setPadding(0,Utils.dip2px(StaffIdentitySettingActivity.this,12),Utils.dip2px(StaffIdentitySettingActivity.this,12),Utils.dip2px(StaffIdentitySettingActivity.this,12));
                                    Glide.with(StaffIdentitySettingActivity.this).load(detailBean.getImage_url()).into(staff_image1);
                                    staff_name1.setText(detailBean.getName());
                                    staff_identity_setting_adviser.addView(inflate1);
                                    inflate1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(StaffIdentitySettingActivity.this, StaffDetailActivity.class);
                                            intent.putExtra("staff_bean",detailBean);
                                            startActivity(intent);
                                            Utils.acivityLogin(StaffIdentitySettingActivity.this);
                                        }
                                    });
                                }
                            }
                        }
                    }

                });

        // Only the back text view is routed to this activity's onClick.
        staff_identity_setting_back.setOnClickListener(this);
    }





    @Override
    public void onBackPressed() {
        // Default handling finishes the activity first, then Utils.acivityLogout runs, and the
        // title-bar back button reaches the same path through onClick.
        super.onBackPressed();
        Utils.acivityLogout(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.staff_identity_setting_back:
                onBackPressed();
                break;
            default:
                break;

        }
    }
    @Override
    protected void onDestroy() {
        // Cancels the OkGo requests tagged with this activity before teardown, so the list
        // callback does not add views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
