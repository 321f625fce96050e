/*
 * Drives the confirm screen for one transaction that arrives as protobuf bytes in the intent.
 * addTopView must run first: it parses the transaction into mTransaction and picks the fragment
 * for the first contract, and both the bandwidth cost and onActivityResult depend on those fields.
 * Resource figures come from the account resources of the wallet named in the intent, or else the
 * selected wallet, and read as 0 when none are found. When a signed transaction comes back from
 * the external signer, it goes to the chosen fragment for broadcast.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.ContractFragment;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.DepositWithdrawFragment;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.FreezeContractFragment;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.TransferAssetContractFragment;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.TransferContractFragment;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.TriggerSmartContractFragment;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.UnFreezeContractFragment;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.UpdateContractFragment;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.VoteWitnessContractFragment;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.WithdrawBalanceFragment;
import com.velrarex.wallet.utils.BandwidthUtils;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.Wallet;

public class ConfirmTransactionPresenter extends ConfirmTransactionContract.Presenter {
    /**
     * Set only by addTopView; unset before that and after a parse failure.
     */
    private Protocol.Transaction mTransaction;
    /**
     * Null for contract types with no screen; onActivityResult then ignores results.
     */
    private ContractFragment mFragment;

    @Override
    protected void onStart() {
    }

    /**
     * Picks the fragment by the first contract's type; it reads the intent's extras as its
     * arguments. Types 8/9 (deposit/withdraw between the chains) are contract calls with their own
     * fragment.
     */
    @Override
    void addTopView() {
        Intent intent = mView.getIIntent();
        try {
            // On a parse failure the view shows a toast, no fragment is added and mTransaction
            // stays unset.
            mTransaction = Protocol.Transaction.parseFrom(intent.getByteArrayExtra("transaction_data_extra"));
        } catch (Exception e) {
            mView.ToastError(R.string.parsererror);
            return;
        }
        // Only the first contract decides which screen is shown.
        Protocol.Transaction.Contract contract = mTransaction.getRawData().getContract(0);
        // Reads 0 when the extra is absent, which matches neither 8 nor 9.
        int type = intent.getIntExtra("type", 0);
        switch (contract.getType()) {
            case TransferContract:
                mFragment = TransferContractFragment.newInstance();
                break;
            case TransferAssetContract:
                mFragment = TransferAssetContractFragment.newInstance();
                break;
            case TriggerSmartContract:
                mFragment = type == 8 || type == 9 ? DepositWithdrawFragment.newInstance() : TriggerSmartContractFragment.newInstance();
                break;
            case FreezeBalanceContract:
                mFragment = FreezeContractFragment.newInstance();
                break;
            case UnfreezeBalanceContract:
                mFragment = UnFreezeContractFragment.newInstance();
                break;
            case VoteWitnessContract:
                mFragment = VoteWitnessContractFragment.newInstance();
                break;
            case WithdrawBalanceContract:
                mFragment = WithdrawBalanceFragment.newInstance();
                break;
            case AccountPermissionUpdateContract:
                mFragment = UpdateContractFragment.newInstance();
                break;
            default:
                mFragment = null;
                break;
        }
        if (mFragment != null) {
            // The whole extras Bundle becomes the fragment's arguments, so each fragment reads its
            // values under the intent's keys.
            mFragment.setArguments(intent.getExtras());
        }
        // Called even when the fragment is null.
        mView.beginTransaction(mFragment, contract);
    }

    /**
     * Null when no wallet is found; callers then report 0.
     */
    private GrpcAPI.AccountResourceMessage res() {
        Wallet wallet = getWallet();
        return wallet == null ? null : WalletUtils.getAccountRes(mView.getIContext(), wallet.getWalletName());
    }

    @Override
    long getCurrentBandwidth() {
        GrpcAPI.AccountResourceMessage res = res();
        // Free bandwidth left plus staked bandwidth left. For example, free limit 600 with 100
        // used and net limit 1000 with 200 used give 500 + 800 = 1300.
        return res == null ? 0 : res.getFreeNetLimit() - res.getFreeNetUsed() + res.getNetLimit() - res.getNetUsed();
    }

    @Override
    long getBandwidthCost() {
        // Reads mTransaction, so addTopView must already have parsed it.
        return BandwidthUtils.getBandwidthCost(mTransaction);
    }

    @Override
    boolean isEnoughBandwidth() {
        return BandwidthUtils.isEnoughBandwidth(mView.getIContext(), getBandwidthCost());
    }

    @Override
    long getNewBandwidth() {
        // Goes negative when the cost exceeds what is left: 1300 left with a cost of 1500 gives
        // -200.
        return getCurrentBandwidth() - getBandwidthCost();
    }

    /** The wallet named in the intent, else the selected one. */
    @Override
    Wallet getWallet() {
        String name = mView.getIIntent().getStringExtra("wallet_name");
        // May return null, which res turns into zero figures.
        return name == null ? WalletUtils.getSelectedWallet() : WalletUtils.getWallet(name);
    }

    @Override
    long getEnergy() {
        GrpcAPI.AccountResourceMessage res = res();
        // Energy left is limit minus used; for example, 5000 and 1200 give 3800.
        return res == null ? 0 : res.getEnergyLimit() - res.getEnergyUsed();
    }

    /** The watch-only path: the transaction signed elsewhere comes back (2019) and is broadcast. */
    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a fragment there is nothing to broadcast through.
        if (requestCode != 2019 || data == null || mFragment == null) {
            return;
        }
        if (data.getBooleanExtra("cancle", false)) {
            ((Activity) mView.getIContext()).finish();
            return;
        }
        try {
            QrBean qrBean = new Gson().fromJson(data.getStringExtra("qr_code_data"), QrBean.class);
            // Only the first hex entry of the QR data is used, and it must decode to a whole
            // signed transaction.
            Protocol.Transaction signed = Protocol.Transaction.parseFrom(Hex.decode(qrBean.getHexList().get(0)));
            // Passes the view's button, the signed transaction and the fragment's own type and
            // tokenBean fields.
            mFragment.broadcastTransaction(mView.getButton(), (BaseActivity) mView.getIContext(), signed, mFragment.type, mFragment.tokenBean);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            // JSON and protobuf failures both end here with the parse error toast, and the screen
            // stays open.
            mView.ToastError(R.string.parsererror);
        }
    }
}
