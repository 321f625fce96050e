/*
 * Builds the My tab: processData shows the app version and the notice red dot, and binds each row
 * to its screen. Two rows ask first. The setting row lets the user pick a chain when there are at
 * least two, and the advanced row lists screens whose tail is cut off in release builds. An
 * Event.DD subscription on the fragment's own RxManager hides the red dots and is cleared in
 * onDestroy.
 */
package com.velrarex.wallet.business.tabmy.myhome;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.ChainBean;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabdappnative.dappcommit.DappCommitActivity;
import com.velrarex.wallet.business.tabmy.NodeSettingActivity;
import com.velrarex.wallet.business.tabmy.about.AboutActivity;
import com.velrarex.wallet.business.tabmy.allhistory.TrxAllHistoryActivity;
import com.velrarex.wallet.business.tabmy.help.HelpActivity;
import com.velrarex.wallet.business.tabmy.joincommunity.JoinCommunityActivity;
import com.velrarex.wallet.business.tabmy.message.MessageActivity;
import com.velrarex.wallet.business.tabmy.myhome.addressbook.AddressBookActivity;
import com.velrarex.wallet.business.tabmy.myhome.home.FeedBackActivity;
import com.velrarex.wallet.business.tabmy.myhome.settings.HexDecodeActivity;
import com.velrarex.wallet.business.tabmy.myhome.settings.NodeSpeedTestActivity;
import com.velrarex.wallet.business.tabmy.myhome.settings.ServerSelectActivity;
import com.velrarex.wallet.business.tabmy.myhome.settings.SqliteDataActivity;
import com.velrarex.wallet.business.tabmy.proposals.myproposals.MyProposalsActivity;
import com.velrarex.wallet.business.tabmy.userguide.UserGuideActivity;
import com.velrarex.wallet.business.tabmy.userguide.UserGuideWebActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.manager.WalletManage2Activity;
import com.velrarex.wallet.config.Event;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.Common2Dialog;
import com.velrarex.wallet.test.TestActivity;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

import java.util.List;

/**
 * The My tab: each row opens its screen; shows the version and the red dots.
 */
public class MyFragment extends BaseFragment<EmptyPresenter, EmptyModel> {
    View dd;
    TextView tvCurrentversion;
    View vAn;
    TextView tVhelp;
    RelativeLayout transferHistory;
    RelativeLayout help;
    RelativeLayout setting;
    RelativeLayout about;
    RelativeLayout announcement;
    RelativeLayout walletManager;
    RelativeLayout friendInvitation;
    RelativeLayout addressBook;
    View address_book_bottom_line;
    View advancedFeatures;
    FrameLayout rlBell;
    private RxManager rxManager = new RxManager();
    private Common2Dialog dialog;

    @Override
    protected int setLayout() {
        return R.layout.fg_my;
    }

    @Override
    protected void processData() {
        try {
            // The label reads "V" plus this package's versionName. If the lookup throws, the label
            // keeps its layout text.
            tvCurrentversion.setText("V" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The notice dot starts from the flag in TronConfig and is hidden later by Event.DD.
        vAn.setVisibility(TronConfig.hasReceiveNotice ? View.VISIBLE : View.GONE);
        // Event.DD hides both dots at once. The listener holds these views, which is why rxManager
        // is cleared in onDestroy.
        rxManager.on(Event.DD, o -> {
            dd.setVisibility(View.GONE);
            vAn.setVisibility(View.GONE);
        });
        walletManager.setOnClickListener(v -> go(WalletManage2Activity.class));
        addressBook.setOnClickListener(v -> go(AddressBookActivity.class));
        transferHistory.setOnClickListener(v -> go(TrxAllHistoryActivity.class));
        rlBell.setOnClickListener(v -> go(MessageActivity.class));
        announcement.setOnClickListener(v -> UserGuideWebActivity.start(mContext, null, getString(R.string.announcement), false));
        help.setOnClickListener(v -> go(HelpActivity.class));
        setting.setOnClickListener(v -> chooseChain());
        about.setOnClickListener(v -> go(AboutActivity.class));
        friendInvitation.setOnClickListener(v -> CommonWebActivity.start(mContext, TronConfig.HTML_SHARE, getString(R.string.invite_friends), false, false));
        advancedFeatures.setOnClickListener(v -> showAdvanced());
    }

    /**
     * With the backend's chains (main and DApp chain) the user picks the current one first; another
     * chain takes its nodes, and the main tabs reload for it (SWITCH_CHAIN) when they show again.
     */
    private void chooseChain() {
        List<ChainBean> chains = SpAPI.THIS.getChains();
        String[] names = new String[chains.size()];
        int now = -1;
        // names mirrors chains index by index. now ends as the index of the chain whose name
        // equals the current chain name, or -1 if none matches, which the dialog shows as nothing
        // checked.
        for (int i = 0; i < names.length; i++) {
            names[i] = chains.get(i).chainName;
            now = names[i].equals(SpAPI.THIS.getCurrentChainName()) ? i : now;
        }
        // With zero or one chain there is nothing to choose, so the node screen opens directly.
        if (names.length < 2) {
            showNode();
            return;
        }
        // checked is a final copy of now, so the click lambda can compare against it.
        int checked = now;
        new AlertDialog.Builder(mContext).setTitle(R.string.node_setting).setSingleChoiceItems(names, checked, (d, which) -> {
            d.dismiss();
            // Picking the already checked chain changes nothing. Any other choice becomes current
            // and points the full and solidity nodes at that chain's nodes. Either way the node
            // screen follows with the now current chain.
            if (which != checked) {
                SpAPI.THIS.setCurrentChain(chains.get(which));
                SpAPI.THIS.setIP(chains.get(which).fullNode);
                SpAPI.THIS.setSolIP(chains.get(which).solidityNode);
            }
            showNode();
        }).show();
    }

    private void showNode() {
        Intent intent = new Intent(mContext, NodeSettingActivity.class);
        // The current chain goes in the CHAINBEAN extra, so NodeSettingActivity gets the chain
        // just chosen.
        intent.putExtra("CHAINBEAN", SpAPI.THIS.getCurrentChain());
        go(intent);
    }

    /** The advanced screens; the developer screens on the test networks only. */
    private void showAdvanced() {
        // Every environment other than RELEASE counts as test here, NILETEST included.
        boolean test = IRequest.ENVIRONMENT != IRequest.NET_ENVIRONMENT.RELEASE;
        Class[] screens = {NodeSpeedTestActivity.class, SwitchVersionActivity.class, ServerSelectActivity.class,
                MyProposalsActivity.class, UserGuideActivity.class, FeedBackActivity.class, JoinCommunityActivity.class, DappCommitActivity.class,
                TestActivity.class, HexDecodeActivity.class, SqliteDataActivity.class};
        String[] names = getResources().getStringArray(R.array.my_advanced);
        // screens and the R.array.my_advanced names are matched by index, so the array must list
        // the same screens in the same order and have at least count entries. For example, 11
        // screens give 11 rows on test and 8 in release, dropping TestActivity, HexDecodeActivity
        // and SqliteDataActivity.
        int count = test ? screens.length : screens.length - 3;
        String[] shown = new String[count];
        System.arraycopy(names, 0, shown, 0, count);
        new AlertDialog.Builder(mContext).setItems(shown, (d, which) -> {
            // which indexes shown, a prefix of screens, so the same index picks the screen.
            // TestActivity needs the wallet password first and goes through openTest.
            if (screens[which] == TestActivity.class) {
                openTest();
            } else {
                go(screens[which]);
            }
        }).show();
    }

    /** TestActivity shows the selected wallet opened by its password, asked as the wallet manager asks it. */
    private void openTest() {
        Wallet wallet = WalletUtils.getSelectedWallet();
        // Without a selected wallet the row does nothing.
        if (wallet == null) {
            return;
        }
        // The dialog is kept in a field because the callback reads the typed password back from
        // it.
        dialog = WalletManage2Activity.askPassword(this, wallet, true, opened -> {
            Intent intent = new Intent(mContext, TestActivity.class);
            intent.putExtra("wallet_name", opened.getWalletName());
            // TestActivity receives the wallet name and the typed password as extras.
            intent.putExtra("pswd", dialog.getEditextText());
            go(intent);
        });
    }

    @Override
    public void onDestroy() {
        // Clearing drops the Event.DD listener, which holds this fragment's views.
        rxManager.clear();
        super.onDestroy();
    }
}
