/*
 * Stand-in backend (see BinliServer): shops, employees, groups, positions (levels, scope, permissions) and requests to
 * join a shop. Employees of a shop are the users whose `shop` is it, the owner (boss) excepted; a user's job is its
 * `role`. Groups and join requests are kept in State (groups, joins; seeded from seed.json); the message centre
 * (MessageApi) lists and reviews the same join requests here.
 */
package binli.server;

import binli.server.BinliServer.Reply;
import binli.server.BinliServer.Req;
import binli.server.State.Shop;
import binli.server.State.User;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StaffApi {
    /** A group of a shop and its members (user ids). */
    public static class Group {
        public int id, shop;
        public String name;
        public List<Integer> members = new ArrayList<>();
    }

    /** A pending request of a registered user to join a shop (made by the web join link). */
    public static class Join {
        public int id, shop, user;
    }

    static final String[] LEVELS = {"beaut", "adviser", "keeper", "manager", "receptionist", "conductor", "boss"};
    static final String[] LEVEL_NAMES = {"美容师", "顾问", "店长", "经理", "前台", "总监", "老板"};
    static final String[] PMS = {"check", "emp", "shop", "level", "notice", "report"};
    static final String[] PMS_NAMES = {"日报审核", "员工管理", "店铺管理", "职位任免", "编写公告", "查看报表"};
    static final int PAGE = 10;

    private final State st;

    StaffApi(BinliServer s) {
        st = s.state;
        // shops
        s.on("POST", "/shop/api/create", true, r -> {
            String title = r.p("title", "").trim();
            if (title.isEmpty()) return BinliServer.fail("请输入店铺名称");
            if (!"boss".equals(r.user.role)) return BinliServer.fail("暂无权限");
            Shop shop = new Shop();
            shop.id = st.nextId(st.shops);
            shop.owner = r.user.id;
            shop.title = title;
            shop.priority = st.shopsOf(r.user).size() + 1;
            st.shops.add(shop);
            if (st.shop(r.user.shop) == null) r.user.shop = shop.id;
            return BinliServer.ok(shopJson(shop));
        });
        s.on("GET", "/shop/api/create", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Shop shop : st.shopsOf(r.user)) out.add(shopJson(shop));
            Map<String, Object> m = BinliServer.ok(out);
            m.put("count", out.size());
            m.put("next", "");
            return m;
        });
        s.on("POST", "/shop/api/shop/(\\d+)", true, r -> {
            Shop shop = ownShop(r, r.g(1));
            String title = r.p("title", "").trim();
            if (shop == null) return BinliServer.fail("店铺不存在");
            if (title.isEmpty()) return BinliServer.fail("请输入店铺名称");
            shop.title = title;
            return BinliServer.ok("修改成功");
        });
        // GET /workbench/report/index (the caller's shops): ReportApi
        // join requests
        s.on("GET", "/shop/employee/join", false, r -> {
            Shop shop = st.shop(parse(r.p("shop", "0")));
            User u = r.user != null ? r.user : st.byPhone(r.p("phone", ""));
            if (shop == null) return Reply.html("<html><body><p>店铺不存在</p></body></html>");
            if (u == null) return Reply.html("<html><body><p>请先注册缤丽账号</p></body></html>");
            if (u.shop == shop.id) return Reply.html("<html><body><p>您已是" + shop.title + "的员工</p></body></html>");
            Join j = new Join();
            j.id = 0;
            for (Join o : st.joins) j.id = Math.max(j.id, o.id);
            j.id++;
            j.shop = shop.id;
            j.user = u.id;
            st.joins.add(j);
            MessageApi.toReviewers(st, shop, u.id, 21, 21, "新的入店申请", name(u) + "申请加入" + shop.title, String.valueOf(j.id));
            return Reply.html("<html><body><p>已申请加入" + shop.title + "，请等待审核</p></body></html>");
        });
        s.on("GET", "/shop/api/employee/review", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Join j : st.joins) {
                Shop shop = st.shop(j.shop);
                User u = user(j.user);
                if (shop == null || u == null || !MessageApi.reviews(r.user, shop)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(j.id));
                m.put("name", name(u));
                m.put("image_url", image(u, r));
                m.put("shop_title", shop.title);
                m.put("shop_list", String.valueOf(shop.id));
                m.put("group_belong", belong(null));
                out.add(m);
            }
            return page(out, r);
        });
        // review (staff screen) and review2 (message centre): the user joins as a beautician and gets a type-22 message
        s.on("POST", "/shop/api/employee/review2?", true, r -> {
            Join join = null;
            for (Join j : st.joins) if (String.valueOf(j.id).equals(r.p("id"))) join = j;
            String action = r.p("action", "");
            if (join == null || !MessageApi.reviews(r.user, st.shop(join.shop))) return BinliServer.fail("申请不存在");
            if (!action.equals("yes") && !action.equals("no")) return BinliServer.fail("参数错误");
            st.joins.remove(join);
            User u = user(join.user);
            Shop shop = st.shop(join.shop);
            if (action.equals("yes")) {
                u.shop = join.shop;
                u.role = "beaut";
                u.pms_list = "";
                u.shop_list = "";
                u.group_list = "";
                MessageApi.send(st, u.id, 22, 22, shop.id, r.user.id, "入店成功", "您已加入" + shop.title, String.valueOf(shop.id));
            } else {
                MessageApi.send(st, u.id, 22, 22, shop.id, r.user.id, "入店申请未通过", shop.title + "未通过您的申请", String.valueOf(shop.id));
            }
            return BinliServer.ok("success");
        });
        // employees
        s.on("GET", "/shop/api/employee/list/(\\d+)", false, r -> {
            List<Object> out = new ArrayList<>();
            for (User u : employees(parse(r.g(1)))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(u.id));
                m.put("name", name(u));
                m.put("image_url", image(u, r));
                m.put("expertise", "");
                m.put("level", level(u) + 1);
                m.put("level_display", levelName(u.role));
                m.put("position", level(u) + 1);
                m.put("shop", String.valueOf(u.shop));
                out.add(m);
            }
            return BinliServer.ok(out);
        });
        s.on("GET", "/shop/api/employee/owner/(\\d+)", true, r -> page(employeeList(parse(r.g(1)), null, r), r));
        s.on("GET", "/shop/api/employee/out/group/(\\d+)", true, r -> {
            List<Object> out = new ArrayList<>();
            for (User u : employees(parse(r.g(1)))) if (groupOf(u) == null) out.add(employeeJson(u, r));
            return page(out, r);
        });
        s.on("GET", "/shop/api/employee/list/level/(\\d+)", true, r -> {
            // with level=beaut the beauticians (to be given a job); without it those who hold a job
            return page(employeeList(parse(r.g(1)), r.p("level", "!beaut"), r), r);
        });
        s.on("POST", "/shop/api/employee/delete", false, r -> {
            int shopId = parse(r.p("shop", "0"));
            if (st.shop(shopId) == null) return BinliServer.fail("店铺不存在");
            int n = 0;
            for (int id : ids(r.p("user_list", ""))) {
                User u = user(id);
                if (u == null || u.shop != shopId || "boss".equals(u.role)) continue;
                leaveGroups(u);
                u.shop = 0;
                u.role = "";
                n++;
            }
            return n == 0 ? BinliServer.fail("请选择员工") : BinliServer.ok("success");
        });
        s.on("POST", "/shop/api/permission/(create|update)/(\\d+)", true, r -> {
            String level = r.p("level", "");
            List<Integer> users = ids(r.p("user_list", ""));
            if (users.isEmpty()) return BinliServer.fail("请选择员工");
            if ("create".equals(r.g(1)) && level.isEmpty()) return BinliServer.fail("请选择职位");
            if (!level.isEmpty() && Arrays.asList(LEVELS).indexOf(level) < 0) return BinliServer.fail("职位不存在");
            for (int id : users) {
                User u = user(id);
                if (u == null || u.shop != parse(r.g(2))) return BinliServer.fail("员工不存在");
                if (!level.isEmpty()) u.role = level;
                if (r.p("pms_list") != null) u.pms_list = r.p("pms_list");
                if (r.p("shop_list") != null) u.shop_list = r.p("shop_list");
                if (r.p("group_list") != null) u.group_list = r.p("group_list");
            }
            return BinliServer.ok("设置成功");
        });
        // groups
        s.on("GET", "/shop/api/employee_group/(\\d+)", true, r -> {
            int shopId = parse(r.g(1));
            List<Object> groups = new ArrayList<>();
            for (Group g : st.groups) if (g.shop == shopId) groups.add(groupJson(g, r));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("group_list", groups);
            d.put("employee_list", employeeList(shopId, null, r));
            Map<String, Object> m = BinliServer.ok(d);
            m.put("count", employees(shopId).size());
            m.put("next", "");
            return m;
        });
        s.on("GET", "/shop/api/group/all/list/(\\d+)", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Group g : st.groups) if (g.shop == parse(r.g(1))) out.add(groupJson(g, r));
            return page(out, r);
        });
        s.on("GET", "/shop/api/group/detail/(\\d+)", true, r -> {
            Group g = group(r.g(1));
            if (g == null) return BinliServer.fail("分组不存在");
            Map<String, Object> full = groupJson(g, r);
            @SuppressWarnings("unchecked")
            List<Object> members = (List<Object>) full.get("member_list");
            Map<String, Object> m = page(members, r);
            full.put("member_list", m.get("detail"));
            m.put("detail", full);
            return m;
        });
        s.on("POST", "/shop/api/group/detail/(\\d+)", true, r -> {
            Group g = group(r.g(1));
            if (g == null || ownShop(r, String.valueOf(g.shop)) == null) return BinliServer.fail("分组不存在");
            st.groups.remove(g);
            return BinliServer.ok("解散成功");
        });
        s.on("POST", "/shop/api/group/create", true, r -> {
            Shop shop = ownShop(r, r.p("shop", "0"));
            String name = r.p("group_name", "").trim();
            if (shop == null) return BinliServer.fail("店铺不存在");
            if (name.isEmpty()) return BinliServer.fail("请输入分组名称");
            Group g = new Group();
            for (Group o : st.groups) g.id = Math.max(g.id, o.id);
            g.id++;
            g.shop = shop.id;
            g.name = name;
            st.groups.add(g);
            String bad = addMembers(g, ids(r.p("emp_list", "")));
            return bad != null ? BinliServer.fail(bad) : BinliServer.ok(groupJson(g, r));
        });
        s.on("POST", "/shop/api/group/(\\d+)", true, r -> {
            Group g = group(r.g(1));
            String name = r.p("group_name", "").trim();
            if (g == null) return BinliServer.fail("分组不存在");
            if (name.isEmpty()) return BinliServer.fail("请输入分组名称");
            g.name = name;
            return BinliServer.ok("修改成功");
        });
        s.on("POST", "/shop/api/group_member/(add|remove|move)", true, r -> {
            List<Integer> emps = ids(r.p("emp_list", ""));
            if (emps.isEmpty()) return BinliServer.fail("请选择员工");
            String action = r.g(1);
            Group source = group("move".equals(action) ? r.p("source_group", "") : r.p("group", ""));
            Group target = "move".equals(action) ? group(r.p("target_group", "")) : source;
            if (target == null || ("remove".equals(action) && source == null)) return BinliServer.fail("分组不存在");
            if ("remove".equals(action)) {
                source.members.removeAll(emps);
                return BinliServer.ok("移除成功");
            }
            if (source != null && "move".equals(action)) source.members.removeAll(emps);
            String bad = addMembers(target, emps);
            return bad != null ? BinliServer.fail(bad) : BinliServer.ok("操作成功");
        });
    }

    /** Adds employees of the group's shop to it (an employee is in one group at most). */
    private String addMembers(Group g, List<Integer> emps) {
        for (int id : emps) {
            User u = user(id);
            if (u == null || u.shop != g.shop || "boss".equals(u.role)) return "员工不存在";
        }
        for (int id : emps) {
            leaveGroups(user(id));
            g.members.add(id);
        }
        return null;
    }

    private void leaveGroups(User u) {
        for (Group g : st.groups) g.members.remove(Integer.valueOf(u.id));
    }

    private Shop ownShop(Req r, String id) {
        Shop shop = st.shop(parse(id));
        return shop != null && st.shopsOf(r.user).contains(shop) ? shop : null;
    }

    private Group group(String id) {
        for (Group g : st.groups) if (String.valueOf(g.id).equals(id)) return g;
        return null;
    }

    private Group groupOf(User u) {
        for (Group g : st.groups) if (g.members.contains(u.id)) return g;
        return null;
    }

    private User user(int id) {
        for (User u : st.users) if (u.id == id) return u;
        return null;
    }

    /** The employees of a shop: its users but the owner. */
    private List<User> employees(int shopId) {
        List<User> out = new ArrayList<>();
        for (User u : st.users) if (u.shop == shopId && !"boss".equals(u.role)) out.add(u);
        return out;
    }

    /** Employees as JSON; level "x" keeps role x only, "!x" all but x. */
    private List<Object> employeeList(int shopId, String level, Req r) {
        List<Object> out = new ArrayList<>();
        for (User u : employees(shopId)) {
            if (level != null && (level.startsWith("!") ? level.substring(1).equals(u.role) : !level.equals(u.role))) continue;
            out.add(employeeJson(u, r));
        }
        return out;
    }

    private Map<String, Object> employeeJson(User u, Req r) {
        Shop shop = st.shop(u.shop);
        Group g = groupOf(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(u.id));
        m.put("name", name(u));
        m.put("nick", u.nick);
        m.put("image_url", image(u, r));
        m.put("level_str", u.role);
        m.put("level_display", levelName(u.role));
        m.put("position", level(u) + 1);
        m.put("shop", String.valueOf(u.shop));
        m.put("shop_title", shop == null ? "" : shop.title);
        m.put("pms_list", u.pms_list);
        m.put("permission_display", names(u.pms_list, PMS, PMS_NAMES));
        m.put("group_list", u.group_list);
        m.put("shop_list", u.shop_list);
        m.put("manage_str", manage(u));
        m.put("group_belong", belong(g));
        return m;
    }

    /** What a job looks after: the groups of an adviser, the shops of the others. */
    private String manage(User u) {
        List<String> out = new ArrayList<>();
        if ("adviser".equals(u.role)) {
            for (int id : ids(u.group_list)) if (group(String.valueOf(id)) != null) out.add(group(String.valueOf(id)).name);
        } else {
            for (int id : ids(u.shop_list)) if (st.shop(id) != null) out.add(st.shop(id).title);
        }
        return String.join(",", out);
    }

    private Map<String, Object> groupJson(Group g, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> members = new ArrayList<>();
        for (int id : g.members) if (user(id) != null) members.add(employeeJson(user(id), r));
        Shop shop = st.shop(g.shop);
        Map<String, Object> master = new LinkedHashMap<>();
        master.put("position", null);
        master.put("shop", shop == null ? null : String.valueOf(shop.id));
        m.put("id", String.valueOf(g.id));
        m.put("name", g.name);
        m.put("member_count", members.size());
        m.put("master", master);
        m.put("member_list", members);
        return m;
    }

    private static Map<String, Object> belong(Group g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g == null ? "" : String.valueOf(g.id));
        m.put("name", g == null ? "" : g.name);
        return m;
    }

    Map<String, Object> shopJson(Shop shop) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(shop.id));
        m.put("title", shop.title);
        m.put("image_url", shop.image_url);
        m.put("employee_count", employees(shop.id).size());
        m.put("content", shop.content);
        m.put("address", shop.address);
        m.put("priority", shop.priority);
        return m;
    }

    /** One page (query `page`, from 1) of a list, with `count` and the absolute `next` link ("" on the last). */
    static Map<String, Object> page(List<Object> all, Req r) {
        int p = Math.max(1, parse(r.p("page", "1")));
        int from = Math.min(all.size(), (p - 1) * PAGE), to = Math.min(all.size(), p * PAGE);
        Map<String, Object> m = BinliServer.ok(new ArrayList<>(all.subList(from, to)));
        m.put("count", all.size());
        StringBuilder next = new StringBuilder(r.base + r.path + "?page=" + (p + 1));
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (r.method.equals("GET") && !e.getKey().equals("page")) next.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        m.put("next", to < all.size() ? next.toString() : "");
        return m;
    }

    private String name(User u) { return u.real_name == null || u.real_name.isEmpty() ? u.nick : u.real_name; }

    private static String image(User u, Req r) { return u.image == null || u.image.isEmpty() ? "" : r.base + "/media/" + u.image; }

    private static int level(User u) { return Math.max(0, Arrays.asList(LEVELS).indexOf(u.role)); }

    static String levelName(String role) {
        int i = Arrays.asList(LEVELS).indexOf(role);
        return i < 0 ? "" : LEVEL_NAMES[i];
    }

    private static String names(String codes, String[] keys, String[] labels) {
        List<String> out = new ArrayList<>();
        List<String> have = Arrays.asList(String.valueOf(codes).split(","));
        for (int i = 0; i < keys.length; i++) if (have.contains(keys[i])) out.add(labels[i]);
        return String.join(",", out);
    }

    static List<Integer> ids(String list) {
        List<Integer> out = new ArrayList<>();
        for (String s : String.valueOf(list).split(",")) if (s.trim().matches("\\d+")) out.add(Integer.parseInt(s.trim()));
        return out;
    }

    static int parse(String s) { return s != null && s.trim().matches("\\d+") ? Integer.parseInt(s.trim()) : 0; }
}
