/*
 * Stand-in backend (see BinliServer): customers part 2. Care records (护理日志) and card entries, a shop's project
 * templates, the customer-module settings of a user, a shop's staff and the customers allotted to them.
 * Customers are the customer store's (CustomerApi.of(state)); the customer-file template items live there too.
 * The remaining counts the records leave, the appointments they serve or book next, and shop work hours are the
 * appointment stand-in's (AppointApi.of(server)). Seed: the "care" key of stubs/server/seed.json (project templates).
 * Allotting customers follows the calls of AllotCustomerActivity.
 */
package binli.server;

import binli.server.BinliServer.Req;
import binli.server.State.User;
import com.google.gson.reflect.TypeToken;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

public class CareApi {
    public static class Project {
        public int id, shop, project_cost, left_times;
        public String project_name;
    }

    /** A care record (is_first "0") or a card entry ("1"); the project lists are kept as the app sent them. */
    public static class Record {
        public int id, customer, shop, employee, project_need_hours, project_need_minutes, sales_count, cash_performance;
        public String is_first, begin_takecare_time = "", end_takecare_time = "", next_appointment_time = "", create_time;
        public String customer_feedback = "", effect_result = "", remark = "", employee_nick = "";
        public List<Map<String, Object>> service_project, before_project, sale_project, give_project, appointment_project;
    }

    public static class Settings {
        public int time, birthday;
        public boolean phone_right;
    }

    public static class Data {
        public List<Project> projects = new ArrayList<>();
        public List<Record> records = new ArrayList<>();
        public Map<String, Settings> settings = new LinkedHashMap<>();
    }

    public final Data d;
    private final State st;
    private final BinliServer server;
    private int seq = 1000;

    private static final Map<BinliServer, CareApi> OF = new WeakHashMap<>();

    /** The care state of a running stand-in (tests read it). */
    public static CareApi of(BinliServer s) { return OF.get(s); }

    CareApi(BinliServer s) {
        st = s.state;
        server = s;
        String json;
        try {
            json = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> all = BinliServer.GSON.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        Data seeded = all.containsKey("care") ? BinliServer.GSON.fromJson(BinliServer.GSON.toJson(all.get("care")), Data.class) : null;
        d = seeded == null ? new Data() : seeded;
        OF.put(s, this);

        // rows 21-24: a shop's project templates (the warning tab asks with a doubled slash)
        s.on("GET", "/shop/project/template/(\\d+)", true, r -> BinliServer.ok(projectsOf(num(r.g(1)))));
        s.on("POST", "/shop/project/template/(\\d+)", true, r -> {
            if (r.p("project_name", "").isEmpty()) return BinliServer.fail("请输入项目名称");
            Project p = new Project();
            p.id = ++seq;
            p.shop = num(r.g(1));
            p.project_name = r.p("project_name");
            p.project_cost = num(r.p("project_cost", "0"));
            p.left_times = num(r.p("left_times", "0"));
            d.projects.add(p);
            return BinliServer.ok(p);
        });
        s.on("POST", "/shop/project/template/detail/(\\d+)", true, r -> {
            Project p = project(num(r.g(1)));
            if (p == null) return BinliServer.fail("项目不存在");
            if (!"update".equals(r.p("type"))) {
                d.projects.remove(p);
                return BinliServer.ok("ok");
            }
            if (r.p("project_name", "").isEmpty()) return BinliServer.fail("请输入项目名称");
            p.project_name = r.p("project_name");
            p.project_cost = num(r.p("project_cost", String.valueOf(p.project_cost)));
            p.left_times = num(r.p("left_times", String.valueOf(p.left_times)));
            return BinliServer.ok(p);
        });

        // row 25 (a customer's remaining counts) and rows 26-27 (shop work hours): AppointApi

        // rows 28-31: customer-module settings of a user
        s.on("GET", "/shopclient/customer/get/set/info/(\\d+)", true, r -> BinliServer.ok(settings(r.g(1))));
        s.on("POST", "/shopclient/customer/set/(time|birthday|phoneright)/(\\d+)", true, r -> {
            Settings set = settings(r.g(2));
            if (r.g(1).equals("time")) set.time = num(r.p("choose_time", "0"));
            else if (r.g(1).equals("birthday")) set.birthday = num(r.p("choose_birthday", "0"));
            else set.phone_right = "1".equals(r.p("phone_right"));
            User u = user(num(r.g(2)));
            if (u != null && r.g(1).equals("phoneright")) u.phone_right = set.phone_right ? 1 : 0;
            return BinliServer.ok("ok");
        });

        // rows 32-34: a shop's staff, an employee's customers, removing an allotment
        s.on("GET", "/shopclient/customer/getshop/employee/boss/(\\d+)/(\\d+)", true, r -> {
            List<Object> out = new ArrayList<>();
            for (User u : st.users) {
                if (u.shop != num(r.g(2)) || "boss".equals(u.role)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(u.id));
                m.put("name", u.real_name);
                m.put("nick", u.nick);
                m.put("level_str", u.role);
                m.put("shop", String.valueOf(u.shop));
                m.put("image_url", u.image);
                out.add(m);
            }
            return BinliServer.ok(out);
        });
        s.on("GET", "/shopclient/customer/employee/(\\d+)", true, r -> customersOf(r, num(r.g(1))));
        s.on("POST", "/shopclient/customer/employee/delete/allowed", true, r -> {
            int emp = num(r.p("emp_id", "0"));
            for (String id : r.p("customer_id_list", "").split(",")) {
                CustomerApi.Customer c = customer(num(id.trim()));
                if (c != null && c.serve_employee == emp) c.serve_employee = 0;
            }
            return customersOf(r, emp);
        });
        // allotting (分配顾客): the customers of the employee's shop that she does not serve; the ticked ones become hers
        s.on("GET", "/shopclient/customer/employee/allowed", true, r -> {
            User e = user(num(r.p("emp_id", "0")));
            if (e == null) return BinliServer.fail("员工不存在");
            return page(r, rows(c -> c.shop == e.shop && c.serve_employee != e.id), "next_url");
        });
        s.on("POST", "/shopclient/customer/employee/add/customer", true, r -> {
            User e = user(num(r.p("emp_id", "0")));
            if (e == null) return BinliServer.fail("员工不存在");
            for (String id : r.p("customer_id_list", "").split(",")) {
                CustomerApi.Customer c = customer(num(id.trim()));
                if (c != null && c.shop == e.shop) c.serve_employee = e.id;
            }
            return BinliServer.ok("ok");
        });

        // rows 12-20 of the file template (items, sections, options): CustomerApi

        // rows 35-37: a customer's open appointments, one appointment, free minutes
        // (one appointment and free minutes: AppointApi)
        s.on("GET", "/shopclient/api/appointment", true, r -> {
            List<Object> out = new ArrayList<>();
            for (AppointApi.Appointment a : appoint().appointments) {
                if (a.status == 1 && a.customer == num(r.p("customer_id", "0")) && a.shop == num(r.p("shop_id", "0"))) out.add(appoint().detail(a, r));
            }
            return BinliServer.ok(out);
        });
        // rows 38-42: care records
        s.on("POST", "/shopclient/api/takecare", true, r -> {
            if (r.p("begin_takecare_time", "").isEmpty() || r.p("end_takecare_time", "").isEmpty()) return BinliServer.fail("请选择护理时间");
            Record rec = record(r, "0");
            rec.begin_takecare_time = r.p("begin_takecare_time") + (r.p("begin_takecare_time").length() == 16 ? ":00" : "");
            rec.end_takecare_time = r.p("end_takecare_time") + (r.p("end_takecare_time").length() == 16 ? ":00" : "");
            rec.next_appointment_time = r.p("next_appointment_time", "");
            rec.project_need_hours = num(r.p("project_need_hours", "0"));
            rec.project_need_minutes = num(r.p("project_need_minutes", "0"));
            rec.service_project = list(r.p("service_project"));
            rec.before_project = list(r.p("before_project"));
            rec.sale_project = list(r.p("sale_project"));
            rec.appointment_project = list(r.p("appointment_project"));
            for (Map<String, Object> p : rec.service_project) {
                AppointApi.CostRecord c = count(rec.customer, p);
                c.left_times -= num(p.get("project_times"));
                c.use_times += num(p.get("project_times"));
                rec.cash_performance += num(p.get("project_cost")) * num(p.get("project_times"));
            }
            for (Map<String, Object> p : rec.sale_project) count(rec.customer, p).left_times += num(p.get("project_times"));
            for (Map<String, Object> p : rec.give_project) count(rec.customer, p).left_times += num(p.get("project_times"));
            // the appointment served is done (2); the next one is booked
            AppointApi.Appointment done = r.p("appointment_id") == null ? null : appoint().appointment(num(r.p("appointment_id")));
            if (done != null) done.status = 2;
            if (!rec.next_appointment_time.isEmpty()) {
                AppointApi.Appointment a = appoint().book(rec.customer, rec.employee, rec.next_appointment_time, rec.project_need_hours * 60 + rec.project_need_minutes);
                a.shop = rec.shop;
                a.projects = new ArrayList<>(rec.appointment_project);
            }
            CustomerApi.Customer c = customer(rec.customer);
            if (c != null) c.last_pay_time = rec.begin_takecare_time.substring(0, 10);
            return BinliServer.ok(brief(rec));
        });
        s.on("POST", "/shopclient/customer/takecare/record", true, r -> {
            Record rec = record(r, "1");
            rec.begin_takecare_time = now("yyyy-MM-dd HH:mm:ss");
            rec.end_takecare_time = rec.begin_takecare_time;
            for (Map<String, Object> p : rec.give_project) count(rec.customer, p).left_times += num(p.get("project_times"));
            return BinliServer.ok(brief(rec));
        });
        s.on("GET", "/shopclient/customer/takecare/record", true, r -> {
            List<Object> out = new ArrayList<>();
            for (int i = d.records.size() - 1; i >= 0; i--) {
                Record rec = d.records.get(i);
                if (rec.customer == num(r.p("customer_id", "0")) && rec.shop == num(r.p("shop", "0"))) out.add(brief(rec));
            }
            return page(r, out, "next");
        });
        s.on("GET", "/shopclient/customer/takecare/record/(\\d+)", true, r -> {
            for (Record rec : d.records) if (rec.id == num(r.g(1))) return BinliServer.ok(detail(rec));
            return BinliServer.fail("记录不存在");
        });
        s.on("POST", "/shopclient/take/rec/del", true, r -> {
            for (Record rec : d.records) {
                if (rec.id == num(r.p("tac_id", "0"))) {
                    d.records.remove(rec);
                    return BinliServer.ok("ok");
                }
            }
            return BinliServer.fail("记录不存在");
        });
    }

    // ---- records

    private Record record(Req r, String first) {
        Record rec = new Record();
        rec.id = ++seq;
        rec.is_first = first;
        rec.customer = num(r.p("customer_id", "0"));
        rec.shop = num(r.p("shop", "0"));
        rec.employee = num(r.p("employee_id", "0"));
        User e = user(rec.employee);
        rec.employee_nick = e == null ? "" : e.nick;
        rec.customer_feedback = r.p("customer_feedback", "");
        rec.effect_result = r.p("effect_result", "");
        rec.remark = r.p("remark", "");
        rec.sales_count = num(r.p("sales_count", "0"));
        rec.give_project = list(r.p("give_project"));
        rec.service_project = new ArrayList<>();
        rec.before_project = new ArrayList<>();
        rec.sale_project = new ArrayList<>();
        rec.appointment_project = new ArrayList<>();
        rec.create_time = now("yyyy-MM-dd'T'HH:mm:ss");
        d.records.add(rec);
        return rec;
    }

    private Map<String, Object> brief(Record rec) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(rec.id));
        m.put("is_first", rec.is_first);
        m.put("begin_takecare_time", rec.begin_takecare_time);
        m.put("end_takecare_time", rec.end_takecare_time);
        m.put("employee_nick", rec.employee_nick);
        m.put("cash_performance", rec.cash_performance);
        m.put("sales_count", rec.sales_count);
        m.put("next_takecare_time", rec.next_appointment_time);
        return m;
    }

    private Map<String, Object> detail(Record rec) throws Exception {
        Map<String, Object> m = brief(rec);
        m.put("id", rec.id);
        m.put("customer", rec.customer);
        m.put("shop", String.valueOf(rec.shop));
        m.put("create_time", rec.create_time);
        m.put("project_need_hours", rec.project_need_hours);
        m.put("project_need_minutes", rec.project_need_minutes);
        // the next appointment in UTC, as the detail screen parses it
        String next = "";
        if (rec.next_appointment_time.length() >= 16) {
            SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            next = utc.format(local.parse(rec.next_appointment_time.substring(0, 16)));
        }
        m.put("next_appointment_time", next);
        m.put("customer_feedback", rec.customer_feedback);
        m.put("effect_result", rec.effect_result);
        m.put("remark", rec.remark);
        m.put("service_project", rec.service_project);
        m.put("before_project", rec.before_project);
        m.put("sale_project", rec.sale_project);
        m.put("give_project", rec.give_project);
        List<Map<String, Object>> template = new ArrayList<>();
        for (Map<String, Object> p : rec.appointment_project) {
            Map<String, Object> t = new LinkedHashMap<>(p);
            t.put("id", num(p.get("id")));
            template.add(t);
        }
        m.put("project_template", template);
        m.put("shengyu_project", "1".equals(rec.is_first) ? rec.give_project : new ArrayList<>());
        return m;
    }

    private AppointApi.CostRecord count(int customer, Map<String, Object> p) {
        return appoint().count(customer, num(p.get("id")), String.valueOf(p.get("project_name")));
    }

    private AppointApi appoint() { return AppointApi.of(server); }

    // ---- templates, customers, settings

    private List<Project> projectsOf(int shop) {
        List<Project> out = new ArrayList<>();
        for (Project p : d.projects) if (p.shop == shop) out.add(p);
        return out;
    }

    private Project project(int id) {
        for (Project p : d.projects) if (p.id == id) return p;
        return null;
    }

    private CustomerApi.Customer customer(int id) {
        return CustomerApi.of(st).customer(id);
    }

    private Object customersOf(Req r, int emp) {
        return page(r, rows(c -> c.serve_employee == emp), "next_url");
    }

    /** Customer rows (CustomerRow of the contract) of the customers that pass. */
    private List<Object> rows(java.util.function.Predicate<CustomerApi.Customer> which) {
        List<Object> out = new ArrayList<>();
        for (CustomerApi.Customer c : CustomerApi.of(st).customers) {
            if (!which.test(c)) continue;
            User e = user(c.serve_employee);
            State.Shop shop = st.shop(c.shop);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("name", c.name);
            m.put("emp_name", e == null ? "" : e.real_name);
            m.put("serve_employee", String.valueOf(c.serve_employee));
            m.put("sex_level", c.sex_level);
            m.put("image_url", c.image_url);
            m.put("phone", c.phone);
            m.put("pay_level", c.pay_level);
            m.put("pay_info", new String[] {"", "AA类", "A类", "B类", "C类"}[c.pay_level]);
            m.put("shop", c.shop);
            m.put("shop_name", shop == null ? "" : shop.title);
            m.put("last_pay_time", c.last_pay_time);
            out.add(m);
        }
        return out;
    }

    private Settings settings(String uid) {
        return d.settings.computeIfAbsent(uid, k -> {
            Settings set = new Settings();
            User u = user(num(uid));
            set.phone_right = u != null && u.phone_right == 1;
            return set;
        });
    }

    private User user(int id) {
        for (User u : st.users) if (u.id == id) return u;
        return null;
    }

    // ---- helpers

    /** A page of 10: {count, next|next_url (absolute, "" on the last page), results}. */
    private static Map<String, Object> page(Req r, List<Object> all, String nextKey) {
        int page = Math.max(1, num(r.p("page", "1")));
        int from = Math.min(all.size(), (page - 1) * 10), to = Math.min(all.size(), page * 10);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", all.size());
        StringBuilder next = new StringBuilder();
        if (to < all.size()) {
            next.append(r.base).append(r.path).append("?page=").append(page + 1);
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("page") && r.method.equals("GET")) next.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        m.put(nextKey, next.toString());
        m.put("results", new ArrayList<>(all.subList(from, to)));
        return BinliServer.ok(m);
    }

    private static List<Map<String, Object>> list(String json) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<>();
        List<Map<String, Object>> l = BinliServer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
        if (l == null) return new ArrayList<>();
        // Gson reads JSON numbers as doubles (7700 would come back as "7700.0"): whole numbers are kept as the
        // integer strings of the contract (project_cost "7700", project_times "2")
        for (Map<String, Object> m : l) {
            for (Map.Entry<String, Object> e : m.entrySet()) {
                if (e.getValue() instanceof Number && ((Number) e.getValue()).doubleValue() == Math.rint(((Number) e.getValue()).doubleValue())) {
                    e.setValue(String.valueOf(((Number) e.getValue()).longValue()));
                }
            }
        }
        return l;
    }

    static int num(Object o) {
        if (o == null) return 0;
        String s = String.valueOf(o).trim();
        if (s.isEmpty() || s.equals("null")) return 0;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now(String fmt) {
        return new SimpleDateFormat(fmt).format(new Date());
    }
}
