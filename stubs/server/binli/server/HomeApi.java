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
        s.on("GET", "/web/return/main/data", true, r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("today_update", FileApi.items(items(null, true), r));
            d.put("vidio", FileApi.items(items("vidio", false), r));
            d.put("music", FileApi.items(items("music", false), r));
            d.put("file", FileApi.items(items("file", false), r));
            Map<String, Object> m = BinliServer.ok(d);
            m.put("count", 1);  // one page: the learning home counts pages against this
            m.put("next", null);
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
