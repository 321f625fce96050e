/*
 * Loads the account rows for the chooser and tracks which local wallet is selected.
 * getAccountInfos collects the distinct non-empty addresses of wallets that are not watch-only,
 * posts them as a JSON array, and fills the RecyclerView from the reply. When there are no
 * addresses, it switches the view to the no-account state or the visitor state instead. Tapping a
 * row maps its DappOutput back to a wallet by address and refreshes the adapter. selected()
 * returns the chosen wallet and copies its address and name into TronConfig.
 */
package com.velrarex.wallet.business.tabapp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.RecyclerItemClickListener;
import com.velrarex.wallet.adapter.SelectedAccountAdapter;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.config.TronConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class SelectedAccountPresenter extends SelectedAccountContract.Presenter {

    /**
     * Loop variable reused for each wallet name. It is not the current selection.
     */
    private Wallet wallet;
    private RequestBody body;
    private SelectedAccountAdapter selectedAccountAdapter;
    /**
     * Current choice. It is null until the reply or a tap matches an address, and selected() reads
     * it.
     */
    private Wallet selectedWallet;
    /**
     * Rows from the last reply. The tap handler indexes into this list.
     */
    private List<DappOutput> resultList;

    @Override
    protected void onStart() {

    }

    @Override
    public void getAccountInfos() {
        mView.showLoading(StringTronUtil.getResString(R.string.loading));
        List<String> mLists = new ArrayList<>();
        List<Wallet> wallets = new ArrayList<>();
        boolean hasWatchOnlyWallet = false;
        // Empty or duplicate addresses are left out of mLists, but every wallet that is not
        // watch-only still goes into wallets. For example, two wallets sharing one address give
        // one posted address and two wallet entries.
        for (String walletName : WalletUtils.getWalletNames()) {
            // getWallet must return non-null for each listed name, or isWatchOnly throws.
            wallet = WalletUtils.getWallet(walletName);
            if (!wallet.isWatchOnly()) {
                wallets.add(wallet);
                if (!TextUtils.isEmpty(wallet.getAddress()) && !mLists.contains(wallet.getAddress())) {
                    mLists.add(wallet.getAddress());
                }
            } else {
                hasWatchOnlyWallet = true;
            }
        }

        // No address to post: the button is disabled when there is no watch-only wallet, and
        // visitor mode is offered otherwise.
        if (mLists.size() == 0) {
            mView.dismissLoading();
            if (!hasWatchOnlyWallet) {
                mView.changeButton();
            } else {
                mView.changeButtonVisitor();
            }
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(mLists);
            // The body is the address list as a JSON array of strings.
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            mRxManager.add(mModel.getAccountInfos(body).subscribe(
                    new ISubscriber<List<DappOutput>>(new ICallback<List<DappOutput>>() {
                        @Override
                        public void onResponse(String method, List<DappOutput> result) {
                            //show address list
                            resultList = result;
                            mView.dismissLoading();
                            // An empty or null reply is treated the same as having no accounts.
                            if (result == null || result.size() == 0) {
                                mView.changeButton();
                            } else {
                                // Preselects the wallet that matches the first returned row. If
                                // none matches, selectedWallet keeps its earlier value.
                                for (Wallet wallet : wallets) {
                                    DappOutput dappOutput = result.get(0);
                                    if (dappOutput.address.equals(wallet.getAddress())) {
                                        selectedWallet = wallet;
                                        break;
                                    }
                                }
                                mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext(), OrientationHelper.VERTICAL, false));
                                selectedAccountAdapter = new SelectedAccountAdapter(result, wallets, selectedWallet);
                                mView.getRcList().setAdapter(selectedAccountAdapter);
                            }
                        }

                        @Override
                        public void onFailure(String method, String error) {
                            // On failure the screen shows an error and exits.
                            mView.dismissLoading();
                            mView.ToastError();
                            mView.exit();
                        }
                    }, "111")));

            // The touch listener is added at once, before the reply arrives. Taps made earlier
            // find resultList null and are ignored.
            mView.getRcList().addOnItemTouchListener(new RecyclerItemClickListener(mView.getIContext(), mView.getRcList(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Ignores taps when there is no result yet or the position is past the end of
                    // the list.
                    if (resultList == null || resultList.size() <= position)
                        return;
                    DappOutput dappOutput = resultList.get(position);
                    // If no wallet matches the tapped address, the previous selection is kept.
                    for (Wallet wallet : wallets) {
                        if (dappOutput.address.equals(wallet.getAddress())) {
                            selectedWallet = wallet;
                            break;
                        }
                    }
                    if (selectedAccountAdapter != null) {
                        selectedAccountAdapter.notifyData(selectedWallet);
                    }
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));
        }
    }

    @Override
    public Wallet selected() {
        // Null means nothing is chosen, and the activity's click then does nothing.
        if (selectedWallet == null) {
            return null;
        } else {
            // Each call sets the global TronConfig address and wallet name to the chosen wallet.
            TronConfig.address = selectedWallet.getAddress();
            TronConfig.walletName = selectedWallet.getWalletName();
            return selectedWallet;
        }
    }
}
