/*
 * Shows the notes of one shield wallet in a list. start passes the wallet name and balance as
 * intent extras, and onCreate1 reads them and closes the screen if the wallet is missing or is not
 * a ShieldWallet. processData then has the presenter build the list and load its rows. The
 * presenter reads the name, the balance and the RecyclerView back through the getters of the view
 * contract.
 */
package com.velrarex.wallet.business.tabassets.notedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.utils.NoDoubleClickListener;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.Wallet;

public class NoteDetailActivity extends BaseActivity<NoteDetailPresenter, NoteDetailModel> implements NoteDetailContract.View {

    @BindView(R.id.rc_list)
    RecyclerView rcList;

    /**
     * Intent extra keys shared by start and onCreate1, so a rename must touch both.
     */
    private static final String WALLETNAME = "wallet_name";
    private static final String WALLETBALANCE = "wallet_balance";
    private ShieldWallet wallet;
    private String walletName;
    private String walletBalance;

    /**
     * The balance travels as a String and reaches the presenter unchanged through
     * getWalletBalance.
     */
    public static void start(Context mContext, String name, String walletBalance) {
        Intent intent = new Intent(mContext, NoteDetailActivity.class);
        intent.putExtra(WALLETNAME, name);
        intent.putExtra(WALLETBALANCE, walletBalance);
        mContext.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        // Turns the second header image into a help button that opens a help article in
        // CommonWebActivity.
        setView(R.layout.activity_note_detail, 1);
        getHeaderHolder().ivCommonTitle2
                .setImageDrawable(getResources().getDrawable(R.mipmap.ic_question_mask));
        getHeaderHolder().ivCommonTitle2.setVisibility((View.VISIBLE));
        getHeaderHolder().tvCommonTitle.setText(getString(R.string.note_detail_title));
        getHeaderHolder().ivCommonTitle2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String link;
                // A stored language value of "2" picks the zh-cn article, and any other value
                // picks en-us.
                if (SpAPI.THIS.useLanguage().equals("2")) {
                    link = "https://help.wallet.example/hc/zh-cn/articles/notes";
                } else {
                    link = "https://help.wallet.example/hc/en-us/articles/notes";
                }
                CommonWebActivity.start(NoteDetailActivity.this, link, "Zendesk");
            }
        });
    }

    @Override
    public void onCreate1(Bundle savedInstanceState) {
        super.onCreate1(savedInstanceState);
        walletName = getIntent().getStringExtra(WALLETNAME);
        walletBalance = getIntent().getStringExtra(WALLETBALANCE);
        // A missing or unshielded wallet shows a toast and closes the activity.
        Wallet named = WalletUtils.getWallet(walletName);
        wallet = named instanceof ShieldWallet ? (ShieldWallet) named : null;
        if (wallet == null) {
            toast(getString(R.string.shield_no_wallet));
            finish();
        }
    }

    @Override
    protected void processData() {
        // onCreate1 may already have called finish for a missing wallet, and returning here keeps
        // the presenter from looking up that wallet.
        if (isFinishing()) {
            return;
        }
        // addSome creates the adapter that getData later refills, so this order is required.
        mPresenter.addSome();
        mPresenter.getData();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public String getWalletName() {
        return walletName;
    }

    @Override
    public String getWalletBalance() {
        return walletBalance;
    }

    @Override
    public RecyclerView getRcList() {
        return rcList;
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // Closes the screen after the base class handles the header's left button.
        finish();
    }
}
