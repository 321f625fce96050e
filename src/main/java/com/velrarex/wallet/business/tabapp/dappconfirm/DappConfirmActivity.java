/*
 * Runs a DApp page's signing request. processData converts the JSON transaction with
 * packTransaction, cancels when it is unusable, fills the screen and picks the mode; in WHITE mode
 * it may call confirm itself. A background job meanwhile loads the account to show the free
 * balance, the total balance and the fee. confirm checks the attempt limit and the password, signs
 * the transaction unchanged and broadcasts it. On success it records the transaction and returns
 * it with the mode and password; on a failed broadcast the screen stays open for another try.
 */
package com.velrarex.wallet.business.tabapp.dappconfirm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arasthel.asyncjob.AsyncJob;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappConfirmInput;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.PasswordInputUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.CipherException;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ConnectErrorException;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * Confirms a transaction that a DApp page asked for: shows it, takes the wallet's password, signs,
 * broadcasts and records it. Result (request 2022, always RESULT_OK): "transactionString" (the
 * signed transaction as JSON), "currentmodel", "selectedModel", "hasPassword", "password"; or
 * "cancle" = true. SAFE asks for the password each time; QUICK offers the one that was given last
 * time, WHITE also confirms at once.
 */
public class DappConfirmActivity extends BaseActivity<DappConfirmPresenter, DappConfirmModel>
        implements DappConfirmContract.View {
    Button safeBt, quickBt, whiteBt, cancle, go, ok;
    TextView safeText1, safeText2, quickText1, quickText2, whiteText1, whiteText2;
    LinearLayout llSelected, left, right, llPassword;
    TextView tvBlance, tvPrice, tvLeftname, tvName, tvTotalblance, tvToaddress, tvUrl, tvCost2,
            tvFunction2, tvParams2, tvParams;
    ImageView to, ivDown;
    SimpleDraweeView imageRight;
    View rl_cost, rl_function, line, line2;
    EditText etPassword;
    RelativeLayout rootview, rlParams;

    /**
     * Passed with walletName to every PasswordInputUtils call here, so the check and both updates
     * use the same key.
     */
    private static final int PWD_TYPE = 8;
    private Protocol.Transaction transaction;
    private String walletName, dappUrl, dappName;
    private ConfirmModel currentModel;
    /**
     * Starts from the extra and turns true once a mode button is tapped; otherwise it is returned
     * unchanged.
     */
    private boolean selectedModel;

    /**
     * Always uses request 2022. The password goes in only when hasPassword is true; otherwise a
     * null extra is stored.
     */
    public static void start(Activity context, String transaction, String walletName, String url,
                             String title, String icon, boolean selectedModel, ConfirmModel model,
                             boolean hasPassword, String password) {
        Intent intent = new Intent(context, DappConfirmActivity.class);
        intent.putExtra("transaction", transaction);
        intent.putExtra("walletName", walletName);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("icon", icon);
        intent.putExtra("selectedModel", selectedModel);
        intent.putExtra("currentmodel", model);
        intent.putExtra("password", hasPassword ? password : null);
        context.startActivityForResult(intent, 2022);
    }

    @Override
    public Intent getIItent() {
        return getIntent();
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_dapp_confirm, 0);
    }

    @Override
    protected void processData() {
        Intent intent = getIItent();
        // The JSON string from the page becomes a protobuf transaction; a null result is answered
        // by cancel below.
        transaction = WalletUtils.packTransaction(intent.getStringExtra("transaction"));
        walletName = intent.getStringExtra("walletName");
        dappUrl = intent.getStringExtra("url");
        dappName = intent.getStringExtra("title");
        selectedModel = intent.getBooleanExtra("selectedModel", false);
        currentModel = (ConfirmModel) intent.getSerializableExtra("currentmodel");
        Wallet wallet = WalletUtils.getWallet(walletName);
        // Nothing to sign, or no local key to sign with: answered as cancelled.
        if (transaction == null || wallet == null || wallet.isWatchOnly()) {
            cancel();
            return;
        }
        tvName.setText(walletName);
        // The row shows the page's URL; the title is used only for the record.
        tvUrl.setText(dappUrl);
        if (!StringTronUtil.isEmpty(intent.getStringExtra("icon"))) {
            imageRight.setImageURI(intent.getStringExtra("icon"));
        }
        showTransaction(transaction.getRawData().getContract(0));
        // selectModel writes currentModel, so it is never null below, and a missing mode counts as
        // SAFE.
        selectModel(currentModel == null ? ConfirmModel.SAFE : currentModel);
        String password = intent.getStringExtra("password");
        // With a QUICK or WHITE password at hand, the password row is hidden and filled in. In
        // WHITE mode, confirm runs at once, before the balance job starts, but still under its
        // attempt and emptiness checks.
        if (currentModel != ConfirmModel.SAFE && !StringTronUtil.isEmpty(password)) {
            llPassword.setVisibility(View.GONE);
            etPassword.setText(password);
            if (currentModel == ConfirmModel.WHITE) {
                confirm();
            }
        }
        AsyncJob.doInBackground(() -> {
            try {
                byte[] address = StringTronUtil.decodeFromBase58Check(wallet.getAddress());
                Protocol.Account account = TronAPI.queryAccount(address, false);
                // the balance with what the account has frozen, for itself or for others
                Protocol.Account.AccountResource resource = account.getAccountResource();
                // Total in sun, for example: balance 10,000,000 + frozen for energy 2,000,000 +
                // delegated for energy 0 + delegated for bandwidth 1,000,000 + one Frozen entry of
                // 3,000,000 = 16,000,000, shown as formatNumber6(16.0).
                long total = account.getBalance() + resource.getFrozenBalanceForEnergy().getFrozenBalance()
                        + resource.getDelegatedFrozenBalanceForEnergy() + account.getDelegatedFrozenBalanceForBandwidth();
                for (Protocol.Account.Frozen frozen : account.getFrozenList()) {
                    total += frozen.getFrozenBalance();
                }
                // the bandwidth that the transaction takes, paid in TRX where the account's bandwidth does not cover it
                long cost = BandwidthUtils.getBandwidthCost(transaction);
                GrpcAPI.AccountResourceMessage res = TronAPI.getAccountRes(address);
                // If res is non-null and covers cost, the fee shows in bandwidth, such as 250
                // followed by the bandwidth label. Otherwise, including a null res, it is cost /
                // 100000.0 in TRX, so 250 shows as formatNumber6(0.0025) TRX.
                String fee = res != null && BandwidthUtils.isEnoughBandwidth(res, cost) ? cost + " " + getString(R.string.bandwidth)
                        : StringTronUtil.formatNumber6(cost / 100000.0) + " TRX";
                // total is reassigned in the loop, so the lambda needs this single-assignment
                // copy.
                long all = total;
                runOnUiThread(() -> {
                    // Only the free balance goes here; the frozen and delegated amounts appear
                    // only in the total.
                    tvBlance.setText(StringTronUtil.formatNumber6(account.getBalance() / 1000000.0));
                    tvTotalblance.setText(getString(R.string.dapp_total_balance, StringTronUtil.formatNumber6(all / 1000000.0)));
                    tvCost2.setText(fee);
                });
            } catch (ConnectErrorException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The type name always shows. The recipient and amount show only for a transfer, where
     * 1,500,000 sun reads "1.5 TRX".
     */
    private void showTransaction(Protocol.Transaction.Contract contract) {
        tvFunction2.setText(contract.getType().name());
        try {
            if (contract.getType() == Protocol.Transaction.Contract.ContractType.TransferContract) {
                Contract.TransferContract transfer = contract.getParameter().unpack(Contract.TransferContract.class);
                tvToaddress.setText(StringTronUtil.encode58Check(transfer.getToAddress().toByteArray()));
                tvPrice.setText(transfer.getAmount() / 1000000.0 + " TRX");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The unsigned transaction's full JSON fills the collapsible params view for every
        // contract type.
        tvParams2.setText(WalletUtils.printTransactionToJSONs(transaction).toJSONString());
    }

    private void selectModel(ConfirmModel model) {
        currentModel = model;
        safeBt.setSelected(model == ConfirmModel.SAFE);
        quickBt.setSelected(model == ConfirmModel.QUICK);
        whiteBt.setSelected(model == ConfirmModel.WHITE);
    }

    /**
     * Mode buttons also set selectedModel. go and cancle show and hide the mode list, iv_down and
     * tv_params toggle the JSON view, ll_close cancels, and ok confirms.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.safe_bt:
                selectedModel = true;
                selectModel(ConfirmModel.SAFE);
                break;
            case R.id.quick_bt:
                selectedModel = true;
                selectModel(ConfirmModel.QUICK);
                break;
            case R.id.white_bt:
                selectedModel = true;
                selectModel(ConfirmModel.WHITE);
                break;
            case R.id.go:
                llSelected.setVisibility(View.VISIBLE);
                break;
            case R.id.cancle:
                llSelected.setVisibility(View.GONE);
                break;
            case R.id.iv_down:
            case R.id.tv_params:
                tvParams2.setVisibility(tvParams2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_close:
                cancel();
                break;
            case R.id.ok:
                confirm();
                break;
        }
    }

    private void confirm() {
        String password = StringTronUtil.getText(etPassword);
        UIUtils.hideSoftKeyBoard(this);
        // Checked first; a blocked wallet gets only a toast, even when confirm was started
        // automatically in WHITE mode.
        if (!PasswordInputUtils.canPwdInput(mContext, walletName, PWD_TYPE)) {
            toast(getString(R.string.password_input_error));
            return;
        }
        if (StringTronUtil.isEmpty(password)) {
            toast(getString(R.string.dapp_password_empty));
            return;
        }
        // Disabled during signing and broadcasting so a second tap cannot sign twice; both failure
        // paths enable it again.
        ok.setEnabled(false);
        AsyncJob.doInBackground(() -> {
            Protocol.Transaction signed;
            try {
                // Signs the transaction as the page built it, without a new timestamp.
                // CipherException or IOException while decrypting the key counts as a wrong
                // password.
                signed = TransactionUtils.sign(transaction, WalletUtils.getWallet(walletName, password).getECKey());
            } catch (CipherException | IOException e) {
                runOnUiThread(() -> {
                    PasswordInputUtils.updatePwdInput(mContext, walletName, PWD_TYPE);
                    // Showing the row again lets the user correct a password that QUICK or WHITE
                    // filled in while the row was hidden.
                    llPassword.setVisibility(View.VISIBLE);
                    ok.setEnabled(true);
                    toast(getString(R.string.dapp_password_wrong));
                });
                return;
            }
            boolean broadcast = TronAPI.broadcastTransaction(signed);
            runOnUiThread(() -> {
                ok.setEnabled(true);
                // A failed broadcast only shows a toast and keeps the screen open, so ok can be
                // tapped again and the signing repeats.
                if (!broadcast) {
                    toast(getString(R.string.broadcast_fail));
                    return;
                }
                // The success update comes only after the broadcast has gone through.
                PasswordInputUtils.updateSuccessPwd(mContext, walletName, PWD_TYPE);
                String json = WalletUtils.printTransactionToJSONs(signed).toJSONString();
                addRecord(json);
                Intent data = new Intent();
                data.putExtra("transactionString", json);
                // These four extras line up with the parameters of DappAcToJs.setModel;
                // "transactionString" carries the signed transaction for the page.
                data.putExtra("currentmodel", currentModel);
                data.putExtra("selectedModel", selectedModel);
                // Only the QUICK and WHITE modes keep the password for the next request.
                boolean keep = currentModel != ConfirmModel.SAFE;
                data.putExtra("hasPassword", keep);
                data.putExtra("password", keep ? password : null);
                setResult(Activity.RESULT_OK, data);
                finish();
            });
        });
    }

    /**
     * Sent without waiting. Both callbacks are empty, so a failed upload does not hold back the
     * result.
     */
    private void addRecord(String signed) {
        DappConfirmInput input = new DappConfirmInput();
        input.transactionString = signed;
        input.dappName = dappName;
        input.dappUrl = dappUrl;
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(input));
        mModel.addDappRecord(body).subscribe(new ISubscriber<>(new ICallback<Object>() {
            @Override
            public void onResponse(String tag, Object result) {
            }

            @Override
            public void onFailure(String tag, String msg) {
            }
        }, "addDappRecord"));
    }

    /**
     * Cancellation also returns RESULT_OK; the caller tells it apart by "cancle" being set and
     * "transactionString" being absent.
     */
    private void cancel() {
        Intent data = new Intent();
        data.putExtra("cancle", true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Back is answered as a cancellation.
     */
    @Override
    public void onBackPressed() {
        cancel();
    }
}
