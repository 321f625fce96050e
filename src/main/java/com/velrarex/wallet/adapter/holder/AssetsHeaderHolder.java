/*
 * Fills the home header from the current wallet and the home payload, and routes header taps.
 * bindHolder adds up trxCount over all tokens to get the TRX total. It multiplies that total by
 * the USD or CNY price the stored setting selects, and keeps the payload so the send tap can use
 * its first token. The switch-node notice is set in the constructor and again on each bind, while
 * sync progress is set only through updateSyncBlock.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.addassets.AddAssetsSearchActivity2;
import com.velrarex.wallet.business.tabassets.receive.ReceiveActivity;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.TransferActivity;
import com.velrarex.wallet.business.tabmy.walletseleted.SelectedWalletActivity;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.SpAPI;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * Home header: wallet name and address, the total in TRX and in USD/CNY, the node-switch notice
 * and the shielded sync progress.
 */
public class AssetsHeaderHolder extends BaseHolder {
    @BindView(R.id.tv_wallet_name)
    TextView tvWalletName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_switch_node)
    TextView tvSwitchNode;
    @BindView(R.id.tv_sync)
    TextView tvSync;

    private Context mContext;
    /**
     * The last bound payload, read by the send tap; it is null until the first bind.
     */
    private AssetsHomeData mData;

    public AssetsHeaderHolder(View itemView, Context context, boolean showSwitchNode) {
        super(itemView);
        mContext = context;
        setShowSwitchNode(showSwitchNode);
    }

    /**
     * account and res are not read here.
     */
    public void bindHolder(Wallet wallet, AssetsHomeData data, Protocol.Account account,
                           GrpcAPI.AccountResourceMessage res, boolean showSwitchNode) {
        mData = data;
        tvWalletName.setText(wallet.getWalletName());
        tvAddress.setText(wallet.getAddress());
        // Each token's trxCount is summed, so the total is in TRX. For example, tokens of 10 and
        // 2.5 give 12.5 TRX.
        double total = 0;
        if (data != null && data.token != null) {
            for (TokenBean token : data.token) {
                total += token.trxCount;
            }
        }
        // A missing payload or price gives 0, so the price line shows zero instead of failing.
        double price = data == null || data.price == null ? 0
                : SpAPI.THIS.isUsdPrice() ? data.price.priceUSD : data.price.priceCny;
        tvTotal.setText(StringTronUtil.formatNumber6(total) + " TRX");
        // For example, 12.5 TRX at a price of 0.06 gives 0.75 before formatting.
        tvTotalPrice.setText("≈" + StringTronUtil.formatNumber3(total * price) + (SpAPI.THIS.isUsdPrice() ? " USD" : " CNY"));
        setShowSwitchNode(showSwitchNode);
    }

    public void setShowSwitchNode(boolean show) {
        tvSwitchNode.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateSyncBlock(long currentBlock, long designatedBlock) {
        // The notice is visible only while the current block trails the target, but its text is
        // always refreshed.
        tvSync.setVisibility(currentBlock < designatedBlock ? View.VISIBLE : View.GONE);
        tvSync.setText(mContext.getString(R.string.assets_sync_block, currentBlock, designatedBlock));
    }

    /**
     * ButterKnife routes taps on these five views to this method.
     */
    @OnClick({R.id.tv_wallet_name, R.id.tv_address, R.id.ll_receive, R.id.ll_send, R.id.ll_add_assets})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wallet_name:
                SelectedWalletActivity.startActivity(mContext);
                break;
            case R.id.tv_address:
                // Copies the displayed text, which is the wallet address set at bind.
                UIUtils.copy(tvAddress.getText().toString());
                IToast.getIToast().show(R.string.copy_susscess);
                break;
            case R.id.ll_receive:
                mContext.startActivity(new Intent(mContext, ReceiveActivity.class));
                break;
            case R.id.ll_send:
                // TRX is the first token of the list; a shielded wallet's list is its TRZ
                if (mData != null && mData.token != null && !mData.token.isEmpty()) {
                    // A shielded first token opens the transfer in "M_TRC10" mode with the TRZ
                    // symbol; otherwise it opens in "M_TRX" mode. An empty or unbound list ignores
                    // the tap.
                    boolean trz = mData.token.get(0).isShield;
                    TransferActivity.start(mContext, trz ? "M_TRC10" : "M_TRX", mData.token.get(0), trz ? "TRZ" : "TRX");
                }
                break;
            case R.id.ll_add_assets:
                AddAssetsSearchActivity2.startActivity(mContext);
                break;
        }
    }
}
