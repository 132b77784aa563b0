/*
 * Stand-in backend (see BinliServer): day/week/month plans and summaries. Employees write them on the server's web
 * pages (the app shows them in a WebView; the page posts back here); period tables per shop with their counts, the
 * employees' rows behind a period, one's own rows, reviews (approve and comment), the report home sections, the
 * reminder push times and left messages. Seed: the "reports" key of seed.json (written "ago" periods back).
 */
package binli.server;

import binli.server.BinliServer.Reply;
import binli.server.BinliServer.Req;
import binli.server.State.Shop;
import binli.server.State.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class ReportApi {
    static final String[] PERIODS = {"daily", "week", "month"};
    static final String[] PERIOD_NAMES = {"日", "周", "月"};

    /** A plan or a summary of one employee for one period. */
    static class Report {
        int id, employee, shop, planMoney, factMoney, serveCount;
        String kind, period, content = "", createTime;
        LocalDate start;
        boolean checked;
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        int reviewer;
        String text, time;
    }

    static class Message {
        int user;
        String text, time;
    }

    private final State st;
    final List<Report> reports = new ArrayList<>();
    final Map<Integer, Map<String, String>> pushTimes = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    private int nextId = 1;

    ReportApi(BinliServer s) {
        st = s.state;
        seed();
        // S4: the shops whose reports the caller may view
        s.on("GET", "/workbench/report/index", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Shop shop : st.shopsOf(r.user)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("shop_id", String.valueOf(shop.id));
                m.put("title", shop.title);
                m.put("desc", shop.address);
                m.put("hour", staff(shop.id).size() + "人");
                out.add(m);
            }
            return BinliServer.ok(out);
        });
        // the report home: what the caller may write or preview this period, and the view entry
        s.on("GET", "/workbench/report/second/index", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String kind : new String[] {"plan", "report"}) {
                List<Map<String, Object>> data = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    Report rep = find(r.user.id, kind, PERIODS[i], start(PERIODS[i], LocalDate.now()));
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("id", rep == null ? "" : String.valueOf(rep.id));
                    e.put("text", PERIOD_NAMES[i] + ("plan".equals(kind) ? "计划" : "总结"));
                    e.put("image", "");
                    e.put("type", PERIODS[i]);
                    e.put("check", rep != null && rep.checked);
                    data.add(e);
                }
                out.add(section(kind, data));
            }
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("id", "");
            view.put("text", "查看报表");
            view.put("image", "");
            view.put("type", "view");
            view.put("check", false);
            List<Map<String, Object>> v = new ArrayList<>();
            v.add(view);
            out.add(section("view", v));
            return BinliServer.ok(out);
        });
        // S1: a shop's period tables with their counts
        s.on("GET", "/workbench/report/shop/list/([^/]+)", true, r -> {
            Shop shop = st.shop(parseInt(r.g(1)));
            if (shop == null || !mayView(r.user, shop)) return BinliServer.fail("门店不存在");
            List<Object> rows = new ArrayList<>();
            for (String[] p : periods(shop.id, r.p("type", "all"), r.p("date"))) rows.add(table(shop, p[0], LocalDate.parse(p[1])));
            return BinliServer.ok(page(rows, r));
        });
        // S2: one row per employee behind a period table
        s.on("GET", "/workbench/report/emp/list/([^/]+)", true, r -> {
            String[] t = r.g(1).split("_");
            Shop shop = t.length == 3 ? st.shop(parseInt(t[0])) : null;
            if (shop == null || !mayView(r.user, shop)) return BinliServer.fail("报表不存在");
            List<Object> rows = new ArrayList<>();
            for (User u : staff(shop.id)) {
                Map<String, Object> m = row(u, t[1], LocalDate.parse(t[2]), r.user);
                m.put("title", u.nick);  // the lists show title in the name slot: whose plan it is
                rows.add(m);
            }
            return BinliServer.ok(page(rows, r));
        });
        // S3: the caller's own rows
        s.on("GET", "/workbench/report/self/list", true, r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] p : periods(r.user.shop, r.p("type", "all"), r.p("date"))) rows.add(row(r.user, p[0], LocalDate.parse(p[1]), r.user));
            return BinliServer.ok(page(rows, r));
        });
        // S5, S6: a reviewer's state on a plan or summary; approving with an optional comment
        s.on("GET", "/(plan|report)/check/(\\d+)", true, r -> {
            Report rep = byId(r.g(1), r.g(2));
            if (rep == null) return BinliServer.fail("计划或总结不存在");
            return BinliServer.ok(checkState(rep, r.user));
        });
        s.on("POST", "/(plan|report)/check/(\\d+)", true, r -> {
            Report rep = byId(r.g(1), r.g(2));
            if (rep == null) return BinliServer.fail("计划或总结不存在");
            if (rep.employee == r.user.id) return BinliServer.fail("无审批权限");
            rep.checked = true;
            String text = r.p("comment", "").trim();
            if (!text.isEmpty()) {
                Comment c = new Comment();
                c.reviewer = r.user.id;
                c.text = text;
                c.time = now();
                rep.comments.add(c);
            }
            return BinliServer.ok(checkState(rep, r.user));
        });
        // a message's plan or summary with its pair of the same period; the app sends the
        // unused one of plan/report as an empty value, which means absent
        s.on("GET", "/workbench/plan_report_id", true, r -> {
            Report rep = r.p("plan", "").isEmpty() ? byId("report", r.p("report", "")) : byId("plan", r.p("plan"));
            User u = rep == null ? null : user(rep.employee);
            if (u == null || (u.id != r.user.id && !mayView(r.user, st.shop(rep.shop)))) return BinliServer.fail("计划或总结不存在");
            return BinliServer.ok(row(u, rep.period, rep.start, r.user));
        });
        // S7: a plan or summary as a page
        s.on("GET", "/(plan|report)/show/ssl/(\\d+)", true, r -> {
            Report rep = byId(r.g(1), r.g(2));
            if (rep == null) return Reply.html("<html><body><p>计划或总结不存在</p></body></html>");
            User u = user(rep.employee);
            StringBuilder b = new StringBuilder("<html><body><h3>").append(esc(title(rep.period, rep.start)))
                    .append(rep.kind.equals("plan") ? " 计划" : " 总结").append("</h3><p>").append(esc(u == null ? "" : u.nick))
                    .append("</p><p id=\"content\">").append(esc(rep.content)).append("</p><p>计划业绩：").append(rep.planMoney / 100.0)
                    .append("元 达成业绩：").append(rep.factMoney / 100.0).append("元 服务人数：").append(rep.serveCount).append("人</p>")
                    .append(rep.checked ? "<p>已审核</p>" : "<p>未审核</p>");
            for (Comment c : rep.comments) b.append("<p class=\"msg\">").append(esc(nick(c.reviewer))).append("：").append(esc(c.text)).append("</p>");
            return Reply.html(b.append("</body></html>").toString());
        });
        // S8: the write pages (a form of the caller's current plan or summary) and what they post
        s.on("GET", "/(plan|report)/web/(index|ssl)/create", true, r -> Reply.html(form(r, kindOf(r), periodOf(r))));
        s.on("POST", "/(plan|report)/web/(index|ssl)/create", true, r -> {
            String kind = kindOf(r), period = periodOf(r);
            String content = r.p("content", "").trim();
            if (content.isEmpty()) return Reply.html("<html><body><p class=\"error\">内容不能为空</p>" + form(r, kind, period) + "</body></html>");
            LocalDate start = start(period, LocalDate.now());
            Report rep = find(r.user.id, kind, period, start);
            if (rep == null) {
                rep = add(r.user, kind, period, start);
                // the shop's reviewers get it in the period's message list (3/5/7: a plan, +1: a summary)
                int type = "daily".equals(period) ? 3 : "week".equals(period) ? 5 : 7, plan = "plan".equals(kind) ? 0 : 1;
                String what = PERIOD_NAMES[(type - 3) / 2] + (plan == 0 ? "计划" : "总结");
                MessageApi.toReviewers(st, st.shop(r.user.shop), r.user.id, type, type + plan, r.user.nick + "提交了" + what, r.user.nick + "提交了" + start + "的" + what + "，请查看。", String.valueOf(rep.id));
            } else if (rep.checked) {
                return Reply.html("<html><body><p class=\"error\">已审核，不能修改</p></body></html>");
            }
            rep.content = content;
            rep.planMoney = cents(r.p("plan_money"));
            rep.factMoney = cents(r.p("fact_money"));
            rep.serveCount = parseInt(r.p("serve_count", "0"));
            return Reply.html("<html><body><p class=\"ok\">提交成功</p></body></html>");
        });
        // S15, S16: the reminder push times of the caller's shop
        s.on("GET", "/workbench/push/time", true, r -> BinliServer.ok(push(r.user)));
        s.on("PUT", "/workbench/push/time", true, r -> {
            Map<String, String> times = push(r.user);
            Map<String, String> next = new LinkedHashMap<>(times);
            for (String k : times.keySet()) {
                String v = r.p(k);
                if (v == null) continue;
                boolean ok = k.endsWith("_week_date") ? v.matches("[1-7]") : k.endsWith("_month_date") ? v.matches("([1-9]|[12]\\d|3[01])")
                        : v.matches("([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?");
                if (!ok) return BinliServer.fail("时间格式错误：" + k);
                next.put(k, v.length() == 5 ? v + ":00" : v);
            }
            times.putAll(next);
            return BinliServer.ok("设置成功");
        });
        // S17: leave a message
        s.on("POST", "/workbench/report/message", true, r -> {
            String text = r.p("message", "").trim();
            if (text.isEmpty()) return BinliServer.fail("留言不能为空");
            Message m = new Message();
            m.user = r.user.id;
            m.text = text;
            m.time = now();
            messages.add(m);
            return BinliServer.ok("留言成功");
        });
    }

    private void seed() {
        try {
            JsonObject root = BinliServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8), JsonObject.class);
            JsonArray list = root.has("reports") ? root.getAsJsonArray("reports") : new JsonArray();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                User u = user(o.get("employee").getAsInt());
                String period = o.get("period").getAsString();
                LocalDate day = LocalDate.now();
                int ago = o.has("ago") ? o.get("ago").getAsInt() : 0;
                day = "daily".equals(period) ? day.minusDays(ago) : "week".equals(period) ? day.minusWeeks(ago) : day.minusMonths(ago);
                Report rep = add(u, o.get("kind").getAsString(), period, start(period, day));
                rep.content = o.get("content").getAsString();
                rep.planMoney = o.has("plan_money") ? o.get("plan_money").getAsInt() : 0;
                rep.factMoney = o.has("fact_money") ? o.get("fact_money").getAsInt() : 0;
                rep.serveCount = o.has("serve_count") ? o.get("serve_count").getAsInt() : 0;
                rep.checked = o.has("checked") && o.get("checked").getAsBoolean();
                for (JsonElement e2 : o.has("comments") ? o.getAsJsonArray("comments") : new JsonArray()) {
                    Comment c = new Comment();
                    c.reviewer = e2.getAsJsonObject().get("reviewer").getAsInt();
                    c.text = e2.getAsJsonObject().get("text").getAsString();
                    c.time = now();
                    rep.comments.add(c);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Report add(User u, String kind, String period, LocalDate start) {
        Report rep = new Report();
        rep.id = nextId++;
        rep.employee = u.id;
        rep.shop = u.shop;
        rep.kind = kind;
        rep.period = period;
        rep.start = start;
        rep.createTime = now();
        reports.add(rep);
        return rep;
    }

    Report find(int employee, String kind, String period, LocalDate start) {
        for (Report rep : reports) if (rep.employee == employee && rep.kind.equals(kind) && rep.period.equals(period) && rep.start.equals(start)) return rep;
        return null;
    }

    private Report byId(String kind, String id) {
        for (Report rep : reports) if (rep.kind.equals(kind) && String.valueOf(rep.id).equals(id)) return rep;
        return null;
    }

    static LocalDate start(String period, LocalDate d) {
        return "week".equals(period) ? d.with(DayOfWeek.MONDAY) : "month".equals(period) ? d.withDayOfMonth(1) : d;
    }

    static LocalDate end(String period, LocalDate start) {
        return "week".equals(period) ? start.plusDays(6) : "month".equals(period) ? start.plusMonths(1).minusDays(1) : start;
    }

    static String title(String period, LocalDate s) {
        if ("week".equals(period)) {
            LocalDate e = end(period, s);
            return s.getMonthValue() + "月" + s.getDayOfMonth() + "日-" + e.getMonthValue() + "月" + e.getDayOfMonth() + "日 周报表";
        }
        if ("month".equals(period)) return s.getYear() + "年" + s.getMonthValue() + "月 月报表";
        return s.getYear() + "年" + s.getMonthValue() + "月" + s.getDayOfMonth() + "日 日报表";
    }

    /** The periods of a shop, newest first: the current one of each type and every one somebody wrote in. */
    private List<String[]> periods(int shop, String type, String date) {
        TreeSet<String> keys = new TreeSet<>(Comparator.reverseOrder());
        for (String p : PERIODS) {
            if (!"all".equals(type) && !p.equals(type)) continue;
            keys.add(start(p, LocalDate.now()) + "_" + p);
            for (Report rep : reports) if (rep.shop == shop && rep.period.equals(p)) keys.add(rep.start + "_" + p);
        }
        LocalDate on = date == null ? null : parseDate(date);
        List<String[]> out = new ArrayList<>();
        for (String k : keys) {
            String[] t = k.split("_");
            LocalDate s = LocalDate.parse(t[0]);
            if (on != null && (on.isBefore(s) || on.isAfter(end(t[1], s)))) continue;
            out.add(new String[] {t[1], t[0]});
        }
        return out;
    }

    private Map<String, Object> table(Shop shop, String period, LocalDate s) {
        int planSub = 0, planCheck = 0, reportSub = 0, reportCheck = 0, n = 0;
        for (User u : staff(shop.id)) {
            n++;
            Report p = find(u.id, "plan", period, s), t = find(u.id, "report", period, s);
            if (p != null) { planSub++; if (!p.checked) planCheck++; }
            if (t != null) { reportSub++; if (!t.checked) reportCheck++; }
        }
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("plan_has_sub", planSub);
        all.put("plan_wait_sub", n - planSub);
        all.put("plan_wait_check", planCheck);
        all.put("report_has_sub", reportSub);
        all.put("report_wait_sub", n - reportSub);
        all.put("report_wait_check", reportCheck);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", shop.id + "_" + period + "_" + s);
        m.put("title", title(period, s));
        m.put("create_time", s.toString());
        m.put("shop", String.valueOf(shop.id));
        m.put("target_date", s.toString());
        // 1: everything was written and approved
        m.put("confirm_date", n > 0 && planSub == n && reportSub == n && planCheck == 0 && reportCheck == 0 ? 1 : 0);
        m.put("work_type", "daily".equals(period) ? 1 : "week".equals(period) ? 2 : 3);
        m.put("commit_count", planSub + reportSub);
        m.put("wait_commit_count", 2 * n - planSub - reportSub);
        m.put("wait_check_count", planCheck + reportCheck);
        m.put("data_all", all);
        return m;
    }

    private Map<String, Object> row(User u, String period, LocalDate s, User viewer) {
        Report p = find(u.id, "plan", period, s), t = find(u.id, "report", period, s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.shop + "_" + period + "_" + s + "_" + u.id);
        m.put("title", title(period, s));
        m.put("employee", u.nick);
        m.put("create_time", p != null ? p.createTime : t != null ? t.createTime : "");
        m.put("work", u.shop + "_" + period + "_" + s);
        m.put("image_url", u.image);
        m.put("plan", p == null ? "" : String.valueOf(p.id));
        m.put("report", t == null ? "" : String.valueOf(t.id));
        m.put("plan_is_check", p != null && p.checked);
        m.put("report_is_check", t != null && t.checked);
        m.put("plan_msg_check", commented(p, viewer));
        m.put("report_msg_check", commented(t, viewer));
        m.put("check", (p == null || p.checked) && (t == null || t.checked));
        m.put("plan_money", p == null ? 0 : p.planMoney);
        m.put("fact_money", t == null ? 0 : t.factMoney);
        m.put("serve_count", t == null ? 0 : t.serveCount);
        // one record per reviewer, holding their plan and summary comments
        Map<Integer, Map<String, Object>> byReviewer = new LinkedHashMap<>();
        for (Report rep : new Report[] {p, t}) {
            if (rep == null) continue;
            for (Comment c : rep.comments) {
                Map<String, Object> rec = byReviewer.computeIfAbsent(c.reviewer, k -> record(k));
                rec.put(rep.kind + "_check_per", true);
                rec.put(rep.kind + "_msg", c.text);
                rec.put(rep.kind + "_time", c.time);
            }
        }
        m.put("msg_record", new ArrayList<>(byReviewer.values()));
        return m;
    }

    private Map<String, Object> record(int reviewer) {
        User u = user(reviewer);
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("name", u == null ? "" : u.nick);
        rec.put("position", u == null ? "" : u.role);
        for (String k : new String[] {"plan", "report"}) {
            rec.put(k + "_check_per", false);
            rec.put(k + "_msg", "");
            rec.put(k + "_time", "");
        }
        return rec;
    }

    private static boolean commented(Report rep, User viewer) {
        if (rep == null) return false;
        for (Comment c : rep.comments) if (c.reviewer == viewer.id) return true;
        return false;
    }

    private static Map<String, Object> checkState(Report rep, User viewer) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("check", rep.checked ? 1 : 0);
        d.put("msg", commented(rep, viewer) ? 1 : 0);
        String comment = "";
        for (Comment c : rep.comments) if (c.reviewer == viewer.id) comment = c.text;
        d.put("check_comment", comment);
        return d;
    }

    /** One page of rows; next repeats the asked-for scheme, host, path and query with the next offset. */
    static Map<String, Object> page(List<Object> rows, Req r) throws Exception {
        int limit = parseInt(r.p("limit", "12")), offset = parseInt(r.p("offset", "0"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("count", rows.size());
        String next = null;
        if (offset + limit < rows.size()) {
            StringBuilder q = new StringBuilder();
            Map<String, String> params = new LinkedHashMap<>(r.params);
            params.remove("token");
            params.put("limit", String.valueOf(limit));
            params.put("offset", String.valueOf(offset + limit));
            for (Map.Entry<String, String> e : params.entrySet()) {
                q.append(q.length() == 0 ? "?" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            next = r.origin + r.path + q;
        }
        d.put("next", next);
        d.put("results", rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size())));
        return d;
    }

    private String form(Req r, String kind, String period) {
        Report rep = find(r.user.id, kind, period, start(period, LocalDate.now()));
        String name = title(period, start(period, LocalDate.now())) + ("plan".equals(kind) ? " 计划" : " 总结");
        String action = r.path + "?token=" + r.user.key + "&" + ("plan".equals(kind) ? "plan" : "report") + "=" + period;
        return "<html><body><h3>" + esc(name) + "</h3><form method=\"post\" action=\"" + esc(action) + "\">"
                + "<textarea name=\"content\">" + esc(rep == null ? "" : rep.content) + "</textarea>"
                + "<input name=\"plan_money\" value=\"" + (rep == null ? "" : rep.planMoney / 100.0) + "\"/>"
                + "<input name=\"fact_money\" value=\"" + (rep == null ? "" : rep.factMoney / 100.0) + "\"/>"
                + "<input name=\"serve_count\" value=\"" + (rep == null ? "" : rep.serveCount) + "\"/>"
                + "<button type=\"submit\">提交</button></form></body></html>";
    }

    /** The page's kind from its path; its period from "report" or "plan" (the app sends either on summaries). */
    private static String kindOf(Req r) {
        return r.g(1);
    }

    private static String periodOf(Req r) {
        String p = r.p("report", r.p("plan", "daily"));
        return "week".equals(p) || "month".equals(p) ? p : "daily";
    }

    private Map<String, String> push(User u) {
        return pushTimes.computeIfAbsent(u.shop, k -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("plan_daily", "09:00:00");
            m.put("plan_week_date", "1");
            m.put("plan_week_time", "09:00:00");
            m.put("plan_month_date", "1");
            m.put("plan_month_time", "09:00:00");
            m.put("report_daily", "18:00:00");
            m.put("report_week_date", "5");
            m.put("report_week_time", "18:00:00");
            m.put("report_month_date", "28");
            m.put("report_month_time", "18:00:00");
            return m;
        });
    }

    private static Map<String, Object> section(String type, List<Map<String, Object>> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("data", data);
        return m;
    }

    /** A boss sees the shops they own; anyone else their own shop. */
    private boolean mayView(User u, Shop shop) {
        return st.shopsOf(u).contains(shop);
    }

    /** The people of a shop who write plans and summaries (everyone but the boss). */
    List<User> staff(int shop) {
        List<User> out = new ArrayList<>();
        for (User u : st.users) if (u.shop == shop && !"boss".equals(u.role)) out.add(u);
        return out;
    }

    private User user(int id) {
        for (User u : st.users) if (u.id == id) return u;
        return null;
    }

    private String nick(int id) {
        User u = user(id);
        return u == null ? "" : u.nick;
    }

    private static LocalDate parseDate(String ymd) {
        String[] p = ymd.split("-");
        return LocalDate.of(parseInt(p[0]), parseInt(p[1]), parseInt(p[2]));
    }

    private static int cents(String yuan) {
        try {
            return yuan == null || yuan.trim().isEmpty() ? 0 : (int) Math.round(Double.parseDouble(yuan.trim()) * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
