/*
 * Stand-in backend (see BinliServer): version file, protocol pages, log in, register, codes, passwords, profile,
 * feedback, file upload (kept and served back under /media/<name>), and Qiniu's part: upload tokens and the form
 * upload of its upload host (the app's Qiniu setting points that host here).
 */
package binli.server;

import binli.server.BinliServer.Reply;
import binli.server.BinliServer.Req;
import binli.server.State.Shop;
import binli.server.State.User;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class AccountApi {
    private final State st;
    private final Random random = new Random();
    /** Qiniu's access key and secret key of the stand-in: upload tokens are signed and checked with them. */
    private static final String QINIU_AK = "binli-ak", QINIU_SK = "binli-sk";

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
        s.on("POST", "/workbench/feed/msg", true, r -> {
            String content = r.p("content", "").trim();
            if (content.isEmpty()) return BinliServer.fail("反馈内容不能为空");
            Map<String, String> f = new LinkedHashMap<>();
            f.put("user", String.valueOf(r.user.id));
            f.put("content", content);
            f.put("time", String.valueOf(System.currentTimeMillis()));
            st.feedback.add(f);
            return BinliServer.ok("反馈已提交");
        });
        s.on("POST", "/shop/api/upload", true, r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) return BinliServer.fail("没有上传文件");
            String name = "upload/" + r.user.id + "_" + (st.media.size() + 1) + "." + extension(file);
            st.media.put(name, file);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("path", r.base + "/media/" + name);
            d.put("name", name);
            return BinliServer.ok(d);
        });
        s.on("GET", "/media/(upload/.+)", false, r -> {
            byte[] b = st.media.get(r.g(1));
            if (b == null) return new Reply(404, "text/plain", new byte[0]);
            String ext = r.g(1).substring(r.g(1).lastIndexOf('.') + 1);
            return Reply.raw("png".equals(ext) ? "image/png" : "jpg".equals(ext) ? "image/jpeg" : "application/octet-stream", b);
        });
        // Qiniu: a token for one upload (scope = the bucket, an hour long), then the SDK's form upload to its host.
        s.on("GET", "/video/api/token/upload/([^/]+)", true, r -> {
            // the app reads the uploaded file's key as "detail" of the upload's answer (its returnBody)
            String policy = BinliServer.GSON.toJson(Map.of("scope", "binli", "returnBody", "{\"detail\":\"$(key)\"}",
                    "deadline", System.currentTimeMillis() / 1000 + 3600));
            String encoded = b64(policy.getBytes(StandardCharsets.UTF_8));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", 0);
            m.put("uptoken", QINIU_AK + ":" + b64(hmac(encoded)) + ":" + encoded);
            m.put("detail", r.g(1));
            return m;
        });
        s.on("POST", "/", false, r -> {
            String[] token = r.p("token", "").split(":");
            Map<String, Object> m = new LinkedHashMap<>();
            byte[] file = r.files.get("file");
            // Only the access key and the signature are checked, and the policy's scope is never
            // read, so every upload lands in the one shared media store; Qiniu instead stores the
            // file in the bucket that the scope names.
            if (token.length != 3 || !QINIU_AK.equals(token[0]) || !token[1].equals(b64(hmac(token[2])))) {
                m.put("error", "bad token");
                return new Reply(401, "application/json", BinliServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
            }
            Map<?, ?> policy = BinliServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8), Map.class);
            if (((Number) policy.get("deadline")).longValue() < System.currentTimeMillis() / 1000) {
                m.put("error", "expired token");
                return new Reply(401, "application/json", BinliServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
            }
            if (file == null) {
                m.put("error", "file is empty");
                return new Reply(400, "application/json", BinliServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
            }
            // This hash is the URL-safe Base64 of the file's plain SHA-1. Qiniu's hash (its etag)
            // differs: a prefix byte goes before the SHA-1 for files up to 4 MB, and larger files
            // are hashed from the SHA-1s of their 4 MB blocks.
            String hash = b64(MessageDigest.getInstance("SHA-1").digest(file));
            String key = r.p("key", hash);
            st.media.put("upload/" + key, file);
            if (policy.get("returnBody") != null) {
                // Only the magic variables $(key) and $(hash) are filled into returnBody here.
                // Qiniu also fills in others, such as $(bucket), $(fsize) and $(mimeType).
                String body = ((String) policy.get("returnBody")).replace("$(key)", key).replace("$(hash)", hash);
                return new Reply(200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            }
            m.put("hash", hash);
            m.put("key", key);
            return m;
        });
    }

    private static String extension(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        return "bin";
    }

    private static String b64(byte[] b) { return Base64.getUrlEncoder().encodeToString(b); }

    private static byte[] hmac(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(QINIU_SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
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
        // a boss holds every permission; anyone else the ones given with the position (StaffApi: pms_list)
        m.put("permission", "boss".equals(u.role) ? "check,emp,level,shop,notice,report" : u.pms_list);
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
