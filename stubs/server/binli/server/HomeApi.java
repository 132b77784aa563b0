/* Stand-in backend (see BinliServer): what the four tabs load first: shops, learning home (workbench figures: WorkbenchApi). */
package binli.server;

import binli.server.State.Item;
import binli.server.State.Shop;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {
    private final State st;

    HomeApi(BinliServer s) {
        st = s.state;
        s.on("GET", "/shop/api/shop", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Shop shop : st.shopsOf(r.user)) out.add(shopBrief(shop));
            return BinliServer.ok(out);
        });
        // pages of FileApi.PAGE items of each section (query offset); the learning home adds one entry per page it
        // loads and asks for more while count, the number of pages, is larger
        s.on("GET", "/web/return/main/data", true, r -> {
            int offset = Integer.parseInt(r.p("offset", "0")), most = 0;
            Map<String, Object> d = new LinkedHashMap<>();
            String[] sections = {"today_update", "vidio", "music", "file"};
            for (String section : sections) {
                List<Item> all = section.equals("today_update") ? items(null, true) : items(section, false);
                most = Math.max(most, all.size());
                d.put(section, FileApi.items(all.subList(Math.min(offset, all.size()), Math.min(offset + FileApi.PAGE, all.size())), r));
            }
            Map<String, Object> m = BinliServer.ok(d);
            m.put("count", (most + FileApi.PAGE - 1) / FileApi.PAGE);
            m.put("next", offset + FileApi.PAGE < most ? r.base + r.path + "?offset=" + (offset + FileApi.PAGE) : null);
            return m;
        });
        s.on("GET", "/web/click/add/(pdfnum|viewnum)/(\\d+)", true, r -> {
            for (Item i : st.files) if (i.id == Integer.parseInt(r.g(2))) i.views_count++;
            return BinliServer.ok("ok");
        });
    }

    static Map<String, Object> shopBrief(Shop s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(s.id));
        m.put("title", s.title);
        return m;
    }

    private List<Item> items(String type, boolean today) {
        List<Item> out = new ArrayList<>();
        for (Item i : st.files) if (today ? i.today : i.type.equals(type)) out.add(i);
        return out;
    }
}
