/*
 * Stand-in for the interactive-video overlay's content service (cn.com.zalrivik.venvy; its real service is an ad and
 * content service that is not rebuilt): it knows the app keys, makes a video record for each video url it is told
 * about, serves the theme, the tags and chat of a video from stubs/server/overlay.json, and keeps what the overlay
 * reports (viewing sessions, tags shown, links clicked, chat lines, forwarded card data, MQTT clients, pings).
 * Forwarded card data is worked out: a vote counts for its option, a like for its ad, and a red packet or coupon goes
 * once to each viewer (while its stock lasts); the answer's message is what the card shows.
 * Live pushes go out through an MQTT broker on 127.0.0.1 (the served Moquette broker), started with the first video
 * and named to the overlay by the setting binli.mqtt: pushed tags (POST /iva/push, kept with the video's tags), chat
 * lines and new vote counts.
 */
package binli.server;

import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OverlayApi {
    /** One video the overlay was told about: its ids and its own copy of the tags and chat. */
    public static class Video {
        public String id, url, channel, project;
        public List<Map<String, Object>> tags = new ArrayList<>();
        public List<Map<String, Object>> chat = new ArrayList<>();
        /** Red packets and coupons taken: the card's tag (settings) id to the client ids that took one. */
        public Map<String, List<String>> grabs = new LinkedHashMap<>();
    }

    public final List<String> appKeys = new ArrayList<>();
    public Map<String, Object> theme;
    public int tagsCdnStatus;
    private List<Map<String, Object>> seedTags;
    private List<Map<String, Object>> seedChat;
    public final Map<String, Video> videos = new LinkedHashMap<>();
    /** What the overlay reported, in order: each a map of the request's fields. */
    public final List<Map<String, String>> sessions = new ArrayList<>();
    public final List<Map<String, String>> shows = new ArrayList<>();
    public final List<Map<String, String>> clicks = new ArrayList<>();
    public final List<Map<String, String>> forwards = new ArrayList<>();
    public final List<Map<String, String>> mqttClients = new ArrayList<>();
    public final List<String> pings = new ArrayList<>();
    private io.moquette.broker.Server broker;

    @SuppressWarnings("unchecked")
    OverlayApi(BinliServer s) {
        s.state.overlay = this;
        Map<String, Object> data;
        try {
            data = BinliServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/overlay.json")),
                    StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        appKeys.addAll((List<String>) data.get("appKeys"));
        theme = (Map<String, Object>) data.get("theme");
        tagsCdnStatus = ((Number) data.get("tagsCdnStatus")).intValue();
        seedTags = (List<Map<String, Object>>) data.get("tags");
        seedChat = (List<Map<String, Object>>) data.get("chat");

        s.on("POST", "/iva/tell", false, r -> {
            if (!appKeys.contains(r.p("appKey"))) return status(1, "unknown app key");
            if (r.p("url") == null) return status(2, "no video url");
            Video v = videoByUrl(r.p("url"));
            startBroker();
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("_id", v.id);
            msg.put("channel", v.channel);
            msg.put("project", v.project);
            msg.put("tagsCdnStatus", tagsCdnStatus);
            msg.put("tagsCdnUrl", r.base + "/iva/cdn/" + v.id + ".json");
            Map<String, Object> out = status(0, null);
            out.put("msg", msg);
            return out;
        });
        s.on("GET", "/iva/theme", false, r -> {
            if (!appKeys.contains(r.p("appKey"))) return status(1, "unknown app key");
            Map<String, Object> out = status(0, null);
            out.put("data", java.util.Collections.singletonMap("theme", theme));
            return out;
        });
        s.on("POST", "/iva/connect", false, r -> keep(sessions, r));
        // Tracker urls in the data file name this service as {base}. The batch list says whether a card shows by
        // its "status" (the query list by its "showFlag").
        s.on("GET", "/iva/tags(/batch)?", false, r -> {
            Video v = videos.get(r.p("videoId"));
            if (v == null) return status(1, "no such video");
            Map<String, Object> out = status(0, null);
            List<Map<String, Object>> cards = v.tags;
            if (r.g(1) != null) {
                cards = new ArrayList<>();
                for (Map<String, Object> t : v.tags) {
                    Map<String, Object> c = new LinkedHashMap<>(t);
                    c.put("status", t.get("showFlag"));
                    cards.add(c);
                }
            }
            out.put("data", cards);
            return BinliServer.Reply.raw("application/json; charset=utf-8",
                    BinliServer.GSON.toJson(out).replace("{base}", r.base).getBytes(StandardCharsets.UTF_8));
        });
        s.on("GET", "/iva/cdn/([^/]+)\\.json", false, r -> {
            Video v = videos.get(r.g(1));
            if (v == null) return new BinliServer.Reply(404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            Map<String, Object> out = status(0, null);
            out.put("data", v.tags);
            return out;
        });
        s.on("GET", "/iva/chat", false, r -> {
            Video v = videos.get(r.p("videoId"));
            if (v == null) return status(1, "no such video");
            Map<String, Object> out = status(0, null);
            out.put("data", v.chat);
            return out;
        });
        s.on("POST", "/iva/chat", false, r -> {
            Video v = videos.get(r.p("videoId"));
            String content = r.p("content", "").trim();
            if (v == null) return status(1, "no such video");
            if (content.isEmpty()) return status(2, "empty message");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", "m" + (v.chat.size() + 1));
            m.put("nickName", r.p("clientId"));
            m.put("content", content);
            v.chat.add(m);
            push(v.id, "chat", m);
            Map<String, Object> out = status(0, null);
            out.put("data", m);
            return out;
        });
        s.on("POST", "/iva/mqtt-client", false, r -> keep(mqttClients, r));
        s.on("POST", "/iva/report/show", false, r -> keep(shows, r));
        s.on("POST", "/iva/report/click", false, r -> keep(clicks, r));
        // Card data a card sends on: a vote counts for its option, a like for its ad, a grab takes a red packet or coupon;
        // the rest is kept as it came.
        s.on("POST", "/iva/forward", false, r -> {
            Video v = videos.get(r.p("videoId"));
            if (v == null) return status(1, "no such video");
            Map<String, Object> sent = BinliServer.GSON.fromJson(r.p("data", "{}"), new TypeToken<Map<String, Object>>() {}.getType());
            Map<String, Object> settings = settingsOf(v, String.valueOf(sent.get("toolId") != null ? sent.get("toolId") : sent.get("tagId")));
            if ("vote".equals(sent.get("type"))) {
                if (settings == null || settings.get("voteInfo") == null) return status(2, "no such vote");
                Map<String, Object> option = null;
                for (Map<String, Object> o : (List<Map<String, Object>>) ((Map<String, Object>) settings.get("voteInfo")).get("options"))
                    if (o.get("id").equals(sent.get("optionId"))) option = o;
                if (option == null) return status(3, "no such option");
                option.put("count", String.valueOf(Integer.parseInt(String.valueOf(option.get("count"))) + 1));
                push(v.id, "vote", voteCounts(v.id, String.valueOf(settings.get("id"))));
            } else if ("like".equals(sent.get("type"))) {
                Map<String, Object> ad = null;
                for (Map<String, Object> t : v.tags) {
                    Map<String, Object> st = (Map<String, Object>) t.get("settings");
                    if (st != null && String.valueOf(st.get("tagId")).equals(sent.get("tagId"))) ad = st;
                }
                if (ad == null || ad.get("thirdPartyInfos") == null) return status(2, "no such ad");
                Map<String, Object> info = ((List<Map<String, Object>>) ad.get("thirdPartyInfos")).get(0);
                info.put("likeCount", String.valueOf(Integer.parseInt(String.valueOf(info.get("likeCount"))) + 1));
            } else if ("card".equals(sent.get("type"))) {
                if (settings == null) return status(2, "no such card");
                int type = ((Number) settings.get("type")).intValue();
                if (type == 104 || type == 10004) {
                    // A red packet or coupon: one to each viewer, while its stock (settings "stock", if any) lasts.
                    List<String> takers = v.grabs.computeIfAbsent(String.valueOf(settings.get("id")), k -> new ArrayList<>());
                    if (takers.contains(r.p("clientId"))) return status(4, "你已经抢过这个红包了");
                    Object stock = settings.get("stock");
                    if (stock != null && takers.size() >= ((Number) stock).intValue()) return status(5, "红包已被抢光");
                    takers.add(r.p("clientId"));
                    keep(forwards, r);
                    return status(0, "抢到了：" + settings.get("description"));
                }
                keep(forwards, r);
                return status(0, "已收到");
            }
            return keep(forwards, r);
        });
        // A live tag for the viewers of a video (what the service's editors push): {videoId, data: card}.
        s.on("POST", "/iva/push", false, r -> {
            Video v = videos.get(r.p("videoId"));
            if (v == null) return status(1, "no such video");
            if (broker == null) return status(2, "no broker");
            Map<String, Object> card = BinliServer.GSON.fromJson(r.p("data", "{}"), new TypeToken<Map<String, Object>>() {}.getType());
            v.tags.add(card); // kept as the video's tags are: a vote on a pushed vote card counts
            push(v.id, "tag", card);
            return status(0, null);
        });
        s.on("GET", "/iva/ping/(.+)", false, r -> {
            pings.add(r.g(1));
            return status(0, null);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settingsOf(Video v, String settingsId) {
        for (Map<String, Object> t : v.tags) {
            Map<String, Object> st = (Map<String, Object>) t.get("settings");
            if (st != null && settingsId.equals(st.get("id"))) return st;
        }
        return null;
    }

    /** The option counts of a vote, as the overlay reads them: {tagId, toolId, options[{id,title,count}]}. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> voteCounts(String videoId, String settingsId) {
        Map<String, Object> st = settingsOf(videos.get(videoId), settingsId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tagId", settingsId);
        m.put("toolId", settingsId);
        m.put("options", ((Map<String, Object>) st.get("voteInfo")).get("options"));
        return m;
    }

    private synchronized void startBroker() throws IOException {
        if (broker != null) return;
        int port;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        java.util.Properties p = new java.util.Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        broker = new io.moquette.broker.Server();
        broker.startServer(p);
        System.setProperty("binli.mqtt", "tcp://127.0.0.1:" + port);
        BinliServer.log("MQTT broker on 127.0.0.1:" + port);
    }

    /** Stops the broker (the server's stop). */
    public synchronized void stop() {
        if (broker != null) broker.stopServer();
        broker = null;
        System.clearProperty("binli.mqtt");
    }

    /** Publishes {type, data} on videojj/<videoId> (QoS 0), when the broker runs. */
    public void push(String videoId, String type, Object data) {
        if (broker == null) return;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("data", data);
        byte[] bytes = BinliServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
        broker.internalPublish(io.netty.handler.codec.mqtt.MqttMessageBuilders.publish().topicName("videojj/" + videoId)
                .retained(false).qos(io.netty.handler.codec.mqtt.MqttQoS.AT_MOST_ONCE)
                .payload(io.netty.buffer.Unpooled.copiedBuffer(bytes)).build(), "binli-server");
        BinliServer.log("MQTT videojj/" + videoId + " " + type);
    }

    private Video videoByUrl(String url) {
        for (Video v : videos.values()) if (v.url.equals(url)) return v;
        Video v = new Video();
        v.id = "v" + (videos.size() + 1);
        v.url = url;
        v.channel = "ch1";
        v.project = "p1";
        for (Map<String, Object> t : seedTags) v.tags.add(BinliServer.GSON.fromJson(BinliServer.GSON.toJson(t), new TypeToken<Map<String, Object>>() {}.getType()));
        for (Map<String, Object> m : seedChat) v.chat.add(new LinkedHashMap<>(m));
        videos.put(v.id, v);
        return v;
    }

    private static Map<String, Object> status(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        if (message != null) m.put("message", message);
        return m;
    }

    private static Map<String, Object> keep(List<Map<String, String>> into, BinliServer.Req r) {
        into.add(new LinkedHashMap<>(r.params));
        return status(0, null);
    }
}
