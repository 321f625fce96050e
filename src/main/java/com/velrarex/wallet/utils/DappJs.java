package com.velrarex.wallet.utils;

import com.velrarex.tron_base.frame.utils.AppContextUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The scripts injected into DApp pages, read once from the assets: dapp.js gives a page the
 * wallet through the iTron bridge, debug_console.js shows the page's console on screen.
 */
public enum DappJs {
    THIS;

    private String jsText, consoleJsText;

    public String getJsText() {
        if (jsText == null) {
            jsText = read("dapp.js");
        }
        return jsText;
    }

    public String getvConsoleJsText() {
        if (consoleJsText == null) {
            consoleJsText = read("debug_console.js");
        }
        return consoleJsText;
    }

    private static String read(String asset) {
        try (InputStream in = AppContextUtil.getContext().getAssets().open(asset)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
