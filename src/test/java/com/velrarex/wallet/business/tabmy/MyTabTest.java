/*
 * Exercises the My tab and the screens it reaches, all against a ChainStandIn. setUp starts it
 * before each test and points the wallet.backend property and both node addresses of SpAPI.THIS at
 * it. tearDown puts the static IRequest.ENVIRONMENT back to RELEASE, because tests here switch it
 * to Nile or TEST and the field outlives a test. select saves and selects a wallet for a ledger
 * account, open starts a screen and waits for it, and next takes one entry from the application's
 * started-activity queue. advanced and openTest drive the list dialog behind advanced_features by
 * row position.
 */
package com.velrarex.wallet.business.tabmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.creat.creatwallet.WalletTypeOptionActivity;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabdappnative.dappcommit.DappCommitActivity;
import com.velrarex.wallet.business.tabmy.about.AboutActivity;
import com.velrarex.wallet.business.tabmy.allhistory.TrxAllHistoryActivity;
import com.velrarex.wallet.business.tabmy.help.HelpActivity;
import com.velrarex.wallet.business.tabmy.message.MessageActivity;
import com.velrarex.wallet.business.tabmy.myhome.SwitchVersionActivity;
import com.velrarex.wallet.business.tabmy.myhome.addressbook.AddressBookActivity;
import com.velrarex.wallet.business.tabmy.myhome.home.FeedBackActivity;
import com.velrarex.wallet.business.tabmy.myhome.settings.HexDecodeActivity;
import com.velrarex.wallet.business.tabmy.node.AddCustomNodeActivity;
import com.velrarex.wallet.business.tabmy.proposals.myproposals.MyProposalsActivity;
import com.velrarex.wallet.business.tabmy.proposals.proposaldetail.ProposalsDetailActivity;
import com.velrarex.wallet.business.tabmy.userguide.UserGuideActivity;
import com.velrarex.wallet.business.tabmy.userguide.UserGuideWebActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.manager.WalletManage2Activity;
import com.velrarex.wallet.business.tabmy.walletmanage.manager.WalletManageTest;

import chain.ChainStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.velrarex.net.IGrpcClient;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * Addresses of ledger accounts; select turns any of them into a wallet through the account's
     * private key.
     */
    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur", BOB = "TVnEP4SsR5Mv3FhdmtuDmkiC2Lt5kEzfHG";
    static final String WITNESS = "TMLGmUZbco1JBEBfHbW2WARJ4UFnVhW3Wt";
    /**
     * A new ChainStandIn is set here by setUp before every test, so no chain state carries over
     * from one test to the next.
     */
    ChainStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = ChainStandIn.start();
        // Set before any screen starts; the checks against the backend, such as the feedback
        // count, depend on requests reaching ChainStandIn.
        System.setProperty("wallet.backend", standIn.baseUrl());
        SpAPI.THIS.setIP(standIn.nodeAddress());
        SpAPI.THIS.setSolIP(standIn.nodeAddress());
    }

    @After
    public void tearDown() {
        // Without this reset, a test that leaves the app on Nile or TEST would change what the
        // following tests see.
        IRequest.ENVIRONMENT = IRequest.NET_ENVIRONMENT.RELEASE;
    }

    /** A wallet of a stand-in account, selected. */
    private Wallet select(String address) throws Exception {
        Wallet wallet = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(address).privateKey);
        // The name is "W" plus characters 1 to 5 of the address, so ALICE gives "WP4njC", the name
        // the keystore check later reads back.
        wallet.setWalletName("W" + address.substring(1, 6));
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        WalletUtils.setSelectedWallet(wallet.getWalletName());
        return wallet;
    }

    private static Activity open(Class<? extends Activity> type) throws Exception {
        // Starts the screen directly and waits 1500 ms before returning whichever activity is then
        // in front.
        return ScreenRunner.settle(ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), type)), 1500);
    }

    private static String next() {
        // Each call removes one entry from the queue, so each click must start exactly one
        // activity for the reads to stay in step.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void everyRowOfTheMyTabOpensItsScreen() throws Exception {
        select(ALICE);
        MainTabActivity tabs = (MainTabActivity) open(MainTabActivity.class);
        tabs.selectTab(MainTabActivity.TAB_MY);
        ScreenRunner.settle(tabs, 300);
        int[] rows = {R.id.wallet_manager, R.id.address_book, R.id.transfer_history, R.id.announcement, R.id.help,
                R.id.setting, R.id.about, R.id.friend_invitation, R.id.rl_bell};
        Class[] screens = {WalletManage2Activity.class, AddressBookActivity.class, TrxAllHistoryActivity.class,
                UserGuideWebActivity.class, HelpActivity.class, NodeSettingActivity.class, AboutActivity.class,
                CommonWebActivity.class, MessageActivity.class};
        // rows and screens are parallel arrays: a click on rows[i] must start screens[i], and
        // next() is read after every click.
        for (int i = 0; i < rows.length; i++) {
            tabs.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next());
        }
        // The tab's version text and the About screen's version text must both show the same
        // "V3.6.0".
        assertEquals("V3.6.0", ((TextView) tabs.findViewById(R.id.tv_currentversion)).getText().toString());
        tabs.findViewById(R.id.about).performClick();
        assertEquals("V3.6.0", ((TextView) ScreenRunner.settle(tabs, 300).findViewById(R.id.tv_version)).getText().toString());
        tabs.findViewById(R.id.advanced_features).performClick();
        android.widget.ListView advanced = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Only the position matters to performItemClick here, so no row view is passed.
        advanced.performItemClick(null, 7, 7);
        assertEquals(DappCommitActivity.class.getName(), next());
    }

    @Test
    public void onATestNetworkTheTestScreenShowsTheKeystoreForTheRightPassword() throws Exception {
        select(ALICE);
        MainTabActivity tabs = (MainTabActivity) open(MainTabActivity.class);
        tabs.selectTab(MainTabActivity.TAB_MY);
        ScreenRunner.settle(tabs, 300);
        tabs.findViewById(R.id.advanced_features).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Activity version = ScreenRunner.settle(tabs, 300);
        // Switching to Nile puts the app on a test network before the test row of the advanced
        // list is used.
        version.findViewById(R.id.rl_nile).performClick();
        ScreenRunner.settle(version, 1500);
        openTest(tabs, "Wrong1234");
        // until polls until the latest toast's text view shows manage_wrong_password.
        WalletManageTest.until(tabs, () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && tabs.getString(R.string.manage_wrong_password)
                .equals(((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.tv_base_toast)).getText().toString()));
        // peekNextStartedActivity reads the queue without removing anything, so this check leaves
        // the queue as it was for the right-password attempt.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        openTest(tabs, "Passw0rd1");
        // With the right password, polling waits until the test screen has been started.
        WalletManageTest.until(tabs, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity test = ScreenRunner.settle(tabs, 100);
        assertTrue(test instanceof com.velrarex.wallet.test.TestActivity);
        // The first text line of the test screen must carry the keystore of the wallet saved by
        // select, read back with the same name and password.
        assertTrue(ScreenRunner.texts(test).get(0).contains("keystore = " + WalletUtils.getWallet("WP4njC", "Passw0rd1").getKeyStore()));
    }

    /** Picks the advanced list's test screen and answers the password dialog. */
    private static void openTest(Activity tabs, String password) {
        tabs.findViewById(R.id.advanced_features).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 8, 8);
        // The password dialog is the newest dialog shown after the list row is clicked.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_password)).setText(password);
        ask.findViewById(R.id.tv_ok).performClick();
    }

    private static void fill(android.app.Dialog dialog, String name, String address) {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_address)).setText(address);
        // Pressing tv_save in the same call means the dialog's answer to the entry is settled
        // before the caller checks the list.
        dialog.findViewById(R.id.tv_save).performClick();
    }

    @Test
    public void theAddressBookAddsEditsDeletesAndReturnsTheChosenAddress() throws Exception {
        AddressBookActivity book = (AddressBookActivity) open(AddressBookActivity.class);
        book.findViewById(R.id.tv_common_right).performClick();
        // An invalid address adds no entry, and the next fill answers whichever dialog is latest
        // at that point.
        fill(ShadowDialog.getLatestDialog(), "Bob", "not an address");
        assertEquals(0, book.getRcList().getAdapter().getItemCount());
        fill(ShadowDialog.getLatestDialog(), "Bob", BOB);
        ScreenRunner.settle(book, 200);
        RecyclerView list = book.getRcList();
        assertEquals(1, list.getAdapter().getItemCount());

        // In the normal mode a row tap opens the edit dialog, and saving it under "Bobby" renames
        // that row.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        fill(ShadowDialog.getLatestDialog(), "Bobby", BOB);
        ScreenRunner.settle(book, 200);
        assertTrue(ScreenRunner.texts(book).contains("Bobby"));

        // With type_select_address the same kind of tap returns the row's address as a result with
        // RESULT_OK.
        Intent select = new Intent(RuntimeEnvironment.getApplication(), AddressBookActivity.class).putExtra("type", "type_select_address");
        Activity chooser = ScreenRunner.settle(ScreenRunner.start(select), 300);
        ((AddressBookActivity) chooser).getRcList().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(BOB, shadowOf(chooser).getResultIntent().getStringExtra("address_book_select"));

        // The row tap opens the dialog again, and tv_delete removes the only entry, leaving the
        // list empty.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aSavedCustomNodeIsTheNodeInUseAndTheNetworkSwitches() throws Exception {
        Activity add = open(AddCustomNodeActivity.class);
        ((EditText) add.findViewById(R.id.et_node_ip)).setText("127.0.0.1");
        ((EditText) add.findViewById(R.id.et_node_port)).setText("70000");
        // Port 70000 is above the highest TCP port, 65535, so this save is refused and the screen
        // stays open.
        add.findViewById(R.id.bt_next).performClick();
        assertFalse(add.isFinishing());
        ScreenRunner.settle(add, 100);
        String node = "127.0.0.1:" + standIn.nodePort;
        // SpAPI's IP is set to another address first, so the checks below show that saving the
        // node is what writes the new value.
        SpAPI.THIS.setIP("127.0.0.1:1");
        ((EditText) add.findViewById(R.id.et_node_port)).setText(String.valueOf(standIn.nodePort));
        // With ChainStandIn's real port, the save succeeds, finishes the screen, and makes this
        // node the current full node.
        add.findViewById(R.id.bt_next).performClick();
        assertTrue(add.isFinishing());
        assertEquals(node, SpAPI.THIS.getIP());
        assertEquals(node, IGrpcClient.THIS.getCurrentFullnode());
        assertTrue(AddCustomNodeActivity.getNodes(add, true).contains(node));

        // The IP is blanked before the switch, so the full node checked below can only have been
        // set by the Nile switch.
        SpAPI.THIS.setIP("");
        Activity version = open(SwitchVersionActivity.class);
        version.findViewById(R.id.rl_nile).performClick();
        ScreenRunner.settle(version, 1500);
        // After the switch, ENVIRONMENT is NILETEST and the full node is ChainStandIn's
        // nodeAddress.
        assertEquals(IRequest.NET_ENVIRONMENT.NILETEST, IRequest.ENVIRONMENT);
        assertTrue(SpAPI.THIS.isTest());
        assertEquals(standIn.nodeAddress(), IGrpcClient.THIS.getCurrentFullnode());
        assertEquals(View.VISIBLE, version.findViewById(R.id.select_nile).getVisibility());

        // a restart: the process begins on the main network, the start restores Nile
        IRequest.ENVIRONMENT = IRequest.NET_ENVIRONMENT.RELEASE;
        // Calling the application's onCreate again after the reset to RELEASE plays the part of a
        // new process starting.
        RuntimeEnvironment.getApplication().onCreate();
        SpAPI.THIS.setIsFirst(false);
        Activity landing = ScreenRunner.settle(ScreenRunner.launch(), 1500);
        landing.findViewById(R.id.tv_create).performClick();
        Activity agreement = ScreenRunner.settle(landing, 300);
        agreement.findViewById(R.id.iv_read).performClick();
        ScreenRunner.settle(agreement, 100).findViewById(R.id.bt_agree).performClick();
        Activity option = ScreenRunner.settle(agreement, 1000);
        assertTrue(option instanceof WalletTypeOptionActivity);
        // create_opt_shield being shown is the check that the app start restored Nile.
        assertTrue(option.findViewById(R.id.create_opt_shield).isShown());
    }

    @Test
    public void feedbackReachesTheBackendAndABadEmailIsRefused() throws Exception {
        Activity help = open(HelpActivity.class);
        // The help screen's webview must have loaded HTML_HELP_en last.
        assertEquals(com.velrarex.wallet.config.TronConfig.HTML_HELP_en, shadowOf((android.webkit.WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
        Activity feedback = open(FeedBackActivity.class);
        // An empty form is refused with a toast, before any request is made.
        feedback.findViewById(R.id.ok).performClick();
        assertEquals("Enter a title or a message", ((TextView) org.robolectric.shadows.ShadowToast
                .getLatestToast().getView().findViewById(R.id.tv_base_toast)).getText().toString());
        ((EditText) feedback.findViewById(R.id.et_email)).setText("no-at-sign");
        ((EditText) feedback.findViewById(R.id.et_title)).setText("Hello");
        feedback.findViewById(R.id.ok).performClick();
        ScreenRunner.settle(feedback, 500);
        // The count is taken after the bad-email attempt, so the check below covers only the send
        // with a valid email.
        int before = standIn.backend.my.feedback.size();
        ((EditText) feedback.findViewById(R.id.et_email)).setText("me@example.com");
        feedback.findViewById(R.id.ok).performClick();
        ScreenRunner.settle(feedback, 1500);
        assertEquals(before + 1, standIn.backend.my.feedback.size());
        assertTrue(feedback.isFinishing());
    }

    /** The screen that a row of the My tab's advanced list opens. */
    private Activity advanced(int row) throws Exception {
        // Rows used from the advanced list in this class: 1 opens the network switch, 4 the user
        // guide, 7 the dapp submission, 8 the password-guarded test screen and 9 the hex decoder.
        select(ALICE);
        MainTabActivity tabs = (MainTabActivity) open(MainTabActivity.class);
        tabs.selectTab(MainTabActivity.TAB_MY);
        ScreenRunner.settle(tabs, 300);
        tabs.findViewById(R.id.advanced_features).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        // The 1500 ms wait lets the chosen row's screen load before the activity in front is
        // returned.
        return ScreenRunner.settle(tabs, 1500);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theGuideListsItsPagesSharesOneAndSavesAnItemsImage() throws Exception {
        Activity guide = advanced(4);
        assertTrue(guide instanceof UserGuideActivity);
        RecyclerView list = guide.findViewById(R.id.rc_list);
        // GraphicsMode NATIVE makes views measure and draw with real pixels, which the size,
        // visibility and pixel checks in this test need.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(ScreenRunner.texts(guide).contains("What is a wallet?"));
        View share = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.forward);
        // The share icon must be shown with a real size and a visible area, so that the click
        // below is on a view a user could reach.
        assertTrue(share.isShown() && share.getWidth() > 0 && share.getHeight() > 0 && share.getGlobalVisibleRect(new android.graphics.Rect()));
        share.performClick();
        Activity shared = ScreenRunner.settle(guide, 300);
        assertTrue(shared instanceof com.velrarex.wallet.business.tabmy.share.ShareGalleryActivity);
        assertTrue(ScreenRunner.texts(shared).containsAll(java.util.Arrays.asList("What is a wallet?", "A wallet keeps your keys on this phone.")));
        // the share image (a blue disc on the stand-in) is drawn in the middle of the share screen's image
        View image = shared.findViewById(R.id.bigimage);
        ((View) image.getParent().getParent()).scrollTo(0, image.getBottom()); // scrolled down past the content image
        assertTrue(image.isShown() && image.getGlobalVisibleRect(new android.graphics.Rect()));
        // The centre pixel is polled because the image arrives only after a delay, and the pixel
        // is read from a drawing of the view.
        WalletManageTest.until(shared, () -> com.velrarex.wallet.business.creat.creatwallet.CreateWalletTest.draw(image).getPixel(image.getWidth() / 2, image.getHeight() / 2) == 0xFF4A90E2);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permission is granted first so that the save can write to the public Pictures
        // directory.
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        shared.findViewById(R.id.save_gallery).performClick();
        WalletManageTest.until(shared, () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("Saved to the gallery", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // listFiles()[0] is the saved image only because Pictures starts empty here, and that
        // image must decode to a bitmap 120 pixels wide.
        byte[] file = java.nio.file.Files.readAllBytes(pictures.listFiles()[0].toPath());
        assertEquals(120, android.graphics.BitmapFactory.decodeByteArray(file, 0, file.length).getWidth());
        // The toasts are reset so that the next until waits for a new toast rather than finding
        // the earlier one.
        org.robolectric.shadows.ShadowToast.reset();

        // Tapping the item's image opens a full-size view, and a long press on it shows a popup
        // with a save button.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view).performClick();
        Activity big = ScreenRunner.settle(guide, 300);
        big.findViewById(R.id.bigimage).performLongClick();
        // Saving from the popup writes a second file to Pictures, next to the one saved from the
        // share screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.save).performClick();
        WalletManageTest.until(big, () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("Saved to the gallery", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(2, pictures.listFiles().length);
    }

    @Test
    public void onATestNetworkTheHexScreenDecodesItsTransfer() throws Exception {
        // ENVIRONMENT is set to TEST before the tab opens, so the advanced list is used on a test
        // network.
        IRequest.ENVIRONMENT = IRequest.NET_ENVIRONMENT.TEST;
        assertTrue(advanced(9) instanceof HexDecodeActivity);
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("devlog");
        // The hex screen logs its decode under the tag devlog, and the latest entry must end with
        // the decoded amount.
        assertTrue(logs.get(logs.size() - 1).msg.endsWith("amount is 1\tTRX"));
    }

    @Test
    public void aWitnessSeesItsProposalsAndOneOpens() throws Exception {
        // MyProposals lists the proposals of the selected wallet, and WITNESS has two of them on
        // the ledger.
        select(WITNESS);
        Activity mine = open(MyProposalsActivity.class);
        RecyclerView list = mine.findViewById(R.id.rc_oriposals);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = ScreenRunner.settle(mine, 1500);
        assertTrue(detail instanceof ProposalsDetailActivity);
        // The detail text must contain the proposal's parameter line, "getEnergyFee = 280".
        assertTrue(((TextView) detail.findViewById(R.id.tv_detail)).getText().toString().contains("getEnergyFee = 280"));

        // Selecting BOB, who has no proposals, makes the same screen show ll_nodata instead of a
        // list.
        select(BOB);
        mine = open(MyProposalsActivity.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void theHistoryListsSentAndReceivedTransfers() throws Exception {
        Wallet alice = select(ALICE);
        // Amounts are in sun, with 1 TRX equal to 1,000,000 sun, so this transfer of 2,000,000 sun
        // shows in the history as "-2 TRX".
        Protocol.Transaction tx = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(
                StringTronUtil.decodeFromBase58Check(BOB), StringTronUtil.decodeFromBase58Check(ALICE), 2_000_000)).getTransaction();
        // The transfer is signed with alice's key and broadcast before the history opens, so the
        // list already includes it.
        assertTrue(TronAPI.broadcastTransaction(TransactionUtils.sign(tx, alice.getECKey())));
        Activity history = open(TrxAllHistoryActivity.class);
        android.support.v4.view.ViewPager pager = history.findViewById(R.id.vp_content);
        // The history pager has three pages, and the visible texts must include BOB's address and
        // the sent amount.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(ScreenRunner.texts(history).contains(BOB));
        assertTrue(ScreenRunner.texts(history).contains("-2 TRX"));
    }
}
