package com.velrarex.wallet.business.tabassets.usdtearn;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.usdt.UsdtDetailActivity;

import chain.ChainStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsdtEarnTest {

    @Test
    public void showsTheBalanceCardAndTheAddressEarningsThenTheDetail() throws Exception {
        ChainStandIn.start();
        Wallet wallet = new Wallet(true);
        wallet.setWalletName("Usdt");
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        WalletUtils.setSelectedWallet("Usdt");
        TokenBean usdt = new TokenBean();
        usdt.type = 2;
        usdt.shortName = "USDT";
        usdt.precision = 6;
        usdt.balance = 12.5;
        usdt.logoUrl = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsdtEarnActivity.class);
        intent.putExtra("TRC", usdt);
        intent.putExtra("PriceUsdOrCny", 1.0);
        UsdtEarnActivity screen = (UsdtEarnActivity) ScreenRunner.settle(ScreenRunner.start(intent), 2000);

        List<String> texts = ScreenRunner.texts(screen);
        assertTrue(texts.toString(), texts.contains("12.5 USDT"));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.usdt_no_records)));
        assertTrue(texts.toString(), texts.contains("0"));

        screen.findViewById(R.id.rl_right).performClick();
        assertTrue(ScreenRunner.settle(screen, 300) instanceof UsdtDetailActivity);
    }
}
