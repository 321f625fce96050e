package chain;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's update and DApp-chain endpoints: the latest release (the caller's own version until
 * one is set; offered only to a caller of an older version) and its APK, which fails failDownloads times first;
 * the DApp-to-main fee; the chain list, whose DApp chain has its own node (DappChain).
 */
public class MiscEndpoints {

    /** The latest release's version, or null for the caller's own. */
    public volatile String offeredVersion;
    public volatile int failDownloads;
    public final DappChain dappChain;
    static final long DAPP_TO_MAIN_FEE = 1_000_000L;
    private final ChainStandIn standIn;
    private final Gson gson = new Gson();

    MiscEndpoints(ChainStandIn standIn) throws IOException {
        this.standIn = standIn;
        this.dappChain = new DappChain(standIn.ledger);
    }

    boolean handle(HttpExchange ex, String path) throws IOException {
        Object answer;
        switch (path) {
            case "/api/v1/wallet/update": {
                String query = ex.getRequestURI().getQuery();
                String caller = query == null ? "" : query.replaceFirst(".*version=([^&]*).*", "$1");
                // with no release set, the latest is the caller's own version
                String offer = offeredVersion == null ? caller : offeredVersion;
                Map<String, Object> data = new HashMap<>();
                String apk = standIn.baseUrl() + "api/v1/wallet/apk";
                data.put("version", offer);
                data.put("title", "New version " + offer);
                data.put("strategy", "Fixes and improvements");
                data.put("url", apk);
                data.put("internal_update_url", apk);
                data.put("internal_update_url_cn", apk);
                Map<String, Object> out = new HashMap<>();
                out.put("code", 0);
                // the release is offered only to a caller of an older version
                out.put("latest_version", !older(caller, offer));
                out.put("data", data);
                answer = out;
                break;
            }
            case "/api/v1/wallet/apk": {
                if (failDownloads > 0) {
                    failDownloads--;
                    send(ex, 503, "text/plain", "try again".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/vnd.android.package-archive", new byte[64 * 1024]);
                }
                return true;
            }
            case "/api/v1/dapp/tomainfee": {
                Map<String, Object> out = new HashMap<>();
                out.put("dappToMainFee", DAPP_TO_MAIN_FEE);
                answer = out;
                break;
            }
            case "/api/v1/wallet/mainnodes": {
                List<Map<String, Object>> chains = new ArrayList<>();
                for (Ledger.Chain chain : standIn.ledger.chains) {
                    Map<String, Object> item = new HashMap<>();
                    String node = chain.isMainChain ? standIn.nodeAddress() : dappChain.nodeAddress();
                    item.put("chainId", chain.chainId);
                    item.put("chainName", chain.chainName);
                    item.put("isMainChain", chain.isMainChain);
                    item.put("fullnode", node);
                    item.put("soliditynode", node);
                    chains.add(item);
                }
                answer = Backend.ok(chains);
                break;
            }
            default:
                return false;
        }
        send(ex, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** Dotted versions compared part by part as numbers: "3.6.0" is older than "3.10". */
    static boolean older(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
