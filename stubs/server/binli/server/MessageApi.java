/*
 * Stand-in backend (see BinliServer): the message centre and its lists, read marks, message details with their
 * replies, notices with images, and the pushes the real backend would hand to JPush (kept in State.pushes; a test or
 * the launcher delivers them as JPush's broadcast). Messages are filed by send() where the app's actions happen: a
 * join request and its review (StaffApi: types 21, 22), a submitted plan or summary (ReportApi: types 3, 5, 7).
 */
package binli.server;

import binli.server.BinliServer.Reply;
import binli.server.BinliServer.Req;
import binli.server.State.Shop;
import binli.server.State.User;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MessageApi {
    /** One message to one user. msg_type is the list (1 notice, 3/5/7 day/week/month, 21 join request, 22 joined). */
    public static class Msg {
        public int id, user, shop, from, msg_type, msg_type_second, is_read;
        public String title = "", content = "", target_id = "", last_mod_time;
        /** Images: "/media/..." paths of this server or absolute URLs. */
        public List<String> image_list = new ArrayList<>();
        /** Videos: "/media/<name>.mp4" paths of this server or absolute URLs (the cover is <name>.png). */
        public List<String> video_list = new ArrayList<>();
        public List<Answer> replies = new ArrayList<>();
    }

    /** A reply to a message. */
    public static class Answer {
        public int id, user;
        public String reply_content = "", last_mod_time;
        public List<String> image_list = new ArrayList<>();
        public List<String> video_list = new ArrayList<>();
    }

    /** A notification the backend hands to the push service: the user it goes to and JPush's "extra" JSON. */
    public static class Push {
        public int user;
        public Map<String, Object> extra = new LinkedHashMap<>();
    }

    /** The message centre's rows: key, list type. */
    static final String[][] CATEGORIES = {{"sys_notice", "1"}, {"daily", "3"}, {"week", "5"}, {"month", "7"}, {"emp_apply", "21"}, {"emp_checked", "22"}};

    private final State st;

    MessageApi(BinliServer s) {
        st = s.state;
        for (Msg m : st.messages) if (m.last_mod_time == null) m.last_mod_time = now();
        s.on("GET", "/msg/index/test", true, r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            for (String[] c : CATEGORIES) {
                Msg last = null;
                for (Msg m : mine(r.user, Integer.parseInt(c[1]))) if (last == null || m.id > last.id) last = m;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("msg_type", Integer.parseInt(c[1]));
                row.put("title", last == null ? "" : last.title);
                row.put("last_mod_time", last == null ? "" : last.last_mod_time);
                row.put("is_read", last == null ? 1 : last.is_read);
                d.put(c[0], row);
            }
            return BinliServer.ok(d);
        });
        s.on("GET", "/msg/info/list/pagination/(\\d+)", true, r -> {
            List<Msg> all = mine(r.user, Integer.parseInt(r.g(1)));
            all.sort((a, b) -> b.id - a.id);
            int limit = Integer.parseInt(r.p("limit", "20")), offset = Integer.parseInt(r.p("offset", "0"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = offset; i < Math.min(all.size(), offset + limit); i++) rows.add(row(all.get(i), r));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("count", all.size());
            d.put("next", offset + limit < all.size() ? r.base + r.path + "?limit=" + limit + "&offset=" + (offset + limit) : null);
            d.put("previous", null);
            d.put("results", rows);
            return BinliServer.ok(d);
        });
        s.on("POST", "/msg/read", true, r -> {
            Msg m = find(r.p("msg_id", ""));
            if (m == null || m.user != r.user.id) return BinliServer.fail("消息不存在");
            m.is_read = 1;
            return BinliServer.ok("success");
        });
        s.on("GET", "/msg/detail/(\\d+)", true, r -> {
            Msg m = find(r.g(1));
            if (m == null || m.user != r.user.id) return BinliServer.fail("消息不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", String.valueOf(m.id));
            d.put("title", m.title);
            d.put("content", m.content);
            d.put("create_time", m.last_mod_time);
            d.put("last_mod_time", m.last_mod_time);
            d.put("msg_type", m.msg_type);
            d.put("shop", String.valueOf(m.shop));
            d.put("user", String.valueOf(m.from));
            boolean replied = false;
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Answer a : m.replies) {
                replied |= a.user == r.user.id;
                User u = user(a.user);
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("id", String.valueOf(a.id));
                x.put("user", String.valueOf(a.user));
                x.put("nick", u == null ? "" : u.nick);
                x.put("avatar", u == null || u.image.isEmpty() ? "" : r.base + "/media/" + u.image);
                x.put("reply_content", a.reply_content);
                x.put("content", a.reply_content);
                x.put("last_mod_time", a.last_mod_time);
                x.put("image_list", urls(a.image_list, r));
                x.put("video_list", videos(a.video_list, m, r));
                replies.add(x);
            }
            d.put("reply", replied);
            d.put("image_list", urls(m.image_list, r));
            d.put("video_list", videos(m.video_list, m, r));
            d.put("reply_list", replies);
            Map<String, Object> out = BinliServer.ok(d);
            out.put("count", replies.size());
            out.put("next", null);
            return out;
        });
        s.on("POST", "/msg/info/reply", true, r -> {
            Msg m = find(r.p("msg_id", ""));
            if (m == null || m.user != r.user.id) return BinliServer.fail("消息不存在");
            if (r.p("reply_content", "").trim().isEmpty()) return BinliServer.fail("请输入回复内容");
            Answer a = new Answer();
            a.id = m.replies.size() + 1;
            a.user = r.user.id;
            a.reply_content = r.p("reply_content");
            // keys of pictures uploaded to the Qiniu stand-in are kept as the paths it serves them under
            for (String k : r.p("image_list", "").split(",")) if (!k.isEmpty()) a.image_list.add(st.media.containsKey("upload/" + k) ? "/media/upload/" + k : k);
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            a.last_mod_time = utc.format(new Date());
            m.replies.add(a);
            return BinliServer.ok("success");
        });
        // image uploads (POST /shop/api/upload, served under /media/upload/...): AccountApi
        // join requests (list, review/review2): StaffApi, which sends the type-22 message through send()
        s.on("GET", "/shop/api/update/(\\d+)", true, r -> {
            Shop shop = st.shop(Integer.parseInt(r.g(1)));
            if (shop == null) return BinliServer.fail("门店不存在");
            int employees = 0;
            for (User u : st.users) if (u.shop == shop.id && !"boss".equals(u.role)) employees++;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", String.valueOf(shop.id));
            d.put("title", shop.title);
            d.put("shop", String.valueOf(shop.id));
            d.put("shop_title", shop.title);
            d.put("address", shop.address);
            d.put("content", shop.content);
            d.put("employee_count", employees);
            d.put("image_url", shop.image_url);
            d.put("priority", shop.priority);
            return BinliServer.ok(d);
        });
        // upload tokens (GET /video/api/token/upload/...): AccountApi
        s.on("GET", "/msg/send/(\\d+)", true, r -> {
            Msg m = find(r.g(1));
            if (m == null) return Reply.html("<html><body>消息不存在</body></html>");
            return Reply.html("<html><body><h3>" + m.title + "</h3><p>" + m.content + "</p></body></html>");
        });
    }

    /** Files a message for a user and hands its push to the push service (State.pushes). */
    Msg send(int user, int type, int second, int shop, int from, String title, String content, String target) {
        return send(st, user, type, second, shop, from, title, content, target);
    }

    /** A message to a user, and its push handed to the push service. */
    static Msg send(State st, int user, int type, int second, int shop, int from, String title, String content, String target) {
        Msg m = new Msg();
        m.id = st.messages.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        m.user = user;
        m.msg_type = type;
        m.msg_type_second = second;
        m.shop = shop;
        m.from = from;
        m.title = title;
        m.content = content;
        m.target_id = target;
        m.last_mod_time = now();
        st.messages.add(m);
        Push p = new Push();
        p.user = user;
        p.extra.put("push_type", type);
        p.extra.put("push_type_second", second);
        p.extra.put("message", String.valueOf(m.id));
        p.extra.put("extra", target);
        st.pushes.add(p);
        return m;
    }

    private List<Msg> mine(User u, int type) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : st.messages) if (m.user == u.id && m.msg_type == type) out.add(m);
        return out;
    }

    private Msg find(String id) {
        for (Msg m : st.messages) if (String.valueOf(m.id).equals(id)) return m;
        return null;
    }

    private User user(int id) {
        for (User u : st.users) if (u.id == id) return u;
        return null;
    }

    /** A shop's join requests, plans and summaries are reviewed by its boss and by its keeper or manager. */
    static boolean reviews(User u, Shop shop) {
        if (shop == null) return false;
        return shop.owner == u.id || (u.shop == shop.id && ("keeper".equals(u.role) || "manager".equals(u.role)));
    }

    /** A message (and its push) to each reviewer of the shop but the one it comes from. */
    static void toReviewers(State st, Shop shop, int from, int type, int second, String title, String content, String target) {
        for (User u : new ArrayList<>(st.users)) if (u.id != from && reviews(u, shop)) send(st, u.id, type, second, shop.id, from, title, content, target);
    }

    private Map<String, Object> row(Msg m, Req r) {
        User from = user(m.from);
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("id", String.valueOf(m.id));
        x.put("msg_type", m.msg_type);
        x.put("msg_type_second", m.msg_type_second);
        x.put("content", m.content);
        x.put("message", String.valueOf(m.id));
        x.put("user", String.valueOf(m.from));
        x.put("nick", from == null ? "" : from.nick);
        x.put("avatar", from == null || from.image.isEmpty() ? "" : r.base + "/media/" + from.image);
        x.put("shop", String.valueOf(m.shop));
        x.put("reply", !m.replies.isEmpty());
        x.put("create_time", m.last_mod_time);
        x.put("title", m.title);
        x.put("reply_content", m.replies.isEmpty() ? "" : m.replies.get(m.replies.size() - 1).reply_content);
        x.put("last_mod_time", m.last_mod_time);
        x.put("absolute_url", r.base + "/msg/detail/" + m.id);
        x.put("target_id", m.target_id);
        x.put("image_list", urls(m.image_list, r));
        x.put("video_list", videos(m.video_list, m, r));
        x.put("is_read", m.is_read);
        return x;
    }

    private static List<String> urls(List<String> paths, Req r) {
        List<String> out = new ArrayList<>();
        for (String p : paths) out.add(p.startsWith("/") ? r.base + p : p);
        return out;
    }

    /** The videos of a message or reply as the app reads them (VideoListBean): play_url and the cover's image_url. */
    private static List<Map<String, Object>> videos(List<String> paths, Msg m, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String p : urls(paths, r)) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", String.valueOf(out.size() + 1));
            v.put("msg", String.valueOf(m.id));
            v.put("shop", String.valueOf(m.shop));
            v.put("title", m.title);
            v.put("play_url", p);
            v.put("image_url", p.replaceAll("\\.\\w+$", ".png"));
            v.put("hls", false);
            v.put("create_time", m.last_mod_time);
            out.add(v);
        }
        return out;
    }

    /** List dates are the device's local "yyyy-MM-dd HH:mm:ss". */
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
