/*
 * Stand-in backend (see BinliServer): customers, part 1: the customer
 * store (add, show, update, delete; basic, member and extra info; tags), the customer tabs' title strips and paged
 * lists, the module lists, the project-warning lists, search, and the shop's customer-file template items.
 * Other stand-ins read and change customers through CustomerApi.of(state); the remaining cards of a customer's
 * projects (project warning) are read from the store that keeps them, AppointApi's records.
 */
package binli.server;

import binli.server.BinliServer.Reply;
import binli.server.BinliServer.Req;
import binli.server.State.Shop;
import binli.server.State.User;
import com.google.gson.reflect.TypeToken;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomerApi {
    public static class Customer {
        public int id, shop, sex_level = 2, pay_level = 4, serve_employee, creator, visits;
        public String name, phone = "", wechat_phone = "", image_url = "", tag = "", star = "", birthday = "1970-01-01";
        public String backup = "", create_time = "", last_pay_time = "", introducer = "", into_shop_time = "";
        public Map<String, String> basic = new LinkedHashMap<>();
        public List<Part> parts = new ArrayList<>();
    }

    /** One extra-info item of a customer: a template item (part_id, mark) and the ticked options. */
    public static class Part {
        public int id;
        public String part_id, mark, one_title, owner;
        public List<Tip> tips = new ArrayList<>();
    }

    public static class Tip {
        public String two_title;
        public List<String> content = new ArrayList<>();
    }

    /** A template item of a shop's customer file, keyed by (id, mark); its sections hold the options. */
    public static class Item {
        public int id;
        public String mark = "normal", title;
        public boolean hide;
        public List<Section> sections = new ArrayList<>();
    }

    public static class Section {
        public String title;
        public List<String> content = new ArrayList<>();
    }

    private static class Seed { List<Customer> customers = new ArrayList<>(); List<Item> customer_items = new ArrayList<>(); }

    static final String[] PAY = {"", "AA类", "A类", "B类", "C类"};
    static final String[] BLOOD = {"未知", "A型", "B型", "AB型", "O型"};
    static final int PAGE = 10;
    private static final Map<State, CustomerApi> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    private final State st;
    private final BinliServer server;
    public final List<Customer> customers = new ArrayList<>();
    private final List<Item> defaults;
    private final Map<Integer, List<Item>> items = new LinkedHashMap<>();
    private int partIds;

    /** The customer store of a running stand-in. */
    public static CustomerApi of(State st) { return BY_STATE.get(st); }

    CustomerApi(BinliServer s) {
        st = s.state;
        server = s;
        BY_STATE.put(st, this);
        Seed seed;
        try {
            seed = BinliServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        customers.addAll(seed.customers);
        defaults = seed.customer_items;
        for (Customer c : customers) for (Part p : c.parts) p.id = ++partIds;

        // photos are uploaded through AccountApi (POST /shop/api/upload, served under /media/<name>)

        // customer records
        s.on("POST", "/shopclient/customer/addnew/(\\w+)", true, r -> {
            Shop shop = r.g(1).matches("\\d+") ? st.shop(Integer.parseInt(r.g(1))) : null;
            if (shop == null || !st.shopsOf(r.user).contains(shop)) return BinliServer.fail("请选择门店");
            if (r.p("name", "").isEmpty()) return BinliServer.fail("请输入姓名");
            Customer c = new Customer();
            c.id = customers.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            c.shop = shop.id;
            c.creator = r.user.id;
            c.serve_employee = "beaut".equals(r.user.role) ? r.user.id : 0;
            c.create_time = LocalDate.now().toString();
            setMain(c, r);
            setBasic(c, json(r.p("base_info", "{}")));
            Map<String, String> member = json(r.p("member_info", "{}"));
            c.introducer = member.getOrDefault("introducer", "");
            c.into_shop_time = member.getOrDefault("into_shop_time", "");
            List<Part> parts = r.p("body_part_info", "").isEmpty() ? new ArrayList<>()
                    : BinliServer.GSON.fromJson(r.p("body_part_info"), new TypeToken<List<Part>>() {}.getType());
            for (Part p : parts) {
                p.part_id = String.valueOf(p.id);
                p.id = ++partIds;
                if (p.tips == null) p.tips = new ArrayList<>();
            }
            c.parts = parts;
            customers.add(c);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("customer_id", c.id);
            return BinliServer.ok(d);
        });
        s.on("GET", "/shopclient/customer/show/info/(\\d+)", true, r -> {
            Customer c = mine(r);
            return c == null ? BinliServer.fail("没有这个顾客") : BinliServer.ok(show(c));
        });
        s.on("POST", "/shopclient/customer/update/info/(\\d+)", true, r -> {
            Customer c = mine(r);
            if (c == null) return BinliServer.fail("没有这个顾客");
            if (r.p("name") != null && r.p("name").trim().isEmpty()) return BinliServer.fail("请输入姓名");
            setMain(c, r);
            return BinliServer.ok("修改成功");
        });
        s.on("POST", "/shopclient/customer/delete/(\\d+)", true, r -> {
            Customer c = mine(r);
            if (c == null) return BinliServer.fail("没有这个顾客");
            customers.remove(c);
            return BinliServer.ok(new ArrayList<>()); // the edit screen reads the reply as a list
        });
        s.on("POST", "/shopclient/customer/update/baseinfo/(\\d+)", true, r -> {
            Customer c = mine(r);
            if (c == null) return BinliServer.fail("没有这个顾客");
            c.basic.clear();
            setBasic(c, r.params);
            return BinliServer.ok("修改成功");
        });
        s.on("POST", "/shopclient/customer/update/memberinfo/(\\d+)", true, r -> {
            Customer c = mine(r);
            if (c == null) return BinliServer.fail("没有这个顾客");
            c.introducer = r.p("introducer", c.introducer);
            c.into_shop_time = r.p("into_shop_time", c.into_shop_time);
            return BinliServer.ok("修改成功");
        });
        s.on("POST", "/shopclient/customer/update/addmore/(\\d+)", true, r -> {
            Customer c = mine(r);
            if (c == null) return BinliServer.fail("没有这个顾客");
            List<Map<String, String>> chosen = BinliServer.GSON.fromJson(r.p("body_part_info", "[]"), new TypeToken<List<Map<String, String>>>() {}.getType());
            List<Part> parts = new ArrayList<>();
            for (Map<String, String> m : chosen) {
                Part p = part(c, m.get("id"), m.get("mark"));
                Item it = item(c.shop, m.get("id"), m.get("mark"));
                if (p == null && it == null) continue;
                if (p == null) p = newPart(c.shop, it);
                parts.add(p);
            }
            c.parts = parts;
            return BinliServer.ok("修改成功");
        });
        s.on("POST", "/shopclient/customer/update/bodyinfo/(\\d+)", true, r -> {
            Customer c = mine(r);
            if (c == null) return BinliServer.fail("没有这个顾客");
            Part p = part(c, r.p("id"), r.p("mark"));
            if (p == null) {
                Item it = item(c.shop, r.p("id"), r.p("mark"));
                if (it == null) return BinliServer.fail("没有这个模板");
                c.parts.add(p = newPart(c.shop, it));
            }
            p.tips = BinliServer.GSON.fromJson(r.p("tips", "[]"), new TypeToken<List<Tip>>() {}.getType());
            return BinliServer.ok("修改成功");
        });
        s.on("GET", "/shopclient/customer/filter", true, r -> {
            String q = r.p("name", "");
            return BinliServer.ok(rows(filter(r.user, c -> c.name.contains(q) || c.phone.contains(q))));
        });

        // the customer file's template items of a shop (also the care area's template settings, CareApi)
        s.on("GET", "/shopclient/customer/info/add/more/(\\d+)", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Item it : items(Integer.parseInt(r.g(1)))) {
                if (it.hide) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(it.id));
                m.put("mark", it.mark);
                m.put("one_title", it.title);
                m.put("owner", r.g(1));
                out.add(m);
            }
            return BinliServer.ok(out);
        });
        s.on("GET", "/shopclient/customer/bodypart/info/update/(\\d+)", true, r -> {
            Item it = item(Integer.parseInt(r.g(1)), r.p("id"), r.p("mark"));
            if (it == null) return BinliServer.fail("没有这个模板");
            List<Tip> out = new ArrayList<>();
            for (Section sec : it.sections) {
                Tip t = new Tip();
                t.two_title = sec.title;
                t.content.addAll(sec.content);
                out.add(t);
            }
            return BinliServer.ok(out);
        });
        s.on("GET", "/shopclient/customer/bodyinfo/tips/(\\d+)", true, r -> BinliServer.ok(tips(Integer.parseInt(r.g(1)))));
        s.on("POST", "/shopclient/customer/bodyinfo/tips/status/(\\d+)", true, r -> {
            Item it = item(Integer.parseInt(r.g(1)), r.p("id"), r.p("mark"));
            if (it == null) return BinliServer.fail("没有这个模板");
            it.hide = !it.hide;
            return BinliServer.ok(tips(Integer.parseInt(r.g(1))));
        });
        s.on("POST", "/shopclient/customer/add/tips/(\\d+)", true, r -> {
            if (r.p("title", "").trim().isEmpty()) return BinliServer.fail("请输入标题");
            List<Item> list = items(Integer.parseInt(r.g(1)));
            Item it = new Item();
            it.id = list.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            it.mark = "add";
            it.title = r.p("title").trim();
            list.add(it);
            return BinliServer.ok(tips(Integer.parseInt(r.g(1))));
        });
        s.on("POST", "/shopclient/customer/delete/tips/(\\d+)", true, r -> {
            Item it = item(Integer.parseInt(r.g(1)), r.p("id"), r.p("mark"));
            if (it == null) return BinliServer.fail("没有这个模板");
            if (!"add".equals(it.mark)) return BinliServer.fail("不能删除"); // only items a shop added; the others are hidden
            items(Integer.parseInt(r.g(1))).remove(it);
            return BinliServer.ok(tips(Integer.parseInt(r.g(1))));
        });
        s.on("GET", "/shopclient/customer/bodypart/detail/(\\d+)", true, r -> {
            Item it = item(Integer.parseInt(r.g(1)), r.p("id"), r.p("mark"));
            return it == null ? BinliServer.fail("没有这个模板") : BinliServer.ok(it.sections);
        });
        s.on("POST", "/shopclient/customer/bodypart/(menu|detail)/(add|delete)/(\\d+)", true, r -> {
            Item it = item(Integer.parseInt(r.g(3)), r.p("id"), r.p("mark"));
            if (it == null) return BinliServer.fail("没有这个模板");
            String title = r.p("title", "");
            Section sec = null;
            for (Section x : it.sections) if (x.title.equals(title)) sec = x;
            boolean add = "add".equals(r.g(2));
            if ("menu".equals(r.g(1))) {
                if (add && title.trim().isEmpty()) return BinliServer.fail("请输入标题");
                if (add && sec == null) {
                    sec = new Section();
                    sec.title = title;
                    it.sections.add(sec);
                } else if (!add) {
                    it.sections.remove(sec);
                }
            } else {
                String content = r.p("content", "").trim();
                if (add && content.isEmpty()) return BinliServer.fail("请输入内容");
                if (sec == null && add) {
                    sec = new Section();
                    sec.title = title;
                    it.sections.add(sec);
                }
                if (sec != null && add && !sec.content.contains(content)) sec.content.add(content);
                if (sec != null && !add) sec.content.remove(content);
            }
            return BinliServer.ok(it.sections);
        });

        // the customer tabs and module lists: title strips and paged lists
        s.on("GET", "/shopclient/customer/geturl/type/boss/(\\d+)", true, r -> titles("全部", "0", "AA类", "1", "A类", "2", "B类", "3", "C类", "4"));
        s.on("GET", "/shopclient/customer/type/boss/(\\d+)", true, r -> {
            int t = time(r);
            return page(r, filter(r.user, c -> t == 0 || c.pay_level == t));
        });
        s.on("GET", "/shopclient/customer/get/urlport/boss/(\\d+)", true, r -> titles("全部", "0", "30天未到店", "30", "60天未到店", "60", "90天未到店", "90"));
        s.on("GET", "/shopclient/customer/into/shop/boss/(\\d+)", true, r -> {
            int t = time(r);
            return page(r, filter(r.user, c -> t == 0 || c.last_pay_time.length() < 10
                    || ChronoUnit.DAYS.between(LocalDate.parse(c.last_pay_time.substring(0, 10)), LocalDate.now()) >= t));
        });
        s.on("GET", "/shopclient/customer/geturl/shoprate/boss/(\\d+)", true, r -> titles("全部", "0", "未到店", "1", "到店1-3次", "2", "到店4次以上", "3"));
        s.on("GET", "/shopclient/customer/shop/rate/boss/(\\d+)", true, r -> {
            int t = time(r);
            return page(r, filter(r.user, c -> t == 0 || (t == 1 ? c.visits == 0 : t == 2 ? c.visits >= 1 && c.visits <= 3 : c.visits >= 4)));
        });
        s.on("GET", "/shopclient/customer/info/birth/boss/(\\d+)", true, r -> titles("全部", "0", "7天内生日", "7", "15天内生日", "15", "30天内生日", "30"));
        s.on("GET", "/shopclient/customer/choose/birth/boss/(\\d+)", true, r -> {
            int t = time(r);
            return page(r, filter(r.user, c -> t == 0 || daysToBirthday(c) <= t));
        });
        s.on("GET", "/shopclient/customer/geturl/byshop/boss/(\\d+)", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            if ("boss".equals(r.user.role) || "manager".equals(r.user.role)) out.add(title("全部", "0"));
            for (Shop shop : st.shopsOf(r.user)) out.add(title(shop.title, String.valueOf(shop.id)));
            if (out.isEmpty()) out.add(title("全部", "0"));
            return BinliServer.ok(out);
        });
        s.on("GET", "/shopclient/customer/byshop/boss/(\\d+)", true, r -> {
            int t = time(r);
            return page(r, filter(r.user, c -> t == 0 || t == 1000 || c.shop == t));
        });
        s.on("GET", "/shopclient/customer/record/boss(/\\d+)?", true, r -> page(r, filter(r.user, c -> true)));
        s.on("GET", "/shopclient/customer/product/list/top", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String[] t = {"已用完", "0", "剩余1-2次", "1", "剩余3次以上", "2"};
            for (int i = 0; i < t.length; i += 2) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", t[i]);
                m.put("index", t[i + 1]);
                out.add(m);
            }
            return BinliServer.ok(out);
        });
        s.on("GET", "/shopclient/customer/product/list/bottom/(\\d+)", true, r -> {
            int type = num(r.p("type", "0"), 0), template = Integer.parseInt(r.g(1));
            return page(r, filter(r.user, c -> {
                Integer left = leftTimes(c.id, template);
                return left != null && (type == 0 ? left <= 0 : type == 1 ? left >= 1 && left <= 2 : left >= 3);
            }));
        });
    }

    // ---- accessors for other stand-ins

    public Customer customer(int id) {
        for (Customer c : customers) if (c.id == id) return c;
        return null;
    }

    /** The customers a user sees: those of the user's shops (a boss's own shops, anyone else's shop). */
    public List<Customer> filter(User u, Predicate<Customer> p) {
        List<Customer> out = new ArrayList<>();
        for (Customer c : customers) {
            Shop shop = st.shop(c.shop);
            if (shop != null && st.shopsOf(u).contains(shop) && p.test(c)) out.add(c);
        }
        return out;
    }

    /** A page of customer rows {count, next_url (absolute, "" at the end), results}, page from ?page=. */
    public Map<String, Object> page(Req r, List<Customer> list) {
        int page = Math.max(1, num(r.p("page", "1"), 1));
        int from = Math.min(list.size(), (page - 1) * PAGE), to = Math.min(list.size(), from + PAGE);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("count", list.size());
        String time = r.p("time") == null ? "" : "&time=" + time(r);
        String type = r.p("type") == null ? "" : "&type=" + num(r.p("type"), 0);
        d.put("next_url", to < list.size() ? r.base + r.path + "?page=" + (page + 1) + time + type : "");
        d.put("results", rows(list.subList(from, to)));
        return BinliServer.ok(d);
    }

    public List<Map<String, Object>> rows(List<Customer> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Customer c : list) out.add(row(c));
        return out;
    }

    public Map<String, Object> row(Customer c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        User emp = user(c.serve_employee);
        m.put("emp_name", emp == null ? "" : emp.real_name);
        m.put("sex_level", c.sex_level);
        m.put("image_url", c.image_url);
        m.put("phone", c.phone);
        m.put("pay_level", c.pay_level);
        m.put("tag", c.tag);
        m.put("star", c.star);
        m.put("sex_info", c.sex_level == 1 ? "男" : "女");
        m.put("pay_info", PAY[c.pay_level >= 1 && c.pay_level <= 4 ? c.pay_level : 4]);
        m.put("shop", String.valueOf(c.shop));
        Shop shop = st.shop(c.shop);
        m.put("shop_name", shop == null ? "" : shop.title);
        m.put("serve_employee", String.valueOf(c.serve_employee));
        m.put("last_pay_time", c.last_pay_time);
        m.put("birthday", c.birthday);
        m.put("wechat_phone", c.wechat_phone);
        m.put("create_time", c.create_time);
        return m;
    }

    // ---- the work

    /** The remaining times of a customer's card of a project template (AppointApi's records), or null when none. */
    private Integer leftTimes(int customer, int template) {
        for (AppointApi.CostRecord r : AppointApi.of(server).records) {
            if (r.customer == customer && String.valueOf(template).equals(r.project_id)) return r.left_times;
        }
        return null;
    }

    private Map<String, Object> show(Customer c) {
        Map<String, Object> m = row(c);
        List<String> tags = new ArrayList<>();
        for (String t : c.tag.split(",")) if (!t.trim().isEmpty()) tags.add(t.trim());
        m.put("tag_info", tags);
        m.put("backup", c.backup);
        m.put("introducer", c.introducer);
        m.put("into_shop_time", c.into_shop_time);
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("introducer", c.introducer);
        member.put("into_shop_time", c.into_shop_time);
        m.put("member_info", member);
        Map<String, Object> basic = new LinkedHashMap<>();
        for (String k : new String[] {"height", "weight", "job", "address", "shop_address"}) basic.put(k, c.basic.getOrDefault(k, ""));
        int blood = num(c.basic.getOrDefault("blood_type", "0"), 0);
        basic.put("blood_type", blood);
        basic.put("blood", c.basic.containsKey("blood_type") ? BLOOD[blood >= 0 && blood <= 4 ? blood : 0] : "");
        basic.put("customer", c.id);
        m.put("basic_info", basic);
        m.put("body_part_info", c.parts);
        return m;
    }

    private static void setMain(Customer c, Req r) {
        c.name = r.p("name", c.name).trim();
        c.phone = r.p("phone", c.phone);
        c.wechat_phone = r.p("wechat_phone", c.wechat_phone);
        c.sex_level = num(r.p("sex_level", String.valueOf(c.sex_level)), c.sex_level);
        c.pay_level = num(r.p("pay_level", String.valueOf(c.pay_level)), c.pay_level);
        c.tag = r.p("tag", c.tag);
        c.star = r.p("star", c.star);
        c.birthday = r.p("birthday", c.birthday);
        c.backup = r.p("backup", c.backup);
        String image = r.p("image_url", "");
        if (!image.isEmpty() && !image.startsWith("http")) c.image_url = r.base + "/media/" + image;
    }

    private static void setBasic(Customer c, Map<String, String> values) {
        for (String k : new String[] {"height", "weight", "job", "address", "shop_address", "blood_type"}) {
            String v = values.get(k);
            if (v != null && !v.isEmpty()) c.basic.put(k, v);
        }
    }

    private Customer mine(Req r) {
        int id = Integer.parseInt(r.g(1));
        List<Customer> l = filter(r.user, c -> c.id == id);
        return l.isEmpty() ? null : l.get(0);
    }

    private User user(int id) {
        for (User u : st.users) if (u.id == id) return u;
        return null;
    }

    private Part part(Customer c, String id, String mark) {
        for (Part p : c.parts) if (String.valueOf(p.part_id).equals(id) && String.valueOf(p.mark).equals(mark)) return p;
        return null;
    }

    private Part newPart(int shop, Item it) {
        Part p = new Part();
        p.id = ++partIds;
        p.part_id = String.valueOf(it.id);
        p.mark = it.mark;
        p.one_title = it.title;
        p.owner = String.valueOf(shop);
        return p;
    }

    /** A shop's template items: a copy of the seed's defaults on first use. */
    public List<Item> items(int shop) {
        return items.computeIfAbsent(shop, k -> BinliServer.GSON.fromJson(BinliServer.GSON.toJson(defaults), new TypeToken<List<Item>>() {}.getType()));
    }

    private Item item(int shop, String id, String mark) {
        for (Item it : items(shop)) if (String.valueOf(it.id).equals(id) && it.mark.equals(mark)) return it;
        return null;
    }

    private Map<String, Object> tips(int shop) {
        List<Map<String, Object>> normal = new ArrayList<>(), other = new ArrayList<>();
        for (Item it : items(shop)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", it.id);
            m.put("mark", it.mark);
            m.put("title", it.title);
            m.put("hide", it.hide);
            ("normal".equals(it.mark) ? normal : other).add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("normal", normal);
        d.put("other", other);
        return d;
    }

    private static Map<String, Object> titles(String... t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < t.length; i += 2) out.add(title(t[i], t[i + 1]));
        return BinliServer.ok(out);
    }

    private static Map<String, Object> title(String title, String time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("time", time);
        return m;
    }

    /** The filter "time": also when a client appended "?time=" to a next_url that had a query ("page=2?time=7"). */
    private static int time(Req r) {
        Matcher m = Pattern.compile("time=(\\d+)").matcher(r.p("page", ""));
        return m.find() ? Integer.parseInt(m.group(1)) : num(r.p("time", "0"), 0);
    }

    /** The leading digits of a value ("2?time=0" gives 2), or def. */
    static int num(String v, int def) {
        Matcher m = Pattern.compile("^-?\\d+").matcher(v == null ? "" : v.trim());
        return m.find() ? Integer.parseInt(m.group()) : def;
    }

    private static long daysToBirthday(Customer c) {
        if (c.birthday == null || c.birthday.length() < 10 || c.birthday.startsWith("1970-01-01")) return Long.MAX_VALUE;
        LocalDate today = LocalDate.now(), b = LocalDate.parse(c.birthday.substring(0, 10));
        LocalDate next = b.withYear(today.getYear());
        if (next.isBefore(today)) next = next.plusYears(1);
        return ChronoUnit.DAYS.between(today, next);
    }

    private static Map<String, String> json(String s) {
        if (s == null || s.trim().isEmpty()) return new LinkedHashMap<>();
        Map<String, Object> m = BinliServer.GSON.fromJson(s, new TypeToken<Map<String, Object>>() {}.getType());
        Map<String, String> out = new LinkedHashMap<>();
        if (m != null) for (Map.Entry<String, Object> e : m.entrySet()) {
            Object v = e.getValue();
            out.put(e.getKey(), v == null ? "" : v instanceof Double && (Double) v == Math.floor((Double) v) ? String.valueOf(((Double) v).intValue()) : String.valueOf(v));
        }
        return out;
    }
}
