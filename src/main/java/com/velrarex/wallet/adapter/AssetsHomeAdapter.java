/*
 * Builds the assets home list: a header row at position 0, an energy and bandwidth row at position
 * 1 except for shielded wallets, and one row per token after those. offset holds the number of
 * leading rows (1 for shielded, 2 otherwise), and token rows index mData.token with position minus
 * offset. init, notifyHead and updateHeader recompute offset from the current wallet, so the
 * wallet must be set before rows are counted or typed. The notify methods swap in new account,
 * resource and token data and redraw everything, and updateHeader, updateNodeNotice and
 * updateSyncBlock refresh only the header.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.holder.AssetsContentHolder;
import com.velrarex.wallet.adapter.holder.AssetsEnergyBrandwidthHolder;
import com.velrarex.wallet.adapter.holder.AssetsHeaderHolder;
import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.transfer.TokenDetailActivity;

import java.util.Iterator;

import javax.annotation.Nonnull;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.Wallet;

public class AssetsHomeAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ENERGY_BRAND = 1;
    private static final int TYPE_V_CONTENT = 2;
    private static final int TYPE_HEAD = 0;
    public Context mContext;
    private Protocol.Account mAccount;
    private AssetsHomeData mData;
    private GrpcAPI.AccountResourceMessage mAccountNetMessage;
    /**
     * Example: a normal wallet with three tokens has offset 2 and five rows, and row 2 shows token
     * 0.
     */
    private int offset;
    private Wallet mWallet;
    private int type = 0;
    private AssetsHeaderHolder mHeaderViewHolder;
    private boolean isShowSwitchNode = false;
    private AssetsEnergyBrandwidthHolder mAssetsEnergyBrandwidthHolder;

    public AssetsHomeAdapter(Context context, Protocol.Account account, Wallet wallet,
                             AssetsHomeData data, GrpcAPI.AccountResourceMessage accountNetMessage) {
        this.mContext = context;
        init(wallet, account, accountNetMessage);
        this.mData = data;
    }

    /**
     * A token with a negative balance is treated as still loading, so the user sees a toast and no
     * screen opens. An index past the end of the list does nothing.
     */
    private void onTokenItemClick(View v, int position, double price) {
        if (mData.token.size() > position && mData.token.get(position) != null
            && mData.token.get(position).getBalance() < 0) {
            IToast.getIToast().show(R.string.wait_to_finished);
        } else if (mData.token.size() > position) {

            TokenDetailActivity
                .start(mContext, mData.token.get(position), price);
        }
    }

    public View getHeadView() {
        return mHeaderViewHolder == null ? null : mHeaderViewHolder.itemView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder;
        switch (viewType) {
            case TYPE_HEAD:
                // The header holder is kept so node notices, sync progress and getHeadView can
                // reach it without a rebind.
                mHeaderViewHolder = new AssetsHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_header, parent, false), mContext, isShowSwitchNode);
                baseHolder = mHeaderViewHolder;
                break;
            case TYPE_ENERGY_BRAND:
                mAssetsEnergyBrandwidthHolder = new AssetsEnergyBrandwidthHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_energy_brandwidth, parent, false), mContext);
                baseHolder = mAssetsEnergyBrandwidthHolder;
                break;
            case TYPE_V_CONTENT:
            default:
                assetsContentHolder = new AssetsContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_adapter, parent, false));
                baseHolder = assetsContentHolder;
        }

        return baseHolder;
    }

    private AssetsContentHolder assetsContentHolder;

    @Override
    public void onBindViewHolder(@Nonnull RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        if (viewType == TYPE_V_CONTENT) {
            if (mData != null) {

                // The price is 0 when none is loaded. Otherwise it is the USD or CNY price,
                // depending on the SpAPI setting.
                double price = (mData.price == null) ? 0.00 : SpAPI.THIS
                    .isUsdPrice() ? mData.price.priceUSD
                    : mData.price.priceCny;

                ((AssetsContentHolder) holder)
                    .bindHolder(mContext, mData.getToken(), position - offset, price);
                // The listener captures this bind's position and price, so a tap opens the detail
                // screen for the same token the row shows.
                holder.itemView.setOnClickListener(v -> onTokenItemClick(v, position - offset, price));
            }
        } else if (viewType == TYPE_HEAD) {

            // The header and resource rows stay unfilled until a wallet is set.
            if (mWallet != null) {
                ((AssetsHeaderHolder) holder).bindHolder(mWallet, mData, mAccount, mAccountNetMessage, isShowSwitchNode);
            }
        } else if (viewType == TYPE_ENERGY_BRAND) {

            if (mWallet != null) {
                ((AssetsEnergyBrandwidthHolder) holder).bindHolder(mAccount, mAccountNetMessage);
            }
        }
    }

    public void notifyAccountAndNet(Protocol.Account account, GrpcAPI.AccountResourceMessage accountNetMessage,
                                    AssetsHomeData data, int type) {
        mWallet = WalletUtils.getSelectedWallet();
        // Passing true makes notify drop type-3 tokens when the selected wallet is watch-only.
        notify(mWallet, account, accountNetMessage, data, true);
    }


    @Override
    public int getItemViewType(int position) {
        // Shielded wallets have no energy/bandwidth row, so tokens start right after the header
        int type;
        if (position == 0) {
            type = TYPE_HEAD;
        } else if (position == 1 && !mWallet.isShieldedWallet()) {
            type = TYPE_ENERGY_BRAND;
        } else {
            type = TYPE_V_CONTENT;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Without data only the leading rows are counted, so the header shows alone.
        return mData == null ? offset : mData.token.size() + offset;
    }

    public void updateHeader(Wallet wallet) {
        this.mWallet = wallet;
        // A null wallet gives an offset of 2 but never changes it, because the check below needs a
        // wallet.
        int newOffset = (wallet != null && wallet.isShieldedWallet()) ? 1 : 2;
        // A change in offset moves every token row, so the whole list is redrawn. Otherwise only
        // the top two rows are refreshed.
        if (wallet != null && newOffset != offset) {
            offset = newOffset;
            notifyDataSetChanged();
            return;
        }
        notifyItemChanged(0);
        notifyItemChanged(1);
    }

    public void updateNodeNotice(boolean isShow) {
        // The flag is stored for any header created later and also pushed to the current header,
        // if one exists.
        this.isShowSwitchNode = isShow;
        if (mHeaderViewHolder != null) {
            mHeaderViewHolder.setShowSwitchNode(isShow);
        }

    }

    public void updateSyncBlock(long currentBlock, long designatedBlock) {
        if (mHeaderViewHolder != null) {
            mHeaderViewHolder.updateSyncBlock(currentBlock, designatedBlock);
        }
    }

    public void notifyData(Wallet wallet, Protocol.Account account, GrpcAPI.AccountResourceMessage accountNetMessage, AssetsHomeData data) {
        notify(wallet, account, accountNetMessage, data, false);
    }

    private void notify(Wallet wallet, Protocol.Account account,
                        GrpcAPI.AccountResourceMessage accountNet, AssetsHomeData data, boolean notNullToken) {
        // A null data argument is ignored entirely, so the wallet, account and resources stay as
        // they were.
        if (data != null) {
            init(wallet, account, accountNet);
            if (notNullToken) {
                // The filter checks the selected wallet from WalletUtils, not the wallet argument,
                // and removes items from data's token list in place.
                Wallet lastWallet = WalletUtils.getSelectedWallet();
                if (lastWallet != null && lastWallet.isWatchOnly()) {
                    Iterator<TokenBean> iterator = data.getToken().iterator();
                    while (iterator.hasNext()) {
                        TokenBean tokenBean = iterator.next();
                        if (tokenBean.type == 3) {
                            iterator.remove();
                        }
                    }
                }
            }
            updateUI(data);
        }
    }

    private void updateUI(AssetsHomeData newData) {
        mData = newData;
        notifyDataSetChanged();
    }

    private void init(Wallet wallet, Protocol.Account account, GrpcAPI.AccountResourceMessage accountNetMessage) {
        mWallet = wallet;
        mAccount = account;
        // init reads mWallet right away, so a wallet must be given whenever init runs.
        offset = mWallet.isShieldedWallet() ? 1 : 2;
        mAccountNetMessage = accountNetMessage;
    }

    public void notifyHead(Wallet wallet, AssetsHomeData cacheData) {
        mWallet = wallet;
        mData = cacheData;
        offset = mWallet.isShieldedWallet() ? 1 : 2;
        notifyItemChanged(0);
        // For a shielded wallet, row 1 is the first token, so it is refreshed along with the
        // header.
        if (mWallet.isShieldedWallet())
            notifyItemChanged(1);
    }

}
