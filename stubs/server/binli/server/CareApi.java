/*
 * Stand-in backend (see BinliServer): customers part 2. Care records (护理日志) and card entries, the remaining
 * counts they leave per customer and project, a shop's project templates, the customer-file template items with
 * their sections and options, shop work hours, the customer-module settings of a user, a shop's staff and the
 * customers allotted to them. Seed: the "care" key of stubs/server/seed.json (a few customers, templates, items).
 * Contracts: shared/survey/customer.md, SERVER rows 21-42.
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
    public static class Customer {
        public int id, shop, emp, pay_level = 4, sex_level = 2;
        public String name, phone = "", image_url = "", last_pay_time = "";
    }

    public static class Project {
        public int id, shop, project_cost, left_times;
        public String project_name;
    }

    /** A customer-file template item, keyed by (id, mark); sections map a title to its options. */
    public static class Tip {
        public int id, shop;
        public String mark, title;
        public boolean hide, other;
        public Map<String, List<String>> sections = new LinkedHashMap<>();
    }

    /** A care record (is_first "0") or a card entry ("1"); the project lists are kept as the app sent them. */
    public static class Record {
        public int id, customer, shop, employee, project_need_hours, project_need_minutes, sales_count, cash_performance;
        public String is_first, begin_takecare_time = "", end_takecare_time = "", next_appointment_time = "", create_time;
        public String customer_feedback = "", effect_result = "", remark = "", employee_nick = "";
        public List<Map<String, Object>> service_project, before_project, sale_project, give_project, appointment_project;
    }

    /** What is left of a project for a customer (added by sale, gift and card entry; used by service). */
    public static class Count {
        public int id, project_id, customer, left_times, use_times;
        public String project_name, create_time;
    }

    public static class Appointment {
        public int id, customer, shop, employee, done;
        public String begin, end;
        public List<Map<String, Object>> projects = new ArrayList<>();
    }

    public static class Settings {
        public int time, birthday;
        public boolean phone_right;
    }

    public static class Data {
        public List<Customer> customers = new ArrayList<>();
        public List<Project> projects = new ArrayList<>();
        public List<Tip> tips = new ArrayList<>();
        public List<Record> records = new ArrayList<>();
        public List<Count> counts = new ArrayList<>();
        public List<Appointment> appointments = new ArrayList<>();
        public Map<String, List<String>> work_time = new LinkedHashMap<>();
        public Map<String, Settings> settings = new LinkedHashMap<>();
    }

    public final Data d;
    private final State st;
    private int seq = 1000;

    private static final Map<BinliServer, CareApi> OF = new WeakHashMap<>();

    /** The care state of a running stand-in (tests read it). */
    public static CareApi of(BinliServer s) { return OF.get(s); }

    CareApi(BinliServer s) {
        st = s.state;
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

        // row 25: a customer's remaining counts, paged
        s.on("GET", "/shopclient/customer/cost/count/(\\d+)", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Count c : d.counts) if (c.customer == num(r.g(1))) out.add(c);
            return page(r, out, "next");
        });

        // rows 26-27: shop work hours, half-hour steps from start to end
        s.on("GET", "/appointment/list/work/time/(\\d+)", true, r -> BinliServer.ok(halfHours(d.work_time.get(r.g(1)))));
        s.on("POST", "/appointment/work/time/setting/(\\d+)", true, r -> {
            String a = r.p("work_time", ""), b = r.p("after_work", "");
            if (!a.matches("\\d\\d:\\d\\d") || !b.matches("\\d\\d:\\d\\d")) return BinliServer.fail("请选择上下班时间");
            if (a.compareTo(b) >= 0) return BinliServer.fail("下班时间要晚于上班时间");
            List<String> t = new ArrayList<>();
            t.add(a);
            t.add(b);
            d.work_time.put(r.g(1), t);
            return BinliServer.ok("ok");
        });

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
                Customer c = customer(num(id.trim()));
                if (c != null && c.emp == emp) c.emp = 0;
            }
            return customersOf(r, emp);
        });

        // rows 12-20 of the file template: items, sections, options
        s.on("GET", "/shopclient/customer/bodyinfo/tips/(\\d+)", true, r -> BinliServer.ok(tipsOf(num(r.g(1)))));
        s.on("POST", "/shopclient/customer/bodyinfo/tips/status/(\\d+)", true, r -> {
            Tip t = tip(num(r.g(1)), r);
            if (t == null) return BinliServer.fail("信息不存在");
            t.hide = !t.hide;
            return BinliServer.ok(tipsOf(t.shop));
        });
        s.on("POST", "/shopclient/customer/add/tips/(\\d+)", true, r -> {
            if (r.p("title", "").isEmpty()) return BinliServer.fail("请输入名称");
            Tip t = new Tip();
            t.id = ++seq;
            t.shop = num(r.g(1));
            t.mark = "add";
            t.title = r.p("title");
            t.other = true;
            d.tips.add(t);
            return BinliServer.ok(tipsOf(t.shop));
        });
        s.on("POST", "/shopclient/customer/delete/tips/(\\d+)", true, r -> {
            Tip t = tip(num(r.g(1)), r);
            if (t == null || !t.other) return BinliServer.fail("不能删除");
            d.tips.remove(t);
            return BinliServer.ok(tipsOf(t.shop));
        });
        s.on("GET", "/shopclient/customer/bodypart/detail/(\\d+)", true, r -> sections(tip(num(r.g(1)), r)));
        s.on("POST", "/shopclient/customer/bodypart/(menu|detail)/(add|delete)/(\\d+)", true, r -> {
            Tip t = tip(num(r.g(3)), r);
            if (t == null) return BinliServer.fail("信息不存在");
            String title = r.p("title", "");
            if (title.isEmpty()) return BinliServer.fail("请输入名称");
            if (r.g(1).equals("menu")) {
                if (r.g(2).equals("add")) t.sections.putIfAbsent(title, new ArrayList<>());
                else t.sections.remove(title);
            } else {
                String content = r.p("content", "");
                if (content.isEmpty()) return BinliServer.fail("请输入内容");
                List<String> opts = t.sections.computeIfAbsent(title, k -> new ArrayList<>());
                if (r.g(2).equals("add")) {
                    if (!opts.contains(content)) opts.add(content);
                } else {
                    opts.remove(content);
                }
            }
            return sections(t);
        });

        // rows 35-37: a customer's open appointments, one appointment, free minutes
        s.on("GET", "/shopclient/api/appointment", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Appointment a : d.appointments) {
                if (a.done == 0 && a.customer == num(r.p("customer_id", "0")) && a.shop == num(r.p("shop_id", "0"))) out.add(appointmentJson(a));
            }
            return BinliServer.ok(out);
        });
        s.on("GET", "/appointment/api/appointment/(\\d+)", true, r -> {
            for (Appointment a : d.appointments) if (a.id == num(r.g(1))) return BinliServer.ok(appointmentJson(a));
            return BinliServer.fail("预约不存在");
        });
        s.on("GET", "/appointment/available/minutes", true, r -> {
            // minutes from the asked time until the shop closes (or the next booking), in 30-minute steps
            String at = r.p("reservation_time", "");
            if (at.length() < 16) return BinliServer.fail("时间格式错误");
            int start = minutes(at.substring(11, 16)), end = 22 * 60;
            for (List<String> t : d.work_time.values()) end = minutes(t.get(t.size() - 1));
            for (Appointment a : d.appointments) {
                if (a.employee == num(r.p("employee_id", "0")) && a.begin.startsWith(at.substring(0, 10)) && minutes(a.begin.substring(11, 16)) > start) {
                    end = Math.min(end, minutes(a.begin.substring(11, 16)));
                }
            }
            List<String> data = new ArrayList<>();
            for (int m = 30; m <= end - start && m <= 330; m += 30) data.add(String.valueOf(m));
            Map<String, Object> det = new LinkedHashMap<>();
            det.put("messages", data.isEmpty() ? "没有可预约的时间" : "");
            det.put("data", data);
            return BinliServer.ok(det);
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
                Count c = count(rec.customer, p);
                c.left_times -= num(p.get("project_times"));
                c.use_times += num(p.get("project_times"));
                rec.cash_performance += num(p.get("project_cost")) * num(p.get("project_times"));
            }
            for (Map<String, Object> p : rec.sale_project) count(rec.customer, p).left_times += num(p.get("project_times"));
            for (Map<String, Object> p : rec.give_project) count(rec.customer, p).left_times += num(p.get("project_times"));
            Appointment done = null;
            for (Appointment a : d.appointments) if (String.valueOf(a.id).equals(r.p("appointment_id"))) done = a;
            if (done != null) done.done = rec.id;
            if (!rec.next_appointment_time.isEmpty()) {
                Appointment a = new Appointment();
                a.id = ++seq;
                a.customer = rec.customer;
                a.shop = rec.shop;
                a.employee = rec.employee;
                a.begin = rec.next_appointment_time;
                a.end = clock(minutes(a.begin.substring(11, 16)) + rec.project_need_hours * 60 + rec.project_need_minutes, a.begin);
                a.projects = rec.appointment_project;
                d.appointments.add(a);
            }
            Customer c = customer(rec.customer);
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

    private Count count(int customer, Map<String, Object> p) {
        int pid = num(p.get("id"));
        for (Count c : d.counts) if (c.customer == customer && c.project_id == pid) return c;
        Count c = new Count();
        c.id = ++seq;
        c.customer = customer;
        c.project_id = pid;
        c.project_name = String.valueOf(p.get("project_name"));
        c.create_time = now("yyyy-MM-dd'T'HH:mm:ss");
        d.counts.add(c);
        return c;
    }

    private Map<String, Object> appointmentJson(Appointment a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(a.id));
        m.put("appointment_begin_time", a.begin);
        m.put("appointment_end_time", a.end);
        m.put("appointment_project", a.projects);
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("sale_count", 0);
        plan.put("sale_project", new ArrayList<>());
        m.put("custom_plan", plan);
        return m;
    }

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

    private Map<String, Object> tipsOf(int shop) {
        List<Object> normal = new ArrayList<>(), other = new ArrayList<>();
        for (Tip t : d.tips) {
            if (t.shop != shop) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("mark", t.mark);
            m.put("title", t.title);
            m.put("hide", t.hide);
            (t.other ? other : normal).add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("normal", normal);
        m.put("other", other);
        return m;
    }

    private Tip tip(int shop, Req r) {
        for (Tip t : d.tips) if (t.shop == shop && String.valueOf(t.id).equals(r.p("id")) && t.mark.equals(r.p("mark"))) return t;
        return null;
    }

    private Object sections(Tip t) {
        if (t == null) return BinliServer.fail("信息不存在");
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : t.sections.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", e.getKey());
            m.put("content", e.getValue());
            out.add(m);
        }
        return BinliServer.ok(out);
    }

    public Customer customer(int id) {
        for (Customer c : d.customers) if (c.id == id) return c;
        return null;
    }

    private Object customersOf(Req r, int emp) {
        List<Object> out = new ArrayList<>();
        for (Customer c : d.customers) {
            if (c.emp != emp) continue;
            User e = user(c.emp);
            State.Shop shop = st.shop(c.shop);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("name", c.name);
            m.put("emp_name", e == null ? "" : e.real_name);
            m.put("serve_employee", String.valueOf(c.emp));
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
        return page(r, out, "next_url");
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

    private static List<String> halfHours(List<String> t) {
        List<String> out = new ArrayList<>();
        if (t == null || t.size() < 2) return out;
        for (int m = minutes(t.get(0)); m <= minutes(t.get(t.size() - 1)); m += 30) out.add(clock(m, null));
        if (!out.get(out.size() - 1).equals(t.get(t.size() - 1))) out.add(t.get(t.size() - 1));
        return out;
    }

    private static List<Map<String, Object>> list(String json) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<>();
        List<Map<String, Object>> l = BinliServer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
        return l == null ? new ArrayList<>() : l;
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

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    private static String clock(int m, String day) {
        String t = String.format("%02d:%02d", m / 60, m % 60);
        return day == null ? t : day.substring(0, 11) + t;
    }

    private static String now(String fmt) {
        return new SimpleDateFormat(fmt).format(new Date());
    }
}
