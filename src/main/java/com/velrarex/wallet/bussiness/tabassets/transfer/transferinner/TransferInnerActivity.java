/*
 * Runs the asset transfer screen, which builds a TRX, TRC10 or TRC20 transfer from a sender to a
 * receiver and passes the unsigned transaction to ConfirmTransactionActivity. processData loads
 * the token list from cached home data or from the assets endpoint. It also attaches text watchers
 * that keep four emptiness flags and the field errors in step, and calls getAccount, whose result
 * decides through isActives whether the active-permission selector is shown. On send,
 * onViewClicked checks the addresses, the amount, the key weight and the allowed operations, then
 * builds the transaction off the UI thread, sets its permission id and expiration, and goes back
 * to the UI thread to open the confirmation screen. The scan icons ask for camera permission and
 * route the scanned text to a field chosen by isScanClick.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer.transferinner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.utils.StatusBarUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.RecyclerItemClickListener;
import com.velrarex.wallet.adapter.TokenListAdapter;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.bean.HomeAssetsInput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bussiness.tabassets.db.AssetsHomeDataDaoManager;
import com.velrarex.wallet.bussiness.tabassets.transfer.multisignature.AcitveListAdapter;
import com.velrarex.wallet.config.T;
import com.velrarex.wallet.customview.CurrencyEditText;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.net.HttpAPI;
import com.velrarex.wallet.utils.PermissionHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.task.PriceUpdater;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ConnectErrorException;
import org.velrarex.walletserver.PermissionException;
import org.velrarex.walletserver.Price;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

import rx.Observable;
import rx.functions.Action1;

/**
 * Pairs with the empty presenter and model, so every chain query and HTTP request is made here in
 * the activity. Implementing PermissionInterface supplies the camera permission list and the
 * success and failure callbacks that PermissionHelper is built with.
 */
public class TransferInnerActivity extends BaseActivity<EmptyPresenter, EmptyModel> implements PermissionInterface {
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @BindView(R.id.iv_one_delete)
    ImageView ivOneDelete;

    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.et_transfer_address)
    EditText etTransferAddress;

    @BindView(R.id.send)
    Button send;

    @BindView(R.id.tv_max)
    TextView tvMax;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.et_count)
    CurrencyEditText etCount;

    @BindView(R.id.tv_amount_line)
    TextView tvAmountLine;

    @BindView(R.id.et_time)
    EditText etTime;

    @BindView(R.id.ll_select_token)
    LinearLayout llSelectToken;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_id)
    TextView tvId;

    @BindView(R.id.rl_token_list)
    RecyclerView rlTokenList;

    @BindView(R.id.rl_token)
    RelativeLayout rlToken;

    @BindView(R.id.rl_permission_list)
    RecyclerView rlPermissionList;

    @BindView(R.id.iv_row)
    ImageView ivRow;

    @BindView(R.id.iv_active_row)
    ImageView ivActiveRow;

    @BindView(R.id.rl_active_group)
    RelativeLayout rlActiveGroup;

    @BindView(R.id.ll_balance_amout)
    LinearLayout llBalanceAmout;

    @BindView(R.id.tv_active_name)
    TextView tvActiveName;

    @BindView(R.id.tv_note)
    TextView tvNote;

    @BindView(R.id.ll_select_permission)
    LinearLayout llSelectPermission;
    @BindView(R.id.ll_send_address)
    LinearLayout llSendAddress;

    @BindView(R.id.ll_receive_address)
    LinearLayout llReceiveAddress;
    @BindView(R.id.eet_receive_address)
    ErrorEdiTextLayout eetReceiveAddress;
    @BindView(R.id.eet_send_address)
    ErrorEdiTextLayout eetSendAddress;
    @BindView(R.id.eet_amout)
    ErrorEdiTextLayout eetAmout;
    @BindView(R.id.eet_time)
    ErrorEdiTextLayout eetTime;
    @BindView(R.id.rl_middle)
    FrameLayout rlMiddle;

    @BindView(R.id.ll_top_tr)
    LinearLayout llTopTr;

    @BindView(R.id.ll_top_one)
    LinearLayout llTopOne;
    @BindView(R.id.ll_top_two)
    LinearLayout llTopTwo;
    @BindView(R.id.ll_top_three)
    LinearLayout llTopThree;
    @BindView(R.id.ll_top_four)
    LinearLayout llTopFour;

    @BindView(R.id.ll_top_five)
    LinearLayout llTopFive;

    @BindView(R.id.rl_permission)
    RelativeLayout rlPermission;

    @BindView(R.id.ll_cd_settings)
    LinearLayout llCdSettings;


    /**
     * Active permissions of the account last loaded by getAccount, in the same order as the names
     * in list, so a row position in rlPermissionList indexes both.
     */
    private List<Protocol.Permission> activePermissionList;
    private TokenListAdapter tokenListAdapter;

    @BindView(R.id.iv_ba)
    ImageView ivBa;
    @BindView(R.id.iv_st)
    ImageView ivSt;
    @BindView(R.id.iv_sa)
    ImageView ivSa;
    @BindView(R.id.iv_ra)
    ImageView ivRa;
    @BindView(R.id.iv_cs)
    ImageView ivCs;
    @BindView(R.id.iv_ps)
    ImageView ivPs;

    private static final String TAG = "TransferInnerActivity";
    public static final int SEDADRESS = 1;
    public static final int RECEIVEADDRESS = 2;

    /**
     * Transfer kind tag: "M_TRX", "M_TRC10" or "M_TRC20". It comes from the launch intent and is
     * then replaced on token selection, in test mode and after the assets response. updateBalance
     * and the send path branch on it.
     */
    private String isTrx;
    private Price trx_price;
    /**
     * Amount parsed from etCount on send. The TRC10 build path multiplies it in place by pow, so
     * after a send it may no longer match the typed value.
     */
    private double count;
    /**
     * Token choices for the selector. It is a copy-on-write list, so the loops that remove entries
     * while iterating run over a snapshot and do not throw.
     */
    private CopyOnWriteArrayList<TokenBean> tokenBeanList;

    private Wallet selectedWallet;
    private ByteBuffer buffer = ByteBuffer.allocate(8);
    /**
     * Decoded sender address, written by the background task in getAccount just before the account
     * query.
     */
    byte[] address;
    /**
     * Set up in processData before the first updateBalance call. Every balance text and the Max
     * button depend on it.
     */
    private NumberFormat numberFormat;
    /**
     * 10 raised to the selected TRC10 token's precision. It is set only by updateBalance for TRC10
     * tokens with a non-zero precision, and the send path multiplies by it only in that same case.
     */
    private double pow;
    /**
     * Balance of the selected token as shown to the user. The TRX and TRC20 checks on send compare
     * against it, while the TRC10 check reads token.getBalance() directly.
     */
    private double balance;

    private String leftText = SpAPI.THIS.isUsdPrice() ? "≈$" : "≈¥";

    private TokenBean token;

    private String toAddresss;

    Protocol.Account account;


    @BindView(R.id.tv_pn)
    TextView tvPn;

    /**
     * true means the matching dropdown (tokens, permissions) is closed. Each tap on the header or
     * on a row flips it.
     */
    private boolean isClose = true, isCloseTwo = true;
    private RxManager rxManager;
    private RxManager assetsRxManager;
    /**
     * Emptiness flags read by changeButton. Amount and receiver start as empty. Sender and time
     * start as filled, since the sender field is filled before its watcher is attached.
     */
    boolean isEmptyAddress = true;
    private boolean isEmptyAccount = true, isEmptyOutAddress = false, isEmptyTime = false;
    /**
     * time holds the validity in minutes parsed on send (default 10). activesIndex is the chosen
     * row in activePermissionList.
     */
    private int time = 10, activesIndex = 0;
    private boolean isActivesTwo = false;
    private boolean isActivesThree = false;
    /**
     * Set by the receiver watcher from the background account lookup: false when the receiver
     * account came back null or empty.
     */
    boolean isActivesAddress = true;
    /**
     * id is the permission id of the chosen active permission, written into contract 0 for
     * multi-signature sends. selection is the token index found by removeZeroBalance and given to
     * the adapter at construction.
     */
    private int id, selection = 0;
    /**
     * true when the matching field has text, so its icon clears the field. false means the icon
     * starts a QR scan instead.
     */
    private boolean isDeleteOne = true;
    boolean isDelete = false;
    /**
     * Which field the next scan result goes to: 1 for receiver, 2 for sender. 0 until one of those
     * icons is tapped, and in that case the result is dropped.
     */
    private int isScanClick = 0;
    private AcitveListAdapter acitveListAdapter;
    /**
     * Permission names parallel to activePermissionList, built in getAccount and shown by
     * AcitveListAdapter.
     */
    private ArrayList<String> list;
    /**
     * Result of getAccount: true when the sender needs an active-permission (multi-signature)
     * path. Copied into isActivesThree at each send.
     */
    private boolean isActives;
    private PermissionHelper mPermissionHelper;


    /**
     * Reads the kind tag and the optional starting token from the intent before processData runs.
     * processData relies on token for its default choice and the fallback list.
     */
    @Override
    protected void setLayout() {
        setView(R.layout.ac_transferinner, 6);
        getHeaderHolder().view.setBackground(getResources().getDrawable(R.mipmap.add_wallet_head));
        setHeaderBar(getResources().getString(R.string.asset_transfer));
        getHeaderHolder().ivQr.setVisibility(View.GONE);
        getHeaderHolder().ivQr.setImageResource(R.mipmap.white_scan);
        getHeaderHolder().rlRightshare.setVisibility(View.GONE);
        getHeaderHolder().rlRight.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        isTrx = intent.getStringExtra("isTRX");
        token = intent.getParcelableExtra("TRC");
    }

    /**
     * Launches the screen with the extras that setLayout reads. isTrx should be one of the tag
     * strings that updateBalance handles.
     */
    public static void start(Context mContext, String isTrx, TokenBean token, String title) {
        Intent intent = new Intent(mContext, TransferInnerActivity.class);
        intent.putExtra("isTRX", isTrx);
        intent.putExtra("TITLE", title);
        intent.putExtra("TRC", token);
        mContext.startActivity(intent);
    }

    @Override
    protected void processData() {
        StatusBarUtils.setLightStatusBar(this, false);
        addIvListener();
        // Fills the sender before its watcher is attached further down, so no watcher fires for
        // this text; getAccount is called directly later for the same reason.
        etTransferAddress.setText(WalletUtils.getSelectedWallet().getAddress());
        // Prefers the cached home data for the selected wallet. When there is none, the token list
        // is fetched from the server and replaced when that response arrives.
        if (AssetsHomeDataDaoManager.getHomeData(WalletUtils.getSelectedWallet().getAddress()) != null) {
            tokenBeanList = AssetsHomeDataDaoManager.getHomeData(WalletUtils.getSelectedWallet().getAddress()).getToken();
        }
        if (tokenBeanList != null) {
            // Drops type 3 entries from the selectable tokens. The token list click handler maps
            // only types 0, 1 and 2 to kind tags.
            for (TokenBean tokenBean : tokenBeanList) {
                if (tokenBean.type == 3) {
                    tokenBeanList.remove(tokenBean);
                }
            }
            // Without a token from the intent, the first cached entry becomes the starting
            // selection.
            if (token == null) {
                token = tokenBeanList.get(0);
            }
        } else {
            getAddressData(WalletUtils.getSelectedWallet().getAddress());
        }
        // Covers the no-cache case until getAddressData answers, so the adapter always has at
        // least the intent token to show.
        if (tokenBeanList == null) {
            tokenBeanList = new CopyOnWriteArrayList<>();
            tokenBeanList.add(token);
        }
        etAddress.requestFocus();
        // Must run before the adapter is built, because it sets selection, the starting
        // highlighted row.
        removeZeroBalance();
        tokenListAdapter = new TokenListAdapter(this, tokenBeanList, selection);
        rlTokenList.setLayoutManager(new LinearLayoutManager(this));
        rlTokenList.setAdapter(tokenListAdapter);
        // US locale, at most 7 decimals rounded down and no grouping. For example, 1234.56789019
        // formats as "1234.5678901", so a Max fill never shows more than the balance.
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(7);
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        numberFormat.setGroupingUsed(false);
        selectedWallet = WalletUtils.getSelectedWallet();
        trx_price = PriceUpdater.getTRX_price();
        // Runs after numberFormat is ready, because updateBalance formats the balance text with
        // it.
        updateBalance(isTrx);
        // The account of the starting sender decides whether the permission selector appears. The
        // sender watcher repeats this call for each later valid address.
        getAccount(WalletUtils.getSelectedWallet().getAddress());
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the not-activated note and the amount error. Both are set again
                // below or on the next send.
                tvNote.setVisibility(View.GONE);
                eetAmout.hideError3();
                String s = editable.toString().trim();
                if (TextUtils.isEmpty(s)) {
                    isEmptyAddress = true;
                    changeDeletOrScan(ivDelete, false);
                    isDelete = false;
                    eetReceiveAddress.hideError3();
                } else {
                    // Sending to the sender's own address only shows an error here. isEmptyAddress
                    // still turns false below, so the send handler repeats this check.
                    if (s.equals(StringTronUtil.getText(etTransferAddress))) {
                        eetReceiveAddress.setTextError3(getString(R.string.same_error));
                        eetReceiveAddress.showError3();
                    } else if (StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(s))) {
                        isActivesAddress = true;
                        // Check whether the receiving account exists and show a note if it is not activated
                        runOnThreeThread(() -> {
                            // Decodes the editable again inside the task. If the user types
                            // further before this runs, the lookup uses the newer text.
                            byte[] receiverAddress = StringTronUtil.decodeFromBase58Check(editable.toString().trim());
                            Protocol.Account queried = null;
                            try {
                                queried = TronAPI.queryAccount(receiverAddress, false);
                            } catch (ConnectErrorException e) {
                                e.printStackTrace();
                            }
                            final Protocol.Account receiverAccount = queried;
                            runOnUIThread(() -> {
                                // A missing account or an empty message (all default fields) means
                                // the receiver is not activated, so the note is shown.
                                if (receiverAccount == null || receiverAccount.toString().length() == 0) {
                                    tvNote.setVisibility(View.VISIBLE);
                                    isActivesAddress = false;
                                } else {
                                    tvNote.setVisibility(View.GONE);
                                    isActivesAddress = true;
                                }
                            });
                        });

                        eetReceiveAddress.hideError3();
                    } else {
                        eetReceiveAddress.setTextError3(getString(R.string.error));
                        eetReceiveAddress.showError3();
                    }
                    // Any non-empty text counts as filled for changeButton, even when an error is
                    // shown. Validity is checked again on send.
                    isEmptyAddress = false;
                    isDelete = true;
                    changeDeletOrScan(ivDelete, true);
                }
                // Recomputes the send button state from the four flags after each edit.
                changeButton();
            }
        });
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable se) {
                eetAmout.hideError3();
                String s = se.toString().trim();
                // Only emptiness is tracked here. Parsing, the positive check and the balance
                // check happen on send.
                if (TextUtils.isEmpty(s)) {
                    isEmptyAccount = true;
                } else {
                    isEmptyAccount = false;
                }
                changeButton();
            }
        });
        etTransferAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString().trim();
                if (TextUtils.isEmpty(s)) {
                    isEmptyOutAddress = true;
                    eetSendAddress.hideError3();
                    isDeleteOne = false;
                    changeDeletOrScan(ivOneDelete, false);
                } else {
                    isEmptyOutAddress = false;
                    isDeleteOne = true;
                    changeDeletOrScan(ivOneDelete, true);
                }
                // A valid sender reloads its token list (except in test mode, where getAccount
                // builds the list) and its permissions. An invalid address keeps the previous
                // token list and permissions.
                if (StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(s))) {
                    if (!SpAPI.THIS.isTest()) {
                        getAddressData(s);
                    }
                    getAccount(s);
                } else {
                    // An empty sender only disables sending through isEmptyOutAddress; no address
                    // error is shown for it.
                    if (!TextUtils.isEmpty(s)) {
                        eetSendAddress.setTextError3(R.string.error);
                        eetSendAddress.showError3();
                    }
                }
                changeButton();
            }
        });

        etTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString().trim();
                if (TextUtils.isEmpty(s)) {
                    isEmptyTime = true;
                } else {
                    isEmptyTime = false;
                }
                // The time error is shown only by the send handler when a multi-signature time is
                // out of range, so edits clear it.
                eetTime.hideError();
                changeButton();
            }
        });

        rlTokenList.addOnItemTouchListener(new RecyclerItemClickListener(this, rlTokenList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Switching tokens clears the amount, because the balance, precision and input
                // type change in updateBalance below.
                eetAmout.hideError3();
                etCount.setText("");
                // Label order: a null or empty name shows "TRX", otherwise the short name, or the
                // full name when the short name is empty.
                if (tokenBeanList.get(position).getName() != null) {
                    tvName.setText(tokenBeanList.get(position).getName().equals("") ? "TRX" :
                            tokenBeanList.get(position).getShortName().equals("") ? tokenBeanList.get(position).getName() :
                                    tokenBeanList.get(position).getShortName());
                } else {
                    tvName.setText("TRX");
                }

                tvId.setText("(" + tokenBeanList.get(position).getId() + ")");
                // Types 0, 1 and 2 map to the three kind tags. Any other type leaves isTrx as it
                // was.
                switch (tokenBeanList.get(position).getType()) {
                    case 0:
                        isTrx = "M_TRX";
                        break;
                    case 1:
                        isTrx = "M_TRC10";
                        break;
                    case 2:
                        isTrx = "M_TRC20";
                        break;
                }
                token = tokenBeanList.get(position);
                updateBalance(isTrx);

                isClose = !isClose;
                if (isClose) {
                    rlTokenList.setVisibility(View.GONE);
                    ivRow.setImageResource(R.mipmap.ic_open);
                } else {
                    rlTokenList.setVisibility(View.VISIBLE);
                    ivRow.setImageResource(R.mipmap.ic_close_row);
                }
                // Passes the list and the new position so the adapter can mark the picked row.
                tokenListAdapter.notifyData(tokenBeanList, position);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        rlPermissionList.addOnItemTouchListener(new RecyclerItemClickListener(this, rlPermissionList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The index and the permission id come from the same position, so the displayed
                // name, activesIndex and id all refer to one permission.
                activesIndex = position;
                tvActiveName.setText(list.get(position));
                id = activePermissionList.get(position).getId();
                isCloseTwo = !isCloseTwo;
                if (isCloseTwo) {
                    rlPermissionList.setVisibility(View.GONE);
                    ivActiveRow.setImageResource(R.mipmap.ic_open);
                } else {
                    rlPermissionList.setVisibility(View.VISIBLE);
                    ivActiveRow.setImageResource(R.mipmap.ic_close_row);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }

        }));

        rxManager = new RxManager();
        // Another screen can post "TRANSFER_INNER" to close this one. The subscription is released
        // in onDestroy.
        rxManager.on("TRANSFER_INNER", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

    }


    /**
     * Icon follows the field content: delete when there is text, scan when empty. Callers keep
     * isDelete or isDeleteOne in step, because those flags decide what a tap does.
     */
    final void changeDeletOrScan(ImageView iv, boolean isDelete) {
        if (isDelete) {
            iv.setImageResource(R.mipmap.delete_black);
        } else {
            iv.setImageResource(R.mipmap.transfer_scan);
        }
    }

    /**
     * Moves the step marker next to whichever field gains focus. Losing focus changes nothing, so
     * the last focused field stays marked.
     */
    private void addIvListener() {

        etTransferAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearIv();
                    selectIv(ivSa);
                }

            }
        });
        etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearIv();
                    selectIv(ivRa);
                }
            }
        });
        etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearIv();
                    selectIv(ivBa);
                }
            }
        });
        etTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearIv();
                    selectIv(ivCs);
                }
            }
        });
    }

    /**
     * Resets all six step markers to gray before one is marked, so only one marker is ever
     * highlighted.
     */
    private void clearIv() {
        ivSa.setImageResource(R.drawable.gray_circle);
        ivRa.setImageResource(R.drawable.gray_circle);
        ivSt.setImageResource(R.drawable.gray_circle);
        ivBa.setImageResource(R.drawable.gray_circle);
        ivPs.setImageResource(R.drawable.gray_circle);
        ivCs.setImageResource(R.drawable.gray_circle);
    }

    private void selectIv(ImageView v) {
        v.setImageResource(R.mipmap.transfer_fource);
    }

    /**
     * Removes tokens with an exact zero balance, then finds the current token by name to set
     * selection. It stops at the first match, skips null or empty names, and leaves selection
     * unchanged when nothing matches. It reads token.name, so token must be set before it is
     * called.
     */
    private void removeZeroBalance() {
        if (tokenBeanList != null) {
            for (TokenBean tokenBean : tokenBeanList) {
                if (tokenBean.getBalance() == 0) {
                    tokenBeanList.remove(tokenBean);
                }
            }
            for (int i = 0; i < tokenBeanList.size(); i++) {
                String name = tokenBeanList.get(i).getName();
                if (name != null && !name.isEmpty()) {
                    if (name.equals(token.name)) {
                        selection = i;
                        return;
                    }
                }
            }
        }

    }


    @Override
    protected void onLeftButtonClick() {
        finish();
    }


    @OnClick({R.id.iv_delete, R.id.send, R.id.tv_max, R.id.rl_token, R.id.iv_one_delete, R.id.rl_active_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_one_delete:
                isScanClick = 2;
                // With text, the icon clears the sender. When empty, it asks for the camera
                // permission, and a grant leads to toScan, with isScanClick = 2 routing the result
                // into etTransferAddress.
                if (isDeleteOne) {
                    etTransferAddress.setText("");
                } else {
                    mPermissionHelper = new PermissionHelper(this, this);
                    mPermissionHelper.requestPermissions();
                }

                break;
            // Toggles the permission dropdown, using the same flag that a row click flips, so the
            // two stay consistent.
            case R.id.rl_active_group:
                clearIv();
                selectIv(ivPs);
                isCloseTwo = !isCloseTwo;
                if (isCloseTwo) {
                    rlPermissionList.setVisibility(View.GONE);
                    ivActiveRow.setImageResource(R.mipmap.ic_open);
                } else {
                    rlPermissionList.setVisibility(View.VISIBLE);
                    ivActiveRow.setImageResource(R.mipmap.ic_close_row);
                }
                break;
            case R.id.iv_delete:
                isScanClick = 1;
                if (isDelete) {
                    etAddress.setText("");
                } else {
                    mPermissionHelper = new PermissionHelper(this, this);
                    mPermissionHelper.requestPermissions();
                }

                break;
            case R.id.send:
                eetSendAddress.hideError3();
                eetAmout.hideError3();
                String address = StringTronUtil.getText(etAddress);
                String outAddress = StringTronUtil.getText(etTransferAddress);
                byte[] toRaw;
                // All three parses share one catch. A bad time value or a bad receiver decode also
                // shows the amount error, and the break skips every other check.
                count = 0;
                try {
                    count = Double.valueOf(StringTronUtil.getText(etCount));
                    time = Integer.valueOf(StringTronUtil.getText(etTime));
                    toRaw = StringTronUtil.decodeFromBase58Check(address);
                } catch (Exception e) {
                    eetAmout.setTextError3(R.string.error_price);
                    eetAmout.showError3();
                    break;
                }
                // Checks form an else-if chain, so only the first failure is reported. Order:
                // sender valid, receiver valid, addresses differ, amount within balance, amount
                // positive, then permission rules.
                boolean go = true;
                boolean isBelong = false;
                isActivesTwo = false;
                // Snapshot of getAccount's decision. It is lowered below when the wallet's single
                // key already meets the threshold.
                isActivesThree = isActives;
                if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(outAddress))) {
                    eetSendAddress.setTextError3(R.string.error);
                    eetSendAddress.showError3();
                    go = false;
                } else if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(address))) {
                    eetReceiveAddress.setTextError3(R.string.error);
                    eetReceiveAddress.showError3();
                    go = false;
                } else if (address.equals(outAddress)) {
                    eetReceiveAddress.setTextError3(R.string.same_error);
                    eetReceiveAddress.showError3();
                    go = false;
                } else if ("M_TRX".equals(isTrx) && count > balance) {
                    eetAmout.setTextError3(R.string.error_price);
                    eetAmout.showError3();
                    go = false;
                } else if ("M_TRC10".equals(isTrx) && count > token.getBalance()) {
                    eetAmout.setTextError3(R.string.error_price);
                    eetAmout.showError3();
                    go = false;
                } else if ("M_TRC20".equals(isTrx) && count > balance) {
                    eetAmout.setTextError3(R.string.error_price);
                    eetAmout.showError3();
                    go = false;
                } else if (count <= 0) {
                    eetAmout.setTextError3(getResources().getString(R.string.tansfer2));
                    eetAmout.showError3();
                    go = false;
                } else if (!isActivesThree) {
                    if (!outAddress.equals(WalletUtils.getSelectedWallet().getAddress())) {
                        Toast(getString(R.string.no_enought_permisson));
                        go = false;
                    }
                } else if (isActivesThree && !outAddress.equals(WalletUtils.getSelectedWallet().getAddress())) {
                    // Sending from another account: the selected wallet must be a key of the
                    // chosen active permission. Example: with threshold 2, weight 2 makes a direct
                    // send (isActivesTwo), while weight 1 keeps the multi-signature path.
                    Protocol.Permission permission = activePermissionList.get(activesIndex);
                    List<Protocol.Key> keysList = permission.getKeysList();
                    long threshold = permission.getThreshold();
                    long weight = 0;
                    for (int i = 0; i < keysList.size(); i++) {
                        String wallterkey = StringTronUtil.encode58Check(keysList.get(i).getAddress().toByteArray());
                        if (wallterkey.equals(WalletUtils.getSelectedWallet().getAddress())) {
                            isBelong = true;
                            weight = keysList.get(i).getWeight();
                            break;
                        }
                    }
                    if (isBelong) {
                        // The selected wallet alone reaches the threshold, so no multi-signature wait is needed
                        if (weight >= threshold) {
                            isActivesThree = false;
                            isActivesTwo = true;
                        } else {
                            isActivesTwo = false;
                        }
                    } else {
                        Toast(getString(R.string.no_belong));
                        go = false;
                    }

                }
                // Applies only to sends that wait for other signatures. The validity must be 10 to
                // 1440 minutes, so for example 5 fails and 60 passes.
                if (isActivesThree && (time < 10 || time > 1440)) {
                    eetTime.showError();
                    go = false;
                }
                // When the wallet belongs to the permission, that permission must also allow the
                // operation: code 1 for TRX, 2 for TRC10, 31 for TRC20. A PermissionException
                // blocks the send.
                if (isBelong) {
                    try {
                        List<Integer> permissionOprations = WalletUtils.getPermissionOprations(activePermissionList.get(activesIndex));
                        if ("M_TRX".equals(isTrx)) {
                            if (!permissionOprations.contains(1)) {
                                Toast(getString(R.string.no_enought_permisson));
                                go = false;
                            }

                        } else if ("M_TRC10".equals(isTrx)) {
                            if (!permissionOprations.contains(2)) {
                                Toast(getString(R.string.no_enought_permisson));
                                go = false;
                            }
                        } else if ("M_TRC20".equals(isTrx)) {
                            if (!permissionOprations.contains(31)) {
                                Toast(getString(R.string.no_enought_permisson));
                                go = false;
                            }
                        }
                    } catch (PermissionException e) {
                        e.printStackTrace();
                        go = false;
                    }
                }
                if (go) {
                    // Disabled while the transaction is built, so a second tap cannot start a
                    // parallel build. The UI callback below turns it back on.
                    send.setEnabled(false);
                    send.setText(R.string.sending);
                    // Builds the transaction on a background thread. Any failure leaves
                    // transaction null, and a null transaction ends in the failure toast instead
                    // of the confirmation screen.
                    runOnThreeThread(() -> {
                        Protocol.Transaction transaction = null;

                        try {
                            if ("M_TRX".equals(isTrx)) {
                                // TRX amounts are multiplied by 10^6 and truncated to a long. For
                                // example, 1.5 becomes 1500000 and 0.0000019 becomes 1.
                                Contract.TransferContract contract = TronAPI.createTransferContract(toRaw,
                                        StringTronUtil.decodeFromBase58Check(etTransferAddress.getText().toString().trim()), (long) (count * 1E06));
                                transaction = TronAPI.createTransaction4Transfer(contract);

                            } else if ("M_TRC10".equals(isTrx)) {

                                // TRC10 amounts are scaled by pow only for tokens with decimals.
                                // For example, precision 2 and 1.25 give 125. count is overwritten
                                // here.
                                if (token.getPrecision() != 0) {
                                    count = count * pow;
                                }
                                GrpcAPI.TransactionExtention transactionExtention = TronAPI.createTransferAssetTransaction(toRaw, ("" + token.getId()).getBytes(),
                                        StringTronUtil.decodeFromBase58Check(etTransferAddress.getText().toString().trim()), (long) count);

                                // A TransactionExtention without a result counts as a failed
                                // build, so transaction stays null.
                                if (transactionExtention.hasResult()) {
                                    transaction = transactionExtention.getTransaction();
                                } else {
                                    Toast(R.string.create_transaction_fail);
                                }
                            } else if ("M_TRC20".equals(isTrx)) {

                                // TRC20 amounts go as contract arguments "receiver,amount", with
                                // the amount scaled by 10^precision and rounded half up (mode 4)
                                // to an integer. For example, precision 6 and 2.5 give
                                // "…,2500000".
                                double v = Math.pow(10, token.getPrecision());
                                BigDecimal bigDecimal = new BigDecimal(count * v);
                                toAddresss = address + "," + bigDecimal.setScale(0, 4);
                                String contractAddresss = token.getContractAddress();
                                Log.d(TAG, "contractAddresss:" + contractAddresss);
                                // Arguments for triggerContract in this order: contract address,
                                // method signature, argument string, then three further fixed
                                // values. The sender is passed separately as the caller.
                                String[] strings = {contractAddresss, "transfer(address,uint256)", toAddresss, "false", "20000000", "0"};
                                GrpcAPI.TransactionExtention transactionExtention = TronAPI.triggerContract(strings, StringTronUtil.decodeFromBase58Check(etTransferAddress.getText().toString().trim()));

                                if (transactionExtention.hasResult()) {
                                    transaction = transactionExtention.getTransaction();
                                    T.toAddress = address;
                                    T.amount = count;
                                } else {
                                    Toast(R.string.create_transaction_fail);
                                }
                            }
                        } catch (Exception e) {
                            Toast(R.string.create_transaction_fail);
                        }


                        final Protocol.Transaction result = transaction;
                        // A one-element array so the lambdas can hand over a transaction that is
                        // reassigned below, since captured locals must be effectively final.
                        final Protocol.Transaction[] transaction4Sign = {transaction};


                        if (result != null) {

                            // Permission sends rewrite contract 0: id 0 when sending from the
                            // wallet's own address, otherwise the chosen active permission id.
                            if (isActivesThree || isActivesTwo) {
                                Protocol.Transaction.Builder transactionBuilder =
                                        result.toBuilder();
                                Protocol.Transaction.raw.Builder rawBuilder =
                                        result.getRawData().toBuilder();
                                Protocol.Transaction.Contract.Builder contractBuilder =
                                        result.getRawData().getContract(0).toBuilder();


                                if (outAddress.equals(WalletUtils.getSelectedWallet().getAddress())) {
                                    contractBuilder.setPermissionId(0);
                                } else {
                                    contractBuilder.setPermissionId(id);
                                }

                                rawBuilder.setContract(0, contractBuilder.build());
                                // A multi-signature wait sets the expiration to now plus the typed
                                // minutes: 10 minutes adds 600000 ms, and 1440 adds 86400000,
                                // which still fits in an int. Direct sends get 3 minutes only for
                                // watch-only wallets.
                                if (!isActivesTwo) {
                                    long time = System.currentTimeMillis() + Integer.parseInt(etTime.getText().toString().trim()) * 60 * 1000;
                                    rawBuilder.setExpiration(time);
                                } else {
                                    if (WalletUtils.getSelectedWallet().isWatchOnly()) {
                                        long time = System.currentTimeMillis() + 3 * 60 * 1000;
                                        rawBuilder.setExpiration(time);
                                    }
                                }
                                transactionBuilder.setRawData(rawBuilder.build());
                                transaction4Sign[0] = transactionBuilder.build();

                            } else {
                                // Non-permission sends keep the node's expiration unless the
                                // wallet is watch-only, in which case it is set to 3 minutes from
                                // now.
                                if (WalletUtils.getSelectedWallet().isWatchOnly()) {
                                    transaction4Sign[0] = setTime(3, result);
                                }
                            }


                        }
                        runOnUIThread(() -> {
                            send.setEnabled(true);
                            send.setText(R.string.send);
                            if (transaction4Sign[0] != null) {

                                // Mode 7 is used for the multi-signature wait and 1 otherwise. The
                                // transaction, kind tag, token, flag and sender are passed along
                                // unchanged.
                                if (isActivesThree) {
                                    //active
                                    ConfirmTransactionActivity.start(mContext, transaction4Sign[0],
                                            isTrx, token, 7, isActivesThree, outAddress);
                                } else {
                                    ConfirmTransactionActivity.start(mContext, transaction4Sign[0],
                                            isTrx, token, 1, isActivesThree, outAddress);
                                }

                            } else {
                                try {
                                    Toast(R.string.create_transaction_fail);
                                } catch (Exception e) {

                                }
                            }

                        });
                    });
                }

                break;
            case R.id.tv_max:
                // Fills the amount with the displayed balance rounded down to 7 decimals. For
                // example, 12.345678912 becomes "12.3456789".
                etCount.setText(numberFormat.format(balance));
                break;
            // Toggles the token dropdown, using the same flag that a token row click flips.
            case R.id.rl_token:
                isClose = !isClose;
                clearIv();
                selectIv(ivSt);
                if (isClose) {
                    rlTokenList.setVisibility(View.GONE);
                    ivRow.setImageResource(R.mipmap.ic_open);
                } else {
                    rlTokenList.setVisibility(View.VISIBLE);
                    ivRow.setImageResource(R.mipmap.ic_close_row);
                }

                break;
        }
    }

    /**
     * Copies the transaction with its expiration set to now plus t minutes. For example, t = 3
     * adds 180000 ms. Contracts and other raw fields are kept.
     */
    private Protocol.Transaction setTime(int t, Protocol.Transaction result) {
        Protocol.Transaction.Builder transactionBuilder =
                result.toBuilder();
        Protocol.Transaction.raw.Builder rawBuilder =
                result.getRawData().toBuilder();

        long time = System.currentTimeMillis() + t * 60 * 1000;
        rawBuilder.setExpiration(time);

        transactionBuilder.setRawData(rawBuilder.build());
        Protocol.Transaction transaction4Sign = transactionBuilder.build();
        return transaction4Sign;
    }

    private void toScan() {
        ScannerActivity.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that are not scan results, and those
        // are passed up to the base class.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {//是二维码返回的数据
            if (result.getContents() == null) {
            } else {
                // The text is read from the "SCAN_RESULT" extra. The field comes from isScanClick,
                // so a scan begun from the header icon goes into whichever field was picked last,
                // or nowhere if none was.
                String content = data.getStringExtra("SCAN_RESULT");
                switch (isScanClick) {
                    case 1:
                        etAddress.setText(content);
                        break;
                    case 2:
                        etTransferAddress.setText(content);
                        break;
                }

            }
        } else {//不是二维码返回的数据,正常处理这个数据
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Fixed request code for the camera permission request made through PermissionHelper.
     */
    @Override
    public int getPermissionsRequestCode() {
        return 2001;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{(Manifest.permission.CAMERA)};
    }

    /**
     * The header scan icon only requests the camera permission. It does not set isScanClick.
     */
    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    @Override
    public void requestPermissionsSuccess() {
        toScan();
    }

    @Override
    public void requestPermissionsFail() {
        ToastError(R.string.error_permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // mPermissionHelper was created by whichever path asked for the permission. Results it
        // does not claim go to the base class.
        if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Enables send only when amount, receiver, sender and time are all non-empty. Validity is
     * judged only on send.
     */
    final void changeButton() {
        if (isEmptyAccount || isEmptyAddress || isEmptyOutAddress || isEmptyTime) {
            send.setEnabled(false);
        } else {
            send.setEnabled(true);
        }
    }


    /**
     * Sets the amount input and the balance label for the tag. Tokens without decimals get
     * integer-only input. Other tokens pass their precision to etCount, and TRX passes 6. The
     * label shows a short name or a name, plus an id or a masked contract address.
     */
    public void updateBalance(String tag) {
        if ("M_TRC10".equals(tag) || "M_TRC20".equals(tag)) {
            if (token.precision == 0) {
                etCount.setInputType(InputType.TYPE_CLASS_NUMBER);

            } else {
                etCount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                etCount.setDOTValue(token.precision);
            }

        } else {
            etCount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            etCount.setDOTValue(6);
        }
        if ("M_TRX".equals(tag)) {
            balance = token.getBalance();
            tvBalance.setText(getString(R.string.balance_amout) + " " + numberFormat.format(balance));
            tvName.setText("TRX");
            tvId.setText("");
        } else if ("M_TRC10".equals(tag)) {
            // pow is updated only for TRC10 tokens with decimals, which matches the send path that
            // scales by it only when precision is non-zero.
            if (token.getPrecision() != 0) {
                pow = Math.pow(10, token.getPrecision());
            }
            balance = token.getBalance();
            tvBalance.setText(getString(R.string.balance_amout) + " " + numberFormat.format(balance));
            tvName.setText(token.getShortName().equals("") ? token.getName() : token.getShortName());
            tvId.setText("(" + token.getId() + ")");
        } else {
            balance = token.getBalance();
            tvBalance.setText(getString(R.string.balance_amout) + " " + numberFormat.format(balance));
            tvName.setText(StringTronUtil.isEmpty(token.getShortName()) ? token.name : token.getShortName());
            // TRC20 tokens show a masked contract address in place of an id, so contractAddress
            // must be set and at least 4 characters long.
            String toAddress = toAddress(token.contractAddress);
            tvId.setText("(" + toAddress + ")");
        }

    }

    /**
     * Keeps the first and last 4 characters around "****". For example, a 34-character address
     * becomes 12 characters. Shorter input than 4 characters throws
     * StringIndexOutOfBoundsException.
     */
    public String toAddress(String contractAddress) {

        String a = contractAddress.substring(0, 4);

        String b = contractAddress.substring(contractAddress.length() - 4, contractAddress.length());

        return a + "****" + b;


    }

    @Override
    public void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        finish();
    }

    /**
     * Releases the close-event subscription and any pending assets request, so no callback touches
     * views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxManager != null) {
            rxManager.clear();
        }
        if (assetsRxManager != null) {
            assetsRxManager.clear();
        }
    }


    /**
     * Queries the sender account off the UI thread and then sets isActives, which decides whether
     * the permission selector is shown and which send path is used. It starts true and is lowered
     * when the account is missing or the sender needs no permission step.
     */
    public void getAccount(String outAddress) {
        isActives = true;
        showLoadingDialog();
        runOnThreeThread(() -> {
            try {
                // Decode or query failures leave account null. The UI step then treats that like
                // an account that is not activated.
                address = StringTronUtil.decodeFromBase58Check(outAddress);
                account = TronAPI.queryAccount(address, false);
            } catch (Exception e) {
                e.printStackTrace();
                dismissLoading();
                isActives = false;
                account = null;
            }
            runOnUIThread(() -> {
                dismissLoading();
                // Test mode rebuilds the token list: a TRX entry from the queried balance (2500000
                // becomes 2.5) plus the sample entries. The adapter built in processData is
                // notified with row 0.
                if (SpAPI.THIS.isTest()) {
                    tokenBeanList.clear();
                    if (account != null) {
                        token = new TokenBean();
                        token.type = 0;
                        token.balance = account.getBalance() / 1E06;
                        isTrx = "M_TRX";
                        updateBalance(isTrx);
                        tokenBeanList.add(token);
                    }
                    addFakeData();
                    tokenListAdapter.notifyData(tokenBeanList, 0);
                }
                if (account == null || account.toString().length() == 0) {
                    isActives = false;
                    rlPermission.setVisibility(View.GONE);
                    tvAmountLine.setVisibility(View.INVISIBLE);
                    eetSendAddress.setTextError3(getString(R.string.transfer_activated_note));
                    eetSendAddress.showError3();
                } else {
                    eetSendAddress.hideError3();
                    activePermissionList = account.getActivePermissionList();
                    // For the wallet's own address, the owner permission decides. A missing owner,
                    // a single key equal to this address, or this key's weight reaching the
                    // threshold turn isActives off, so the wallet can send alone.
                    if (outAddress.equals(WalletUtils.getSelectedWallet().getAddress())) {
                        Protocol.Permission ownerPermission = account.getOwnerPermission();
                        if (ownerPermission == null || ownerPermission.toString().length() == 0) {
                            isActives = false; //未激活不显示
                        } else {
                            if (ownerPermission.getKeysList().size() == 1) {
                                String wallterkey = StringTronUtil.encode58Check(ownerPermission.getKeysList().get(0).getAddress().toByteArray());
                                if (wallterkey.equals(outAddress)) {
                                    isActives = false;
                                }
                            } else {
                                for (int i = 0; i < ownerPermission.getKeysList().size(); i++) {
                                    String wallterkey = StringTronUtil.encode58Check(ownerPermission.getKeysList().get(i).getAddress().toByteArray());
                                    if (wallterkey.equals(outAddress)) {
                                        if (ownerPermission.getKeysList().get(i).getWeight() >= account.getOwnerPermission().getThreshold()) {
                                            isActives = false;
                                        }
                                    }
                                }
                            }
                        }
                    } else {

                        // For another account, the first active permission is preselected. With no
                        // active permissions, the selector stays hidden.
                        if (activePermissionList.size() == 0) {
                            isActives = false;
                        } else {
                            id = activePermissionList.get(0).getId();
                            activesIndex = 0;
                            isActives = true;
                        }
                    }
                    if (isActives) {
                        rlPermission.setVisibility(View.VISIBLE);
                        tvAmountLine.setVisibility(View.VISIBLE);
                        list = new ArrayList<>();
                        for (int i = 0; i < activePermissionList.size(); i++) {
                            Protocol.Permission permission = activePermissionList.get(i);
                            list.add(permission.getPermissionName());
                        }
                        // The first name is shown to match the id and activesIndex preselected
                        // above. For the wallet's own address those were not reset here, so
                        // earlier values remain.
                        tvActiveName.setText(list.get(0));
                        acitveListAdapter = new AcitveListAdapter(list);
                        rlPermissionList.setLayoutManager(new LinearLayoutManager(this));
                        rlPermissionList.setAdapter(acitveListAdapter);
                    } else {
                        rlPermission.setVisibility(View.GONE);
                        tvAmountLine.setVisibility(View.INVISIBLE);
                    }
                }
            });
        });
    }

    /**
     * Appends one type 1 and two type 2 entries, each with precision 6 and balance 1000000, so the
     * test-mode selector offers every kind.
     */
    private void addFakeData() {
        TokenBean token = new TokenBean();
        token.setType(1);
        token.setId("1000010");
        token.setShortName("my");
        token.setName("my");
        token.setPrecision(6);
        token.setBalance(1000000);
        TokenBean token1 = new TokenBean();
        token1.setContractAddress("TUdeZYRyDt4xri3dWcM1kFohukVfj6sZnt");
        token1.setShortName("DICE");
        token1.setName("DICE");
        token1.setType(2);
        token1.setPrecision(6);
        token1.setBalance(1000000);
        TokenBean token12 = new TokenBean();
        token12.setContractAddress("TPB2TRBec2yTg7MbZTo5XWTsEpD2oGSJoz");
        token12.setShortName("ACE");
        token12.setName("ACE");
        token12.setType(2);
        token12.setPrecision(6);
        token12.setBalance(1000000);
        tokenBeanList.add(token);
        tokenBeanList.add(token1);
        tokenBeanList.add(token12);
    }

    public void getAddressData(String s) {
        // Requests only for text that decodes as a checked base58 address. The body carries that
        // address as hex in the JSON of HomeAssetsInput.
        if (!TextUtils.isEmpty(s) && StringTronUtil.decode58Check(s) != null) {
            showLoadingDialog();
            HomeAssetsInput homeAssetsInput = new HomeAssetsInput();
            homeAssetsInput.address = Hex.toHexString(StringTronUtil.decode58Check(s));
            Gson gson = new Gson();
            String json = gson.toJson(homeAssetsInput);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);
            // Clears the previous request's manager first, so an older response cannot replace a
            // newer sender's tokens.
            if (assetsRxManager != null) {
                assetsRxManager.clear();
            }
            RxManager rxManager = new RxManager();
            assetsRxManager = rxManager;
            rxManager.add(getAssetsHomeData(body).subscribe(new ISubscriber<AssetsHomeOutput>(new ICallback<AssetsHomeOutput>() {
                @Override
                public void onResponse(String url, AssetsHomeOutput result) {
                    // Replaces the list only when the server returns tokens. The first token then
                    // becomes the selection as TRX, and type 3 entries are removed as in
                    // processData.
                    if (result.code == 0 && result.data != null && result.data.token.size() > 0) {
                        tokenBeanList = result.data.getToken();
                        for (TokenBean tokenBean : tokenBeanList) {
                            if (tokenBean.type == 3) {
                                tokenBeanList.remove(tokenBean);
                            }
                        }
                        token = tokenBeanList.get(0);
                        isTrx = "M_TRX";
                        updateBalance(isTrx);
                    }
                    // Runs after every response, so zero balances are always removed. The adapter
                    // is told row 0, not selection.
                    removeZeroBalance();
                    tokenListAdapter.notifyData(tokenBeanList, 0);
                    dismissLoading();

                }

                @Override
                public void onFailure(String url, String error) {
                    dismissLoading();
                }
            }, "getReleaseData")));
        }
    }

    /**
     * Builds the assets request through HttpAPI and applies RxSchedulers.io_main() before
     * getAddressData subscribes to it.
     */
    public Observable<AssetsHomeOutput> getAssetsHomeData(RequestBody body) {
        return IRequest.getAPI(HttpAPI.class).getAssetsData(body).compose(RxSchedulers.io_main());
    }


}
