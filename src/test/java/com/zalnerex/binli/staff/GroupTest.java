/*
 * Robolectric tests of a shop's group and employee screens, driven through an AppDriver whose
 * server state the tests both seed and inspect. Each test logs in with one seeded phone, then
 * opens screens by tapping their visible texts through the Staff helpers and follows the activity
 * each tap starts. Checks look at two things: the texts a screen shows, and the server's state
 * after a save (group member ids, group names, a user's shop). Login has to come first, because
 * the screens load the shop's groups and employees from the server as they open.
 */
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
import com.zalnerex.binli.ui.activity.AllMoveActivity;
import com.zalnerex.binli.ui.activity.GroupAllDeleteActivity;
import com.zalnerex.binli.ui.activity.InviteActivity;
import com.zalnerex.binli.ui.activity.employee.AllDeleteActivity;
import com.zalnerex.binli.ui.activity.employee.AllEmployeeManagerActivity;
import com.zalnerex.binli.ui.activity.employee.activity.UpdateShopAndGroupNameActivity;
import com.zalnerex.binli.ui.activity.shop.AddEmployeeActivity;
import com.zalnerex.binli.ui.activity.shop.CreateGroupActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeDetailActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeGroupmanagerActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeManageActivity;
import com.zalnerex.binli.ui.activity.shop.GroupAllEmployeeManagerActivity;
import com.zalnerex.binli.ui.activity.shop.GroupEmployeeMoveToMoveActivity;
import com.zalnerex.binli.view.recycler.NewRecyclerView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /** A second group of the shop, for moves. */
    static StaffApi.Group groupTwo(AppDriver d) {
        // The group is added straight to the server state before any screen loads, so later group
        // lists include it. Its id 2 differs from the seeded first group, which renameGroup reads
        // as "1". The caller keeps the object so it can assert on two.members after a move.
        StaffApi.Group two = new StaffApi.Group();
        two.id = 2; two.shop = 1; two.name = "二组";
        d.server.state.groups.add(two);
        return two;
    }

    /** The group's 分组成员管理 screen (A-J15), reached through the group screen's drawer. */
    static Activity manageGroup(AppDriver d) {
        // The order matters here: the drawer is opened with 管理, and Staff.frames runs its slide,
        // before 分组成员管理 can be found and tapped.
        Activity g = Staff.group(d);
        Staff.tap(d, g, "管理");   // the drawer slides in
        Staff.frames(d, g);
        d.check(g);
        Staff.tap(d, g, "分组成员管理");
        Activity m = d.follow();
        // The class check fails at the navigation step itself, rather than later on a view id the
        // wrong screen lacks.
        assertEquals(GroupAllEmployeeManagerActivity.class, m.getClass());
        return m;
    }

    // A-J12 shop members overview: groups and employees of the shop; 创建分组 opens the group's creation
    @Test
    public void membersOverview() throws Exception {
        AppDriver d = new AppDriver();
        // The try/finally stops the driver even when an assertion throws, so a failing test does
        // not leave it running.
        try {
            Staff.login(d, "13800000001");
            Activity a = Staff.members(d);
            // The seeded first group has a single member, and the shop has three members in all
            // (checked two lines below).
            assertTrue(Staff.shown(a), Staff.shown(a).contains("一组 (1人)"));
            assertTrue(Staff.shown(a), Staff.shown(a).contains("李娜") && Staff.shown(a).contains("刘芳"));
            assertTrue(Staff.shown(a), Staff.shown(a).contains("所有成员（3人）"));
            Staff.tap(d, a, "一组");
            // The tap starts the group screen with the group bean as a serializable extra. Reading
            // the started intent is enough to check that the right row's bean was passed.
            assertEquals("一组", ((com.zalnerex.binli.bean.AllGroupAndEmployeeBean.DetailBean.GroupListBean)
                    d.nextStarted().getSerializableExtra("shop_group_data")).name);
            Staff.tap(d, a, "创建分组");
            Intent c = d.nextStarted();
            assertEquals(CreateGroupActivity.class.getName(), c.getComponent().getClassName());
            // The shop id travels as the string "1", not as an int.
            assertEquals("1", c.getStringExtra("shop_id"));
        } finally {
            d.stop();
        }
    }

    // A-J19 employee detail: a beautician's group; 移动分组 moves her to another group, and the detail shows it
    @Test
    public void employeeDetailMoves() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            // Group two must exist before the detail screen's move picker loads the shop's groups,
            // or 二组 would not be offered.
            StaffApi.Group two = groupTwo(d);
            Activity a = Staff.members(d);
            Staff.tap(d, a, "张敏");
            Activity e = d.follow();
            assertEquals(EmployeeDetailActivity.class, e.getClass());
            assertTrue(Staff.shown(e), Staff.shown(e).contains("美容师") && Staff.shown(e).contains("一组"));
            Staff.pick(d, e, "移动分组", m -> Staff.tap(d, m, "二组"));
            // Member ids are compared: [3] means 张敏, the employee whose detail was opened, is now
            // two's only member.
            assertEquals(Arrays.asList(3), two.members);
            assertTrue(Staff.shown(e), Staff.shown(e).contains("二组"));
            d.check(e);
        } finally {
            d.stop();
        }
    }

    // A-J13 group members: the group's members; 添加员工 offers to invite by link, which opens the invite for the shop
    @Test
    public void groupMembers() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = Staff.group(d);
            assertTrue(Staff.shown(a), Staff.shown(a).contains("张敏") && Staff.shown(a).contains("所有成员(1人)"));
            Staff.tap(d, a, "添加员工");
            Staff.tapInDialog(d, "邀请新员工");
            Intent i = d.nextStarted();
            assertEquals(InviteActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("1", i.getStringExtra("shop_id"));
            assertEquals("缤丽旗舰店", i.getStringExtra("shop_name"));
        } finally {
            d.stop();
        }
    }

    // A-J20, A-J15 a group of two pages with an adviser: each list loads every member once and then stops
    @Test
    public void groupOfTwoPages() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            // Eleven users are added, with ids 100 to 110. Phones are built by string joining: for
            // i = 0, "139000001" + 10 gives "13900000110". Each user is also added to the first
            // group's member ids, so that group has 12 members.
            for (int i = 0; i < 11; i++) {   // with 张敏 12 members: two pages; the first added is an adviser
                binli.server.State.User u = new binli.server.State.User();
                u.id = 100 + i; u.shop = 1; u.role = i == 0 ? "adviser" : "beaut"; u.phone = "139000001" + (10 + i); u.real_name = "员工" + i; u.nick = u.real_name;
                d.server.state.users.add(u);
                d.server.state.groups.get(0).members.add(u.id);
            }
            Activity members = d.launch(EmployeeManageActivity.class, new Intent().putExtra("from", "SystemNewsActivity")
                    .putExtra("shop_id", "1").putExtra("shop_name", "缤丽旗舰店"));
            Staff.tap(d, members, "一组");
            Activity g = d.follow();
            NewRecyclerView list = g.findViewById(R.id.employee_group_show_recycler_view);
            // loadMore is called directly, as the list would call it on reaching its end.
            list.loadMore();   // page 2, as at the list's end
            d.settle();
            // This second call shows that the list, once it holds every page, stops without a new
            // request and without an error.
            list.loadMore();   // every page is held: the list ends without asking for more
            d.settle();
            // 13 = 12 members, minus the adviser the group list hides, plus the header and footer
            // rows.
            assertEquals(11 + 2, list.getAdapter().getItemCount());   // the adviser is not shown; + header and footer
            // No toast was shown at any point, so neither load reported a failure or an empty
            // page.
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            Staff.tap(d, g, "管理");
            Activity m = d.follow();
            NewRecyclerView all = m.findViewById(R.id.group_employee_recycler);
            all.loadMore();
            d.settle();
            // The manage list does show the adviser: 12 members plus header and footer.
            assertEquals(12 + 2, all.getAdapter().getItemCount());
            assertTrue(Staff.shown(m), Staff.shown(m).contains("张敏"));
        } finally {
            d.stop();
        }
    }

    // A-J14 rename a group: the group screen's drawer, 修改分组名称 (through the route table), a new name
    @Test
    public void renameGroup() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity g = Staff.group(d);
            Staff.tap(d, g, "管理");
            Staff.frames(d, g);
            Staff.tap(d, g, "修改分组名称");
            Activity a = d.follow();
            assertEquals(UpdateShopAndGroupNameActivity.class, a.getClass());
            // The screen reached through the route table gets the group id as the string "1",
            // matching the first group.
            assertEquals("1", a.getIntent().getStringExtra("group_id"));
            ((EditText) a.findViewById(R.id.update_name_et)).setText("明星组");
            Staff.tap(d, a, "保存");
            // The save reaches the server: the first group's name is now the new one.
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
            Activity m = manageGroup(d);
            assertTrue(Staff.shown(m), Staff.shown(m).contains("张敏"));
            Staff.tap(d, m, "管理");
            Staff.tapInDialog(d, "移出");
            Activity del = d.follow();
            assertEquals(GroupAllDeleteActivity.class, del.getClass());
            ((CheckBox) del.findViewById(R.id.add_delete_checkbox)).setChecked(true);
            Staff.tap(d, del, "移出");
            // After the removal the first group has no member ids left, and dissolving it below
            // removes the group itself.
            assertTrue(d.server.state.groups.get(0).members.isEmpty());
            Staff.tap(d, m, "解散分组");
            Staff.tapInDialog(d, "解散分组");
            assertTrue(d.server.state.groups.isEmpty());
            // The manage screen sets result code 111 once the group is dissolved.
            assertEquals(111, org.robolectric.Shadows.shadowOf(m).getResultCode());
        } finally {
            d.stop();
        }
    }

    // A-J17 move members to another group: 移入, tick, 下一步, the target group
    @Test
    public void moveMembers() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            StaffApi.Group two = groupTwo(d);
            Activity m = manageGroup(d);
            Staff.tap(d, m, "管理");
            Staff.tapInDialog(d, "移入");
            Activity a = d.follow();
            assertEquals(AllMoveActivity.class, a.getClass());
            ((CheckBox) a.findViewById(R.id.group_employee_checkbox)).setChecked(true);
            Staff.pick(d, a, "下一步", t -> {
                assertEquals(GroupEmployeeMoveToMoveActivity.class, t.getClass());
                // The target list leaves out the group the members are being moved from.
                assertTrue(Staff.shown(t), !Staff.shown(t).contains("一组"));
                Staff.tap(d, t, "二组");
            });
            assertEquals(Arrays.asList(3), two.members);
            assertTrue(d.server.state.groups.get(0).members.isEmpty());
            // The move screen sets result code 106 after the move.
            assertEquals(106, org.robolectric.Shadows.shadowOf(a).getResultCode());
        } finally {
            d.stop();
        }
    }

    // A-J18 add ungrouped employees to a group: 添加员工, 添加已有员工, tick, 确定
    @Test
    public void addUngrouped() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity g = Staff.group(d);
            Staff.tap(d, g, "添加员工");
            Staff.tapInDialog(d, "添加已有员工");
            Activity a = d.follow();
            assertEquals(AddEmployeeActivity.class, a.getClass());
            // Only employees outside any group are offered: 李娜 appears, 张敏, who is in 一组, does
            // not.
            assertTrue(Staff.shown(a), Staff.shown(a).contains("李娜") && !Staff.shown(a).contains("张敏"));
            ((CheckBox) a.findViewById(R.id.item_addemployee_check)).setChecked(true);
            Staff.tap(d, a, "确定");
            // Id 2 is 李娜. The confirm adds her to the first group's member ids on the server.
            assertTrue(d.server.state.groups.get(0).members.contains(2));
        } finally {
            d.stop();
        }
    }

    // A-J21 shop employee list opened from a message (N-J24 its rows: create-group row, groups, all members, employees)
    @Test
    public void employeeListFromNews() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(EmployeeManageActivity.class, new Intent().putExtra("from", "SystemNewsActivity")
                    .putExtra("shop_id", "1").putExtra("shop_name", "缤丽旗舰店"));
            String s = Staff.shown(a);
            // The parentheses and spacing must match this screen's text exactly: "所有成员 (3人)" here,
            // while membersOverview expects "所有成员（3人）".
            assertTrue(s, s.contains("创建分组") && s.contains("一组 (1人)") && s.contains("所有成员 (3人)") && s.contains("刘芳"));
            Staff.tap(d, a, "刘芳");
            assertEquals(EmployeeDetailActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        } finally {
            d.stop();
        }
    }

    // A-J20 group detail (older screen), from the employee list's group row: 添加员工 offers 添加已有员工
    @Test
    public void groupDetailOld() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity list = d.launch(EmployeeManageActivity.class, new Intent().putExtra("from", "SystemNewsActivity")
                    .putExtra("shop_id", "1").putExtra("shop_name", "缤丽旗舰店"));
            Staff.tap(d, list, "一组");
            Activity a = d.follow();
            // This route opens EmployeeGroupmanagerActivity rather than the group screen that
            // Staff.group reaches.
            assertEquals(EmployeeGroupmanagerActivity.class, a.getClass());
            assertTrue(Staff.shown(a), Staff.shown(a).contains("张敏"));
            Staff.tap(d, a, "管理");
            // Here 管理 passes the group bean under "group_data", and its id is the string "1".
            assertEquals("1", ((com.zalnerex.binli.bean.AllGroupAndEmployeeBean.DetailBean.GroupListBean)
                    d.nextStarted().getSerializableExtra("group_data")).id);
            Staff.tap(d, a, "添加员工");
            Staff.tapInDialog(d, "添加已有员工");
            Activity add = d.follow();
            assertEquals(AddEmployeeActivity.class, add.getClass());
            assertTrue(Staff.shown(add), Staff.shown(add).contains("李娜"));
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
            // The first delete icon in the view tree belongs to 李娜's row.
            a.findViewById(R.id.item_group_employee_delete_icon).performClick();
            d.settle();
            // checkDialog inspects the confirmation dialog before its positive button is pressed.
            d.checkDialog();
            ((android.app.AlertDialog) Staff.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            d.settle();
            // Deleting does not remove the user from the server. It sets her shop to 0, which
            // takes her off the shop's list.
            assertEquals(0, Staff.user(d, 2).shop);
            assertTrue(Staff.shown(a), !Staff.shown(a).contains("李娜"));
            d.check(a);
        } finally {
            d.stop();
        }
    }

    // A-J22 batch delete offers every employee loaded and not one already deleted from her row
    @Test
    public void batchDeleteOffersTheRowsShown() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            for (int i = 0; i < 10; i++) {   // 13 employees: two pages of the list
                binli.server.State.User u = new binli.server.State.User();
                u.id = 100 + i; u.shop = 1; u.role = "beaut"; u.phone = "1390000010" + i; u.real_name = "员工" + i; u.nick = u.real_name;
                d.server.state.users.add(u);
            }
            Activity a = d.launch(AllEmployeeManagerActivity.class, new Intent().putExtra("shop_data", Staff.shop()));
            ((com.zalnerex.binli.view.recycler.NewRecyclerView) a.findViewById(R.id.group_employee_recyclerView)).loadMore();   // page 2, as at the list's end
            d.settle();
            // This delete happens after page 2 has loaded, so the batch screen must drop her from
            // rows the list already holds.
            a.findViewById(R.id.item_group_employee_delete_icon).performClick();   // 李娜's row
            ((android.app.AlertDialog) Staff.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            d.settle();
            Staff.tap(d, a, "管理");
            Staff.tapInDialog(d, "删除");
            Activity del = d.follow();
            assertEquals(AllDeleteActivity.class, del.getClass());
            // 12 = the 13 employees loaded across both pages, minus 李娜, who was deleted from her
            // row.
            assertEquals(12, ((android.support.v7.widget.RecyclerView) del.findViewById(R.id.all_delete_activty_listView)).getAdapter().getItemCount());
            assertTrue(Staff.shown(del), !Staff.shown(del).contains("李娜") && Staff.shown(del).contains("张敏"));
        } finally {
            d.stop();
        }
    }
}
