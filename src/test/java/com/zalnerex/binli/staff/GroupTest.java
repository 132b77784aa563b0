package com.zalnerex.binli.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import binli.server.AppDriver;
import binli.server.StaffApi;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.GroupAllDeleteActivity;
import com.zalnerex.binli.ui.activity.employee.AllEmployeeManagerActivity;
import com.zalnerex.binli.ui.activity.employee.activity.EmployeeManagerActivity1;
import com.zalnerex.binli.ui.activity.employee.activity.UpdateShopAndGroupNameActivity;
import com.zalnerex.binli.ui.activity.shop.AddEmployeeActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeManageActivity;
import com.zalnerex.binli.ui.activity.shop.GroupAllEmployeeManagerActivity;
import com.zalnerex.binli.ui.activity.shop.GroupEmployeeMoveToMoveActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    static Activity members(AppDriver d) {
        return d.launch(EmployeeManagerActivity1.class, new Intent().putExtra("shop_staff", Staff.shop()));
    }

    /** The group screen's intent as the members overview builds it (tap on the group). */
    static Intent group(AppDriver d) {
        Staff.tap(d, members(d), "一组");
        return d.nextStarted();
    }

    // A-J12 shop members overview, A-J19 employee detail: groups and employees of the shop, then one employee
    @Test
    public void membersGroupAndEmployee() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = members(d);
            assertTrue(Staff.shown(a), Staff.shown(a).contains("一组 (1人)"));
            assertTrue(Staff.shown(a), Staff.shown(a).contains("李娜") && Staff.shown(a).contains("刘芳"));
            Staff.tap(d, a, "一组");
            assertEquals("一组", ((com.zalnerex.binli.bean.AllGroupAndEmployeeBean.DetailBean.GroupListBean)
                    d.nextStarted().getSerializableExtra("shop_group_data")).name);
            Staff.tap(d, a, "张敏");
            Activity e = d.follow();
            assertTrue(Staff.shown(e), Staff.shown(e).contains("一组"));
        } finally {
            d.stop();
        }
    }

    // A-J14 rename a group
    @Test
    public void renameGroup() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(UpdateShopAndGroupNameActivity.class, new Intent()
                    .putExtra("type", "group_name").putExtra("group_id", "1").putExtra("group_name", "一组"));
            ((EditText) a.findViewById(R.id.update_name_et)).setText("明星组");
            a.findViewById(R.id.update_name_btn).performClick();
            d.settle();
            assertEquals("明星组", d.server.state.groups.get(0).name);
            assertTrue(a.isFinishing());
        } finally {
            d.stop();
        }
    }

    // A-J15 manage a group, A-J16 remove members: the manage dialog's 移出 opens the remove screen; ticked members leave; then dissolve
    @Test
    public void removeMembersAndDissolve() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Intent gi = group(d);
            Activity m = d.launch(GroupAllEmployeeManagerActivity.class, new Intent()
                    .putExtra("group_data", gi.getSerializableExtra("shop_group_data")).putExtra("shop_id", "1"));
            assertTrue(Staff.shown(m), Staff.shown(m).contains("张敏"));
            m.findViewById(R.id.group_employee_all_manage).performClick();
            Staff.dialog().findViewById(R.id.group_employ_all_delete).performClick();
            Activity del = d.follow();
            assertEquals(GroupAllDeleteActivity.class, del.getClass());
            ((CheckBox) del.findViewById(R.id.add_delete_checkbox)).setChecked(true);
            del.findViewById(R.id.add_delete_OK).performClick();
            d.settle();
            assertTrue(d.server.state.groups.get(0).members.isEmpty());
            m.findViewById(R.id.group_employee_clear_group).performClick();
            Staff.dialog().findViewById(R.id.group_employ_all_ok).performClick();
            d.settle();
            assertTrue(d.server.state.groups.isEmpty());
        } finally {
            d.stop();
        }
    }

    // A-J17 move members to another group
    @Test
    public void moveMembers() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            StaffApi.Group two = new StaffApi.Group();
            two.id = 2; two.shop = 1; two.name = "二组";
            d.server.state.groups.add(two);
            Activity a = d.launch(GroupEmployeeMoveToMoveActivity.class, new Intent().putExtra("shop_id", "1")
                    .putExtra("group_id", "1").putExtra("employee_id", "3").putExtra("from", "AllMoveActivity"));
            assertTrue(Staff.shown(a), !Staff.shown(a).contains("一组"));
            Staff.tap(d, a, "二组");
            assertEquals(Arrays.asList(3), two.members);
            assertTrue(d.server.state.groups.get(0).members.isEmpty());
        } finally {
            d.stop();
        }
    }

    // A-J18 add ungrouped employees to a group
    @Test
    public void addUngrouped() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Intent gi = group(d);
            Activity a = d.launch(AddEmployeeActivity.class, new Intent()
                    .putExtra("group_data", gi.getSerializableExtra("shop_group_data")).putExtra("shop_id", "1"));
            assertTrue(Staff.shown(a), Staff.shown(a).contains("李娜") && !Staff.shown(a).contains("张敏"));
            ((CheckBox) a.findViewById(R.id.item_addemployee_check)).setChecked(true);
            a.findViewById(R.id.add_employee_ok).performClick();
            d.settle();
            assertTrue(d.server.state.groups.get(0).members.contains(2));
        } finally {
            d.stop();
        }
    }

    // A-J21 shop employee list opened from news (N-J24 its rows: create-group row, groups, all members, employees)
    @Test
    public void employeeListFromNews() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(EmployeeManageActivity.class, new Intent().putExtra("from", "NewsFragment")
                    .putExtra("shop_id", "1").putExtra("shop_name", "缤丽旗舰店"));
            assertTrue(Staff.shown(a), Staff.shown(a).contains("一组") && Staff.shown(a).contains("刘芳"));
        } finally {
            d.stop();
        }
    }

    // A-J22 all employees of a shop; delete one
    @Test
    public void deleteEmployee() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(AllEmployeeManagerActivity.class, new Intent().putExtra("shop_data", Staff.shop()));
            assertTrue(Staff.shown(a), Staff.shown(a).contains("李娜"));
            a.findViewById(R.id.item_group_employee_delete_icon).performClick();
            ((android.app.AlertDialog) Staff.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            d.settle();
            assertEquals(0, Staff.user(d, 2).shop);
        } finally {
            d.stop();
        }
    }
}
