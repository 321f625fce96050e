/*
 * Checks the receive screen against one freshly created wallet. The wallet is saved and selected
 * first, and then ReceiveActivity is started under Robolectric. The address label, the decoded QR
 * image and the clipboard after a tap on the copy view must each give back that wallet's address.
 */
package com.velrarex.wallet.business.tabassets.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {

    @Test
    public void showsTheAddressAndAQrThatDecodesToIt() throws Exception {
        Wallet wallet = new Wallet(true);
        wallet.setWalletName("Recv");
        // The wallet is stored under its name before it is selected by that name, so the screen
        // started below finds it as the current wallet.
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        WalletUtils.setSelectedWallet("Recv");
        Context app = RuntimeEnvironment.getApplication();
        ReceiveActivity screen = (ReceiveActivity) ScreenRunner.settle(
                ScreenRunner.start(new Intent(app, ReceiveActivity.class)), 200);

        assertEquals(wallet.getAddress(), ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        ImageView shown = screen.findViewById(R.id.iv_receive_qr);
        assertTrue(shown.isShown());
        Bitmap qr = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The buffer holds one ARGB int per pixel, width times height; it is read with a stride of
        // one row width, so the rows land back to back.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing turns the pixels into luminance, binarizes them and decodes them; if no QR code is
        // found, decode throws and the test fails.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(wallet.getAddress(), decoded);

        screen.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(wallet.getAddress(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
