/*
 * Fetches the full-node and solidity-node lists and the chain list for the network named by
 * IRequest.ENVIRONMENT when it starts, fetches the splash image when the view asks, and picks the
 * first screen. A node list only fills a stored address that is still empty, so an address already
 * saved, such as a custom node, is not replaced. Each subscription goes into mRxManager. Each
 * failure callback is empty, so a failed request leaves the stored values and the view as they
 * were.
 */
package com.velrarex.wallet.business.welcome;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.bean.ChainBean;
import com.velrarex.wallet.bean.MainNodeOutput;
import com.velrarex.wallet.bean.NodeOutput;
import com.velrarex.wallet.bean.SplashOutput;
import com.velrarex.wallet.business.creat.creatimport.EmptyWalletActivity;
import com.velrarex.wallet.business.maintab.MainTabActivity;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Loads the node lists of the current network and the splash image. A node that the user set
 * on the custom-node screen is kept.
 */
public class WelcomePresenter extends WelcomeContract.Presenter {

    @Override
    protected void onStart() {
        // One JSON body of the form {"net": ENVIRONMENT} is built once and sent to both node
        // requests.
        RequestBody info = RequestBody.create(MediaType.parse("application/json"),
                "{\"net\":\"" + IRequest.ENVIRONMENT + "\"}");
        mRxManager.add(mModel.getNodes(info).subscribe(new ISubscriber<>(new ICallback<NodeOutput>() {
            @Override
            public void onResponse(String tag, NodeOutput output) {
                if (output == null || output.data == null) {
                    return;
                }
                // Takes the first full node only when no address is stored yet and the list has at
                // least one entry. A null or empty list leaves the stored value empty, and the
                // solidity node below follows the same rule.
                if (StringTronUtil.isEmpty(SpAPI.THIS.getIP()) && output.data.fullnode != null && !output.data.fullnode.isEmpty()) {
                    SpAPI.THIS.setIP(output.data.fullnode.get(0));
                }
                if (StringTronUtil.isEmpty(SpAPI.THIS.getSolIP()) && output.data.soliditynode != null && !output.data.soliditynode.isEmpty()) {
                    SpAPI.THIS.setSolIP(output.data.soliditynode.get(0));
                }
            }

            @Override
            public void onFailure(String tag, String msg) {
            }
        })));
        mRxManager.add(mModel.getMainNodes(info).subscribe(new ISubscriber<>(new ICallback<MainNodeOutput>() {
            @Override
            public void onResponse(String tag, MainNodeOutput output) {
                if (output == null || output.data == null) {
                    return;
                }
                // kept for the chain chooser of the My tab's settings row
                List<ChainBean> chains = new ArrayList<>();
                // Copies each server entry field by field into a ChainBean. The stored chains are
                // then set to this new list, which is empty when output.data holds no entries.
                for (MainNodeOutput.DataBean d : output.data) {
                    ChainBean chain = new ChainBean();
                    chain.chainId = d.chainId;
                    chain.chainName = d.chainName;
                    chain.isMainChain = d.isMainChain;
                    chain.fullNode = d.fullnode;
                    chain.solidityNode = d.soliditynode;
                    chains.add(chain);
                }
                SpAPI.THIS.setChains(chains);
            }

            @Override
            public void onFailure(String tag, String msg) {
            }
        })));
    }

    @Override
    void getSplash(int width, int height) {
        mRxManager.add(mModel.getSplashPage(String.valueOf(width), String.valueOf(height))
                .subscribe(new ISubscriber<>(new ICallback<SplashOutput>() {
                    @Override
                    public void onResponse(String tag, SplashOutput output) {
                        // Shows the image only when a non-empty URL came back; otherwise the view
                        // is left as it is.
                        if (output != null && output.data != null && !StringTronUtil.isEmpty(output.data.imageUrl)) {
                            mView.showSplash(output.data.imageUrl);
                        }
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                    }
                })));
    }

    @Override
    Class route() {
        // Checked in order: a first run goes to the guide even when wallets exist. After that, a
        // null or empty set of wallet names sends the user to EmptyWalletActivity.
        if (SpAPI.THIS.isFirst()) {
            return GuideActivity.class;
        }
        Set<String> names = WalletUtils.getWalletNames();
        if (names == null || names.isEmpty()) {
            return EmptyWalletActivity.class;
        }
        return MainTabActivity.class;
    }
}
