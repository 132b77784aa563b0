/*
 * Robolectric tests that open the staff-management screens through AppDriver and check what each
 * one shows, starts and sends. Most tests log in with Staff.login, then move through the screens
 * with Staff.tap and Staff.pick. Staff.pick runs the picker screen started for a result and hands
 * its result back to the caller. They then assert on the joined screen text, the next started
 * intent, the latest toast and the in-memory server state in d.server.state. Each test builds its
 * own AppDriver and stops it in finally, so it is stopped even when an assertion fails. Changes
 * made through one screen, or written straight into users, stay visible to the screens opened
 * later in the same test.
 */
package com.zalnerex.binli.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import binli.server.AppDriver;
import binli.server.StaffApi;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.StaffManageAdapter;
import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.bean.ShopListBean;
import com.zalnerex.binli.bean.StaffManageBean;
import com.zalnerex.binli.ui.activity.AddEmployeeJobUpdateActivity;
import com.zalnerex.binli.ui.activity.AddStaffActivity;
import com.zalnerex.binli.ui.activity.GroupEmployeeActivity1;
import com.zalnerex.binli.ui.activity.GroupEmployeeMoveActivity;
import com.zalnerex.binli.ui.activity.InviteActivity;
import com.zalnerex.binli.ui.activity.ManageRangeActivity;
import com.zalnerex.binli.ui.activity.SelectStaffActivity;
import com.zalnerex.binli.ui.activity.SetPowerActivity;
import com.zalnerex.binli.ui.activity.ShowActivity;
import com.zalnerex.binli.ui.activity.StaffDetailActivity;
import com.zalnerex.binli.ui.activity.StaffIdentitySettingActivity;
import com.zalnerex.binli.ui.activity.StaffListActivity;
import com.zalnerex.binli.ui.activity.employee.AddEmployeeJobActivity;
import com.zalnerex.binli.ui.activity.employee.AllDeleteActivity;
import com.zalnerex.binli.ui.activity.employee.EmployeeJobSettingActivity;
import com.zalnerex.binli.ui.activity.shop.CreateGroupActivity;
import com.zalnerex.binli.ui.fragment.ColleagueFragment;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StaffScreensTest {
    /**
     * Opens EmployeeJobSettingActivity directly instead of navigating to it. Staff.shop() supplies
     * the seeded shop bean (id "1", title 缤丽旗舰店) under the "shop_data" extra.
     */
    static Activity positionsList(AppDriver d) {
        return d.launch(EmployeeJobSettingActivity.class, new Intent().putExtra("shop_data", Staff.shop()));
    }

    // A-J23 positions list: those who hold a job in the shop, with their job, scope and permissions
    @Test
    public void positions() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            String s = Staff.shown(positionsList(d));
            // A single check over the whole "|"-joined screen text; passing s as the message
            // prints everything shown when it fails.
            assertTrue(s, s.contains("李娜") && s.contains("店长") && s.contains("员工管理,查看报表") && !s.contains("张敏"));
        } finally {
            d.stop();
        }
    }

    // A-J24 give an employee a position: 添加职位, then employee, job, scope and permissions picked on their screens
    // and sent; the employee then signs in and the permission works (店铺管理 lets her create a group)
    @Test
    public void givePosition() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Staff.tap(d, positionsList(d), "添加职位");
            Activity a = d.follow();
            assertEquals(AddEmployeeJobActivity.class, a.getClass());
            // Before an employee is picked, tapping 职位 starts no picker; the only sign of the
            // refusal is the toast.
            Staff.tap(d, a, "职位");   // no employee yet: refused
            assertEquals("请先选择员工", ShadowToast.getTextOfLatestToast());
            // Each pick taps a label, runs the lambda in the screen started for a result, then
            // feeds that screen's result code and intent back to a. The employee must come first,
            // as the refusal above shows.
            Staff.pick(d, a, "员工", c -> Staff.tap(d, c, "刘芳"));
            Staff.pick(d, a, "职位", c -> Staff.tap(d, c, "店长"));
            Staff.pick(d, a, "管理范围", c -> Staff.tap(d, c, "当前店铺"));
            Staff.pick(d, a, "管理权限", c -> { Staff.tap(d, c, "店铺管理"); Staff.tap(d, c, "完成"); });
            // The joined text relies on order: each label is followed by its picked value. 当前店铺 is
            // shown as the shop's name, 缤丽旗舰店.
            assertTrue(Staff.shown(a), Staff.shown(a).contains("刘芳|职位|店长|管理范围|缤丽旗舰店|管理权限|店铺管理"));
            d.check(a);
            Staff.tap(d, a, "完成");
            // User 21 is 刘芳; sending stores role "keeper", permission list "shop" and shop list
            // "1" on her record.
            assertEquals("keeper", Staff.user(d, 21).role);
            assertEquals("shop", Staff.user(d, 21).pms_list);
            assertEquals("1", Staff.user(d, 21).shop_list);
            // 151 is the result code the add screen sets for its caller; the update screen below
            // checks 0x97, which is the same value.
            assertEquals(151, org.robolectric.Shadows.shadowOf(a).getResultCode());

            // Logs in as 刘芳 on the same driver, so the role and permission just written are what
            // the server uses for her session.
            Staff.login(d, "13800000021");
            Activity members = Staff.members(d);
            Staff.tap(d, members, "创建分组");
            // String.valueOf keeps the failure message readable when no toast was shown at all; a
            // missing toast also passes.
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), !"暂无权限".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(CreateGroupActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        } finally {
            d.stop();
        }
    }

    // A-J24 switching the position resets the permission: 店长 with 店铺管理, then 顾问 and 完成 sends no 店铺管理
    @Test
    public void givePositionSwitched() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Staff.tap(d, positionsList(d), "添加职位");
            Activity a = d.follow();
            Staff.pick(d, a, "员工", c -> Staff.tap(d, c, "刘芳"));
            Staff.pick(d, a, "职位", c -> Staff.tap(d, c, "店长"));
            Staff.pick(d, a, "管理权限", c -> { Staff.tap(d, c, "店铺管理"); Staff.tap(d, c, "完成"); });
            // Picking a different position after scope and permission were set should clear both
            // back to 请选择, which the next line checks.
            Staff.pick(d, a, "职位", c -> Staff.tap(d, c, "顾问"));
            assertTrue(Staff.shown(a), Staff.shown(a).contains("顾问|管理范围|请选择|管理权限|请选择"));
            Staff.tap(d, a, "完成");
            assertEquals("adviser", Staff.user(d, 21).role);
            // An empty pms_list means no permission was sent, so 店铺管理 was dropped.
            assertEquals("", Staff.user(d, 21).pms_list);
        } finally {
            d.stop();
        }
    }

    // A-J25 edit an employee's position: from the positions list, the row's detail, 修改; only an adviser's
    // permission is changed, and her groups stay
    @Test
    public void editPosition() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            // Writes 刘芳's record straight into server state before the screens load, so the update
            // screen starts from these values.
            Staff.user(d, 21).role = "adviser";   // 刘芳 advises group 一组
            Staff.user(d, 21).group_list = "1";
            Staff.user(d, 21).pms_list = "emp";
            Staff.tap(d, positionsList(d), "刘芳");
            Activity detail = d.follow();
            Staff.tap(d, detail, "修改");
            Activity a = d.follow();
            assertEquals(AddEmployeeJobUpdateActivity.class, a.getClass());
            // The update screen shows the stored values: group list "1" as 一组 and "emp" as 员工管理.
            assertTrue(Staff.shown(a), Staff.shown(a).contains("顾问|管理范围|一组|管理权限|员工管理"));
            Staff.pick(d, a, "管理权限", c -> { Staff.tap(d, c, "编写公告"); Staff.tap(d, c, "完成"); });
            Staff.tap(d, a, "完成");
            // The new permission is appended after the kept one: "emp" plus 编写公告's "notice" gives
            // "emp,notice".
            assertEquals("emp,notice", Staff.user(d, 21).pms_list);
            assertEquals("adviser", Staff.user(d, 21).role);
            assertEquals("1", Staff.user(d, 21).group_list);
            // 0x97 is 151, the same result code the add screen returns.
            assertEquals(0x97, org.robolectric.Shadows.shadowOf(a).getResultCode());
        } finally {
            d.stop();
        }
    }

    // A-J26 staff list of a shop (N-J25 its rows); the header's invite icon opens the invite for the shop
    @Test
    public void staffList() throws Exception {
        AppDriver d = new AppDriver();
        try {
            // No login here: the list is opened directly with the seeded shop bean under
            // "shop_staff".
            Activity a = d.launch(StaffListActivity.class, new Intent().putExtra("shop_staff", Staff.shop()));
            String s = Staff.shown(a);
            assertTrue(s, s.contains("缤丽旗舰店") && s.contains("李娜") && s.contains("张敏") && s.contains("刘芳"));
            // The invite icon is clicked by id because it has no text for Staff.tap to find.
            a.findViewById(R.id.staff_invite).performClick();
            Intent i = d.nextStarted();
            assertEquals(InviteActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("1", i.getStringExtra("shop_id"));
        } finally {
            d.stop();
        }
    }

    // A-J27 staff by identity: keepers and advisers in their grids; a staff tile shows its own avatar and opens the
    // detail, whose rows open the scope and permission screens; an add tile opens AddStaffActivity with the identity
    @Test
    public void staffByIdentity() throws Exception {
        AppDriver d = new AppDriver();
        try {
            // Set before launch so the keeper tile and the detail screen load 李娜 with an image.
            Staff.user(d, 2).image = "li.png";   // 李娜 has a photo
            Activity a = d.launch(StaffIdentitySettingActivity.class, new Intent().putExtra("shop_data", Staff.shop()));
            ViewGroup keepers = a.findViewById(R.id.staff_identity_setting_shopowner);
            // Child 0 is the add tile and child 1 is 李娜, so the avatar is read from index 1.
            assertEquals(2, keepers.getChildCount());   // the add tile and 李娜
            ImageView avatar = keepers.getChildAt(1).findViewById(R.id.staff_image);
            // A null drawable is swapped for a fresh ColorDrawable so shadowOf has something to
            // read. The check is that the avatar was not created from the staff_add resource.
            assertTrue(org.robolectric.Shadows.shadowOf(avatar.getDrawable() == null ? new android.graphics.drawable.ColorDrawable() : avatar.getDrawable())
                    .getCreatedFromResId() != R.drawable.staff_add);
            // The adviser grid holds a single tile.
            assertEquals(1, ((ViewGroup) a.findViewById(R.id.staff_identity_setting_adviser)).getChildCount());
            Staff.tap(d, a, "李娜");
            Activity detail = d.follow();
            assertEquals(StaffDetailActivity.class, detail.getClass());
            assertEquals("李娜", ((StaffManageBean.DetailBean) detail.getIntent().getSerializableExtra("staff_bean")).getName());
            assertTrue(((ImageView) detail.findViewById(R.id.staff_detail_icon)).getDrawable() != null);
            Staff.tap(d, detail, "管理范围");
            assertEquals(ManageRangeActivity.class, d.follow().getClass());
            Staff.tap(d, detail, "管理权限");
            assertEquals(SetPowerActivity.class, d.follow().getClass());
            // The add tile has no text to tap, so it is clicked directly through the keepers grid
            // kept from before the detail screens opened.
            keepers.getChildAt(0).performClick();
            Activity add = d.follow();
            assertEquals(AddStaffActivity.class, add.getClass());
            // Only checks that an identity extra was passed, not its value.
            assertNotEquals(null, add.getIntent().getStringExtra("identity"));
        } finally {
            d.stop();
        }
    }

    // A-J28 select ungrouped staff: 创建分组 on the members overview, 添加成员; the ticked ids go back and the group is made with them
    @Test
    public void selectUngrouped() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Staff.tap(d, Staff.members(d), "创建分组");
            Activity c = d.follow();
            // Staff.input returns the first visible EditText found breadth-first, which here is
            // the group name field.
            Staff.input(c).setText("二组");
            Staff.pick(d, c, "添加成员", a -> {
                assertEquals(SelectStaffActivity.class, a.getClass());
                assertTrue(Staff.shown(a), !Staff.shown(a).contains("张敏") && Staff.shown(a).contains("刘芳"));
                ((CheckBox) a.findViewById(R.id.select_staff_item_checkbox)).setChecked(true);
                Staff.tap(d, a, "确定");
                org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(a);
                // Result code and id list are checked inside the child, before pick hands them
                // back to the create-group screen.
                assertEquals(130, sa.getResultCode());
                assertEquals(Arrays.asList("2"), sa.getResultIntent().getSerializableExtra("all_id_list"));
            });
            Staff.tap(d, c, "完成");
            // The newest group in server state is the one just created. Its members are stored as
            // integers, while the picker returned them as strings.
            StaffApi.Group g = d.server.state.groups.get(d.server.state.groups.size() - 1);
            assertEquals("二组", g.name);
            assertEquals(Arrays.asList(2), g.members);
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
            StaffApi.Group two = GroupTest.groupTwo(d);
            // The employee and group beans are built by hand: employee 3 sits in group 1 (一组) and
            // is to move to 二组.
            GroupDetailBean.DetailBean.MemberListBean m = new GroupDetailBean.DetailBean.MemberListBean();
            m.id = "3";
            com.zalnerex.binli.bean.AllGroupAndEmployeeBean.DetailBean.GroupListBean one = new com.zalnerex.binli.bean.AllGroupAndEmployeeBean.DetailBean.GroupListBean();
            one.id = "1";
            one.name = "一组";
            Activity a = d.launch(GroupEmployeeMoveActivity.class, new Intent().putExtra("shop_id", "1")
                    .putExtra("group_data", one).putExtra("employee_data", m));
            Staff.tap(d, a, "二组");
            // The moved member is now the only one in 二组.
            assertEquals(Arrays.asList(3), two.members);
            assertEquals("移动成功", ShadowToast.getTextOfLatestToast());   // and no reload error after it
        } finally {
            d.stop();
        }
    }

    // A-J30 older screens: the group screen's batch delete opens the delete screen with the employees it was given,
    // which deletes the ticked one; ShowActivity hosts a fragment
    // (N-J21 the colleague tab: the boss's shops; a row opens the shop's members, 创建店铺 the shop's creation)
    @Test
    public void olderScreensAndColleagues() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            ShopListBean staff = new ShopListBean();
            staff.detail = new java.util.ArrayList<>();
            // Two staff rows are handed over as the extra: 张敏 (id 3) and 刘芳 (id 21).
            for (String[] e : new String[][] {{"3", "张敏"}, {"21", "刘芳"}}) {
                ShopListBean.DetailBean b = new ShopListBean.DetailBean();
                b.id = e[0];
                b.name = e[1];
                staff.detail.add(b);
            }
            Activity g = d.launch(GroupEmployeeActivity1.class, new Intent().putExtra("shop_data", Staff.shop()).putExtra("shop_employeee_data", staff));
            Staff.tap(d, g, "管理");
            // 管理 opens a dialog; tapInDialog has the driver check it before 删除 is tapped.
            Staff.tapInDialog(d, "删除");
            Activity del = d.follow();
            assertEquals(AllDeleteActivity.class, del.getClass());
            assertTrue(Staff.shown(del), Staff.shown(del).contains("张敏|刘芳"));
            ((CheckBox) del.findViewById(R.id.item_all_delete_add_checkbox)).setChecked(true);
            Staff.tap(d, del, "删除");
            assertEquals(0, Staff.user(d, 3).shop);
            assertEquals(1, Staff.user(d, 21).shop);

            // ShowActivity is given the fragment class under "CLASSNAME" and an empty Bundle of
            // arguments under "ARGS".
            Activity a = d.launch(ShowActivity.class, new Intent().putExtra("CLASSNAME", ColleagueFragment.class).putExtra("ARGS", new Bundle()));
            // The shop row shows its name followed by 2.
            assertTrue(Staff.shown(a), Staff.shown(a).contains("缤丽旗舰店|2"));
            Staff.tap(d, a, "缤丽旗舰店");
            Activity m = d.follow();
            assertEquals("1", ((com.zalnerex.binli.bean.ColleCreateBean.DetailBean) m.getIntent().getSerializableExtra("shop_staff")).getId());
            assertTrue(Staff.shown(m), Staff.shown(m).contains("所有成员（2人）"));
            // The tap goes back to the colleague screen a; opening m with follow does not stop a's
            // views from taking clicks.
            Staff.tap(d, a, "创建店铺");
            assertEquals(com.zalnerex.binli.ui.activity.BuildShopActivity.class.getName(), d.nextStarted().getComponent().getClassName());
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
            // A mutable ArrayList is needed because deleting removes the row from this list. A
            // fixed-size Arrays.asList would throw UnsupportedOperationException on remove.
            java.util.List<StaffManageBean.DetailBean> rows = new java.util.ArrayList<>(Arrays.asList(b));
            StaffManageAdapter adapter = new StaffManageAdapter(host, rows, new TextView(host));
            @SuppressWarnings({"unchecked", "rawtypes"})
            RecyclerView.Adapter<RecyclerView.ViewHolder> raw = (RecyclerView.Adapter) adapter;
            RecyclerView.ViewHolder h = raw.onCreateViewHolder(new FrameLayout(host), 0);
            raw.onBindViewHolder(h, 0);
            // Clicking the row's control sends the delete. settle lets the server reply run before
            // the list, server state and toast are checked.
            h.itemView.findViewById(R.id.itemStaffManageIsShop).performClick();
            d.settle();
            assertTrue(rows.isEmpty());
            assertEquals(0, Staff.user(d, 3).shop);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        } finally {
            d.stop();
        }
    }
}
