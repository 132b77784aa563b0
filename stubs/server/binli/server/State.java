/* Stand-in backend's in-memory state (see BinliServer): users, shops, SMS codes, learning files. */
package binli.server;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    public static class User {
        public int id, shop, phone_right = 1;
        public String phone, password, username, nick, real_name, image = "", role, key;
        /** Position of an employee (StaffApi): permission codes, shops and groups looked after ("id,id"). */
        public String pms_list = "", shop_list = "", group_list = "";
    }

    public static class Shop {
        public int id, owner, priority;
        public String title, image_url = "", content = "", address = "";
    }

    public static class Item {
        public int id, views_count, category, label;
        public String title, image = "", file_url = "", play_time = "", type, desc = "", teacher = "", teacher_type = "";
        public boolean today;
    }

    public int app_version = 1;
    public List<User> users = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Item> files = new ArrayList<>();
    public List<StaffApi.Group> groups = new ArrayList<>();
    public List<StaffApi.Join> joins = new ArrayList<>();
    public transient Map<String, String> codes = new LinkedHashMap<>();
    /** "Me" screens (AccountApi): uploaded files by name (served under /media/<name>), feedback messages. */
    public transient Map<String, byte[]> media = new LinkedHashMap<>();
    public transient List<Map<String, String>> feedback = new ArrayList<>();
    /** Messages and pushes handed to the push service (MessageApi); join requests are `joins` above. */
    public List<MessageApi.Msg> messages = new ArrayList<>();
    public List<MessageApi.Push> pushes = new ArrayList<>();
    public List<FileApi.Label> labels = new ArrayList<>();
    /** The overlay's content service (OverlayApi): its videos and what the overlay reported. */
    public transient OverlayApi overlay;

    /** The state of stubs/server/seed.json (passwords there are plain; they are kept as the app sends them, md5). */
    public static State seeded() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        State s = BinliServer.GSON.fromJson(json, State.class);
        s.codes = new LinkedHashMap<>();
        s.media = new LinkedHashMap<>();
        s.feedback = new ArrayList<>();
        for (User u : s.users) {
            u.password = md5(u.password);
            if (u.key == null) u.key = newKey();
            if (u.username == null) u.username = u.phone;
        }
        return s;
    }

    static String newKey() { return UUID.randomUUID().toString().replace("-", ""); }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public User byToken(String key) {
        for (User u : users) if (key.equals(u.key)) return u;
        return null;
    }

    public User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public Shop shop(int id) {
        for (Shop s : shops) if (s.id == id) return s;
        return null;
    }

    /** The shops a user sees: a boss's own shops, anyone else's own shop. */
    public List<Shop> shopsOf(User u) {
        List<Shop> out = new ArrayList<>();
        for (Shop s : shops) if ("boss".equals(u.role) ? s.owner == u.id : s.id == u.shop) out.add(s);
        return out;
    }

    public int nextId(List<?> list) {
        int max = 0;
        for (Object o : list) {
            int id = o instanceof User ? ((User) o).id : o instanceof Shop ? ((Shop) o).id : o instanceof Item ? ((Item) o).id : 0;
            max = Math.max(max, id);
        }
        return max + 1;
    }
}
