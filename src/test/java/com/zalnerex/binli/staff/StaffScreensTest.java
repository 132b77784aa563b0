package com.zalnerex.binli.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import binli.server.AppDriver;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.InviteActivity;
import com.zalnerex.binli.ui.activity.EmployeeRequestActivity;
import com.zalnerex.binli.ui.activity.GroupEmployeeMoveActivity;
import com.zalnerex.binli.ui.activity.SelectStaffActivity;
import com.zalnerex.binli.ui.activity.StaffListActivity;
import com.zalnerex.binli.ui.activity.TwoCodeInviteActivity;
import com.zalnerex.binli.ui.activity.employee.EmployeeJobSettingActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeGroupmanagerActivity;
import com.zalnerex.binli.bean.GroupDetailBean;
import binli.server.StaffApi;
import android.widget.CheckBox;
import android.widget.TextView;
import java.util.Arrays;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import com.zalnerex.binli.adapter.StaffManageAdapter;
import com.zalnerex.binli.adapter.work.AddWorkEmployeeActivity;
import com.zalnerex.binli.bean.StaffManageBean;
import com.zalnerex.binli.ui.activity.GroupEmployeeActivity1;
import com.zalnerex.binli.ui.activity.ShowActivity;
import com.zalnerex.binli.ui.activity.StaffDetailActivity;
import com.zalnerex.binli.ui.activity.StaffIdentitySettingActivity;
import com.zalnerex.binli.ui.fragment.ColleagueFragment;
import com.zalnerex.binli.ui.activity.employee.AddEmployeeJobActivity;
import com.zalnerex.binli.ui.activity.AddEmployeeJobUpdateActivity;
import com.zalnerex.binli.ui.activity.employee.activity.EmployeeManagerGroupManagerActivity1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaffScreensTest {
    // A-J13 group members: the group tapped on the members overview shows its members; "add by link" opens the invite; the drawer renames
    @Test
    public void groupMembers() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(EmployeeManagerGroupManagerActivity1.class, GroupTest.group(d));
            assertTrue(Staff.shown(a), Staff.shown(a).contains("张敏"));
            a.findViewById(R.id.employee_manager1_cd_add_employee).performClick();
            Staff.dialog().findViewById(R.id.employee_dialog_add_by_link).performClick();
            Intent i = d.nextStarted();
            assertEquals(InviteActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("1", i.getStringExtra("shop_id"));
            a.findViewById(R.id.group_employee_update).performClick();   // the drawer's rename, through the route table
            Intent r = d.nextStarted();
            assertEquals(com.zalnerex.binli.ui.activity.employee.activity.UpdateShopAndGroupNameActivity.class.getName(), r.getComponent().getClassName());
            assertEquals("1", r.getStringExtra("group_id"));
        } finally {
            d.stop();
        }
    }

    // A-J9 invite staff: the shop's name on the screen; apply list and QR invite open their screens with the shop
    @Test
    public void inviteStaff() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(InviteActivity.class, new Intent().putExtra("shop_name", "缤丽旗舰店").putExtra("shop_id", "1"));
            assertTrue(Staff.shown(a), Staff.shown(a).contains("缤丽旗舰店"));
            a.findViewById(R.id.invite_apply_list).performClick();
            assertEquals(EmployeeRequestActivity.class.getName(), d.nextStarted().getComponent().getClassName());
            a.findViewById(R.id.invite_two_code).performClick();
            Intent qr = d.nextStarted();
            assertEquals(TwoCodeInviteActivity.class.getName(), qr.getComponent().getClassName());
            assertEquals("1", qr.getStringExtra("shop_id"));
            a.findViewById(R.id.invite_immediately).performClick();
            assertTrue(Staff.dialog().isShowing());
        } finally {
            d.stop();
        }
    }

    // A-J10 QR invite screen: the code of the shop's join link is saved to the gallery
    @Test
    public void qrInvite() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(TwoCodeInviteActivity.class, new Intent().putExtra("shop_id", "1"));
            a.findViewById(R.id.two_code_save_image).performClick();
            assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            d.stop();
        }
    }

    // A-J20 group detail (older screen): the group's members; the boss may manage it
    @Test
    public void groupDetailOld() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(EmployeeGroupmanagerActivity.class, GroupTest.group(d));
            assertTrue(Staff.shown(a), Staff.shown(a).contains("张敏"));
            a.findViewById(R.id.employee_group_manage).performClick();
            assertEquals("1", ((com.zalnerex.binli.bean.AllGroupAndEmployeeBean.DetailBean.GroupListBean)
                    d.nextStarted().getSerializableExtra("group_data")).id);
        } finally {
            d.stop();
        }
    }

    // A-J23 positions list: those who hold a job in the shop, with their job, scope and permissions
    @Test
    public void positions() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(EmployeeJobSettingActivity.class, new Intent().putExtra("shop_data", Staff.shop()));
            String s = Staff.shown(a);
            assertTrue(s, s.contains("李娜") && s.contains("店长") && s.contains("员工管理,查看报表") && !s.contains("张敏"));
        } finally {
            d.stop();
        }
    }

    // A-J26 staff list of a shop (N-J25 its rows)
    @Test
    public void staffList() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity a = d.launch(StaffListActivity.class, new Intent().putExtra("shop_staff", Staff.shop()));
            String s = Staff.shown(a);
            assertTrue(s, s.contains("李娜") && s.contains("张敏") && s.contains("刘芳"));
        } finally {
            d.stop();
        }
    }

    // A-J28 select ungrouped staff: the ticked ids go back to the caller
    @Test
    public void selectUngrouped() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(SelectStaffActivity.class, new Intent().putExtra("from", "CreateGroupActivity").putExtra("shop_id", "1"));
            assertTrue(Staff.shown(a), !Staff.shown(a).contains("张敏"));
            ((CheckBox) a.findViewById(R.id.select_staff_item_checkbox)).setChecked(true);
            a.findViewById(R.id.select_staff_ok).performClick();
            org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(a);
            assertEquals(130, sa.getResultCode());
            assertEquals(Arrays.asList("2"), sa.getResultIntent().getSerializableExtra("all_id_list"));
        } finally {
            d.stop();
        }
    }

    // A-J29 move one member (older screen): tap the target group
    @Test
    public void moveOne() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            StaffApi.Group two = new StaffApi.Group();
            two.id = 2; two.shop = 1; two.name = "二组";
            d.server.state.groups.add(two);
            GroupDetailBean.DetailBean.MemberListBean m = new GroupDetailBean.DetailBean.MemberListBean();
            m.id = "3";
            Activity a = d.launch(GroupEmployeeMoveActivity.class, new Intent().putExtra("shop_id", "1")
                    .putExtra("group_data", GroupTest.group(d).getSerializableExtra("shop_group_data")).putExtra("employee_data", m));
            Staff.tap(d, a, "二组");
            assertEquals(Arrays.asList(3), two.members);
        } finally {
            d.stop();
        }
    }

    // A-J24 give an employee a position: employee, job, scope and permissions picked on their screens, then sent
    @Test
    public void givePosition() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(AddEmployeeJobActivity.class, new Intent().putExtra("shop_id", "1").putExtra("shop_data", Staff.shop()));
            a.findViewById(R.id.add_employee_job_employee_job).performClick();   // no employee yet: refused
            assertEquals("请先选择员工", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            Staff.pick(d, a, R.id.add_employee_job_employee, c -> Staff.tap(d, c, "刘芳"));
            Staff.pick(d, a, R.id.add_employee_job_employee_job, c -> c.findViewById(R.id.select_job_top_manager_shopkeeper).performClick());
            Staff.pick(d, a, R.id.add_employee_job_employee_group, c -> c.findViewById(R.id.manager_group_current_shop).performClick());
            Staff.pick(d, a, R.id.add_employee_job_employee_power, c -> { Staff.tap(d, c, "员工管理"); Staff.tap(d, c, "完成"); });
            a.findViewById(R.id.manager_ok).performClick();
            d.settle();
            assertEquals("keeper", Staff.user(d, 21).role);
            assertEquals("emp", Staff.user(d, 21).pms_list);
            assertEquals("1", Staff.user(d, 21).shop_list);
            assertEquals(151, org.robolectric.Shadows.shadowOf(a).getResultCode());
        } finally {
            d.stop();
        }
    }

    // A-J25 edit an employee's position: from the positions list, the row's detail, "修改"; a permission added
    @Test
    public void editPosition() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity list = d.launch(EmployeeJobSettingActivity.class, new Intent().putExtra("shop_data", Staff.shop()));
            Staff.tap(d, list, "李娜");
            Activity detail = d.follow();
            Staff.tap(d, detail, "修改");
            Activity a = d.follow();
            assertEquals(AddEmployeeJobUpdateActivity.class, a.getClass());
            Staff.pick(d, a, R.id.add_employee_job_employee_power_update, c -> { Staff.tap(d, c, "编写公告"); Staff.tap(d, c, "完成"); });
            a.findViewById(R.id.add_employee_job_manager_ok_update).performClick();
            d.settle();
            assertEquals("emp,notice,report", Staff.user(d, 2).pms_list);
            assertEquals("keeper", Staff.user(d, 2).role);
        } finally {
            d.stop();
        }
    }

    // A-J27 staff by identity: keepers and advisers in their grids; a staff tile shows its own avatar and opens the detail
    @Test
    public void staffByIdentity() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity a = d.launch(StaffIdentitySettingActivity.class, new Intent().putExtra("shop_data", Staff.shop()));
            ViewGroup keepers = a.findViewById(R.id.staff_identity_setting_shopowner);
            assertEquals(2, keepers.getChildCount());   // the add tile and 李娜
            ImageView avatar = keepers.getChildAt(1).findViewById(R.id.staff_image);
            assertTrue(org.robolectric.Shadows.shadowOf(avatar.getDrawable() == null ? new android.graphics.drawable.ColorDrawable() : avatar.getDrawable())
                    .getCreatedFromResId() != R.drawable.staff_add);
            assertEquals(1, ((ViewGroup) a.findViewById(R.id.staff_identity_setting_adviser)).getChildCount());
            Staff.tap(d, a, "李娜");
            Intent i = d.nextStarted();
            assertEquals(StaffDetailActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("李娜", ((StaffManageBean.DetailBean) i.getSerializableExtra("staff_bean")).getName());
        } finally {
            d.stop();
        }
    }

    // A-J30 older stubs: the group screen's batch delete opens the delete screen; ShowActivity hosts a fragment
    // (N-J21 the colleague tab: the boss's shops; a row opens the shop's members)
    @Test
    public void olderScreensAndColleagues() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity g = d.launch(GroupEmployeeActivity1.class, new Intent());
            g.findViewById(R.id.group_employee_all_manage).performClick();
            Staff.dialog().findViewById(R.id.group_employee_all_delete).performClick();
            assertEquals(com.zalnerex.binli.ui.activity.employee.AllDeleteActivity.class.getName(), d.nextStarted().getComponent().getClassName());
            Activity a = d.launch(ShowActivity.class, new Intent().putExtra("CLASSNAME", ColleagueFragment.class).putExtra("ARGS", new Bundle()));
            d.settle();
            assertTrue(Staff.shown(a), Staff.shown(a).contains("缤丽旗舰店"));
            Staff.tap(d, a, "缤丽旗舰店");
            Intent i = d.nextStarted();
            assertEquals("1", ((com.zalnerex.binli.bean.ColleCreateBean.DetailBean) i.getSerializableExtra("shop_staff")).getId());
        } finally {
            d.stop();
        }
    }

    // W-J19 shop list for inviting employees: a shop row opens the invite screen for that shop
    @Test
    public void shopsForInviting() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(AddWorkEmployeeActivity.class, new Intent());
            Staff.tap(d, a, "缤丽旗舰店");
            Intent i = d.nextStarted();
            assertEquals(InviteActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("1", i.getStringExtra("shop_id"));
        } finally {
            d.stop();
        }
    }

    // N-J26 delete an employee from a staff row (the row leaves at once; the stand-in drops the employee)
    @Test
    public void deleteRow() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity host = d.launch(StaffListActivity.class, new Intent().putExtra("shop_staff", Staff.shop()));
            StaffManageBean.DetailBean b = new StaffManageBean.DetailBean();
            b.setId("3"); b.setShop("1"); b.setName("张敏"); b.setLevel_display("美容师");
            java.util.List<StaffManageBean.DetailBean> rows = new java.util.ArrayList<>(Arrays.asList(b));
            StaffManageAdapter adapter = new StaffManageAdapter(host, rows, new TextView(host));
            @SuppressWarnings({"unchecked", "rawtypes"})
            RecyclerView.Adapter<RecyclerView.ViewHolder> raw = (RecyclerView.Adapter) adapter;
            RecyclerView.ViewHolder h = raw.onCreateViewHolder(new FrameLayout(host), 0);
            raw.onBindViewHolder(h, 0);
            h.itemView.findViewById(R.id.itemStaffManageIsShop).performClick();
            d.settle();
            assertTrue(rows.isEmpty());
            assertEquals(0, Staff.user(d, 3).shop);
            assertEquals("删除成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            d.stop();
        }
    }
}
