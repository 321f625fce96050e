package chain;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's DApp endpoints: the catalogue (chain/dapp.json), search, hot words, the visit
 * history and recommendation state per address, signed-transaction records, submissions and image
 * uploads (kept in memory), the review page that lists the submissions, the DApp web home
 * (TronConfig.HTML_Dapp) and a sample DApp page that uses the injected bridge, with the unsigned
 * transfer it asks the wallet to sign.
 */
public class DappEndpoints {

    /** One DApp of the catalogue, as the app's beans read it. */
    public static class Dapp {
        public int id, classify_id;
        public String name, slogan, image_url, home_url;
    }

    static class Catalogue {
        List<Map<String, Object>> classify;
        List<Dapp> dapps;
        List<String> hot;
        List<Integer> roll, hot_recommend, big_banner, small_banner;
        Map<String, Integer> weights;
    }

    private final ChainStandIn standIn;
    private final Gson gson = new Gson();
    private final Catalogue catalogue;
    /** Visited DApp ids per address, newest first. */
    public final Map<String, List<Integer>> history = new HashMap<>();
    public final List<JsonObject> submissions = new ArrayList<>(), records = new ArrayList<>();
    public final List<byte[]> uploads = new ArrayList<>();
    private final Map<String, Boolean> recommendSeen = new HashMap<>();

    DappEndpoints(ChainStandIn standIn) {
        this.standIn = standIn;
        catalogue = gson.fromJson(new InputStreamReader(DappEndpoints.class.getResourceAsStream("/chain/dapp.json"),
                StandardCharsets.UTF_8), Catalogue.class);
    }

    /** Answers a DApp path; false for the paths of other areas. */
    boolean handle(HttpExchange ex, String path) throws IOException {
        resolve();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Object answer;
        switch (path) {
            case "/html/dapp.html":
            case "/dapp/sample.html":
                send(ex, "text/html", page(path.substring(1)).replace("{{base}}", standIn.baseUrl()).getBytes(StandardCharsets.UTF_8));
                return true;
            case "/dapp/review": {
                // the page that a submission's success screen links to: the submitted DApps, in review
                StringBuilder html = new StringBuilder("<html><body><h1>In review</h1><ul>");
                for (JsonObject sent : submissions) {
                    JsonObject dapp = sent.getAsJsonObject("dapp");
                    html.append("<li>").append(dapp != null && dapp.has("name_en") ? dapp.get("name_en").getAsString() : "").append("</li>");
                }
                send(ex, "text/html", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
                return true;
            }
            case "/api/v1/dapp/home":
                answer = home();
                break;
            case "/api/v1/dapp/hot":
                answer = ok(catalogue.hot);
                break;
            case "/api/v1/dapp/classify":
                answer = catalogue.classify;
                break;
            case "/api/v1/dapp/list":
            case "/api/v1/dapp/all": {
                int id = q.containsKey("id") ? Integer.parseInt(q.get("id")) : -1;
                List<Dapp> all = new ArrayList<>();
                for (Dapp d : catalogue.dapps) {
                    if (id == -1 || d.classify_id == id) {
                        all.add(d);
                    }
                }
                answer = ok(q.containsKey("page") ? page(all, q) : all);
                break;
            }
            case "/api/v1/dapp/search": {
                List<Dapp> found = new ArrayList<>();
                String word = q.getOrDefault("keywords", "").toLowerCase();
                for (Dapp d : catalogue.dapps) {
                    if (!word.isEmpty() && d.name.toLowerCase().contains(word)) {
                        found.add(d);
                    }
                }
                answer = ok(found);
                break;
            }
            case "/api/v1/dapp/recommend": {
                Dapp d = catalogue.dapps.get(0);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", String.valueOf(d.id));
                data.put("check", recommendSeen.containsKey(q.get("address")) ? "1" : "0");
                data.put("name", d.name);
                data.put("url", d.home_url);
                data.put("content", d.slogan);
                data.put("pic", d.image_url);
                Map<String, Object> out = new HashMap<>();
                out.put("ret", 0);
                out.put("data", data);
                answer = out;
                break;
            }
            case "/api/v1/dapp/recommend/state":
                recommendSeen.put(query(body(ex)).get("address"), true);
                answer = ok(null);
                break;
            case "/api/v1/dapp/history":
                answer = "POST".equals(ex.getRequestMethod()) ? visit(json(ex)) : ok(page(history(q.get("address")), q));
                break;
            case "/api/v1/dapp/history/delete": {
                JsonObject body = json(ex);
                List<Integer> visited = history.get(body.get("address").getAsString());
                for (String id : body.get("dapp_ids").getAsString().split(",")) {
                    if (visited != null && !id.isEmpty()) {
                        visited.remove(Integer.valueOf(id));
                    }
                }
                answer = ok(null);
                break;
            }
            case "/api/v1/dapp/record":
                records.add(json(ex));
                answer = ok(null);
                break;
            case "/api/v1/dapp/commit":
                submissions.add(json(ex));
                answer = ok(null);
                break;
            case "/api/v1/upload/image": {
                uploads.add(readAll(ex.getRequestBody()));
                Map<String, Object> data = new HashMap<>();
                data.put("url", standIn.baseUrl() + "dapp/upload/" + (uploads.size() - 1));
                answer = ok(data);
                break;
            }
            case "/api/v1/dapp/sample/transfer": {
                // what the sample page asks a node for: an unsigned transfer in its JSON form
                Protocol.Transaction tx = standIn.ledger.build(Protocol.Transaction.Contract.ContractType.TransferContract,
                        Contract.TransferContract.newBuilder().setOwnerAddress(Ledger.bs(q.get("owner")))
                                .setToAddress(Ledger.bs(q.get("to"))).setAmount(Long.parseLong(q.get("amount"))).build());
                send(ex, "application/json", WalletUtils.printTransactionToJSONs(tx).toJSONString().getBytes(StandardCharsets.UTF_8));
                return true;
            }
            default:
                if (!path.startsWith("/dapp/upload/")) {
                    return false;
                }
                send(ex, "image/png", uploads.get(Integer.parseInt(path.substring(13))));
                return true;
        }
        send(ex, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private boolean resolved;

    // the catalogue's links are relative to the backend, whose port is known once it runs
    private synchronized void resolve() {
        if (!resolved) {
            resolved = true;
            for (Dapp d : catalogue.dapps) {
                d.image_url = standIn.baseUrl() + d.image_url;
                d.home_url = standIn.baseUrl() + d.home_url;
            }
        }
    }

    private Object home() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roll_data", dapps(catalogue.roll));
        data.put("hot_recommend", dapps(catalogue.hot_recommend));
        data.put("big_banner", group("", catalogue.weights.get("big_banner"), dapps(catalogue.big_banner)));
        data.put("small_banner", group("", catalogue.weights.get("small_banner"), dapps(catalogue.small_banner)));
        List<Object> categories = new ArrayList<>();
        for (Map<String, Object> c : catalogue.classify) {
            int id = ((Number) c.get("classify_id")).intValue();
            List<Dapp> list = new ArrayList<>();
            for (Dapp d : catalogue.dapps) {
                if (d.classify_id == id) {
                    list.add(d);
                }
            }
            categories.add(group((String) c.get("name"), catalogue.weights.getOrDefault(String.valueOf(id), 0), list));
        }
        data.put("dapp", categories);
        return ok(data);
    }

    private static Map<String, Object> group(String name, int weight, List<Dapp> data) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("name", name);
        g.put("weight", weight);
        g.put("data", data);
        return g;
    }

    private Dapp dapp(int id) {
        for (Dapp d : catalogue.dapps) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    private List<Dapp> dapps(List<Integer> ids) {
        List<Dapp> out = new ArrayList<>();
        for (int id : ids) {
            out.add(dapp(id));
        }
        return out;
    }

    private synchronized Object visit(JsonObject body) {
        String address = body.has("address") ? body.get("address").getAsString() : "";
        Integer id = body.get("dapp_id").getAsInt();
        List<Integer> visited = history.computeIfAbsent(address, a -> new ArrayList<>());
        visited.remove(id);
        visited.add(0, id);
        return body;
    }

    private synchronized List<Map<String, Object>> history(String address) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int id : history.getOrDefault(address, new ArrayList<>())) {
            Dapp d = dapp(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", out.size() + 1);
            row.put("dapp_id", d.id);
            row.put("name", d.name);
            row.put("image_url", d.image_url);
            row.put("home_url", d.home_url);
            row.put("classify_id", d.classify_id);
            out.add(row);
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int size = Integer.parseInt(q.getOrDefault("size", q.getOrDefault("pageSize", "20")));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new HashMap<>();
        out.put("code", 0);
        out.put("data", data);
        return out;
    }

    private static String page(String name) throws IOException {
        return new String(readAll(DappEndpoints.class.getResourceAsStream("/chain/" + name)), StandardCharsets.UTF_8);
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        return JsonParser.parseString(body(ex)).getAsJsonObject();
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int i = part.indexOf('=');
                if (i > 0) {
                    q.put(part.substring(0, i), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
