package chain;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Resources and voting: whether an account's vote reward can be claimed now (the ledger's rule). */
class PowerEndpoints {
    private final Ledger ledger;

    PowerEndpoints(Ledger ledger) {
        this.ledger = ledger;
    }

    boolean handle(HttpExchange ex, String path) throws IOException {
        if (!"/api/v1/vote/reward".equals(path)) {
            return false;
        }
        String q = ex.getRequestURI().getQuery(), address = q == null ? "" : q.replaceAll("(^|.*&)address=([^&]*).*", "$2");
        Map<String, Object> out = new HashMap<>();
        synchronized (ledger) {
            Ledger.Account a = ledger.account(address);
            out.put("code", 0);
            out.put("reward", a != null && a.allowance > 0 && System.currentTimeMillis() - a.latestWithdrawTime >= Ledger.DAY);
        }
        byte[] b = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
        return true;
    }
}
