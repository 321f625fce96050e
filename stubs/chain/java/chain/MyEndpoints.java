package chain;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend's My-tab endpoints: messages per address and their read state, guide pages,
 * community links, proposals (chain/my.json), feedback (kept in memory), the TRX history and the
 * witness list from the ledger, the help, guide, share and version pages and the scan pages.
 */
public class MyEndpoints {
    private final ChainStandIn standIn;
    private final Gson gson = new Gson();
    private final JsonObject data;
    /** Feedback as received: title, depict, image, email. */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** Addresses whose messages are all read. */
    public final Set<String> read = new HashSet<>();

    MyEndpoints(ChainStandIn standIn) {
        this.standIn = standIn;
        data = JsonParser.parseReader(new InputStreamReader(MyEndpoints.class.getResourceAsStream("/chain/my.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Answers a My-tab path; false for the paths of other areas. */
    boolean handle(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Object answer;
        switch (path) {
            case "/html/help_en.html":
            case "/html/help_zh.html":
            case "/html/guide_en.html":
            case "/html/guide_zh.html":
            case "/html/share.html":
            case "/html/version.html":
            case "/html/community.html":
                send(ex, "text/html", ("<html><body><h1>" + path.substring(6, path.length() - 5) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return true;
            case "/scan/main/":
            case "/scan/dapp/":
                // The scan pages of transactions; the hash follows in the fragment.
                send(ex, "text/html", "<html><body><h1>transaction</h1></body></html>".getBytes(StandardCharsets.UTF_8));
                return true;
            case "/api/v1/message/list":
                answer = messages(q);
                break;
            case "/api/v1/message/read":
                read.add(query(body(ex)).get("address"));
                answer = result();
                break;
            case "/api/v1/guide":
                answer = guide(q);
                break;
            case "/api/v1/community": {
                Map<String, Object> out = new HashMap<>();
                out.put("code", 0);
                out.put("data", based("community"));
                answer = out;
                break;
            }
            case "/api/v1/feedback":
                feedback.add(query(body(ex)));
                answer = result();
                break;
            case "/api/v1/transfer/all":
                answer = history(q);
                break;
            case "/api/v1/vote/witnesses":
                answer = witnesses();
                break;
            case "/api/v1/proposals": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("proposals")) {
                    JsonObject p = e.getAsJsonObject();
                    if ((q.get("address") == null || q.get("address").equals(p.get("proposer").getAsString()))
                            && (q.get("id") == null || q.get("id").equals(p.get("id").getAsString()))) {
                        list.add(p);
                    }
                }
                Map<String, Object> out = new HashMap<>();
                out.put("code", 0);
                out.put("data", list);
                answer = out;
                break;
            }
            default:
                return false;
        }
        send(ex, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static Map<String, Object> result() {
        Map<String, Object> out = new HashMap<>();
        out.put("code", "0");
        return out;
    }

    /** type 1 all, 2 transfers, 3 rewards and resources, 4 other. */
    private JsonArray messages(Map<String, String> q) {
        String address = q.get("address");
        int type = Integer.parseInt(q.getOrDefault("type", "1"));
        int start = Integer.parseInt(q.getOrDefault("start", "0")), size = Integer.parseInt(q.getOrDefault("size", "20"));
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            String to = m.get("address").getAsString(), kind = m.get("contractType").getAsString();
            if (address == null || !(to.equals("*") || to.equals(address))) continue;
            int mType = kind.startsWith("Transfer") || kind.startsWith("Trigger") ? 2 : kind.contains("Balance") ? 3 : 4;
            if (type != 1 && type != mType) continue;
            m.addProperty("address", address);
            m.addProperty("isRead", read.contains(address));
            all.add(m);
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + size); i++) page.add(all.get(i));
        return page;
    }

    /** A data entry with its links pointing at this stand-in. */
    private JsonElement based(String key) {
        return JsonParser.parseString(data.get(key).toString().replace("{{base}}", standIn.baseUrl()));
    }

    private Map<String, Object> guide(Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1")), show = Integer.parseInt(q.getOrDefault("pageShow", "10"));
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : based("guide").getAsJsonArray()) {
            if ("0".equals(q.get("sort")) || e.getAsJsonObject().get("sort").getAsString().equals(q.get("sort"))) items.add(e);
        }
        Map<String, Object> out = new HashMap<>();
        out.put("code", "0");
        out.put("pages", (items.size() + show - 1) / show);
        out.put("data", items.subList(Math.min(items.size(), (page - 1) * show), Math.min(items.size(), page * show)));
        return out;
    }

    /** TRX transfers of the address, newest first; to/from narrow to received or sent. */
    private Map<String, Object> history(Map<String, String> q) {
        String address = q.get("address");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Ledger.Tx t : standIn.ledger.transactions(address)) {
            if (!"TransferContract".equals(t.type)) continue;
            if (q.get("to") != null && !q.get("to").equals(t.to)) continue;
            if (q.get("from") != null && !q.get("from").equals(t.owner)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("hash", t.id);
            item.put("block", t.block);
            item.put("block_timestamp", t.timestamp);
            item.put("from", t.owner);
            item.put("to", t.to);
            item.put("amount", String.valueOf(t.amount));
            item.put("contract_type", t.type);
            all.add(item);
        }
        int start = Integer.parseInt(q.getOrDefault("start", "0")), limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        Map<String, Object> out = new HashMap<>();
        out.put("code", 0);
        out.put("total", all.size());
        out.put("data", all.subList(Math.min(all.size(), start), Math.min(all.size(), start + limit)));
        return out;
    }

    private Map<String, Object> witnesses() {
        List<Map<String, Object>> list = new ArrayList<>();
        long total = 0;
        int id = 0;
        for (Ledger.Witness w : standIn.ledger.witnesses) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", ++id);
            item.put("address", w.address);
            item.put("name", w.url);
            item.put("url", w.url);
            item.put("voteCount", w.voteCount);
            total += w.voteCount;
            list.add(item);
        }
        Map<String, Object> out = new HashMap<>();
        out.put("code", 0);
        out.put("totalVotes", total);
        out.put("data", list);
        return out;
    }

    private static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int i = part.indexOf('=');
                if (i > 0) q.put(part.substring(0, i), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
