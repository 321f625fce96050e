/*
 * Loads the recommended top tokens for the selected wallet's address and shows them with switches.
 * Later it turns the switch differences into either a server add/cancel request or local database
 * edits. getData fills mTopResultList and starts each token's isSelected from isInAssets.
 * changed() compares those two flags, and requestAddAsset (online) or addAssetToDB (offline)
 * persists the differences. saved() then copies isSelected into isInAssets and posts a refresh
 * event, so a later call sends only newer changes. onStart must run before the other methods
 * because it sets the model and the wallet they use.
 */
package com.velrarex.wallet.business.tabassets.addassets;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.AddAssetsTokenAdapter;
import com.velrarex.wallet.bean.AddAssetsInput;
import com.velrarex.wallet.bean.AddAssetsOutput;
import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.HomeAssetsInput;
import com.velrarex.wallet.bean.RecommendAssetsHomeOutput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UnAddedTokenBean;
import com.velrarex.wallet.business.tabassets.db.AssetsHomeDataDaoManager;
import com.velrarex.wallet.business.tabassets.db.UnAddedTokenBeanDaoManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * The top tokens with switches. A token's switch starts on when the server says the address shows
 * it (isInAssets); the changes are saved when the tab stops.
 */
public class RecommendAssetsPresenter extends RecommendAssetsContract.Presenter {

    /**
     * Starts empty, so changed() returns nothing when no top tokens have loaded. Each successful
     * non-empty response replaces the whole list.
     */
    private List<TokenBean> mTopResultList = new ArrayList<>();
    /**
     * Created on the first non-empty response and reused afterwards through notifyData, so the
     * RecyclerView keeps one adapter.
     */
    private AddAssetsTokenAdapter mTopAdapter;
    /**
     * Used only for the add/cancel request. The top-token request goes through mModel.
     */
    private AddAssetsSearchModel mAddAssetModel;
    /**
     * Read once in onStart. When it is null, getData, requestAddAsset and addAssetToDB all return
     * without doing anything.
     */
    private Wallet mSelectedWallet;

    @Override
    protected void onStart() {
        mAddAssetModel = new AddAssetsSearchModel();
        mSelectedWallet = WalletUtils.getSelectedWallet();
    }

    @Override
    public void getData() {
        if (mSelectedWallet == null) {
            return;
        }
        // The loading dialog shown here is dismissed on every later path: a failed address decode,
        // a response, or a failure.
        mView.showLoading(mView.getIContext().getResources().getString(R.string.loading2));
        HomeAssetsInput input = new HomeAssetsInput();
        // The request carries the hex form of the decoded Base58Check address. A null decode stops
        // before anything is sent.
        byte[] addressBytes = StringTronUtil.decode58Check(mSelectedWallet.getAddress());
        if (addressBytes == null) {
            mView.dismissLoading();
            return;
        }
        input.address = Hex.toHexString(addressBytes);
        // The subscription is added to mRxManager so it is tracked with the presenter's other
        // subscriptions.
        mRxManager.add(mModel.requestTopTokens(body(input)).subscribe(new ISubscriber<>(
                new ICallback<RecommendAssetsHomeOutput>() {
                    @Override
                    public void onResponse(String sign, RecommendAssetsHomeOutput result) {
                        mView.dismissLoading();
                        // A null result, a non-zero code, a missing list or an empty list all
                        // count as no data. In that case the previous list and adapter stay as
                        // they were.
                        boolean has = result != null && result.code == 0 && result.data != null
                                && result.data.token != null && result.data.token.size() > 0;
                        if (has) {
                            mTopResultList = result.data.getToken();
                            for (TokenBean token : mTopResultList) {
                                // The switches start out matching the server state, so changed()
                                // returns empty lists until the user toggles something.
                                token.isSelected = token.isInAssets;
                            }
                            if (mTopAdapter == null) {
                                mTopAdapter = new AddAssetsTokenAdapter(mTopResultList, mView.getIContext());
                                mView.getHotRecycleView().setAdapter(mTopAdapter);
                            } else {
                                mTopAdapter.notifyData(mTopResultList);
                            }
                        }
                        // Reported after the list is updated, whether or not there was data.
                        mView.showOrHideNoDataView(has);
                    }

                    @Override
                    public void onFailure(String sign, String message) {
                        mView.dismissLoading();
                        mView.showOrHideNoDataView(false);
                    }
                }, "requestTopTokens")));
    }

    /** Switched on and not shown yet (add), or shown and switched off (cancel). */
    private List<UnAddedTokenBean> changed(boolean add) {
        List<UnAddedTokenBean> list = new ArrayList<>();
        for (TokenBean token : mTopResultList) {
            // Type 0 tokens are never counted. With add=true, a token selected but not in assets
            // is picked. With add=false, a token in assets but not selected is picked. A token
            // whose two flags are equal matches neither case.
            if (token.type != 0 && token.isSelected == add && token.isInAssets != add) {
                list.add(new UnAddedTokenBean(token));
            }
        }
        return list;
    }

    @Override
    public void requestAddAsset() {
        final List<UnAddedTokenBean> added = changed(true);
        final List<UnAddedTokenBean> cancelled = changed(false);
        // && binds tighter than ||, so this returns when there is no wallet, or when both change
        // lists are empty.
        if (mSelectedWallet == null || added.isEmpty() && cancelled.isEmpty()) {
            return;
        }
        AddAssetsInput input = new AddAssetsInput();
        input.token10 = new ArrayList<>();
        input.token20 = new ArrayList<>();
        input.token10Cancel = new ArrayList<>();
        input.token20Cancel = new ArrayList<>();
        for (UnAddedTokenBean bean : added) {
            // Added type 1 tokens are sent by id and type 2 tokens by contract address, and
            // entries with an empty key are dropped. The cancel loop below does no emptiness
            // check.
            if (bean.type == 1 && !TextUtils.isEmpty(bean.id)) {
                input.token10.add(bean.id);
            } else if (bean.type == 2 && !TextUtils.isEmpty(bean.contractAddress)) {
                input.token20.add(bean.contractAddress);
            }
        }
        for (UnAddedTokenBean bean : cancelled) {
            if (bean.type == 1) {
                input.token10Cancel.add(bean.id);
            } else if (bean.type == 2) {
                input.token20Cancel.add(bean.contractAddress);
            }
        }
        // The Base58 address is kept for the database calls, while the request body gets the hex
        // form.
        final String address = mSelectedWallet.getAddress();
        byte[] addressBytes = StringTronUtil.decode58Check(address);
        if (addressBytes == null) {
            return;
        }
        input.address = Hex.toHexString(addressBytes);
        mAddAssetModel.requestAddAssets(body(input)).subscribe(new ISubscriber<>(new ICallback<AddAssetsOutput>() {
            @Override
            public void onResponse(String sign, AddAssetsOutput result) {
                // On a null result or a non-zero code, nothing is stored and saved() is not
                // called, so the same changes are computed again on the next call.
                if (result == null || result.code != 0) {
                    return;
                }
                if (!added.isEmpty()) {
                    // The steps run in order: the added tokens leave the un-added store, the
                    // stored home token list is replaced with the server's result.data, and then
                    // the cancelled tokens are recorded as un-added.
                    UnAddedTokenBeanDaoManager.removeUnAddData(address, added);
                }
                AssetsHomeDataDaoManager.clearAndAddToken(result.data, address);
                if (!cancelled.isEmpty()) {
                    UnAddedTokenBeanDaoManager.addUnAddAssets(cancelled, address);
                }
                saved();
            }

            @Override
            public void onFailure(String sign, String message) {
                mView.dismissLoading();
            }
        }, "requestAddAsset"));
    }

    @Override
    public void addAssetToDB() {
        // The offline path edits the stored home data directly instead of taking a list back from
        // the server.
        List<UnAddedTokenBean> added = changed(true);
        List<UnAddedTokenBean> cancelled = changed(false);
        if (mSelectedWallet == null || added.isEmpty() && cancelled.isEmpty()) {
            return;
        }
        String address = mSelectedWallet.getAddress();
        if (!added.isEmpty()) {
            AssetsHomeDataDaoManager.addToken(added, address);
            UnAddedTokenBeanDaoManager.removeUnAddData(address, added);
        }
        // Read after addToken, so the home data already includes the tokens just added. A null
        // home skips the whole cancel step, including the un-added record, but saved() still runs.
        AssetsHomeData home = AssetsHomeDataDaoManager.getHomeData(address);
        if (!cancelled.isEmpty() && home != null) {
            // The stored rows of the switched-off tokens, matched by id or contract.
            List<TokenBean> off = new ArrayList<>();
            for (TokenBean shown : home.token) {
                for (UnAddedTokenBean bean : cancelled) {
                    // Type must match. Type 1 tokens are compared by id and others by contract
                    // address. Each stored row gets doDb 2 and joins the list for
                    // updateUnAddToken.
                    if (shown.type == bean.type && (bean.type == 1 ? TextUtils.equals(shown.id, bean.id)
                            : TextUtils.equals(shown.contractAddress, bean.contractAddress))) {
                        shown.doDb = 2;
                        off.add(shown);
                    }
                }
            }
            AssetsHomeDataDaoManager.updateUnAddToken(off);
            UnAddedTokenBeanDaoManager.addUnAddAssets(cancelled, address);
        }
        saved();
    }

    /** The saved state is the new start: later stops send only newer changes. */
    private void saved() {
        // For example, a token switched off here now has isInAssets false. It therefore drops out
        // of changed(false) on the next call unless the user switches it again.
        for (TokenBean token : mTopResultList) {
            token.isInAssets = token.isSelected;
        }
        // A sticky event with a fixed payload that tells listeners the stored home assets changed.
        mRxManager.postSticky("RB_HOMEASSET_DB", "111");
    }

    /**
     * Serialises the input with a new Gson instance into a UTF-8 JSON body. Both requests in this
     * presenter use it.
     */
    private static RequestBody body(Object input) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(input));
    }
}
