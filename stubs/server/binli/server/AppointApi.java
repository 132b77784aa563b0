/*
 * Stand-in backend (see BinliServer): appointments: a shop's work
 * times, the day list per employee, booking, rescheduling and plan edits, service outcomes, time off (holidays), the
 * free minutes of an employee from a start time, and a customer's consumption records.
 * Employees are the shop's users other than the boss (State.users); the customers that appointments name are the
 * customer store's (CustomerApi.of(state)). Work times per shop (default: seed key appoint_work_time) and the
 * remaining counts per customer and project (seed key appoint_cost_records) are kept here; the care records
 * (CareApi) book next appointments, close the ones they serve and change the counts through AppointApi.of(server).
 * Times are the shop's local time (Asia/Shanghai); begin/end/creation times in the day list are sent as UTC
 * "yyyy-MM-ddTHH:mm:ssZ", as the app parses them. Tests reach this state through AppointApi.of(server).
 */
package binli.server;

import binli.server.BinliServer.Req;
import binli.server.State.User;
import com.google.gson.reflect.TypeToken;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AppointApi {
    private static final Map<BinliServer, AppointApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    static final int PAGE = 10;

    public static class Appointment {
        public int id, shop, employee, customer, hours, minutes, status = 1, next;
        public LocalDateTime begin, created, changedTo;
        public String break_plan = "", project = "", plan_time = "";
        public boolean planned;
        public Map<String, Object> plan = new LinkedHashMap<>();
        public List<Object> projects = new ArrayList<>();

        public LocalDateTime end() { return begin.plusMinutes(hours * 60L + minutes); }
    }

    public static class Holiday {
        public int id, employee;
        public LocalDateTime begin, end;
    }

    public static class CostRecord {
        public int id, customer, left_times, use_times;
        /** The project template's id (kept as text, as the consumption list sends it). */
        public String project_id = "", project_name = "", target_date = "", takecare_record = "", create_time = "";
    }

    private static class WorkTime { String start = "09:00", end = "21:00"; }

    private static class Seed {
        WorkTime appoint_work_time = new WorkTime();
        List<CostRecord> appoint_cost_records = new ArrayList<>();
    }

    private final State st;
    private final LocalTime workStart, workEnd;
    /** Work times per shop id: [start, end] ("HH:mm"), set at the work-time setting screen. */
    public final Map<Integer, List<String>> work_time = new LinkedHashMap<>();
    public final List<Appointment> appointments = new ArrayList<>();
    public final List<Holiday> holidays = new ArrayList<>();
    public final List<CostRecord> records = new ArrayList<>();
    private int ids;

    public static AppointApi of(BinliServer s) { return ALL.get(s); }

    AppointApi(BinliServer s) {
        st = s.state;
        ALL.put(s, this);
        Seed seed;
        try {
            seed = BinliServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        WorkTime wt = seed.appoint_work_time != null ? seed.appoint_work_time : new WorkTime();
        workStart = LocalTime.parse(wt.start);
        workEnd = LocalTime.parse(wt.end);
        if (seed.appoint_cost_records != null) records.addAll(seed.appoint_cost_records);

        // a shop's half-hour slots from start up to and with the end (the setting screen reads the last as the end)
        s.on("GET", "/appointment/list/work/time/(\\d+)", true, r -> {
            int shop = Integer.parseInt(r.g(1));
            return BinliServer.ok(slots(LocalDate.now(ZONE).atTime(start(shop)), LocalDate.now(ZONE).atTime(end(shop)), true));
        });
        s.on("POST", "/appointment/work/time/setting/(\\d+)", true, r -> {
            String a = r.p("work_time", ""), b = r.p("after_work", "");
            if (!a.matches("\\d\\d:\\d\\d") || !b.matches("\\d\\d:\\d\\d")) return BinliServer.fail("请选择上下班时间");
            if (a.compareTo(b) >= 0) return BinliServer.fail("下班时间要晚于上班时间");
            List<String> t = new ArrayList<>();
            t.add(a);
            t.add(b);
            work_time.put(Integer.parseInt(r.g(1)), t);
            return BinliServer.ok("ok");
        });
        s.on("GET", "/appointment/api/appointment/list/(\\d+)", true, r -> {
            LocalDate day = LocalDate.parse(r.p("time", LocalDate.now(ZONE).toString()));
            List<Map<String, Object>> out = new ArrayList<>();
            for (User u : employees(Integer.parseInt(r.g(1)))) out.add(employeeDay(u, day, r));
            return BinliServer.ok(out);
        });
        s.on("POST", "/appointment/break/complete/(\\d+)", true, r -> {
            Appointment a = appointment(Integer.parseInt(r.g(1)));
            if (a == null) return BinliServer.fail("没有该预约");
            String status = r.p("appointment_status", "");
            if (!status.equals("2") && !status.equals("3")) return BinliServer.fail("状态错误");
            a.status = Integer.parseInt(status);
            a.break_plan = r.p("break_plan", "");
            return BinliServer.ok("提交成功");
        });
        s.on("POST", "/appointment/cancel/change(?:/(\\d*))?", true, r -> {
            String id = r.g(1) == null ? "" : r.g(1);
            for (Holiday h : holidays) {
                if (String.valueOf(h.id).equals(id)) {
                    holidays.remove(h);
                    return BinliServer.ok("已取消调休");
                }
            }
            return BinliServer.fail("没有该调休");
        });
        s.on("POST", "/appointment/employee/holiday/select/(\\d+)", true, r -> {
            User u = user(Integer.parseInt(r.g(1)));
            if (u == null) return BinliServer.fail("没有该员工");
            LocalDateTime begin = time(r.p("holiday_begin_time")), end = time(r.p("holiday_end_time"));
            if (begin == null || end == null) return BinliServer.fail("请选择调休时间");
            if (!end.isAfter(begin)) return BinliServer.fail("结束时间需晚于开始时间");
            Holiday h = new Holiday();
            h.id = ++ids;
            h.employee = u.id;
            h.begin = begin;
            h.end = end;
            holidays.add(h);
            return BinliServer.ok("调休成功");
        });
        s.on("GET", "/appointment/api/appointment/(\\d+)", true, r -> {
            Appointment a = appointment(Integer.parseInt(r.g(1)));
            return a == null ? BinliServer.fail("没有该预约") : BinliServer.ok(detail(a, r));
        });
        s.on("POST", "/appointment/api/appointment", true, r -> {
            Appointment a = new Appointment();
            String error = fill(a, r, true);
            if (error != null) return BinliServer.fail(error);
            a.id = ++ids;
            a.created = LocalDateTime.now(ZONE);
            appointments.add(a);
            return BinliServer.ok("预约成功");
        });
        s.on("POST", "/appointment/api/appointment/(\\d+)", true, r -> {
            Appointment old = appointment(Integer.parseInt(r.g(1)));
            if (old == null) return BinliServer.fail("没有该预约");
            if ("1".equals(r.p("revision"))) {
                // reschedule: the old record is kept as rescheduled, the appointment continues at the new time
                Appointment a = new Appointment();
                a.shop = old.shop;
                String error = fill(a, r, false);
                if (error == null && a.begin.equals(old.begin)) error = "请选择新的预约时间";
                if (error == null) error = busy(a.employee, a.begin, a.end(), old.id);
                if (error != null) return BinliServer.fail(error);
                a.id = ++ids;
                a.created = LocalDateTime.now(ZONE);
                old.status = 4;
                old.changedTo = a.begin;
                old.next = a.id;
                appointments.add(a);
                return BinliServer.ok("改约成功");
            }
            Appointment a = new Appointment();
            a.shop = old.shop;
            String error = fill(a, r, false);
            if (error != null) return BinliServer.fail(error);
            old.hours = a.hours;
            old.minutes = a.minutes;
            old.plan = a.plan;
            old.projects = a.projects;
            old.project = a.project;
            old.planned = true;
            old.plan_time = LocalDateTime.now(ZONE).format(MINUTE);
            return BinliServer.ok("修改成功");
        });
        s.on("GET", "/appointment/available/minutes", true, r -> {
            LocalDateTime start = time(r.p("reservation_time"));
            User u = r.p("employee_id") == null ? null : user(num(r.p("employee_id")));
            if (start == null || u == null) return BinliServer.fail("参数错误");
            int except = r.p("appointment_id") == null ? 0 : num(r.p("appointment_id"));
            List<String> free = new ArrayList<>();
            for (int m = 30; m <= 300; m += 30) {
                LocalDateTime end = start.plusMinutes(m);
                if (start.toLocalTime().isBefore(start(u.shop)) || end.toLocalTime().isAfter(end(u.shop)) || !end.toLocalDate().equals(start.toLocalDate())
                        || busy(u.id, start, end, except) != null) break;
                free.add(String.valueOf(m));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("data", free);
            d.put("messages", free.isEmpty() ? "该时间不可预约" : "");
            return BinliServer.ok(d);
        });
        s.on("GET", "/shopclient/customer/cost/count/(\\d+)", true, r -> {
            int customer = Integer.parseInt(r.g(1));
            List<CostRecord> all = new ArrayList<>();
            for (CostRecord c : records) if (c.customer == customer) all.add(c);
            int page = Math.max(1, num(r.p("page", "1")));
            int from = Math.min(all.size(), (page - 1) * PAGE), to = Math.min(all.size(), page * PAGE);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("count", all.size());
            d.put("next", to < all.size() ? r.base + r.path + "?page=" + (page + 1) : "");
            d.put("previous", page > 1 ? r.base + r.path + "?page=" + (page - 1) : "");
            d.put("results", all.subList(from, to));
            return BinliServer.ok(d);
        });
    }

    /** The shop's employees: its users other than the boss. */
    List<User> employees(int shop) {
        List<User> out = new ArrayList<>();
        for (User u : st.users) if (u.shop == shop && !"boss".equals(u.role)) out.add(u);
        return out;
    }

    /** A shop's work times: [start, end], the seed's default until the shop sets its own. */
    public List<String> workTime(int shop) {
        return work_time.computeIfAbsent(shop, k -> new ArrayList<>(java.util.Arrays.asList(workStart.format(HM), workEnd.format(HM))));
    }

    LocalTime start(int shop) { return LocalTime.parse(workTime(shop).get(0)); }

    LocalTime end(int shop) { return LocalTime.parse(workTime(shop).get(1)); }

    User user(int id) {
        for (User u : st.users) if (u.id == id) return u;
        return null;
    }

    public Appointment appointment(int id) {
        for (Appointment a : appointments) if (a.id == id) return a;
        return null;
    }

    CustomerApi.Customer customer(int id) {
        return CustomerApi.of(st).customer(id);
    }

    static String name(User u) { return u.real_name != null && !u.real_name.isEmpty() ? u.real_name : u.nick; }

    static int num(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm" with or without seconds, or null. */
    static LocalDateTime time(String s) {
        if (s == null || s.trim().length() < 16) return null;
        try {
            return LocalDateTime.parse(s.trim().substring(0, 16), MINUTE);
        } catch (Exception e) {
            return null;
        }
    }

    static String utc(LocalDateTime t) { return t == null ? "" : t.atZone(ZONE).withZoneSameInstant(ZoneOffset.UTC).format(UTC); }

    /** Half-hour labels from begin up to end, and (trailing) the end's own label when asked. */
    static List<String> slots(LocalDateTime begin, LocalDateTime end, boolean trailing) {
        List<String> out = new ArrayList<>();
        for (LocalDateTime t = begin; t.isBefore(end); t = t.plusMinutes(30)) out.add(t.format(HM));
        if (trailing) out.add(end.format(HM));
        return out;
    }

    /** Null when the employee is free over [begin, end) (waiting appointments and time off count), else why not. */
    String busy(int employee, LocalDateTime begin, LocalDateTime end, int except) {
        for (Appointment a : appointments) {
            if (a.employee == employee && a.id != except && a.status == 1 && a.begin.isBefore(end) && a.end().isAfter(begin)) return "该时间段已有预约";
        }
        for (Holiday h : holidays) {
            if (h.employee == employee && h.begin.isBefore(end) && h.end.isAfter(begin)) return "该时间段美容师调休";
        }
        return null;
    }

    /** Reads a booking/plan body (AppointCustomer/UpdateAppoint/UpdateAppointPlan): null when it is complete, else why not. */
    String fill(Appointment a, Req r, boolean create) {
        a.begin = time(r.p("appointment_begin_time"));
        if (a.begin == null) return "请选择预约开始时间";
        a.customer = num(r.p("customer_id", r.p("customer", "0")));
        if (customer(a.customer) == null) return "请选择顾客";
        User u = r.p("employee_id") == null ? null : user(num(r.p("employee_id")));
        if (u == null) return "没有该员工";
        a.employee = u.id;
        if (create) a.shop = num(r.p("shop_id", String.valueOf(u.shop)));
        a.hours = num(r.p("project_need_hours", "0"));
        a.minutes = num(r.p("project_need_minutes", "0"));
        if (a.hours * 60 + a.minutes <= 0) return "请选择项目总时间";
        a.projects = list(r.p("appointment_project"));
        a.project = r.p("project", "");
        Map<String, Object> plan = r.p("custom_plan") == null ? new LinkedHashMap<>() : BinliServer.GSON.fromJson(r.p("custom_plan"), new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        a.plan = new LinkedHashMap<>();
        for (String k : new String[] {"customer_question", "want_result", "serve_point", "talk_guide_content", "talk_after_content", "result_cause", "result_reason", "result_solve", "projects_reco"}) {
            Object v = plan.get(k);
            a.plan.put(k, v == null ? "" : String.valueOf(v));
            if (v != null && !String.valueOf(v).isEmpty()) a.planned = true;
        }
        a.plan.put("sale_count", plan.get("sale_count") == null ? 0 : num(String.valueOf(plan.get("sale_count"))));
        Object sale = plan.get("sale_project");
        a.plan.put("sale_project", sale instanceof String ? list((String) sale) : sale instanceof List ? ints((List<?>) sale) : new ArrayList<>());
        if (!((List<?>) a.plan.get("sale_project")).isEmpty()) a.planned = true;
        if (a.planned) a.plan_time = LocalDateTime.now(ZONE).format(MINUTE);
        if (create) return busy(a.employee, a.begin, a.end(), 0);
        return null;
    }

    /** A project list sent as a JSON string, with whole numbers as ints. */
    static List<Object> list(String json) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<>();
        List<?> l = BinliServer.GSON.fromJson(json, List.class);
        return l == null ? new ArrayList<>() : ints(l);
    }

    static List<Object> ints(List<?> l) {
        List<Object> out = new ArrayList<>();
        for (Object o : l) {
            if (o instanceof Map) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    Object v = e.getValue();
                    m.put(String.valueOf(e.getKey()), v instanceof Double && ((Double) v) == Math.floor((Double) v) ? (Object) ((Double) v).longValue() : v);
                }
                out.add(m);
            } else {
                out.add(o);
            }
        }
        return out;
    }

    /** One employee's column of the day list. */
    Map<String, Object> employeeDay(User u, LocalDate day, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_image", u.image == null || u.image.isEmpty() ? "" : r.base + "/media/" + u.image);
        m.put("employee_id", String.valueOf(u.id));
        m.put("employee_name", name(u));
        m.put("position", u.role);
        m.put("work_condition", 1);
        Map<Integer, Map<String, Object>> byCustomer = new LinkedHashMap<>();
        for (Appointment a : appointments) {
            if (a.employee != u.id || !a.begin.toLocalDate().equals(day)) continue;
            Map<String, Object> c = byCustomer.get(a.customer);
            if (c == null) {
                CustomerApi.Customer cu = customer(a.customer);
                c = new LinkedHashMap<>();
                c.put("customer_id", a.customer);
                c.put("customer_name", cu == null ? "" : cu.name);
                c.put("image", cu == null ? "" : cu.image_url);
                c.put("pay_level", cu == null ? "" : String.valueOf(cu.pay_level));
                c.put("phone", cu == null ? "" : cu.phone);
                c.put("make_appointment", new ArrayList<Object>());
                c.put("change_appointment", new ArrayList<Object>());
                c.put("take_care_record", new ArrayList<Object>());
                byCustomer.put(a.customer, c);
            }
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("appointment_id", String.valueOf(a.id));
            x.put("creation_time", utc(a.created));
            x.put("next_change_time", utc(a.changedTo));
            x.put("next_appointment_time", utc(a.changedTo));
            x.put("begin_service_time", utc(a.begin));
            x.put("end_service_time", utc(a.end()));
            x.put("project", a.project);
            x.put("break_plan", a.break_plan);
            x.put("custom_plan_time", a.plan_time);
            x.put("custom_plan", a.planned ? 1 : 0);
            x.put("appointment_status", a.status);
            x.put("appointment_tag", 1);
            x.put("time_field", slots(a.begin, a.end(), true));
            @SuppressWarnings("unchecked")
            List<Object> made = (List<Object>) c.get("make_appointment");
            made.add(x);
        }
        m.put("customer", new ArrayList<>(byCustomer.values()));
        List<Map<String, Object>> hs = new ArrayList<>();
        for (Holiday h : holidays) {
            LocalDateTime from = h.begin.isAfter(day.atTime(start(u.shop))) ? h.begin : day.atTime(start(u.shop));
            LocalDateTime to = h.end.isBefore(day.atTime(end(u.shop))) ? h.end : day.atTime(end(u.shop));
            if (h.employee != u.id || !from.isBefore(to)) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("holiday_id", String.valueOf(h.id));
            x.put("holiday_begin_time", h.begin.format(MINUTE));
            x.put("holiday_end_time", h.end.format(MINUTE));
            x.put("time_date", slots(from, to, true));
            hs.add(x);
        }
        m.put("holiday", hs);
        return m;
    }

    /** The appointment detail of the plan screens. */
    Map<String, Object> detail(Appointment a, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(a.id));
        m.put("appointment_begin_time", a.begin.format(MINUTE));
        m.put("appointment_end_time", a.end().format(MINUTE));
        m.put("project", a.project);
        m.put("is_next", a.next != 0 ? 1 : 0);
        User u = user(a.employee);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", String.valueOf(a.employee));
        e.put("name", u == null ? "" : name(u));
        m.put("employee", e);
        CustomerApi.Customer cu = customer(a.customer);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", a.customer);
        c.put("name", cu == null ? "" : cu.name);
        c.put("pay_level", cu == null ? "" : String.valueOf(cu.pay_level));
        c.put("avatar", cu == null ? "" : cu.image_url);
        c.put("last_mod_time", cu == null ? "" : cu.last_pay_time);
        m.put("customer", c);
        m.put("project_need_hours", a.hours);
        m.put("project_need_minutes", a.minutes);
        m.put("appointment_project", a.projects);
        Map<String, Object> plan = new LinkedHashMap<>(a.plan);
        plan.put("id", a.id);
        for (String k : new String[] {"customer_question", "want_result", "serve_point", "talk_guide_content", "talk_after_content", "result_cause", "result_reason", "result_solve", "projects_reco"}) plan.putIfAbsent(k, "");
        plan.putIfAbsent("sale_count", 0);
        plan.putIfAbsent("sale_project", new ArrayList<>());
        m.put("custom_plan", plan);
        return m;
    }

    /** The remaining count of a customer's project (made empty on first use): sales, gifts and card entries add, services use. */
    public CostRecord count(int customer, int project, String name) {
        for (CostRecord c : records) if (c.customer == customer && String.valueOf(project).equals(c.project_id)) return c;
        CostRecord c = new CostRecord();
        for (CostRecord o : records) c.id = Math.max(c.id, o.id);
        c.id++;
        c.customer = customer;
        c.project_id = String.valueOf(project);
        c.project_name = name;
        c.create_time = LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        c.target_date = c.create_time.substring(0, 10);
        records.add(c);
        return c;
    }

    /** Books an appointment directly (tests and seeds): customer, employee, "yyyy-MM-dd HH:mm", minutes. */
    public Appointment book(int customer, int employee, String begin, int minutes) {
        Appointment a = new Appointment();
        a.id = ++ids;
        a.customer = customer;
        a.employee = employee;
        User u = user(employee);
        a.shop = u == null ? 0 : u.shop;
        a.begin = time(begin);
        a.hours = minutes / 60;
        a.minutes = minutes % 60;
        a.created = LocalDateTime.now(ZONE);
        appointments.add(a);
        return a;
    }
}
