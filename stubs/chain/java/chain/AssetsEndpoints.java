package chain;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Stands in for the backend's assets endpoints (home tokens, transfer records by token, transaction
 * info, USDT earnings), answering from the ledger; the TRX price comes from chain/assets.json.
 * The USDT earnings come from UsdtEarnings (chain/usdt.json).
 */
class AssetsEndpoints {
    private final Ledger ledger;
    private final TokenEndpoints tokens;
    private final Map<?, ?> price;

    AssetsEndpoints(Ledger ledger, TokenEndpoints tokens) {
        this.ledger = ledger;
        this.tokens = tokens;
        price = new Gson().fromJson(new InputStreamReader(
                AssetsEndpoints.class.getResourceAsStream("/chain/assets.json"), StandardCharsets.UTF_8), Map.class);
    }

    Object answer(String path, HttpExchange ex) throws java.io.IOException {
        Map<String, String> q = query(ex);
        switch (path) {
            case "/api/v1/wallet/assets":
                return assets(new Gson().fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8),
                        JsonObject.class).get("address").getAsString());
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
            case "/api/v1/wallet/usdt/earning":
                return Backend.ok(UsdtEarnings.of(ledger, q.get("address")));
            default:
                return null;
        }
    }

    /** The address's shown tokens (TokenEndpoints.home: TRX first, then the added ones in order). */
    private Object assets(String hex) {
        List<Map<String, Object>> list = tokens.home(hex);
        for (Map<String, Object> t : list) {
            Ledger.Asset asset = Integer.valueOf(1).equals(t.get("type")) ? ledger.asset((String) t.get("id")) : null;
            if (asset != null) t.put("totalBalance", asset.totalSupply / Math.pow(10, asset.precision));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("token", list);
        data.put("price", price);
        return Backend.ok(data);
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
