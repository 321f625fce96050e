package chain;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.util.encoders.Hex;

/**
 * Stands in for the backend's USDT earnings programme: the payouts per address in chain/usdt.json,
 * each so many days before the ledger's first block, in the smallest unit of the ledger's USDT
 * token. An address's answer sums yesterday's payouts and all of them; one with none is at stage 0.
 */
final class UsdtEarnings {

    static class Payout {
        int daysAgo;
        long amount;
    }

    static class Holder {
        int stage;
        List<Payout> records = new ArrayList<>();
    }

    static class Data {
        String contract;
        Map<String, Holder> earnings = new HashMap<>();
    }

    private static final Data DATA = new Gson().fromJson(new InputStreamReader(
            UsdtEarnings.class.getResourceAsStream("/chain/usdt.json"), StandardCharsets.UTF_8), Data.class);

    private UsdtEarnings() {
    }

    /** The earnings of the address (hex), newest payout first. */
    static Map<String, Object> of(Ledger ledger, String hex) {
        Holder holder = DATA.earnings.get(base58(hex));
        int decimals = ledger.token(DATA.contract).decimals;
        long start = ledger.blocks.get(0).timestamp, today = System.currentTimeMillis() / Ledger.DAY;
        long yesterday = 0, total = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Payout p : holder == null ? new ArrayList<Payout>() : holder.records) {
            long at = start - p.daysAgo * Ledger.DAY;
            if (at / Ledger.DAY == today - 1) yesterday += p.amount;
            total += p.amount;
            Map<String, Object> row = new HashMap<>();
            row.put("amount", String.valueOf(p.amount));
            row.put("decimals", decimals);
            row.put("timestamp", at);
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("timestamp"), (Long) a.get("timestamp")));
        Map<String, Object> out = new HashMap<>();
        out.put("yesterdayEarnings", yesterday);
        out.put("totalEarnings", total);
        out.put("stage", holder == null || holder.records.isEmpty() ? 0 : holder.stage);
        out.put("data", rows);
        return out;
    }

    private static String base58(String hex) {
        try {
            return Ledger.b58(ByteString.copyFrom(Hex.decode(hex == null ? "" : hex)));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
