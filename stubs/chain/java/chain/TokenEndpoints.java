package chain;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.util.encoders.Hex;

/**
 * The backend's endpoints for adding and hiding tokens, answering from the ledger's TRC10 assets
 * and TRC20 contracts: the candidates an address does not show, the top tokens with the shown
 * ones marked, and the add/cancel record it keeps per address. home() is the shown list (TRX
 * first, each valued in TRX by its pair in chain/market.json), for any endpoint that answers with
 * the address's tokens.
 */
public class TokenEndpoints {

    private final Ledger ledger;
    private final ChainStandIn standIn;
    private final Gson gson = new Gson();
    /** Address hex to the shown tokens ("10:" + asset id, "20:" + contract), in the order added. */
    private final Map<String, Set<String>> shown = new HashMap<>();

    TokenEndpoints(Ledger ledger, ChainStandIn standIn) {
        this.ledger = ledger;
        this.standIn = standIn;
    }

    /** The request body of api/v1/wallet/assets/add (the others read only the address). */
    static class Input {
        String address;
        List<String> token10, token10Cancel, token20, token20Cancel;
    }

    Object answer(String path, HttpExchange ex) {
        switch (path) {
            case "/api/v1/wallet/assets/candidates": {
                String hex = read(ex).address;
                List<Map<String, Object>> out = new ArrayList<>();
                for (String key : all()) {
                    if (!shown(hex).contains(key)) {
                        out.add(bean(key, hex));
                    }
                }
                return Backend.ok(out);
            }
            case "/api/v1/wallet/assets/top": {
                String hex = read(ex).address;
                List<Map<String, Object>> out = new ArrayList<>();
                for (String key : all()) {
                    Map<String, Object> bean = bean(key, hex);
                    bean.put("isInAssets", shown(hex).contains(key));
                    out.add(bean);
                }
                return Backend.ok(Collections.singletonMap("token", out));
            }
            case "/api/v1/wallet/assets/add": {
                Input in = read(ex);
                synchronized (this) {
                    Set<String> keys = shown(in.address);
                    keys.addAll(keys("10:", in.token10));
                    keys.addAll(keys("20:", in.token20));
                    keys.removeAll(keys("10:", in.token10Cancel));
                    keys.removeAll(keys("20:", in.token20Cancel));
                }
                return Backend.ok(home(in.address));
            }
            default:
                return null;
        }
    }

    /** The tokens the address shows: TRX, then the added ones; trxCount is each one's value in TRX. */
    public synchronized List<Map<String, Object>> home(String hex) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> trx = new HashMap<>();
        trx.put("type", 0);
        trx.put("name", "TRX");
        trx.put("shortName", "TRX");
        trx.put("precision", 6);
        trx.put("balance", units(BigInteger.valueOf(ledger.balance(base58(hex))), 6));
        trx.put("trxCount", trx.get("balance"));
        out.add(trx);
        for (String key : shown(hex)) {
            Map<String, Object> bean = bean(key, hex);
            String pair = key.startsWith("10:") ? (String) bean.get("shortName") : (String) bean.get("contractAddress");
            bean.put("trxCount", (Double) bean.get("balance") * MarketEndpoints.trxPrice(pair));
            out.add(bean);
        }
        return out;
    }

    private synchronized Set<String> shown(String hex) {
        return shown.computeIfAbsent(hex == null ? "" : hex.toLowerCase(), k -> new LinkedHashSet<>());
    }

    private List<String> all() {
        List<String> keys = new ArrayList<>();
        for (Ledger.Asset a : ledger.assets) {
            keys.add("10:" + a.id);
        }
        for (Ledger.Token t : ledger.tokens) {
            keys.add("20:" + t.contract);
        }
        return keys;
    }

    /** Keys of the ledger's tokens among the given ids or contracts; unknown ones are left out. */
    private List<String> keys(String prefix, List<String> ids) {
        List<String> keys = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                if (all().contains(prefix + id)) {
                    keys.add(prefix + id);
                }
            }
        }
        return keys;
    }

    /** A token as the app's TokenBean/UnAddedTokenBean read it, with the address's balance. */
    private Map<String, Object> bean(String key, String hex) {
        String id = key.substring(3);
        String owner = base58(hex);
        Map<String, Object> bean = new HashMap<>();
        if (key.startsWith("10:")) {
            Ledger.Asset a = ledger.asset(id);
            bean.put("type", 1);
            bean.put("id", a.id);
            bean.put("name", a.name);
            bean.put("shortName", a.abbr);
            bean.put("precision", a.precision);
            bean.put("balance", units(BigInteger.valueOf(ledger.trc10Balance(owner, a.id)), a.precision));
        } else {
            Ledger.Token t = ledger.token(id);
            bean.put("type", 2);
            bean.put("contractAddress", t.contract);
            bean.put("name", t.name);
            bean.put("shortName", t.symbol);
            bean.put("precision", t.decimals);
            bean.put("balance", units(ledger.trc20Balance(t.contract, owner), t.decimals));
            if (t.logo != null) bean.put("logoUrl", standIn.baseUrl() + t.logo);
        }
        return bean;
    }

    private static double units(BigInteger raw, int precision) {
        return new BigDecimal(raw, precision).doubleValue();
    }

    private static String base58(String hex) {
        try {
            return Ledger.b58(ByteString.copyFrom(Hex.decode(hex)));
        } catch (RuntimeException e) {
            return "";
        }
    }

    private Input read(HttpExchange ex) {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            Input input = gson.fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), Input.class);
            return input == null ? new Input() : input;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
