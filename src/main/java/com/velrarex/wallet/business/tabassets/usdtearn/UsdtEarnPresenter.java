/*
 * Sets up and fills the earnings list. addSome takes the selected wallet, token and price from the
 * launching Intent, then builds the adapter and a scroll listener that shows or hides the title
 * row. getData turns the wallet address into hex, requests earnings from the model and passes the
 * result to the adapter. Both outcomes dismiss the loading page, and the subscription is added to
 * mRxManager.
 */
package com.velrarex.wallet.business.tabassets.usdtearn;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.adapter.UsdtEarnAdapter;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UsdtEarnOutput;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class UsdtEarnPresenter extends UsdtEarnContract.Presenter {

    private TokenBean tokenBean;
    private Wallet mSelectedWallet;
    private UsdtEarnAdapter usdtEarnAdapter;
    /**
     * Read from the "PriceUsdOrCny" extra and 0 when it is absent; used only to build the adapter.
     */
    private double mPriceUsdOrCny;

    @Override
    protected void onStart() {

    }

    @Override
    protected void addSome() {
        mSelectedWallet = WalletUtils.getSelectedWallet();
        tokenBean = mView.getIIntent().getParcelableExtra("TRC");
        mPriceUsdOrCny = mView.getIIntent().getDoubleExtra("PriceUsdOrCny", 0);
        initRe();
    }

    private void initRe() {
        final LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false);
        mView.getRv().setLayoutManager(linearLayoutManager);
        usdtEarnAdapter = new UsdtEarnAdapter(mView.getIContext(), tokenBean, mPriceUsdOrCny);
        mView.getRv().setAdapter(usdtEarnAdapter);
        // Show the header once the list has scrolled past its first item
        mView.getRv().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0, or -1 for an empty list, hides the header; a first visible position
                // of 3 shows it.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                    mView.showHeader(true);
                } else {
                    mView.showHeader(false);
                }
            }
        });

    }

    @Override
    protected void getData() {
        // Stays empty when no wallet is selected, and the request is still sent.
        String ownerAddress = "";
        if (mSelectedWallet != null) {
            // Decodes the Base58Check address to bytes and hex-encodes them for the request.
            ownerAddress = Hex.toHexString(StringTronUtil.decode58Check(mSelectedWallet.getAddress()));
        }

        mRxManager.add(mModel.getUsdtEarning(ownerAddress).subscribe(new ISubscriber<>(new ICallback<UsdtEarnOutput>() {
            @Override
            public void onResponse(String str, UsdtEarnOutput obj) {
                mView.dismissLoadingPage();
                // Only code 0 with data updates the list; any other response just removes the
                // loading page.
                if (obj.code == 0 && obj.data != null) {
                    if (obj.data != null) {
                        // Normally the adapter already exists from initRe; this branch builds one
                        // if getData ran before addSome.
                        if (usdtEarnAdapter == null) {
                            usdtEarnAdapter = new UsdtEarnAdapter(mView.getIContext(), tokenBean, mPriceUsdOrCny);
                            mView.getRv().setAdapter(usdtEarnAdapter);
                            usdtEarnAdapter.notify(obj.data);
                        } else {
                            usdtEarnAdapter.notify(obj.data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String str, String e) {
                mView.dismissLoadingPage();
                if (usdtEarnAdapter == null) {
                    usdtEarnAdapter = new UsdtEarnAdapter(mView.getIContext(), tokenBean, mPriceUsdOrCny);
                    mView.getRv().setAdapter(usdtEarnAdapter);
                    // On failure the adapter gets null in both branches.
                    usdtEarnAdapter.notify(null);
                } else {
                    usdtEarnAdapter.notify(null);
                }
            }
        }, "getUsdtEarning")));
    }
}
