package chain;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velrarex.walletserver.StringTronUtil;
import org.web3j.utils.Numeric;

/**
 * Stands in for the backend's assets endpoints (home tokens, transfer records by token, transaction
 * info, USDT earnings), answering from the ledger; the TRX price comes from chain/assets.json.
 * The stand-in runs no USDT earnings programme, so every address has none.
 */
class AssetsEndpoints {
    private final Ledger ledger;
    private final Map<?, ?> price;

    AssetsEndpoints(Ledger ledger) {
        this.ledger = ledger;
        price = new Gson().fromJson(new InputStreamReader(
                AssetsEndpoints.class.getResourceAsStream("/chain/assets.json"), StandardCharsets.UTF_8), Map.class);
    }

    Object answer(String path, HttpExchange ex) throws java.io.IOException {
        Map<String, String> q = query(ex);
        switch (path) {
            case "/api/v1/wallet/assets":
                return assets(b58(new Gson().fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8),
                        JsonObject.class).get("address").getAsString()));
            case "/api/v1/transfer/list":
                return transfers(q.get("address"), q.get("to"), q.get("from"), "TRX".equals(q.get("asset_name")) ? null : q.get("token_id"),
                        null, num(q.get("start")), num(q.get("limit")));
            case "/api/v1/transfer/trc20":
                return transfers(q.get("address"), null, null, null, q.get("contract_address"), num(q.get("start")), num(q.get("limit")));
            case "/api/v1/transaction/info": {
                Ledger.Tx tx = ledger.transaction(q.get("hash"));
                if (tx == null) return null;
                Map<String, Object> cost = new HashMap<>();
                cost.put("net_usage", tx.netUsage);
                cost.put("net_fee", tx.netFee);
                cost.put("energy_usage", tx.energyUsage);
                cost.put("energy_fee", tx.energyFee);
                Map<String, Object> out = new HashMap<>();
                out.put("cost", cost);
                out.put("data", "");
                return out;
            }
            case "/api/v1/wallet/usdt/earning": {
                Map<String, Object> data = new HashMap<>();
                data.put("yesterdayEarnings", 0);
                data.put("totalEarnings", 0);
                data.put("stage", 0);
                data.put("data", new ArrayList<>());
                return Backend.ok(data);
            }
            default:
                return null;
        }
    }

    /** TRX first, then the TRC10 and TRC20 tokens the address holds. */
    private Object assets(String address) {
        List<Map<String, Object>> tokens = new ArrayList<>();
        double trx = ledger.balance(address) / 1e6;
        Map<String, Object> t = token(0, "", "TRX", "TRX", 6, trx);
        t.put("trxCount", trx);
        tokens.add(t);
        Ledger.Account account = ledger.account(address);
        if (account != null) {
            for (Map.Entry<String, Long> e : account.assets.entrySet()) {
                Ledger.Asset asset = ledger.asset(e.getKey());
                if (asset == null || e.getValue() == 0) continue;
                Map<String, Object> a = token(1, asset.id, asset.name, asset.abbr, asset.precision, e.getValue() / Math.pow(10, asset.precision));
                a.put("totalBalance", asset.totalSupply / Math.pow(10, asset.precision));
                tokens.add(a);
            }
        }
        for (Ledger.Token token : ledger.tokens) {
            BigDecimal balance = new BigDecimal(ledger.trc20Balance(token.contract, address));
            if (balance.signum() == 0) continue;
            Map<String, Object> c = token(2, token.contract, token.name, token.symbol, token.decimals, balance.movePointLeft(token.decimals).doubleValue());
            c.put("contractAddress", token.contract);
            tokens.add(c);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("token", tokens);
        data.put("price", price);
        return Backend.ok(data);
    }

    private static Map<String, Object> token(int type, String id, String name, String shortName, int precision, double balance) {
        Map<String, Object> t = new HashMap<>();
        t.put("type", type);
        t.put("id", id);
        t.put("name", name);
        t.put("shortName", shortName);
        t.put("precision", precision);
        t.put("balance", balance);
        return t;
    }

    /** TRX (no asset id and no contract), one TRC10 asset or one TRC20 contract; newest first. */
    private Object transfers(String any, String to, String from, String assetId, String contract, int start, int limit) {
        String who = any != null ? any : to != null ? to : from;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Ledger.Tx tx : ledger.transactions(who)) {
            String type = contract != null ? "TriggerSmartContract" : assetId != null ? "TransferAssetContract" : "TransferContract";
            if (!type.equals(tx.type) || (contract != null && !contract.equals(tx.token))
                    || (assetId != null && !assetId.equals(tx.token)) || tx.to == null
                    || (to != null && !to.equals(tx.to)) || (from != null && !from.equals(tx.owner))) continue;
            Map<String, Object> row = new HashMap<>();
            row.put("hash", tx.id);
            row.put("block", tx.block);
            row.put("block_timestamp", tx.timestamp);
            row.put("timestamp", tx.timestamp);
            row.put("from", tx.owner);
            row.put("to", tx.to);
            row.put("amount", String.valueOf(tx.amount));
            row.put("contract_type", tx.type);
            if (contract != null) {
                Ledger.Token token = ledger.token(contract);
                row.put("contract_address", contract);
                row.put("decimals", token.decimals);
                row.put("token_name", token.name);
                row.put("symbol", token.symbol);
            } else if (assetId != null) {
                Ledger.Asset asset = ledger.asset(assetId);
                row.put("decimals", asset == null ? 0 : asset.precision);
                row.put("token_name", asset == null ? assetId : asset.name);
            } else {
                row.put("decimals", 6);
                row.put("token_name", "TRX");
            }
            rows.add(row);
        }
        Map<String, Object> out = new HashMap<>();
        out.put("code", 0);
        out.put("total", rows.size());
        out.put("data", rows.subList(Math.min(start, rows.size()), Math.min(start + Math.max(limit, 0), rows.size())));
        return out;
    }

    private static String b58(String hex) {
        return StringTronUtil.encode58Check(Numeric.hexStringToByteArray(hex));
    }

    private static int num(String s) {
        return s == null ? 0 : Integer.parseInt(s);
    }

    private static Map<String, String> query(HttpExchange ex) throws java.io.UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }
}
