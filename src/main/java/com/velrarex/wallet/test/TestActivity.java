/*
 * Debug screen that, on test networks only, dumps a wallet's stored preferences, its keystore and,
 * for shielded wallets, its key values as text. The preferences file is named by the "wallet_name"
 * extra. The wallet itself is loaded by the currently selected wallet's name, with the "pswd"
 * extra as password. All output goes into one scrolling TextView.
 */
package com.velrarex.wallet.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrarex.tron_base.frame.net.IRequest;

import java.io.IOException;
import java.util.Map;

import org.velrarex.common.utils.ByteArray;
import org.velrarex.core.ShieldedAPI;
import org.velrarex.net.CipherException;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.Wallet;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollView sv = new ScrollView(this);
        // Content is set before the network check; on any other network the activity finishes and
        // returns before any views are added.
        setContentView(sv);

        // Only available on test networks
        boolean flag = IRequest.ENVIRONMENT == IRequest.NET_ENVIRONMENT.TEST
                || IRequest.ENVIRONMENT == IRequest.NET_ENVIRONMENT.NILETEST;
        if (!flag) {
            finish();
            return;
        }

        TextView textView = new TextView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        sv.addView(textView, layoutParams);

        String name = getIntent().getStringExtra("wallet_name");
        Log.w("Slash", "测试钱包的名称: " + name);
        SharedPreferences sp = getSharedPreferences(name, Context.MODE_PRIVATE);

        Map<String, ?> all = sp.getAll();
        StringBuilder sb = new StringBuilder();
        int index = 0;

        for (Map.Entry<String, ?> e: all.entrySet()) {
            // The prefix increment numbers lines from 1, e.g. "1>key = value"; order follows the
            // map's iteration, and null values print as "null".
            sb.append(String.format("%d>%s = %s\n", ++index, e.getKey(), String.valueOf(e.getValue())));
        }

        textView.setTextColor(Color.BLACK);
        textView.setTextSize(15);

        Wallet wallet = null;
        // A wrong password or a read failure only prints the stack trace; wallet stays null, so
        // neither the keystore nor the shielded keys are shown.
        try {
            wallet = WalletUtils.getWallet(WalletUtils.getSelectedWallet().getWalletName(), getIntent().getStringExtra("pswd"));
            String keyStore = wallet.getKeyStore();
            sb.append(String.format("keystore = %s\n", keyStore));
        } catch (CipherException | IOException e) {
            e.printStackTrace();
        }

        // instanceof is false for null, so this block is skipped whenever loading failed.
        if (wallet instanceof ShieldWallet) {
            ShieldWallet shieldWallet = (ShieldWallet) wallet;
            String summary = String.format("nk: %s, ak: %s, ivk: %s, ask: %s, nsk: %s, ovk: %s",
                    ByteArray.toHexString(shieldWallet.getNk()), ByteArray.toHexString(shieldWallet.getAk()),
                    ByteArray.toHexString(shieldWallet.getIvk()), ByteArray.toHexString(shieldWallet.getAsk()),
                    ByteArray.toHexString(shieldWallet.getNsk()), ByteArray.toHexString(shieldWallet.getOvk()));
            sb.append(summary).append('\n');
        }

        textView.setText(sb.toString());


        // Runs after the text is set, whether or not the wallet loaded.
        ShieldedAPI.testHD(null);
    }
}
