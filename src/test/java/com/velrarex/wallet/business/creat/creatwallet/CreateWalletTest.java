/*
 * Drives wallet creation end to end under Robolectric by clicking real screens, with ScreenRunner
 * settling the looper between steps. The static helpers click, type, until, draw, nameIsCutOnce
 * and toAddWallet are also imported by the import-wallet tests. One test checks the no-wallet
 * landing's four choices. The other walks through the name, password strength, password
 * confirmation, the stored encrypted wallet, the twelve-word backup and a two-round word quiz,
 * until the main tabs open and the backup flag is saved. A pixel sampled at (8, 8) of a button
 * stands for its enabled or disabled look.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.addwallet.AddWalletActivity;
import com.velrarex.wallet.business.creat.creatimport.EmptyWalletActivity;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.BackWalletMnemonicActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.mnemonic.BackMnemonicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.velrarex.common.bip39.BIP39;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.Wallet;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreateWalletTest {

    /**
     * Returns whichever activity is newest after 400 ms of settling, because the click may start
     * another screen.
     */
    public static Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return ScreenRunner.settle(screen, 400);
    }

    /**
     * Sets the text without settling and returns the same screen, so the call can nest inside
     * click.
     */
    public static Activity type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        return screen;
    }

    /** Lets the screens run (keys are encrypted off the main thread) until the given one opens. */
    public static Activity until(Activity screen, Class<?> next) throws Exception {
        // Each round settles 500 ms, which is five looper steps of 100 ms with 40 ms of real sleep
        // each. The wait therefore stops after at most 30 s of looper time and about 12 s of real
        // time.
        for (int i = 0; i < 60 && !next.isInstance(screen); i++) {
            screen = ScreenRunner.settle(screen, 500);
        }
        // The message is the screen's toString, which names the activity that was reached instead.
        assertTrue(screen.toString(), next.isInstance(screen));
        return screen;
    }

    /** The quiz tile that shows the word, or one that does not. */
    static View tile(RecyclerView rv, String word, boolean right) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View tile = rv.getChildAt(i);
            // The equality is compared with right. So right=true returns the first tile that shows
            // the word, and right=false returns the first tile that shows any other word.
            if (((TextView) tile.findViewById(R.id.tv_word)).getText().toString().equals(word) == right) {
                return tile;
            }
        }
        // No tile matched, and the word becomes the failure message.
        throw new AssertionError(word);
    }

    public static Bitmap draw(View view) {
        // The view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** A long name is cut to a weight of 14 in one step, however long it is. */
    public static void nameIsCutOnce(Activity screen) {
        EditText name = screen.findViewById(R.id.et_name);
        // A one-element array, so that the anonymous watcher can increment it.
        int[] changes = {0};
        TextWatcher counter = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { changes[0]++; }
        };
        name.addTextChangedListener(counter);
        // The text has 24 characters, and only the first 14 are expected to remain.
        name.setText("abcdefghijklmnopqrstuvwx");
        // The watcher is removed before the assertions, so later typing on this screen is not
        // counted.
        name.removeTextChangedListener(counter);
        assertEquals("abcdefghijklmn", name.getText().toString());
        // the typed text and the cut; each further cut doubled the work, which froze the screen
        assertEquals(2, changes[0]);
    }

    /** From the no-wallet landing through the agreement to the add-wallet hub. */
    public static Activity toAddWallet() throws Exception {
        // The landing is started directly by class rather than through the launcher.
        Activity screen = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), EmptyWalletActivity.class));
        screen = click(screen, R.id.tv_create);
        screen = click(screen, R.id.iv_read);
        screen = click(screen, R.id.bt_agree);
        assertTrue(screen instanceof AddWalletActivity);
        return screen;
    }

    @Test
    public void landingShowsItsFourChoicesOnFirstDraw() throws Exception {
        Activity screen = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), EmptyWalletActivity.class));
        // texts walks the decor view depth first and keeps only shown, on-screen, non-empty
        // TextViews. Any other visible text would break this equality.
        assertEquals(Arrays.asList(screen.getString(R.string.create_wallet), screen.getString(R.string.import_wallet),
                screen.getString(R.string.import_samsung_wallet), screen.getString(R.string.cold_wallet)), ScreenRunner.texts(screen));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createWithNameAndPasswordThenPassTheQuizOpensTheMainTabs() throws Exception {
        Activity screen = toAddWallet();
        screen = click(screen, R.id.cd_cw);
        nameIsCutOnce(screen);
        screen = click(type(screen, R.id.et_name, "Mine"), R.id.creat);
        // One click on creat goes straight to the password step.
        assertTrue(screen instanceof CreateWalletTwoActivity);
        type(screen, R.id.et_password, "weakpass");
        // The button stays disabled for this password.
        assertFalse(screen.findViewById(R.id.creat).isEnabled());
        // The disabled look is sampled here, so the next check proves that the drawing changes and
        // not only the enabled flag.
        int weak = draw(screen.findViewById(R.id.creat)).getPixel(8, 8);
        assertNotEquals(weak, draw(type(screen, R.id.et_password, "Passw0rd1").findViewById(R.id.creat)).getPixel(8, 8));
        screen = click(screen, R.id.creat);
        assertTrue(screen instanceof CreateWalletThreeActivity);
        // A confirmation that differs from the first password keeps the user on the confirm screen
        // and writes no wallet, as the next assertions check.
        screen = click(type(screen, R.id.et_password, "Passw0rd2"), R.id.creat);
        assertTrue(screen instanceof CreateWalletThreeActivity);
        assertFalse(WalletUtils.existWallet("Mine"));
        // The wallet is written off the main thread, so until polls until the backup prompt opens.
        screen = until(click(type(screen, R.id.et_password, "Passw0rd1"), R.id.creat), BackWalletMnemonicActivity.class);
        Wallet stored = WalletUtils.getWallet("Mine");
        assertEquals("Mine", SpAPI.THIS.getSelectedWallet());
        // No plain phrase is stored, only a keystore whose text contains a ciphertext field.
        assertNull(stored.getMnemonic());
        assertTrue(stored.getKeyStore().contains("ciphertext"));

        screen = click(screen, R.id.backup);
        assertTrue(screen instanceof BackMnemonicActivity);
        screen = ScreenRunner.settle(screen, 1000);
        RecyclerView grid = screen.findViewById(R.id.rl_mnemonic);
        // The grid holds twelve words.
        assertEquals(12, grid.getAdapter().getItemCount());
        // each word shows whole on one line, and so would the widest word of the list
        for (int i = 0; i < 12; i++) {
            TextView word = grid.getChildAt(i).findViewById(R.id.tv_word);
            // Room is the width left inside padding and compound drawables, which is the space the
            // text layout may use.
            int room = word.getWidth() - word.getTotalPaddingLeft() - word.getTotalPaddingRight();
            assertEquals(1, word.getLineCount());
            assertTrue(word.getText() + "", word.getLayout().getLineWidth(0) <= room);
            // Every English word is measured with the tile's paint, so the check covers the widest
            // possible word and not only the ones drawn here.
            for (String w : BIP39.english) {
                assertTrue(w, word.getPaint().measureText(w) <= room);
            }
        }
        // Decrypting with the password gives back the phrase. A wallet rebuilt from that phrase
        // must have the stored address.
        String words = WalletUtils.mnemonic("Mine", "Passw0rd1");
        assertEquals(stored.getAddress(), new Wallet(I_TYPE.MNEMONIC, words).getAddress());
        screen = click(screen, R.id.save);
        // the quiz alone shows: hiding the words changes nothing drawn, and the quiz takes a tap on
        // its text itself, so none reaches the words below
        View decor = screen.getWindow().getDecorView();
        View wordsView = ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("backMnemonicFragment").getView();
        Bitmap shown = draw(decor);
        wordsView.setVisibility(View.INVISIBLE);
        // sameAs is true only if hiding the words fragment changes no pixel, so the quiz fully
        // covers it.
        assertTrue(shown.sameAs(draw(decor)));
        int[] at = new int[2];
        screen.findViewById(R.id.tv_number).getLocationInWindow(at);
        // dispatchTouchEvent returns true once some view consumes the down event. The cancel that
        // follows ends the gesture, so no click fires.
        assertTrue(decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0)));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, at[0] + 1, at[1] + 1, 0));
        wordsView.setVisibility(View.VISIBLE);
        String[] list = words.split(" ");
        for (int round = 0; round < 2; round++) {
            View quiz = ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("WriteMnemonicFragment").getView();
            // tv_number holds one leading character and then a 1-based position. Number 5, for
            // example, gives asked = 4 into the phrase.
            int asked = Integer.parseInt(((TextView) quiz.findViewById(R.id.tv_number)).getText().toString().substring(1)) - 1;
            RecyclerView rv = quiz.findViewById(R.id.rv_mnemonic);
            // Each round offers six tiles.
            assertEquals(6, rv.getChildCount());
            // the third column shows whole on the screen
            Rect third = new Rect();
            assertTrue(rv.getChildAt(2).getGlobalVisibleRect(third));
            // Equal widths mean that no part of the third tile is clipped.
            assertEquals(rv.getChildAt(2).getWidth(), third.width());
            // Next looks disabled until a word is picked, and again after a wrong one
            View next = quiz.findViewById(R.id.tv_next);
            int off = draw(next).getPixel(8, 8);
            // Only the first round picks a wrong word before the right one.
            if (round == 0) {
                tile(rv, list[asked], false).performClick();
                next.performClick();
                screen = ScreenRunner.settle(screen, 1200);
                assertEquals(screen.getString(R.string.select_error), ShadowToast.getTextOfLatestToast());
                // The quiz view is the same, so a wrong answer does not advance.
                assertEquals(quiz, ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("WriteMnemonicFragment").getView());
                assertEquals(off, draw(next).getPixel(8, 8));
                Thread.sleep(1100); // the next button takes one tap a second
            }
            tile(rv, list[asked], true).performClick();
            // After the correct pick, the sampled pixel must leave the disabled look.
            assertNotEquals(off, draw(next).getPixel(8, 8));
            next.performClick();
            screen = ScreenRunner.settle(screen, 500);
        }
        // The backup flag is stored under back_up_ followed by the wallet name, in the
        // tron_settings preferences.
        screen = until(screen, MainTabActivity.class);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("tron_settings", 0).getBoolean("back_up_Mine", false));
    }
}
