package chain;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's SDK endpoint: verifies an app that calls the wallet through the SDK entry against
 * the registered apps (chain/sdk.json: package, app id, secret, sign, name, icon, url, white-list).
 */
public class SdkEndpoints {

    /** A registered app. */
    public static class App {
        public String packName, appID, secret, sign, appName, appIcon, appUrl;
        public int isSupportWhiteList;
    }

    private final Gson gson = new Gson();
    public final List<App> apps;

    SdkEndpoints() {
        apps = gson.fromJson(new InputStreamReader(SdkEndpoints.class.getResourceAsStream("/chain/sdk.json"),
                StandardCharsets.UTF_8), new TypeToken<List<App>>() { }.getType());
    }

    /** Answers an SDK path; false for the paths of other areas. */
    boolean handle(HttpExchange ex, String path) throws IOException {
        if (!"/api/v1/sdk/verify".equals(path)) {
            return false;
        }
        JsonObject in = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, Object> out = new HashMap<>();
        App app = find(text(in, "packName"), text(in, "appID"));
        if (app == null) {
            out.put("code", 1001);
            out.put("message", "app is not registered");
        } else if (!app.secret.equals(text(in, "secret")) || !app.sign.equals(text(in, "sign"))) {
            out.put("code", 1002);
            out.put("message", "secret or sign does not match");
        } else {
            Map<String, Object> info = new HashMap<>();
            info.put("isVerify", true);
            info.put("isSupportWhiteList", app.isSupportWhiteList);
            info.put("appName", app.appName);
            info.put("appIcon", app.appIcon);
            info.put("appUrl", app.appUrl);
            out.put("code", 0);
            out.put("data", info);
        }
        byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        return true;
    }

    private App find(String packName, String appID) {
        for (App app : apps) {
            if (app.packName.equals(packName) && app.appID.equals(appID)) {
                return app;
            }
        }
        return null;
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
