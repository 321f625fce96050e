/*
 * Shows the details of one transfer: amount and token, sender and receiver, transaction hash,
 * block number, time, fee, resource use, note, and a QR code and link to a web page for the
 * transaction. start() packs the transfer, token and amount text into the intent, and processData
 * reads them back and derives the hash. processData then fills the views through toUi, either at
 * once or after getBlock looks up the block number off the UI thread. getFee runs alongside; its
 * callback stores transactionInfo and fee, which the fee popups read later. Taps copy the shown
 * fields or open the page whose url toUi builds, and the request is tied to rxManager, which
 * onDestroy clears.
 */
package com.velrarex.wallet.business.tabassets.transfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.FeeAdapter;
import com.velrarex.wallet.bean.FeeBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.TransactionInfoBean;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.business.shieldwallet.ShieldBlcokManager;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.net.HttpAPI;
import com.velrarex.wallet.utils.DateUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;

public class TransactionDetailActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.tv_tn)
    TextView tvTn;
    @BindView(R.id.tv_bn)
    TextView tvBn;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ra)
    TextView tvRa;
    @BindView(R.id.tv_sa)
    TextView tvSa;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_vdd)
    TextView tvVdd;
    @BindView(R.id.fee_amount)
    TextView feeAmount;
    @BindView(R.id.tv_resource)
    TextView tvResource;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.iv_fee_mark)
    ImageView ivFeeMark;
    @BindView(R.id.tv_fee_title)
    TextView tvFeeTitle;
    @BindView(R.id.tv_resource_title)
    TextView tvResourceTitle;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.tv_bn_title)
    TextView tvBnTitle;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.ll_note)
    LinearLayout llNote;

    /**
     * Parcelled transfer record passed in through the intent; every view text is derived from it,
     * together with token and amount.
     */
    private TransferOutput.DataBean transferOutput;
    private TokenBean token;
    private String amount;
    /**
     * Fee in the chain's smallest units, set only by the getFee callback: the stored shield fee
     * for shielded transfers, otherwise net fee plus energy fee; 0 until then.
     */
    private long fee = 0;
    private PopupWindow popupWindow;
    private NumberFormat numberFormat;
    private String url;
    private String address;
    private long mPrecision;
    /**
     * Block number shown in tvBn, taken from the transfer record or from the getBlock lookup;
     * stays 0 when the lookup returns null.
     */
    private long refBlockNum;
    private TransactionInfoBean transactionInfo;
    private Protocol.TransactionInfo transactionInfoById;
    private Object block;
    /**
     * Transaction hash as a hex string, used for the display, the block lookup, the fee request
     * and the page address.
     */
    public String hash;
    /**
     * Holds the fee request's subscription so that onDestroy can dispose of it.
     */
    private RxManager rxManager;

    @Override
    protected void setLayout() {
        setView(R.layout.activity_transaction_detail, 3);
        setHeaderBar(getString(R.string.td));
    }

    /**
     * The extra keys "toBean", "tbBean" and "amount" must match the ones processData reads; amount
     * is passed as ready-made display text and is not recomputed.
     */
    public static void start(Context context, TransferOutput.DataBean transferOutput, TokenBean token, String amount) {
        Intent intent = new Intent(context, TransactionDetailActivity.class);
        intent.putExtra("toBean", transferOutput);
        intent.putExtra("tbBean", token);
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }

    @Override
    protected void processData() {
        rxManager = new RxManager();
        transferOutput = getIntent().getParcelableExtra("toBean");
        token = getIntent().getParcelableExtra("tbBean");
        amount = getIntent().getStringExtra("amount");
        // US locale fixes the separators whatever the device language, so 1234.5 formats as
        // "1,234.5"; at most 7 fraction digits are kept.
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(7);
        address = WalletUtils.getSelectedWallet().getAddress();
        // Shielded wallets, and the token whose id matches the shield token, may carry the hash
        // Base64-encoded rather than as hex.
        if (WalletUtils.getSelectedWallet().isShieldedWallet() ||
                (null != token && token.tokenId == ShieldBlcokManager.newInstance().getTokenId())) {
            if (null != transferOutput.transactionHash) {
                // A hash longer than 50 characters is taken as already hex; a 32-byte hash in
                // Base64 is 44 characters, so it is decoded and hex-encoded into 64 characters.
                if (transferOutput.transactionHash.length() > 50)
                    hash = transferOutput.transactionHash;
                else
                    hash = Hex.toHexString(Base64.decode(transferOutput.transactionHash, Base64.DEFAULT));
            } else
                hash = Hex.toHexString(Base64.decode(transferOutput.getHash(), Base64.DEFAULT));
        } else {
            // Other wallets prefer getHash() and fall back to transactionHash when it is empty.
            hash = TextUtils.isEmpty(transferOutput.getHash()) ? transferOutput.transactionHash : transferOutput.getHash();
        }
        // A block of 0 means the record has no block number yet, so it is looked up first and the
        // loading page stays until that returns.
        if (transferOutput.getBlock() == 0) {
            getBlock();
        } else {
            dismissLoadingPage();
            refBlockNum = transferOutput.getBlock();
            toUi();
        }
        // The fee request starts regardless of the block path, so its callback and toUi may finish
        // in either order; they write to different views.
        getFee(hash);
    }

    /**
     * Fills the views from the transfer, token and refBlockNum; it needs token to be non-null and
     * runs on the UI thread.
     */
    private void toUi() {
        switch (token.getType()) {
            case 1:
            case 2:
                mPrecision = transferOutput.decimals;
                break;
            default:
                mPrecision = 0;
                break;
        }
        tvAmount.setText(String.format("%s  %s", amount, token.getShortName()));
        tvSa.setText(transferOutput.from);
        tvRa.setText(transferOutput.to);
        tvTn.setText(hash);

        // After processData, refBlockNum equals the record's block whenever that is non-zero, so
        // tvBn shows either that number or the lookup result, and "0" if the lookup returned null.
        if (refBlockNum == 0 && transferOutput.getBlock() != 0) {
            if (WalletUtils.getSelectedWallet().isShieldedWallet())
                tvBn.setText(transferOutput.getBlock() + "");
            else
                tvBn.setText(transferOutput.getBlock() + "");
        } else
            tvBn.setText(refBlockNum + "");

        // Records with no sender show the selected wallet as sender and the contract address as
        // receiver.
        if (transferOutput.from == null) {
            tvSa.setText(address);
            tvRa.setText(transferOutput.contract_address);
        }
        try {
            // The block timestamp wins; the record's own timestamp is used only when the block
            // timestamp is 0. A parse failure is only logged and leaves the time blank.
            String dateString = DateUtils.longToString(transferOutput.block_timestamp == 0L ? transferOutput.timestamp : transferOutput.block_timestamp, "yyyy-MM-dd HH:mm:ss");
            tvTime.setText(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // url is set only here, and both web links in onViewClicked open it.
        url = getUrl();
        Drawable logo = getResources().getDrawable(R.mipmap.ic_receive_center);
        // The cast needs the receive icon to load as a bitmap; it is drawn in the middle of a 120
        // dp square QR code of the url.
        Bitmap icon = ((BitmapDrawable) logo).getBitmap();
        ivCode.setImageBitmap(WalletUtils.strToQR2(url, UIUtils.dip2px(120), UIUtils.dip2px(120), icon));
    }

    /**
     * Picks the host by chain: the main-chain host when the current chain is known and main,
     * otherwise the other host. Language "2" adds "?lang=zh" and any other value "?lang=en"; hash
     * "ab12" on the main chain with language "2" gives the main host plus "ab12?lang=zh".
     */
    private String getUrl() {
        String path;
        if (SpAPI.THIS.getCurrentChain() != null && SpAPI.THIS.getCurrentChain().isMainChain)//主链
            path = TronConfig.TRONSCANHOST_MAINCHAIN + hash;
        else//侧链
            path = TronConfig.TRONSCANHOST_DAPPCHAIN + hash;
        if (SpAPI.THIS.useLanguage().equals("2")) {
            path = path + "?lang=zh";
        } else {
            path = path + "?lang=en";
        }
        return path;
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // Closes the screen after the base class handles the header's left button.
        finish();
    }

    @OnClick({R.id.tv_vdd, R.id.iv_fee_mark, R.id.tv_sa, R.id.tv_ra, R.id.tv_tn, R.id.tv_bn, R.id.iv_right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_vdd:
                CommonWebActivity.start(mContext, url);
                break;
            case R.id.iv_fee_mark:
                // The fee is only set in the response callback, right after transactionInfo is
                // stored, so a non-zero fee means transactionInfo is available to showPopNoZero. A
                // fee of 0 can also mean the request has not returned yet; a failed request hides
                // the fee mark.
                if (fee == 0)
                    showPopZero();
                else
                    showPopNoZero();
                break;
            case R.id.tv_sa:
                UIUtils.copy(tvSa.getText().toString());
                toast(getString(R.string.copy_susscess));
                break;
            case R.id.tv_ra:
                UIUtils.copy(tvRa.getText().toString());
                toast(getString(R.string.copy_susscess));
                break;
            case R.id.tv_tn:
                UIUtils.copy(tvTn.getText().toString());
                toast(getString(R.string.copy_susscess));
                break;
            case R.id.tv_bn:
                UIUtils.copy(tvBn.getText().toString());
                toast(getString(R.string.copy_susscess));
                break;
            case R.id.iv_right_icon:
                CommonWebActivity.start(mContext, url);
                break;
        }
    }

    /**
     * Builds the fee breakdown list from the stored response; it is shown only when fee is
     * non-zero.
     */
    private void showPopNoZero() {
        View view = getLayoutInflater().inflate(R.layout.pop_fee_no_zero, null);
        RecyclerView rlFee = (RecyclerView) view.findViewById(R.id.rl_fee);
        rlFee.setLayoutManager(new LinearLayoutManager(getIContext()));
        if (transferOutput.getContract_type() != null && transferOutput.getContract_type().equals("ShieldedTransferContract")) {
            List<FeeBean> list = new ArrayList<>();
            FeeBean feeBean = new FeeBean();
            feeBean.title = getString(R.string.t_fee);
            // A shielded fee is scaled by the token precision: 10000000 with precision 6 shows
            // "10\tTRZ".
            double fee = this.fee / (Math.pow(10, token.getPrecision()));
            feeBean.amount = numberFormat.format(fee) + "\tTRZ";
            list.add(feeBean);
            FeeAdapter feeAdapter = new FeeAdapter(this, list);
            rlFee.setAdapter(feeAdapter);
        } else {
            // Divided by 1,000,000 for display, so a total of exactly 100000 means 0.1 TRX, which
            // is shown as one row for activating the address.
            long fee = transactionInfo.getCost().getNet_fee() + transactionInfo.getCost().getEnergy_fee();
            List<FeeBean> feeBeanList = new ArrayList<>();
            if (fee == 100000L) {
                FeeBean feeBean = new FeeBean();
                feeBean.title = getString(R.string.active_address);
                feeBean.amount = "0.1"
                        + "\tTRX";
                feeBeanList.add(feeBean);
            } else {
                if (transactionInfo.getCost() != null && !transactionInfo.getCost().equals("")) {
                    TransactionInfoBean.CostBean cost = transactionInfo.getCost();
                    long energyUsage = cost.getEnergy_usage();
                    long energyFee = cost.getEnergy_fee();
                    long netUsage = cost.getNet_usage();
                    long netFee = cost.getNet_fee();
                    // Otherwise bandwidth and energy fees get a row each, only when above zero;
                    // netFee 267000 shows "0.267\tTRX". If both are 0 the list is empty.
                    if (netFee > 0) {
                        FeeBean feeBean = new FeeBean();
                        feeBean.title = getString(R.string.Insufficient_bandwidth);
                        feeBean.amount = numberFormat.format(netFee / 1000000.0) + "\tTRX";
                        feeBeanList.add(feeBean);
                    }
                    if (energyFee > 0) {
                        FeeBean feeBean = new FeeBean();
                        feeBean.title = getString(R.string.Insufficient_energy);
                        feeBean.amount = numberFormat.format(energyFee / 1000000.0) + "\tTRX";
                        feeBeanList.add(feeBean);
                    }
                }
            }
            FeeAdapter feeAdapter = new FeeAdapter(this, feeBeanList);
            rlFee.setAdapter(feeAdapter);
        }
        // A single popup is shared by both fee popups and shows the view built for this tap. It is
        // focusable and closes on an outside touch.
        if (null == popupWindow) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setContentView(view);
            // Measuring with UNSPECIFIED gives the popup's natural size, so it can be placed above
            // the mark, its bottom 20 px above the mark's top.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int height = view.getMeasuredHeight();
            int width = view.getMeasuredWidth();
            int[] location = new int[2];
            ivFeeMark.getLocationOnScreen(location);
            popupWindow.showAtLocation(ivFeeMark, Gravity.NO_GRAVITY, location[0], location[1] - height - 20);
        }

    }

    /**
     * Looks the transaction up by hash off the UI thread, then dismisses the loading page and
     * calls toUi on the UI thread, whether or not the lookup returned a result.
     */
    public void getBlock() {
        runOnThreeThread(() -> {
            transactionInfoById = TronAPI.getTransactionInfoById(hash);
            runOnUIThread(() -> {
                dismissLoadingPage();
                if (null != transactionInfoById)
                    refBlockNum = transactionInfoById.getBlockNumber();
                toUi();
            });
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Asks the wallet's HTTP API for the transaction info by hash; io_main delivers the callbacks
     * on the main thread, so they may update views directly.
     */
    public void getFee(String hash) {
        runOnThreeThread(new OnBackground() {
            @Override
            public void doOnBackground() {
                rxManager.add(IRequest.getAPI(HttpAPI.class)
                        .getTrasactionInfo(hash)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new ISubscriber<>(new ICallback<TransactionInfoBean>() {
                            @Override
                            public void onResponse(String method, TransactionInfoBean body) {
                                // Stored before fee is set, so a non-zero fee always comes with a
                                // stored response.
                                transactionInfo = body;
                                if (null != transferOutput.getContract_type() && transferOutput.getContract_type().equals("ShieldedTransferContract")) {
                                    // The shielded fee comes from the stored shield-fee setting
                                    // rather than the response, resources show as 0, and the note
                                    // comes from the record's memo.
                                    fee = SpAPI.THIS.getShieldFee();
                                    double fee1 = fee / (Math.pow(10, token.getPrecision()));
                                    feeAmount.setText(numberFormat.format(fee1) + "\tTRZ");
                                    String bd = "0" + "\t" + getString(R.string.bandwidth);
                                    String eg = "0" + "\t" + getString(R.string.energy);
                                    tvResource.setText(bd + "\t\t" + eg);
                                    String data = transferOutput.memo;
                                    if (data != null && !data.equals("")) {
                                        llNote.setVisibility(View.VISIBLE);
                                        tvNote.setVisibility(View.VISIBLE);
                                        tvNote.setText(data);
                                    }
                                } else {
                                    // The fee is the net fee plus the energy fee, shown divided by
                                    // 1,000,000: 267000 plus 0 shows "0.267\tTRX". The note comes
                                    // from the response's data field.
                                    fee = body.getCost().getNet_fee() + body.getCost().getEnergy_fee();
                                    feeAmount.setText(numberFormat.format(fee / 1000000.0) + "\tTRX");
                                    String bd = body.getCost().getNet_usage() + "\t" + getString(R.string.bandwidth);
                                    String eg = body.getCost().getEnergy_usage() + "\t" + getString(R.string.energy);
                                    tvResource.setText(bd + "\t\t\t" + eg);
                                    String data = body.getData();
                                    // The note row is made visible only for a non-null, non-empty
                                    // note.
                                    if (data != null && !data.equals("")) {
                                        llNote.setVisibility(View.VISIBLE);
                                        tvNote.setVisibility(View.VISIBLE);
                                        tvNote.setText(data);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String method, String error) {
                                // Hiding the fee mark removes the only way to open either fee
                                // popup, since no response was stored.
                                toast(error);
                                ivFeeMark.setVisibility(View.GONE);
                            }
                        }, "")));
            }
        });
    }

    /**
     * Shows the fixed zero-fee layout 20 px below the fee mark, reusing the same popup window as
     * showPopNoZero. A tap while it is open only dismisses it.
     */
    private void showPopZero() {
        View view = getLayoutInflater().inflate(R.layout.pop_fee_zero, null);
        if (null == popupWindow) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setContentView(view);
            popupWindow.showAsDropDown(ivFeeMark, 0, 20);

        }

    }

    @Override
    protected void onDestroy() {
        // Disposing of the subscription before the base teardown stops the fee callback from
        // updating views after the activity is destroyed.
        rxManager.clear();
        super.onDestroy();
    }
}
