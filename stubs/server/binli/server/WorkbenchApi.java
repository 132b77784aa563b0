/*
 * Stand-in backend (see BinliServer): the workbench's figures, performance, ranking, shop money and the work area's
 * tutorial files. Everything is computed from this class's own records (seed.json key "workbench"): sales (cash and
 * consumption in cents, projects, the customer served, returns), reservations, the employees' money plans, and the
 * tutorial categories and items; plus the shops and users of State.
 * Periods: day = today, week = since this week's Monday, month = since the 1st, year = since 1 January.
 */
package binli.server;

import binli.server.State.Shop;
import binli.server.State.User;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WorkbenchApi {
    /** One sale or service: money in cents; a return counts only as a return. */
    public static class Sale {
        public int shop, employee, projects;
        public long cash, cons;
        public String customer = "";
        public boolean returned;
        public transient LocalDate date;
        int days_ago;
    }

    public static class Reservation {
        public int shop, employee;
        public String customer = "";
        public transient LocalDate date;
        int days_ago;
    }

    /** An employee's money plan for a period type (daily, week, month), in cents. */
    public static class MoneyPlan {
        public int shop, employee;
        public String type;
        public long money;
    }

    public static class Category {
        public int id;
        public String title;
    }

    public static class Tutorial {
        public int id, firstdemocategory, video_label_secend;
        public String title, play_time = "", desc = "", video_file_url = "", pdf_file_url = "";
        public boolean shelve = true;
        /** Role codes (1 beaut .. 7 boss) the item is meant for; empty: everyone. */
        public List<Integer> roles = new ArrayList<>();
    }

    public static class Data {
        public List<Sale> sales = new ArrayList<>();
        public List<Reservation> reservations = new ArrayList<>();
        public List<MoneyPlan> money_plans = new ArrayList<>();
        public List<Category> categories = new ArrayList<>();
        public List<Tutorial> tutorials = new ArrayList<>();
    }

    private static final Map<BinliServer, WorkbenchApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** The workbench records of a running stand-in (tests read and add to them). */
    public static Data of(BinliServer s) { return BY_SERVER.get(s).data; }

    private static final String[] ROLES = {"", "beaut", "adviser", "keeper", "manager", "receptionist", "conductor", "boss"};
    private static final Map<String, String> POSITION = new LinkedHashMap<>();
    static {
        POSITION.put("manager", "经理");
        POSITION.put("adviser", "顾问");
        POSITION.put("keeper", "店长");
        POSITION.put("conductor", "总监");
        POSITION.put("receptionist", "前台");
        POSITION.put("beaut", "美容师");
    }

    private final State st;
    final Data data;

    WorkbenchApi(BinliServer s) {
        st = s.state;
        data = load();
        BY_SERVER.put(s, this);

        s.on("GET", "/workbench/new/report/(shop|person)/list", true, r -> {
            int shop = Integer.parseInt(r.p("shop", "0"));
            if (!sees(r.user, shop)) return BinliServer.fail("无权查看该门店");
            Integer person = "person".equals(r.g(1)) ? r.user.id : null;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("day", figures(shop, person, "day"));
            d.put("month", figures(shop, person, "month"));
            return BinliServer.ok(d);
        });
        s.on("GET", "/workbench/new/report/list", true, r -> {
            int shop = Integer.parseInt(r.p("shop", "0"));
            String type = r.p("type", "day");
            int agg = Integer.parseInt(r.p("agg", "1"));
            if (!sees(r.user, shop)) return BinliServer.fail("无权查看该门店");
            if (agg < 1 || agg > 6) return BinliServer.fail("agg 须为 1 到 6");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User u : employees(shop)) {
                Map<String, Object> f = figures(shop, u.id, type);
                String key = new String[] {"perf_sale", "perf_use", "num_server_c", "num_project", "num_reservation", "num_repent"}[agg - 1];
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", u.nick);
                row.put("val", ((Number) f.get(key)).intValue());
                rows.add(row);
            }
            rows.sort((a, b) -> Integer.compare((Integer) b.get("val"), (Integer) a.get("val")));
            return BinliServer.ok(rows);
        });
        s.on("GET", "/workbench/money/entry/(\\d+)", true, r -> {
            int shop = Integer.parseInt(r.g(1));
            String type = r.p("type", "daily");
            if (!sees(r.user, shop)) return BinliServer.fail("无权查看该门店");
            String period = "daily".equals(type) ? "day" : type;
            long planAll = 0, reportAll = 0;
            List<Map<String, Object>> emps = new ArrayList<>();
            for (User u : employees(shop)) {
                long plan = 0, report = 0;
                for (MoneyPlan p : data.money_plans) if (p.shop == shop && p.employee == u.id && type.equals(p.type)) plan += p.money;
                for (Sale x : sales(shop, Collections.singleton(u.id), period)) report += x.cash;
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("img", u.image.isEmpty() ? "" : r.base + "/media/" + u.image);
                e.put("name", u.nick);
                e.put("plan_money", plan);
                e.put("report_money", report);
                e.put("group_name", POSITION.getOrDefault(u.role, ""));
                emps.add(e);
                planAll += plan;
                reportAll += report;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("plan_money", planAll);
            d.put("report_money", reportAll);
            d.put("employee", emps);
            return BinliServer.ok(d);
        });
        s.on("GET", "/shop/performance/year/(\\d+)", true, r -> {
            int shop = Integer.parseInt(r.g(1));
            if (!sees(r.user, shop)) return BinliServer.fail("无权查看该门店");
            Set<Integer> who = chosen(shop, r.p("emp_list"));
            List<Sale> year = sales(shop, who, "year");
            long cash = 0, cons = 0, project = 0;
            for (Sale x : year) { cash += x.cash; cons += x.cons; project += x.projects; }
            int months = LocalDate.now().getMonthValue();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("shop_id", shop);
            d.put("year", LocalDate.now().getYear());
            d.put("cash", cash);
            d.put("cashavg", cash / months);
            d.put("cons", cons);
            d.put("consavg", cons / months);
            d.put("service", year.size());
            d.put("serviceavg", year.size() / months);
            d.put("project", project);
            d.put("projectavg", project / months);
            return BinliServer.ok(d);
        });
        s.on("GET", "/shop/columnar/date", true, r -> {
            int shop = Integer.parseInt(r.p("shop_id", "0"));
            int type = Integer.parseInt(r.p("type_i", "1"));
            if (!sees(r.user, shop)) return BinliServer.fail("无权查看该门店");
            if (type < 1 || type > 4) return BinliServer.fail("type_i 须为 1 到 4");
            String empList = r.p("emp_list");
            List<Map<String, Object>> out = new ArrayList<>();
            for (int m = 1; m <= 12; m++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("month", String.valueOf(m));
                if (empList == null || empList.isEmpty()) {
                    row.put("date", measure(monthSales(shop, chosen(shop, null), m), type));
                } else {
                    List<Map<String, Object>> per = new ArrayList<>();
                    for (int id : chosen(shop, empList)) {
                        User u = user(id);
                        Map<String, Object> e = new LinkedHashMap<>();
                        e.put("id", id);
                        e.put("nick", u == null ? "" : u.nick);
                        e.put("data", measure(monthSales(shop, Collections.singleton(id), m), type));
                        per.add(e);
                    }
                    row.put("date", per);
                }
                out.add(row);
            }
            return BinliServer.ok(out);
        });
        s.on("GET", "/shop/employee/list/(\\d+)", true, r -> {
            int shop = Integer.parseInt(r.g(1));
            if (!sees(r.user, shop)) return BinliServer.fail("无权查看该门店");
            List<Map<String, Object>> out = new ArrayList<>();
            for (User u : employees(shop)) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", String.valueOf(u.id));
                e.put("nick", u.nick);
                e.put("image", u.image.isEmpty() ? "" : r.base + "/media/" + u.image);
                e.put("position", POSITION.getOrDefault(u.role, ""));
                out.add(e);
            }
            return BinliServer.ok(out);
        });
        // GET /workbench/report/index (the caller's shops): ReportApi
        s.on("GET", "/web/obtain/first/category", true, r -> BinliServer.ok(data.categories));
        s.on("GET", "/web/app/sort/accept/tutorial", true, r -> {
            String cat = r.p("firstdemocategory", "");
            String role = r.p("seconddemocategory", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Tutorial t : data.tutorials) {
                if (!t.shelve || !String.valueOf(t.firstdemocategory).equals(cat)) continue;
                if (!role.isEmpty() && !t.roles.isEmpty() && !t.roles.contains(Integer.parseInt(role))) continue;
                JsonObject o = BinliServer.GSON.toJsonTree(t).getAsJsonObject();
                o.remove("roles");
                o.addProperty("firstdemocategory", String.valueOf(t.firstdemocategory));
                o.addProperty("video_file_url", t.video_file_url.isEmpty() ? "" : r.base + t.video_file_url);
                o.addProperty("pdf_file_url", t.pdf_file_url.isEmpty() ? "" : r.base + t.pdf_file_url);
                out.add(BinliServer.GSON.fromJson(o, Map.class));
            }
            return BinliServer.ok(out);
        });
    }

    private static Data load() {
        String json;
        try {
            json = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject all = BinliServer.GSON.fromJson(json, JsonObject.class);
        Data d = all.has("workbench") ? BinliServer.GSON.fromJson(all.get("workbench"), Data.class) : new Data();
        for (Sale x : d.sales) x.date = LocalDate.now().minusDays(x.days_ago);
        for (Reservation x : d.reservations) x.date = LocalDate.now().minusDays(x.days_ago);
        return d;
    }

    /** A boss sees the shops they own, anyone else their own shop. */
    private boolean sees(User u, int shop) {
        for (Shop s : st.shopsOf(u)) if (s.id == shop) return true;
        return false;
    }

    private User user(int id) {
        for (User u : st.users) if (u.id == id) return u;
        return null;
    }

    /** The shop's staff (everyone of the shop but its boss). */
    private List<User> employees(int shop) {
        List<User> out = new ArrayList<>();
        for (User u : st.users) if (u.shop == shop && !"boss".equals(u.role)) out.add(u);
        return out;
    }

    /** The employees named in "3,8", or (none named) everyone who has records in the shop. */
    private Set<Integer> chosen(int shop, String list) {
        Set<Integer> out = new LinkedHashSet<>();
        if (list == null || list.isEmpty()) {
            out.add(null);
            return out;
        }
        for (String id : list.split(",")) if (!id.trim().isEmpty()) out.add(Integer.parseInt(id.trim()));
        return out;
    }

    static LocalDate start(String period) {
        LocalDate today = LocalDate.now();
        switch (period) {
            case "day": return today;
            case "week": return today.with(DayOfWeek.MONDAY);
            case "month": return today.withDayOfMonth(1);
            default: return today.withDayOfYear(1);
        }
    }

    /** Sales (not returns) of the shop in the period, by the given employees (a null in the set: anyone). */
    private List<Sale> sales(int shop, Set<Integer> who, String period) {
        LocalDate from = start(period);
        List<Sale> out = new ArrayList<>();
        for (Sale x : data.sales) {
            if (x.shop != shop || x.returned || x.date.isBefore(from) || x.date.isAfter(LocalDate.now())) continue;
            if (who.contains(null) || who.contains(x.employee)) out.add(x);
        }
        return out;
    }

    private List<Sale> monthSales(int shop, Set<Integer> who, int month) {
        List<Sale> out = new ArrayList<>();
        for (Sale x : sales(shop, who, "year")) if (x.date.getMonthValue() == month) out.add(x);
        return out;
    }

    /** type_i 1 cash, 2 consumption, 3 services, 4 projects. */
    private static long measure(List<Sale> list, int type) {
        long v = 0;
        for (Sale x : list) v += type == 1 ? x.cash : type == 2 ? x.cons : type == 3 ? 1 : x.projects;
        return v;
    }

    /** The workbench's figures of a shop (or one person of it) for a period. */
    private Map<String, Object> figures(int shop, Integer person, String period) {
        Set<Integer> who = Collections.singleton(person);
        LocalDate from = start(period);
        List<Sale> list = sales(shop, who, period);
        long sale = 0, use = 0, projects = 0;
        Set<String> customers = new LinkedHashSet<>();
        for (Sale x : list) { sale += x.cash; use += x.cons; projects += x.projects; customers.add(x.customer); }
        int reservations = 0;
        for (Reservation x : data.reservations) {
            if (x.shop == shop && (person == null || x.employee == person) && !x.date.isBefore(from) && !x.date.isAfter(LocalDate.now())) reservations++;
        }
        Set<String> returned = new LinkedHashSet<>();
        for (Sale x : data.sales) {
            if (x.shop == shop && x.returned && (person == null || x.employee == person) && !x.date.isBefore(from) && !x.date.isAfter(LocalDate.now())) returned.add(x.customer);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("perf_sale", sale);
        m.put("perf_use", use);
        m.put("num_reservation", reservations);
        m.put("num_server_c", list.size());
        m.put("num_server_s", customers.size());
        m.put("num_project", projects);
        m.put("num_repent", returned.size());
        return m;
    }
}
