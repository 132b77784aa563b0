/*
 * Stand-in backend (see BinliServer): the learning library. Video, audio and PDF items by category and label, the
 * old "more" pages (today's grid and the paged list), view counts, and the files themselves under /media/: small
 * real samples that this class makes (a two-page PDF, a one-second WAV tone, a PNG cover, a two-second H.264 MP4),
 * no downloads.
 */
package binli.server;

import binli.server.BinliServer.Reply;
import binli.server.BinliServer.Req;
import binli.server.State.Item;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

class FileApi {
    /** A second-level label of a first-level category (types_of 1 video, 2 audio). */
    public static class Label {
        public int id, first_id, types_of;
        public String label_name;
    }

    static final int PAGE = 10;
    private final State st;

    FileApi(BinliServer s) {
        st = s.state;
        s.on("GET", "/web/new/return/(vidio|music|file)/more/data/(\\d+)/(\\d+)", true, r -> {
            int first = Integer.parseInt(r.g(2)), second = Integer.parseInt(r.g(3));
            List<Item> all = new ArrayList<>();
            for (Item i : st.files)
                if (i.type.equals(r.g(1)) && (first == 0 || i.category == first) && (second == 0 || i.label == second)) all.add(i);
            return BinliServer.ok(page(all, r));
        });
        s.on("GET", "/web/dispaly/secend/label", true, r -> {
            int first = Integer.parseInt(r.p("first_id", "0")), types = Integer.parseInt(r.p("types_of", "1"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Label l : st.labels) {
                if (l.first_id != first || l.types_of != types) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(l.id));
                m.put("label_name", l.label_name);
                out.add(m);
            }
            return BinliServer.ok(out);
        });
        s.on("GET", "/web/return/(file|vidio)/more/data", true, r -> {
            List<Item> all = new ArrayList<>();
            List<Map<String, Object>> today = new ArrayList<>();
            for (Item i : st.files) {
                if (!i.type.equals(r.g(1))) continue;
                all.add(i);
                if (i.today && today.size() < 4) today.add(item(i, r));
            }
            Map<String, Object> p = page(all, r);
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("product_four", today);
            results.put("product_eight", p.get("results"));
            p.put("results", results);
            return BinliServer.ok(p);
        });
        // any name under /media/, nested or not (the tutorials' /media/tutorial/...); uploads are AccountApi's
        s.on("GET", "/media/(?!upload/)((?:[\\w-]+/)*([\\w-]+))\\.(pdf|wav|mp3|png|jpg|mp4)", false, r -> {
            // In this stub the content depends only on the extension, so any name under /media/
            // gets a file. Only a PDF uses the name, as its title on both pages. Every .wav or
            // .mp3 gets the same one-second WAV, and .mp3 is also sent as audio/wav. Every .png or
            // .jpg gets the same 8x8 PNG, and .jpg is also sent as image/png. Every .mp4 gets the
            // same two-second clip. The regex admits only these six extensions, so the default
            // branch is never reached.
            switch (r.g(3)) {
                case "pdf": return Reply.raw("application/pdf", pdf(r.g(2), 2));
                case "wav": case "mp3": return Reply.raw("audio/wav", wav(1));
                case "png": case "jpg": return Reply.raw("image/png", png(8, 0xE91E63));
                case "mp4": return Reply.raw("video/mp4", mp4(2, 8));
                default: return new Reply(404, "text/plain", new byte[0]);
            }
        });
    }

    /** One page of items (query offset), with the total and the absolute URL of the next page or null. */
    private Map<String, Object> page(List<Item> all, Req r) {
        int offset = Integer.parseInt(r.p("offset", "0"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = offset; i < Math.min(all.size(), offset + PAGE); i++) rows.add(item(all.get(i), r));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("count", all.size());
        d.put("next", offset + PAGE < all.size() ? r.base + r.path + "?offset=" + (offset + PAGE) : null);
        d.put("results", rows);
        return d;
    }

    /** An item as the app reads it; this server's "/media/..." paths become absolute URLs. */
    static Map<String, Object> item(Item i, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(i.id));
        m.put("title", i.title);
        m.put("image", abs(i.image.isEmpty() ? "/media/cover" + i.id + ".png" : i.image, r));
        m.put("file_url", abs(i.file_url, r));
        m.put("play_time", i.play_time);
        m.put("type", i.type);
        m.put("views_count", i.views_count);
        m.put("desc", i.desc);
        m.put("teacher", i.teacher);
        m.put("teacher_type", i.teacher_type);
        return m;
    }

    static List<Map<String, Object>> items(List<Item> list, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Item i : list) out.add(item(i, r));
        return out;
    }

    private static String abs(String p, Req r) { return p.startsWith("/") ? r.base + p : p; }

    /** A PDF of the given number of pages, each showing the title and its page number. */
    static byte[] pdf(String title, int pages) {
        List<String> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(4 + 2 * p).append(" 0 R ");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int p = 0; p < pages; p++) {
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * p) + " 0 R >>");
            String text = "BT /F1 18 Tf 30 100 Td (" + title + " - page " + (p + 1) + ") Tj ET";
            objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A mono 8 kHz 16-bit WAV: a 440 Hz tone of the given seconds. */
    static byte[] wav(int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    /**
     * An MP4 (ISO base media) of a 32x32 H.264 baseline video: the given seconds at the given frames per second, each
     * frame an IDR picture of uncompressed (I_PCM) macroblocks whose grey level steps from frame to frame.
     */
    static byte[] mp4(int seconds, int fps) {
        int w = 2, h = 2, n = seconds * fps;  // size in 16x16 macroblocks
        Bits sps = new Bits();
        sps.u(8, 66).u(8, 0xC0).u(8, 10).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(w - 1).ue(h - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing();
        Bits pps = new Bits();
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0).trailing();
        byte[] spsNal = nal(0x67, sps), ppsNal = nal(0x68, pps);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] sizes = new int[n];
        for (int f = 0; f < n; f++) {
            Bits slice = new Bits();
            // first_mb, slice_type I, pps, frame_num (4 bits), idr_pic_id, no_output_of_prior_pics, long_term_ref, qp delta, no deblocking
            slice.ue(0).ue(7).ue(0).u(4, 0).ue(f % 2).u(1, 0).u(1, 0).se(0).ue(1);
            int grey = 40 + 170 * f / Math.max(1, n - 1);
            for (int mb = 0; mb < w * h; mb++) {
                slice.ue(25).align();  // I_PCM, then its samples byte-aligned
                for (int i = 0; i < 256; i++) slice.u(8, grey);
                for (int i = 0; i < 128; i++) slice.u(8, 128);
            }
            byte[] nal = nal(0x65, slice.trailing());
            sizes[f] = 4 + nal.length;
            data.write(ByteBuffer.allocate(4).putInt(nal.length).array(), 0, 4);
            data.write(nal, 0, nal.length);
        }
        byte[] ftyp = box("ftyp", "isom".getBytes(), ByteBuffer.allocate(4).putInt(0x200).array(), "isomiso2avc1mp41".getBytes());
        byte[] moov = moov(w * 16, h * 16, fps, n, sizes, spsNal, ppsNal, 0);
        moov = moov(w * 16, h * 16, fps, n, sizes, spsNal, ppsNal, ftyp.length + moov.length + 8);
        return cat(ftyp, moov, box("mdat", data.toByteArray()));
    }

    private static byte[] moov(int width, int height, int fps, int n, int[] sizes, byte[] sps, byte[] pps, int dataOffset) {
        int ms = n * 1000 / fps;
        ByteBuffer matrix = ByteBuffer.allocate(36).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x40000000);
        byte[] mvhd = full("mvhd", 0, 0, ByteBuffer.allocate(96).putInt(0).putInt(0).putInt(1000).putInt(ms).putInt(0x10000).putShort((short) 0x100)
                .put(new byte[10]).put(matrix.array()).put(new byte[24]).putInt(2).array());
        byte[] tkhd = full("tkhd", 0, 3, ByteBuffer.allocate(80).putInt(0).putInt(0).putInt(1).putInt(0).putInt(ms).put(new byte[8]).putShort((short) 0)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0).put(matrix.array()).putInt(width << 16).putInt(height << 16).array());
        byte[] mdhd = full("mdhd", 0, 0, ByteBuffer.allocate(20).putInt(0).putInt(0).putInt(fps).putInt(n).putShort((short) 0x55C4).putShort((short) 0).array());
        byte[] hdlr = full("hdlr", 0, 0, ByteBuffer.allocate(20).putInt(0).put("vide".getBytes()).put(new byte[12]).array(), "VideoHandler\0".getBytes());
        byte[] vmhd = full("vmhd", 0, 1, new byte[8]);
        byte[] dinf = box("dinf", full("dref", 0, 0, ByteBuffer.allocate(4).putInt(1).array(), full("url ", 0, 1)));
        ByteBuffer avcc = ByteBuffer.allocate(11 + sps.length + pps.length).put((byte) 1).put(sps[1]).put(sps[2]).put(sps[3]).put((byte) 0xFF)
                .put((byte) 0xE1).putShort((short) sps.length).put(sps).put((byte) 1).putShort((short) pps.length).put(pps);
        byte[] avc1 = box("avc1", ByteBuffer.allocate(78).put(new byte[6]).putShort((short) 1).put(new byte[16]).putShort((short) width).putShort((short) height)
                .putInt(0x480000).putInt(0x480000).putInt(0).putShort((short) 1).put(new byte[32]).putShort((short) 0x18).putShort((short) -1).array(), box("avcC", avcc.array()));
        byte[] stsd = full("stsd", 0, 0, ByteBuffer.allocate(4).putInt(1).array(), avc1);
        byte[] stts = full("stts", 0, 0, ByteBuffer.allocate(12).putInt(1).putInt(n).putInt(1).array());
        byte[] stsc = full("stsc", 0, 0, ByteBuffer.allocate(16).putInt(1).putInt(1).putInt(n).putInt(1).array());
        ByteBuffer sz = ByteBuffer.allocate(8 + 4 * n).putInt(0).putInt(n);
        for (int s : sizes) sz.putInt(s);
        byte[] stsz = full("stsz", 0, 0, sz.array());
        byte[] stco = full("stco", 0, 0, ByteBuffer.allocate(8).putInt(1).putInt(dataOffset).array());
        byte[] minf = box("minf", vmhd, dinf, box("stbl", stsd, stts, stsc, stsz, stco));
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
    }

    /** A NAL unit: its header byte and the payload with emulation prevention (00 00 0x becomes 00 00 03 0x). */
    private static byte[] nal(int header, Bits rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp.bytes()) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** A bit writer with the H.264 codes: fixed-width, Exp-Golomb (ue, se), and the RBSP trailing bits. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(cur);
                    cur = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits se(int v) { return ue(v <= 0 ? -2 * v : 2 * v - 1); }

        Bits align() {
            while (count != 0) u(1, 0);
            return this;
        }

        Bits trailing() { return u(1, 1).align(); }

        byte[] bytes() { return out.toByteArray(); }
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        return cat(ByteBuffer.allocate(8).putInt(8 + body.length).put(type.getBytes(StandardCharsets.ISO_8859_1)).array(), body);
    }

    private static byte[] full(String type, int version, int flags, byte[]... parts) {
        return box(type, cat(ByteBuffer.allocate(4).putInt(version << 24 | flags).array(), cat(parts)));
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    /** A square PNG of one colour (covers, notice images). */
    static byte[] png(int side, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < side; y++) {
                raw.write(0);
                for (int x = 0; x < side; x++) { raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) { d.write(raw.toByteArray()); }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(side).putInt(side).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
