/*
 * Shows the confirmation screen for a vote transaction. It lists each vote of the unpacked
 * VoteWitnessContract in a RecyclerView, together with the string map read from the fragment
 * arguments. The bt_go button checks bandwidth and TRX balance, fills the QR payload and opens the
 * password panel; bt_send then reads the password and calls the inherited send. Of the two close
 * buttons, one hides the password panel and the other finishes the activity.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer.transferinner.fg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.VoteWitnessContractAdapter;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.utils.BandwidthUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;

public class VoteWitnessContractFragment extends ContractFragment {
    @BindView(R.id.iv_close_one)
    ImageView ivCloseOne;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.tv_fee_amount_bw)
    TextView tvFeeAmountBw;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.rl_middle_three)
    RelativeLayout rlMiddleThree;
    @BindView(R.id.bt_go)
    Button btGo;
    @BindView(R.id.v_middle)
    View vMiddle;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Comes from the "transaction_vote_list" argument and is handed to the adapter; processData
     * replaces a missing value with an empty map, so the adapter never receives null.
     */
    private HashMap<String, String> hashMap;
    @BindView(R.id.tv_no_bandwidth)
    TextView tvNoBandwidth;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;

    /**
     * setContract fills this without redrawing, so the list only appears once updateUI runs while
     * a contract is present.
     */
    private Contract.VoteWitnessContract mContract;
    private QrBean qrBean = new QrBean();
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected void processData() {
        init();
        isShow(llMiddle, tvNoBandwidth, tvFeeAmountBw);
        // The cast assumes the argument was stored as a HashMap; any other serializable type
        // throws ClassCastException here.
        hashMap = (HashMap<String, String>) getArguments().getSerializable("transaction_vote_list");
        if (hashMap == null) {
            hashMap = new HashMap<String, String>();
        }
        updateUI();
    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_votecontract;
    }

    @Override
    public void setContract(Protocol.Transaction.Contract contract) {
        try {
            mContract = TransactionUtils.unpackContract(contract, Contract.VoteWitnessContract.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public double getcount() {
        return 0;
    }

    @Override
    public View getView() {
        // Because btGo is returned, updateUI's null check tests whether the bound views exist yet.
        return btGo;
    }

    public static VoteWitnessContractFragment newInstance() {
        VoteWitnessContractFragment fragment = new VoteWitnessContractFragment();
        return fragment;
    }

    public void updateUI() {
        if (mContract == null || getView() == null) {
            return;
        }

        // Each call sets a new layout manager and adapter, replacing any earlier list.
        rcList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        VoteWitnessContractAdapter adapter = new VoteWitnessContractAdapter(mContext, mContract.getVotesList(), hashMap);
        rcList.setAdapter(adapter);
    }

    @OnClick({R.id.bt_send, R.id.iv_close_two, R.id.bt_go, R.id.iv_close_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                String mPasswd = etNewPassword.getText().toString().trim();
                TronConfig.currentPwdType = 9;
                // Password type 9 marks a vote; the QR type passed is the inherited type field,
                // not the 3 stored in qrBean.
                send((BaseActivity) getIContext(), mPasswd, qrBean, btSend, type);
                break;
            case R.id.iv_close_two:
                //关闭
                hide(rlContent, rlPassword);
                break;
            case R.id.bt_go:
                // Only M_TRX or M_TRC10 transfers are checked, and they are blocked only when
                // bandwidth is short and the balance is below the cost. With short bandwidth,
                // trxBalance 0.5 and mTRX_Cost 1, the button is disabled; with enough bandwidth it
                // passes whatever the balance.
                if (("M_TRX".equals(isTrx) || "M_TRC10".equals(isTrx))) {
                    boolean enoughBandwidth = BandwidthUtils.isEnoughBandwidth(getIContext(), BandwidthUtils.getBandwidthCost(mTransactionUnsigned));
                    if (!enoughBandwidth && (trxBalance < mTRX_Cost)) {
                        btGo.setEnabled(false);
                        btGo.setText(getString(R.string.error_price));
                        return;
                    }
                }
                // The payload holds one entry, the hex of mTransactionBytes, tagged with QR type
                // 3.
                list.clear();
                list.add(Hex.toHexString(mTransactionBytes));
                qrBean.setType(3);
                qrBean.setHexList(list);

                //弹出密码框
                if (!mWallet.isWatchOnly()) {
                    show(rlContent, rlPassword);
                }
                break;
            case R.id.iv_close_one:
                //关闭页面
                mContext.finish();
                break;
            default:
        }
    }

    @Override
    public ErrorEdiTextLayout getEet() {
        return eetContent;
    }

    public void hideError() {

    }

}
