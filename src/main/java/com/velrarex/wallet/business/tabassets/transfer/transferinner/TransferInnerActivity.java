/*
 * A transfer screen that sends TRX, TRC10 or TRC20 value from a chosen address, optionally under
 * one of that account's active permissions. processData reads the intent extras, builds the token
 * picker from cached home data or a presenter fetch, and attaches watchers whose emptiness flags
 * gate the send button and whose address checks start account lookups. getAccount loads the
 * sender's active permissions into the permission picker, and doSuccess replaces the token list
 * when fresh home data arrives. A send tap checks addresses, amount, permission weight, expiry
 * time and permitted operations in order, then hands everything to mPresenter.send. Scans go
 * through PermissionHelper and ScannerActivity, and onActivityResult routes the result by
 * isScanClick.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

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

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.RecyclerItemClickListener;
import com.velrarex.wallet.adapter.TokenListAdapter;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.db.AssetsHomeDataDaoManager;
import com.velrarex.wallet.business.tabassets.transfer.multisignature.AcitveListAdapter;
import com.velrarex.wallet.customview.CurrencyEditText;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.PermissionHelper;

import io.sentry.Sentry;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.task.PriceUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ConnectErrorException;
import org.velrarex.walletserver.PermissionException;
import org.velrarex.walletserver.Price;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

import rx.functions.Action1;

/**
 * Serves as the View for TransferInnerPresenter and as the PermissionInterface for the camera
 * request, and exposes the recipient bytes decoded at the last send tap through getToraw.
 */
public class TransferInnerActivity extends BaseActivity<TransferInnerPresenter, TransferInnerModel> implements TransferInnerContract.View, PermissionInterface {

    private static final String TAG = TransferInnerActivity.class.getSimpleName();
    @BindView(R.id.ll_cd_settings)
    LinearLayout llCdSettings;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.ll_select_token)
    LinearLayout llSelectToken;
    @BindView(R.id.ll_balance_amout)
    LinearLayout llBalanceAmout;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_count)
    CurrencyEditText etCount;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_transfer_address)
    EditText etTransferAddress;
    @BindView(R.id.rl_middle)
    FrameLayout rlMiddle;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.rl_active_group)
    RelativeLayout rlActiveGroup;
    @BindView(R.id.ll_select_permission)
    LinearLayout llSelectPermission;
    @BindView(R.id.iv_ps)
    ImageView ivPs;
    @BindView(R.id.ll_send_address)
    LinearLayout llSendAddress;

    @BindView(R.id.iv_sa)
    ImageView ivSa;
    @BindView(R.id.ll_receive_address)
    LinearLayout llReceiveAddress;

    @BindView(R.id.eet_amout)
    ErrorEdiTextLayout eetAmout;
    @BindView(R.id.iv_ra)
    ImageView ivRa;
    @BindView(R.id.iv_st)
    ImageView ivSt;
    @BindView(R.id.iv_ba)
    ImageView ivBa;
    @BindView(R.id.iv_cs)
    ImageView ivCs;
    @BindView(R.id.eet_receive_address)
    ErrorEdiTextLayout eetReceiveAddress;
    @BindView(R.id.eet_send_address)
    ErrorEdiTextLayout eetSendAddress;
    @BindView(R.id.eet_time)
    ErrorEdiTextLayout eetTime;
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
    @BindView(R.id.ll_top_tr)
    LinearLayout llTopTr;
    @BindView(R.id.iv_active_row)
    ImageView ivActiveRow;
    @BindView(R.id.iv_one_delete)
    ImageView ivOneDelete;
    @BindView(R.id.iv_row)
    ImageView ivRow;
    @BindView(R.id.rl_permission_list)
    RecyclerView rlPermissionList;
    @BindView(R.id.rl_token_list)
    RecyclerView rlTokenList;
    @BindView(R.id.tv_active_name)
    TextView tvActiveName;
    @BindView(R.id.rl_permission)
    RelativeLayout rlPermission;
    @BindView(R.id.rl_token)
    RelativeLayout rlToken;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_amount_line)
    TextView tvAmountLine;
    @BindView(R.id.tv_pn)
    TextView tvPn;
    @BindView(R.id.tv_note)
    TextView tvNote;
    /**
     * Active permissions of the account last loaded by getAccount; list holds their names in the
     * same order, so one index picks both.
     */
    private List<Protocol.Permission> permissionList;
    private ArrayList<String> list;
    /**
     * Set true when getAccount starts and false only when its lookup throws; the send check copies
     * it into isActivesThree to decide whether permission weights are checked.
     */
    private boolean isActives;
    Protocol.Account account;
    public static final int SEDADRESS = 1;
    public static final int RECEIVEADDRESS = 2;
    /**
     * Balance of the selected token as set by updateBalance; tv_max and the M_TRX and M_TRC20
     * amount checks read it.
     */
    private double balance;
    /**
     * Asset kind of the selection: "M_TRX", "M_TRC10" or "M_TRC20", first taken from the isTRX
     * extra and later set by token picks, test-mode reloads and doSuccess.
     */
    private String isTrx;
    private double count;
    /**
     * Id of the chosen active permission, passed to mPresenter.send; each account load resets it
     * to the first permission's id, or 0 when there is none.
     */
    private int id;
    /**
     * Ten to the power of the token precision, set only for M_TRC10 tokens with non-zero precision
     * and otherwise left as it was; precision 6 gives 1,000,000.
     */
    private double pow;
    private TokenListAdapter tokenListAdapter;
    private ByteBuffer buffer = ByteBuffer.allocate(8);
    byte[] address;
    private byte[] toRaw;
    private AcitveListAdapter acitveListAdapter;
    private String leftText = SpAPI.THIS.isUsdPrice() ? "≈$" : "≈¥";
    private NumberFormat numberFormat;
    private Price trx_price;
    /**
     * Collapsed state of the token picker and of the permission picker; each toggle flips the flag
     * and shows the list only when it becomes false.
     */
    private boolean isClose = true;
    private boolean isCloseTwo = true;
    /**
     * These four flags track only whether each field is empty, and changeButton enables send only
     * when all four are false; receive address and amount start empty, so the button stays off
     * until both are typed.
     */
    boolean isEmptyAddress = true;
    private boolean isEmptyAccount = true;
    private boolean isEmptyOutAddress = false;
    private boolean isEmptyTime = false;
    /**
     * Minutes read from et_time at send; when the transfer still needs other signers it must lie
     * from 10 to 1440.
     */
    private int time = 10;
    /**
     * Row of the chosen permission in permissionList; row 0 skips the operation check at send.
     */
    private int activesIndex = 0;
    /**
     * Set during send: isActivesThree stays true while the chosen permission needs more weight
     * than this wallet's key gives, and isActivesTwo turns true when that key alone meets the
     * threshold.
     */
    private boolean isActivesTwo = false;
    private boolean isActivesThree = false;
    /**
     * Written by the receive-address lookup: false when the recipient account comes back null or
     * empty.
     */
    boolean isActivesAddress = true;
    /**
     * Index of the current token in tokenBeanList, found by removeZeroBalance and handed to the
     * adapter constructor.
     */
    private int selection = 0;
    /**
     * When true the icon next to the send address clears it; when false the same icon starts a
     * scan.
     */
    private boolean isDeleteOne = true;
    /**
     * Same role as isDeleteOne, for the receive-address field and iv_delete.
     */
    boolean isDelete = false;
    /**
     * Which field takes the next scan result: 1 for the receive address, 2 for the send address; 0
     * until one of those icons is tapped.
     */
    private int isScanClick = 0;
    private PermissionHelper mPermissionHelper;
    private String toAddresss;

    private RxManager rxManager;

    @Override
    protected void setLayout() {
        // The header QR icon gets the scan image but stays hidden, while the right-hand header
        // area is shown.
        setView(R.layout.ac_transferinner, 6);
        getHeaderHolder().view.setBackground(getResources().getDrawable(R.mipmap.add_wallet_head));
        setHeaderBar(getResources().getString(R.string.asset_transfer));
        getHeaderHolder().ivQr.setVisibility(View.GONE);
        getHeaderHolder().ivQr.setImageResource(R.mipmap.white_scan);
        getHeaderHolder().rlRightshare.setVisibility(View.GONE);
        getHeaderHolder().rlRight.setVisibility(View.VISIBLE);


    }


    public static void start(Context mContext, String isTrx, TokenBean token, String title) {
        // isTRX carries the asset kind and TRC the TokenBean to preselect; addIvListener reads
        // both back.
        Intent intent = new Intent(mContext, TransferInnerActivity.class);
        intent.putExtra("isTRX", isTrx);
        intent.putExtra("TITLE", title);
        intent.putExtra("TRC", token);
        mContext.startActivity(intent);
    }

    @Override
    protected void processData() {


        // Order matters: addIvListener reads the token extra that initAdapter needs, and
        // initAdapter fills the send address before initData attaches its watchers, so that
        // setText fires no watcher and initData calls getAccount itself.
        mPresenter.doSome();
        addIvListener();
        initAdapter();
        initData();
        rxManager = new RxManager();
        // Any TRANSFER_INNER event posted through RxManager closes this screen; onDestroy clears
        // the subscription.
        rxManager.on("TRANSFER_INNER", new Action1() {
            @Override
            public void call(Object o) {
                finish();
            }
        });


    }


    private void initData() {
        // numberFormat must exist before updateBalance runs below, since it formats the balance
        // label.
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        // Extra digits are cut off: 12.3456789012 shows as "12.3456789".
        numberFormat.setMaximumFractionDigits(7);
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        // Grouping off keeps separators out, so tv_max writes 12345.5 rather than 12,345.5 into
        // the amount field, where it must parse as a double.
        numberFormat.setGroupingUsed(false);

        // selectedWallet is what the send checks compare against; getAccount then loads this
        // wallet's permissions.
        selectedWallet = WalletUtils.getSelectedWallet();
        trx_price = PriceUpdater.getTRX_price();
        updateBalance(isTrx);
        getAccount(selectedWallet.getAddress());
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //监听地址输入地址
                tvNote.setVisibility(View.GONE);
                // A new recipient hides the old note and any amount error before the checks run.
                eetAmout.hideError3();
                String receiveAddress = editable.toString().trim();
                if (TextUtils.isEmpty(receiveAddress)) {
                    isEmptyAddress = true;
                    changeDeletOrScan(ivDelete, false);
                    isDelete = false;
                    eetReceiveAddress.hideError3();

                } else {
                    // Matching the send address shows an error, but the field still counts as
                    // filled; send repeats this check and blocks the transfer.
                    if (receiveAddress.equals(StringTronUtil.getText(etTransferAddress))) {
                        eetReceiveAddress.setTextError3(getString(R.string.same_error));
                        eetReceiveAddress.showError3();
                    } else {
                        if (StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(receiveAddress))) {
                            //发送该地址到服务器进行判断
                            isActivesAddress = true;
                            // The lookup keeps its result in locals, so the account and address
                            // fields that getAccount writes are left alone. On
                            // ConnectErrorException, the result is null.
                            runOnThreeThread(new OnBackground() {
                                @Override
                                public void doOnBackground() {
                                    byte[] receiveRaw = StringTronUtil.decodeFromBase58Check(receiveAddress);
                                    Protocol.Account queried = null;
                                    try {
                                        queried = TronAPI.queryAccount(receiveRaw, false);

                                    } catch (ConnectErrorException e) {
                                        e.printStackTrace();
                                    }
                                    final Protocol.Account receiveAccount = queried;
                                    runOnUIThread(new OnMainThread() {
                                        @Override
                                        public void doInUIThread() {
                                            // Typing can outpace the lookup; a reply whose address
                                            // no longer matches the field is dropped, so an older
                                            // result cannot set the note.
                                            if (!receiveAddress.equals(StringTronUtil.getText(etAddress))) {
                                                return;
                                            }
                                            // A null or empty account shows tv_note and clears
                                            // isActivesAddress; a found one hides the note again.
                                            if (receiveAccount == null || receiveAccount.toString().length() == 0) {
                                                tvNote.setVisibility(View.VISIBLE);
                                                isActivesAddress = false;
                                            } else {
                                                tvNote.setVisibility(View.GONE);
                                                isActivesAddress = true;
                                            }
                                        }
                                    });
                                }
                            });
                            eetReceiveAddress.hideError3();
                        } else {
                            eetReceiveAddress.setTextError3(getString(R.string.error));
                            eetReceiveAddress.showError3();
                        }
                    }
                    // Any non-empty text, valid or not, marks the field filled and turns its icon
                    // into a delete button.
                    isEmptyAddress = false;
                    isDelete = true;
                    //说明不为空
                    changeDeletOrScan(ivDelete, true);
                }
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
                //数量输入框
                eetAmout.hideError3();
                String s = se.toString().trim();
                // Only emptiness is tracked here; parsing, range and balance checks wait for the
                // send tap.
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
                String sendAddress = editable.toString().trim();
                // Changing the sender clears the receive-address error, since the same-address
                // check depends on both fields.
                eetReceiveAddress.hideError3();
                if (TextUtils.isEmpty(sendAddress)) {
                    isEmptyOutAddress = true;
                    eetSendAddress.hideError3();
                    isDeleteOne = false;
                    changeDeletOrScan(ivOneDelete, false);
                } else {
                    isEmptyOutAddress = false;
                    isDeleteOne = true;
                    changeDeletOrScan(ivOneDelete, true);
                }

                //判断地址
                byte[] bytes;
                // Text that fails decoding is captured to Sentry and ends the handler here, before
                // changeButton.
                try {
                    bytes = StringTronUtil.decodeFromBase58Check(sendAddress);
                } catch (Exception e) {
                    Sentry.capture(e);
                    return;
                }
                // A valid sender reloads its token list through the presenter and doSuccess unless
                // SpAPI reports test mode, and in every case reloads its permissions through
                // getAccount.
                if (StringTronUtil.isAddressValid(bytes)) {
                    if (!SpAPI.THIS.isTest()) {
                        mPresenter.getAssetsHomeData(sendAddress);
                    }
                    getAccount(sendAddress);
                } else {
                    if (!TextUtils.isEmpty(sendAddress)) {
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
                // Editing the time clears the range error that send shows through
                // eetTime.showError.
                eetTime.hideError();
                changeButton();
            }
        });
        rlTokenList.addOnItemTouchListener(new RecyclerItemClickListener(this, rlTokenList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    eetAmout.hideError3();
                    // The amount is cleared so a number typed for the old token does not carry
                    // over to the new one.
                    etCount.setText("");
                    // Label rule: a null or empty name gives TRX; otherwise the short name, or the
                    // name when the short name is empty. A token named "Alpha" with short name
                    // "ALP" shows ALP.
                    if (tokenBeanList.get(position).getName() != null) {
                        tvName.setText(tokenBeanList.get(position).getName().equals("") ? "TRX" : tokenBeanList.get(position).getShortName().equals("") ? tokenBeanList.get(position).getName() : tokenBeanList.get(position).getShortName());
                    } else {
                        tvName.setText("TRX");
                    }

                    tvId.setText("(" + tokenBeanList.get(position).getId() + ")");

                    // Types 0, 1 and 2 map to the three asset kinds; any other type leaves isTrx
                    // as it was.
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

                    // token must be set before updateBalance, which reads its balance, precision
                    // and names.
                    token = tokenBeanList.get(position);
                    updateBalance(isTrx);
                    // A pick is made from an open list, so this flip normally closes the picker.
                    isClose = !isClose;
                    if (isClose) {
                        rlTokenList.setVisibility(View.GONE);
                        ivRow.setImageResource(R.mipmap.ic_open);
                    } else {
                        rlTokenList.setVisibility(View.VISIBLE);
                        ivRow.setImageResource(R.mipmap.ic_close_row);
                    }
                    tokenListAdapter.notifyData(tokenBeanList, position);
                } catch (Exception e) {
                    Sentry.capture(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        rlPermissionList.addOnItemTouchListener(new RecyclerItemClickListener(this, rlPermissionList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // activesIndex and id change together, so the send checks and mPresenter.send use
                // the same permission.
                activesIndex = position;
                tvActiveName.setText(list.get(position));
                id = permissionList.get(position).getId();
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

    }

    private Wallet selectedWallet;
    private CopyOnWriteArrayList<TokenBean> tokenBeanList;
    private TokenBean token;

    /**
     * Builds the token list from cached home data when present; otherwise the presenter fetches it
     * and doSuccess fills it in, while the list meanwhile holds only the passed-in token.
     */
    private void initAdapter() {
        try {
            // Prefilled before initData attaches the send-address watcher, so this write starts no
            // lookup.
            etTransferAddress.setText(WalletUtils.getSelectedWallet().getAddress());
            if (AssetsHomeDataDaoManager.getHomeData(WalletUtils.getSelectedWallet().getAddress()) != null) {
                tokenBeanList = AssetsHomeDataDaoManager.getHomeData(WalletUtils.getSelectedWallet().getAddress()).getToken();
            }
            if (tokenBeanList != null) {
                // CopyOnWriteArrayList iterators walk a snapshot, so removing type 3 entries
                // inside the loop throws no ConcurrentModificationException.
                Iterator<TokenBean> iterator = tokenBeanList.iterator();
                while (iterator.hasNext()) {
                    TokenBean bean = iterator.next();
                    if (bean.type == 3) {
                        tokenBeanList.remove(bean);
                    }
                }
                // Without a token from the intent, the first cached entry becomes the selection.
                if (token == null) {
                    token = tokenBeanList.get(0);
                }

            } else {
                mPresenter.getAssetsHomeData(WalletUtils.getSelectedWallet().getAddress());
            }

            if (tokenBeanList == null) {
                tokenBeanList = new CopyOnWriteArrayList<TokenBean>();
                tokenBeanList.add(token);
            }

            // Focus goes to the receive address, which through the focus listener highlights its
            // step marker.
            etAddress.requestFocus();


            // Must run before the adapter is built, because it computes the selection index passed
            // to the constructor.
            removeZeroBalance();
            tokenListAdapter = new TokenListAdapter(this, tokenBeanList, selection);
            rlTokenList.setLayoutManager(new LinearLayoutManager(TransferInnerActivity.this));
            rlTokenList.setAdapter(tokenListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void changeDeletOrScan(ImageView imageView, boolean flag) {
        // The icon must agree with isDelete or isDeleteOne, which callers set alongside it, so a
        // tap does what the icon shows.
        if (flag) {
            imageView.setImageResource(R.mipmap.delete_black);
        } else {
            imageView.setImageResource(R.mipmap.transfer_scan);
        }
    }

    private void addIvListener() {
        Intent intent = getIntent();
        // Besides the focus listeners, this reads the isTRX and TRC extras, so it must run before
        // initAdapter and initData.
        isTrx = intent.getStringExtra("isTRX");
        token = intent.getParcelableExtra("TRC");
        // Each field, on gaining focus, grays every step marker and highlights its own.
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

    private void clearIv() {
        // Grays all six step markers; callers then call selectIv, so one marker is highlighted
        // after each switch.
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
     * 移除为0的token
     */

    private void removeZeroBalance() {
        // Besides zero balances this drops type 3 tokens, then finds the current token's index:
        // type 0 by name, type 1 by id, type 2 by contract address. Example: after removal [TRX,
        // token id 1002], a type 1 token with id 1002 gives selection 1; with no match selection
        // keeps its previous value.
        if (tokenBeanList != null) {
            Iterator<TokenBean> tokenBeanListIterator = tokenBeanList.iterator();
            while (tokenBeanListIterator.hasNext()) {
                TokenBean tokenBean = tokenBeanListIterator.next();
                // Exact comparison with 0.0, so any positive balance, however small, keeps its
                // token.
                if (tokenBean.getBalance() == 0.0 || tokenBean.type == 3) {
                    tokenBeanList.remove(tokenBean);
                }
            }
            for (int i = 0; i < tokenBeanList.size(); i++) {
                TokenBean tb = tokenBeanList.get(i);
                if (token.type == 0) {
                    String name = tb.getName();
                    if (name != null && !name.isEmpty() && name.equals(token.name)) {
                        selection = i;
                        break;
                    }
                } else if (token.type == 1) {
                    if (tb.getId().equals(token.getId())) {
                        selection = i;
                        break;
                    }
                } else if (token.type == 2) {
                    if (tb.getContractAddress().equals(token.getContractAddress())) {
                        selection = i;
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    @OnClick({R.id.iv_delete, R.id.rl_active_group, R.id.rl_token, R.id.send, R.id.iv_one_delete, R.id.tv_max})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_one_delete:
                // isScanClick is set first, because the scan result only arrives later in
                // onActivityResult and is routed by it.
                isScanClick = 2;
                if (isDeleteOne) {
                    etTransferAddress.setText("");
                } else {
                    // With the field empty the icon means scan: PermissionHelper asks for the
                    // camera, and requestPermissionsSuccess then opens ScannerActivity.
                    mPermissionHelper = new PermissionHelper(this, this);
                    mPermissionHelper.requestPermissions();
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
            // Opening the permission picker also moves the step highlight to its marker.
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
            case R.id.tv_max:
                // Max fills in the whole balance, cut down to seven decimals by numberFormat.
                etCount.setText(numberFormat.format(balance));
                break;
            case R.id.rl_token:
                // Toggles the token picker and moves the step highlight to the token marker.
                isClose = !isClose;
                //token切换的时候切换到token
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
            case R.id.send:
                eetSendAddress.hideError3();
                eetAmout.hideError3();

                String toAddress = StringTronUtil.getText(etAddress);
                String fromAddress = StringTronUtil.getText(etTransferAddress);
                //输入金额
                count = 0;
                // Any parse failure, such as an empty or malformed amount, empty time, or a decode
                // that throws, shows the same amount error and stops.
                try {
                    count = Double.valueOf(StringTronUtil.getText(etCount));
                    time = Integer.valueOf(StringTronUtil.getText(etTime));
                    toRaw = StringTronUtil.decodeFromBase58Check(toAddress);
                } catch (Exception e) {
                    eetAmout.setTextError3(R.string.input_error);
                    eetAmout.showError3();
                    return;
                }
                // The checks below form an else-if chain, so only the first failure is shown; the
                // time and operation checks after it run on their own and can still clear go.
                boolean go = true;
                boolean isBelong = false;
                isActivesTwo = false;
                // isActivesThree starts as whether the sender's account loaded; the weight check
                // may clear it.
                isActivesThree = this.isActives;

                if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(fromAddress))) {
                    eetSendAddress.setTextError3(R.string.error);
                    eetSendAddress.showError3();
                    go = false;
                } else if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(toAddress))) {
                    eetReceiveAddress.setTextError3(R.string.error);
                    eetReceiveAddress.showError3();

                    go = false;
                } else if (toAddress.equals(fromAddress)) {
                    eetReceiveAddress.setTextError3(R.string.same_error);
                    eetReceiveAddress.showError3();
                    go = false;
                } else if ("M_TRX".equals(isTrx) && count > balance) { //余额不足
                    eetAmout.setTextError3(R.string.error_price);
                    eetAmout.showError3();
                    go = false;
                } else if ("M_TRC10".equals(isTrx) && count > token.getBalance()) { //余额不足
                    eetAmout.setTextError3(R.string.error_price);
                    eetAmout.showError3();
                    go = false;
                } else if ("M_TRC20".equals(isTrx) && count > balance) { //余额不足
                    eetAmout.setTextError3(R.string.error_price);
                    eetAmout.showError3();
                    go = false;
                } else if (count <= 0) {
                    eetAmout.setTextError3(getResources().getString(R.string.tansfer2));
                    eetAmout.showError3();
                    go = false;
                } else if (!isActivesThree) {
                    if (!fromAddress.equals(selectedWallet.getAddress())) {
                        Toast(getString(R.string.no_enought_permisson));
                        go = false;
                    }
                } else {
                    // Finds this wallet's key in the chosen permission. Example: threshold 2 and
                    // weight 1 keeps isActivesThree, so other signers are needed; weight 2 or more
                    // sets isActivesTwo instead. A missing key blocks the send.
                    if (isActivesThree) {
                        Protocol.Permission permission = permissionList.get(activesIndex);
                        List<Protocol.Key> keysList = permission.getKeysList();
                        long threshold = permission.getThreshold();
                        long quality = 0;
                        // Key addresses are Base58Check-encoded so they compare with the wallet's
                        // address string; the first match wins.
                        for (int i = 0; i < keysList.size(); i++) {
                            String address = StringTronUtil.encode58Check(keysList.get(i).getAddress().toByteArray());
                            if (address.equals(WalletUtils.getSelectedWallet().getAddress())) {
                                isBelong = true;
                                quality = keysList.get(i).getWeight();
                                break;
                            }
                        }

                        if (!isBelong) {
                            Toast(getString(R.string.no_belong));
                            go = false;
                        } else {
                            go = true;
                            if(quality >= threshold){
                                isActivesThree = false;
                                isActivesTwo = true;
                            }
                        }
                    }
                }
                // Only a transfer that still needs other signers checks the time, e.g. 5 or 2000
                // fails while 10 and 1440 pass.
                if (isActivesThree) {
                    //判断时间
                    if (time < 10 || time > 1440) {
                        eetTime.showError();
                        go = false;
                    }
                }

                // Row 0 is never checked; for other rows the permission's operation list must
                // contain 1 for M_TRX, 2 for M_TRC10 or 31 for M_TRC20.
                if (isBelong && activesIndex != 0) {
                    try {
                        List<Integer> oprations = WalletUtils.getPermissionOprations(permissionList.get(activesIndex));
                        if ("M_TRX".equals(isTrx)) {
                            if (!oprations.contains(1)) {
                                Toast(getString(R.string.no_enought_permisson));
                                go = false;
                            }
                        } else if ("M_TRC10".equals(isTrx)) {
                            if (!oprations.contains(2)) {
                                Toast(getString(R.string.no_enought_permisson));
                                go = false;
                            }
                        } else if ("M_TRC20".equals(isTrx)) {
                            if (!oprations.contains(31)) {
                                Toast(getString(R.string.no_enought_permisson));
                                go = false;
                            }
                        }
                    } catch (PermissionException e) {
                        e.printStackTrace();
                        // A permission whose operations cannot be read blocks the send.
                        go = false;
                    }
                }

                if (!go) {
                    return;
                }
                // Watch-only wallets can send only on the main chain.
                if (selectedWallet.isWatchOnly()&&!SpAPI.THIS.getCurrentChain().isMainChain){
                    toast(getString(R.string.no_support));
                    return;
                }
                // Passes the checked values together with the etTime and send views.
                mPresenter.send(isTrx, fromAddress, count, token, pow, toAddress, isActivesThree, isActivesTwo, id, etTime, send);
                break;
        }
    }

    private void toScan() {
        ScannerActivity.start(this);
    }


    //解析扫码结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When parseActivityResult gives null the result goes to the base class; a scan with null
        // contents leaves both fields as they were.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                // Setting the text fires that field's watcher, so a scanned address gets the same
                // checks and lookups as a typed one.
                String save = data.getStringExtra("SCAN_RESULT");
                switch (isScanClick) {
                    case 1:
                        etAddress.setText(save);
                        break;
                    case 2:
                        etTransferAddress.setText(save);
                        break;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code this screen supplies for its camera permission request.
        return 2001;
    }

    @Override
    public String[] getPermissions() {
        // The camera is the only permission asked for.
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    @Override
    public void requestPermissionsSuccess() {
        // Camera granted: the scanner opens, and its result comes back through onActivityResult.
        toScan();
    }

    @Override
    public void requestPermissionsFail() {
        ToastError(R.string.error_permission);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // A helper is created if no tap made one, so the result still reaches one; results it
            // does not handle go to the base class, and exceptions go to Sentry.
            if (mPermissionHelper == null) {
                mPermissionHelper = new PermissionHelper(this, this);
            }
            if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            Sentry.capture(e);
        }

    }

    final void changeButton() {
        // Enabled only when all four emptiness flags are false; validity is left to the send
        // checks.
        if (isEmptyAccount || isEmptyAddress || isEmptyOutAddress || isEmptyTime) {
            send.setEnabled(false);
        } else {
            send.setEnabled(true);
        }
    }

    public void updateBalance(String isTrx) {
        // Callers set token and isTrx first; this configures the amount input and the balance,
        // name and id labels from them.
        try {
            if ("M_TRC10".equals(isTrx) || "M_TRC20".equals(isTrx)) {
                // Precision 0 allows whole numbers only; otherwise decimals are allowed and the
                // precision goes to setDOTValue.
                if (token.precision == 0) {
                    etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    etCount.setDOTValue(token.precision);
                }
            } else {
                // Any kind other than M_TRC10 and M_TRC20 gets decimal input with 6 passed to
                // setDOTValue.
                etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                etCount.setDOTValue(6);
            }

            if ("M_TRX".equals(isTrx)) {
                balance = token.getBalance();
                tvBalance.setText(getString(R.string.balance_amout) + " " + numberFormat.format(balance));
                tvName.setText("TRX");
                tvId.setText("");
            } else if ("M_TRC10".equals(isTrx)) {
                //当前余额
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
                String s = toAddress(token.contractAddress);
                tvId.setText("(" + s + ")");
            }
        } catch (Exception e) {
            // A null token or a short contract address throws; it is sent to Sentry and label
            // updates made before the throw stay.
            Sentry.capture(e);
        }
    }

    public String toAddress(String address) {
        // Keeps the first and last four characters: "ABCDEFGHIJ" gives "ABCD****GHIJ"; fewer than
        // four characters throws StringIndexOutOfBoundsException.
        String pre = address.substring(0, 4);
        String sub = address.substring(address.length() - 4, address.length());
        return pre + "****" + sub;
    }

    @Override
    public void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        // Reload closes the screen instead of retrying.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the TRANSFER_INNER subscription made in processData.
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    public void getAccount(String outAddress) {
        // isActives is reset to true before each lookup, so a failure from an earlier address does
        // not stick; the background thread writes address and account, and the UI step below reads
        // them.
        isActives = true;
        showLoadingDialog();
        runOnThreeThread(new OnBackground() {
            @Override
            public void doOnBackground() {
                try {
                    address = StringTronUtil.decodeFromBase58Check(outAddress);
                    account = TronAPI.queryAccount(address, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    // On failure account is null, so the UI step shows an empty permission picker
                    // and send falls back to the own-address check.
                    isActives = false;
                    account = null;
                }
                runOnUIThread(new OnMainThread() {
                    @Override
                    public void doInUIThread() {
                        dismissLoading();
                        // The permission picker lists the account's active permissions.
                        permissionList = account == null ? new ArrayList<>() : account.getActivePermissionList();
                        list = new ArrayList<>();
                        for (Protocol.Permission permission : permissionList) {
                            list.add(permission.getPermissionName());
                        }
                        // Each reload resets the picker to the first permission, keeping
                        // activesIndex, id and the label in step.
                        activesIndex = 0;
                        id = permissionList.isEmpty() ? 0 : permissionList.get(0).getId();
                        if (!list.isEmpty()) {
                            tvActiveName.setText(list.get(0));
                        }
                        // In test mode the token list is rebuilt as one TRX entry from the account
                        // balance divided by 1,000,000, e.g. 2,500,000 gives 2.5; with no account
                        // it is left empty.
                        if (SpAPI.THIS.isTest()) {
                            tokenBeanList.clear();
                            if (account != null) {
                                token = new TokenBean();
                                token.type = 0;
                                token.balance = account.getBalance() / 1000000D;
                                isTrx = "M_TRX";
                                updateBalance(isTrx);
                                tokenBeanList.add(token);
                            }
                            tokenListAdapter.notifyData(tokenBeanList, 0);
                        }

                    }
                });
            }
        });


    }

    @Override
    public void doSuccess(AssetsHomeOutput result) {
        // Only a code 0 reply with tokens replaces the list; the first token then becomes the
        // selection with isTrx set to M_TRX. Other replies keep the current list.
        if (result.code == 0 && result.data != null && result.data.token.size() > 0) {
            tokenBeanList = result.data.getToken();
            token = tokenBeanList.get(0);
            isTrx = "M_TRX";
            updateBalance(isTrx);
        }
        // Pruning runs either way, and the adapter is refreshed with position 0.
        removeZeroBalance();
        tokenListAdapter.notifyData(tokenBeanList, 0);
        dismissLoading();
    }

    @Override
    public void doFailure() {
        // A failed fetch only closes the loading dialog and leaves the token list as it was.
        dismissLoading();
    }

    @Override
    public byte[] getToraw() {
        return toRaw;
    }

}
