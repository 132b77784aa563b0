/*
 * Stand-in backend (see BinliServer): the workbench's figures, performance, ranking, shop money and the work area's
 * tutorial files. Figures are computed from the records the app writes, read where they are kept: the care records
 * and card entries of CareApi (sale: sales_count; consumption: cash_performance, the services' cost; a service: a
 * care record; projects: the times of its service projects; a returning customer: one served before) and the
 * appointments of AppointApi (reservations: the customers booked in the period, rescheduled ones not counted twice).
 * This class keeps only the employees' money plans and the tutorial categories and items (seed.json key
 * "workbench"); shops and users are State's. Money is in cents.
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
    private final BinliServer server;
    final Data data;

    WorkbenchApi(BinliServer s) {
        st = s.state;
        server = s;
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
                for (CareApi.Record x : records(shop, Collections.singleton(u.id), period)) report += x.sales_count;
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
            List<CareApi.Record> year = records(shop, who, "year");
            long cash = measure(year, 1), cons = measure(year, 2), service = measure(year, 3), project = measure(year, 4);
            int months = LocalDate.now().getMonthValue();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("shop_id", shop);
            d.put("year", LocalDate.now().getYear());
            d.put("cash", cash);
            d.put("cashavg", cash / months);
            d.put("cons", cons);
            d.put("consavg", cons / months);
            d.put("service", service);
            d.put("serviceavg", service / months);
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
                    row.put("date", measure(monthRecords(shop, chosen(shop, null), m), type));
                } else {
                    List<Map<String, Object>> per = new ArrayList<>();
                    for (int id : chosen(shop, empList)) {
                        User u = user(id);
                        Map<String, Object> e = new LinkedHashMap<>();
                        e.put("id", id);
                        e.put("nick", u == null ? "" : u.nick);
                        e.put("data", measure(monthRecords(shop, Collections.singleton(id), m), type));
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
        return all.has("workbench") ? BinliServer.GSON.fromJson(all.get("workbench"), Data.class) : new Data();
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

    /** Whether a day falls in the period (this day, week, month or year; bookings may lie ahead in it). */
    static boolean within(LocalDate d, String period) {
        LocalDate from = start(period);
        LocalDate to = "day".equals(period) ? from : "week".equals(period) ? from.plusDays(6) : "month".equals(period) ? from.plusMonths(1).minusDays(1) : from.plusYears(1).minusDays(1);
        return d != null && !d.isBefore(from) && !d.isAfter(to);
    }

    /** The day of a care record or card entry: its care time, or when it was written. */
    private static LocalDate day(CareApi.Record x) {
        String t = x.begin_takecare_time != null && x.begin_takecare_time.length() >= 10 ? x.begin_takecare_time : x.create_time;
        return t == null || t.length() < 10 ? null : LocalDate.parse(t.substring(0, 10));
    }

    /** Care records and card entries (CareApi) of the shop in the period, by the given employees (a null in the set: anyone). */
    private List<CareApi.Record> records(int shop, Set<Integer> who, String period) {
        List<CareApi.Record> out = new ArrayList<>();
        for (CareApi.Record x : CareApi.of(server).d.records) {
            if (x.shop == shop && within(day(x), period) && (who.contains(null) || who.contains(x.employee))) out.add(x);
        }
        return out;
    }

    private List<CareApi.Record> monthRecords(int shop, Set<Integer> who, int month) {
        List<CareApi.Record> out = new ArrayList<>();
        for (CareApi.Record x : records(shop, who, "year")) if (day(x).getMonthValue() == month) out.add(x);
        return out;
    }

    private static boolean service(CareApi.Record x) {
        return "0".equals(x.is_first);
    }

    /** The times of a care record's service projects. */
    private static long projects(CareApi.Record x) {
        long n = 0;
        if (service(x) && x.service_project != null) for (Map<String, Object> p : x.service_project) n += CareApi.num(p.get("project_times"));
        return n;
    }

    /** type_i 1 sale (cash), 2 consumption, 3 services, 4 projects. */
    private static long measure(List<CareApi.Record> list, int type) {
        long v = 0;
        for (CareApi.Record x : list) v += type == 1 ? x.sales_count : type == 2 ? x.cash_performance : type == 3 ? (service(x) ? 1 : 0) : projects(x);
        return v;
    }

    /** The workbench's figures of a shop (or one person of it) for a period. */
    private Map<String, Object> figures(int shop, Integer person, String period) {
        Set<Integer> who = Collections.singleton(person);
        List<CareApi.Record> list = records(shop, who, period);
        Set<Integer> served = new LinkedHashSet<>(), returning = new LinkedHashSet<>();
        for (CareApi.Record x : list) {
            if (!service(x)) continue;
            served.add(x.customer);
            // a returning customer (回头): served in the shop before this visit
            for (CareApi.Record y : CareApi.of(server).d.records) {
                if (y != x && service(y) && y.shop == shop && y.customer == x.customer && y.begin_takecare_time.compareTo(x.begin_takecare_time) < 0) returning.add(x.customer);
            }
        }
        Set<Integer> booked = new LinkedHashSet<>();
        for (AppointApi.Appointment a : AppointApi.of(server).appointments) {
            // status 4: moved to a new time, which is an appointment of its own
            if (a.begin != null && a.shop == shop && (person == null || a.employee == person) && a.status != 4 && within(a.begin.toLocalDate(), period)) booked.add(a.customer);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("perf_sale", measure(list, 1));
        m.put("perf_use", measure(list, 2));
        m.put("num_reservation", booked.size());
        m.put("num_server_c", measure(list, 3));
        m.put("num_server_s", served.size());
        m.put("num_project", measure(list, 4));
        m.put("num_repent", returning.size());
        return m;
    }
}
