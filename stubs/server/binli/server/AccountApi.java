/* Stand-in backend (see BinliServer): version file, protocol pages, log in, register, codes, passwords, profile. */
package binli.server;

import binli.server.BinliServer.Reply;
import binli.server.BinliServer.Req;
import binli.server.State.Shop;
import binli.server.State.User;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class AccountApi {
    private final State st;
    private final Random random = new Random();

    AccountApi(BinliServer s) {
        st = s.state;
        s.on("GET", "/(app_)?version\\.json", false, r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", st.app_version);
            m.put("desc", "新版本");
            m.put("url", r.base + "/download/binli.apk");
            return m;
        });
        s.on("GET", ".*/(serviceProtocol|privacyProtocol)", false, r -> Reply.html("<html><body><h3>"
                + ("serviceProtocol".equals(r.g(1)) ? "用户服务协议" : "隐私政策") + "</h3><p>缤丽</p></body></html>"));
        s.on("POST", "/account/api/shortmsg", false, r -> {
            String phone = r.p("phone", "");
            String type = r.p("type", "0");
            if (phone.isEmpty()) return BinliServer.fail("请输入手机号");
            if ("0".equals(type) && st.byPhone(phone) != null) return BinliServer.fail("该手机号已注册");
            if ("1".equals(type) && st.byPhone(phone) == null) return BinliServer.fail("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            st.codes.put(type + ":" + phone, code);
            BinliServer.log("SMS to " + phone + ": code " + code);
            return BinliServer.ok("验证码已发送");
        });
        s.on("POST", "/account/api/register", false, r -> {
            String phone = r.p("phone", "");
            if (!r.p("code", "").equals(st.codes.get("0:" + phone))) return BinliServer.fail("验证码错误");
            if (st.byPhone(phone) != null) return BinliServer.fail("该手机号已注册");
            User u = new User();
            u.id = st.nextId(st.users);
            u.phone = u.username = phone;
            u.password = r.p("password", "");
            u.nick = phone;
            u.real_name = "";
            u.role = "boss";
            u.key = State.newKey();
            st.users.add(u);
            st.codes.remove("0:" + phone);
            return BinliServer.ok("注册成功");
        });
        s.on("POST", "/account/api/find/pwd", false, r -> {
            String phone = r.p("phone", "");
            User u = st.byPhone(phone);
            if (u == null) return BinliServer.fail("该手机号未注册");
            if (!r.p("code", "").equals(st.codes.get("1:" + phone))) return BinliServer.fail("验证码错误");
            u.password = r.p("password", "");
            st.codes.remove("1:" + phone);
            return BinliServer.ok("密码已重置");
        });
        s.on("POST", "/account/api/login", false, r -> {
            User u = st.byPhone(r.p("phone", ""));
            if (u == null || !u.password.equalsIgnoreCase(r.p("password", ""))) return BinliServer.fail("手机号或密码错误");
            return BinliServer.ok(userJson(u, r));
        });
        s.on("GET", "/account/api/detail", true, r -> BinliServer.ok(userJson(r.user, r)));
        s.on("POST", "/account/api/detail", true, r -> {
            if (r.p("nick") != null) r.user.nick = r.p("nick");
            if (r.p("real_name") != null) r.user.real_name = r.p("real_name");
            if (r.p("image") != null) r.user.image = r.p("image");
            return BinliServer.ok(userJson(r.user, r));
        });
        s.on("POST", "/account/api/password/reset", true, r -> {
            r.user.password = r.p("password", r.user.password);
            return BinliServer.ok("修改成功");
        });
        s.on("POST", "/account/api/phone/reset", true, r -> {
            String phone = r.p("phone", "");
            if (!r.p("code", "").equals(st.codes.get("1:" + r.user.phone))) return BinliServer.fail("验证码错误");
            if (st.byPhone(phone) != null) return BinliServer.fail("该手机号已注册");
            st.codes.remove("1:" + r.user.phone);
            r.user.phone = phone;
            return BinliServer.ok("修改成功");
        });
    }

    /** The user object of log in and detail. */
    Map<String, Object> userJson(User u, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        Shop shop = st.shop(u.shop);
        List<Shop> own = st.shopsOf(u);
        if (shop == null && !own.isEmpty()) shop = own.get(0);
        m.put("id", String.valueOf(u.id));
        m.put("username", u.username);
        m.put("phone", u.phone);
        m.put("image_url", u.image.isEmpty() ? "" : r.base + "/media/" + u.image);
        m.put("image", u.image);
        m.put("nick", u.nick);
        m.put("key", u.key);
        m.put("shop", shop == null ? "" : String.valueOf(shop.id));
        m.put("permission", "boss".equals(u.role) ? "check,emp,level,shop,notice,report" : "keeper".equals(u.role) ? "emp,report" : "");
        m.put("role", u.role);
        m.put("shop_name", shop == null ? "" : shop.title);
        m.put("real_name", u.real_name);
        m.put("employee_id", String.valueOf(u.id));
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Shop s : own) shops.add(HomeApi.shopBrief(s));
        m.put("shops", shops);
        m.put("phone_right", u.phone_right);
        return m;
    }
}
