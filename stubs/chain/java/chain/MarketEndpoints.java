package chain;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend's market endpoints: the TRC10 and TRC20 pair lists from chain/market.json. The
 * pairs' pages are static/market/*.html. The pairs also value the home tokens in TRX.
 */
public class MarketEndpoints {

    private static final JsonObject DATA = new Gson().fromJson(new InputStreamReader(
            MarketEndpoints.class.getResourceAsStream("/chain/market.json"), StandardCharsets.UTF_8), JsonObject.class);

    /** The answer for a market path, or null for other paths. */
    static Object answer(String path, HttpExchange ex) {
        switch (path) {
            case "/api/v1/market/trc10": {
                // sort=field or -field (descending), a number field of the pairs
                List<JsonElement> pairs = new ArrayList<>();
                DATA.getAsJsonArray("trc10").forEach(pairs::add);
                String sort = query(ex, "sort");
                if (sort != null && !sort.isEmpty()) {
                    String field = sort.startsWith("-") ? sort.substring(1) : sort;
                    Comparator<JsonElement> by = Comparator.comparingDouble(p -> p.getAsJsonObject().get(field).getAsDouble());
                    pairs.sort(sort.startsWith("-") ? by.reversed() : by);
                }
                JsonArray out = new JsonArray();
                pairs.forEach(out::add);
                return out;
            }
            case "/api/v1/market/trc20": {
                JsonArray rows = DATA.getAsJsonArray("trc20");
                JsonObject data = new JsonObject();
                data.addProperty("total", rows.size());
                data.add("rows", rows);
                JsonObject out = new JsonObject();
                out.addProperty("code", 0);
                out.add("data", data);
                return out;
            }
            default:
                return null;
        }
    }

    /** A token's price in TRX from its pair with TRX (TRC10 by abbreviation, TRC20 by contract; prices in sun); 0 without one. */
    static double trxPrice(String abbrOrContract) {
        for (JsonElement p : DATA.getAsJsonArray("trc10")) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("first_token_id").getAsString().equals(abbrOrContract) && "TRX".equals(o.get("second_token_id").getAsString())) {
                return o.get("price").getAsDouble() / 1e6;
            }
        }
        for (JsonElement p : DATA.getAsJsonArray("trc20")) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("fTokenAddr").getAsString().equals(abbrOrContract) && "TRX".equals(o.get("sShortName").getAsString())) {
                return o.get("price").getAsDouble() / 1e6;
            }
        }
        return 0;
    }

    private static String query(HttpExchange ex, String name) {
        String raw = ex.getRequestURI().getRawQuery();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            if (part.startsWith(name + "=")) {
                try {
                    return URLDecoder.decode(part.substring(name.length() + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
