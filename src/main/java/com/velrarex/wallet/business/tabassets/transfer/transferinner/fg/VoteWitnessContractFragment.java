/*
 * Shows the votes in a vote-witness transaction and walks the user through signing it. processData
 * reads a string map from the "transaction_vote_list" argument and binds the contract's vote list
 * to a RecyclerView through updateUI. The go button checks TRX and bandwidth, builds QR data of
 * type 3 from the transaction hex, and then either opens the password panel or, for watch-only
 * wallets, sends at once with an empty password. The send button in the password panel calls send
 * with password type 9.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner.fg;

import android.support.v7.widget.LinearLayoutManager;
import com.velrarex.tron_base.frame.base.BaseActivity;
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
    @BindView(R.id.bt_send)
    Button btSend;

    @BindView(R.id.rc_list)
    RecyclerView rcList;

    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.tv_no_bandwidth)
    TextView tvNoBandwidth;
    @BindView(R.id.tv_fee_amount_bw)
    TextView tvFeeAmountBw;
    @BindView(R.id.v_middle)
    View vMiddle;


    @BindView(R.id.iv_close_one)
    ImageView ivCloseOne;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Falls back to an empty map when the argument is absent, so the adapter always gets a
     * non-null map alongside the votes.
     */
    private HashMap<String, String> hashMap;

    //:验证密码
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;
    @BindView(R.id.bt_go)
    Button btGo;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.rl_middle_three)
    RelativeLayout rlMiddleThree;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * setContract does not call updateUI, so the list is filled only when mContract is already set
     * at the time updateUI runs.
     */
    private Contract.VoteWitnessContract mContract;
    private QrBean qrBean = new QrBean();
    private ArrayList<String> list = new ArrayList<>();


    @Override
    protected void processData() {
        init();
        isShow(llMiddle, tvNoBandwidth, tvFeeAmountBw);
        hashMap = (HashMap<String, String>) getArguments().getSerializable("transaction_vote_list");
        if (hashMap == null) {
            hashMap = new HashMap<>();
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
        return 0.0;
    }

    /**
     * Returns the go button, so the null check in updateUI tests that binding.
     */
    @Override
    public View getView() {
        return btGo;
    }


    @OnClick({R.id.bt_send, R.id.bt_go, R.id.iv_close_two, R.id.iv_close_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reached from the password panel; the typed password is trimmed and sent with the
            // inherited transaction type.
            case R.id.bt_send:
                TronConfig.currentPwdType = 9;
                send((BaseActivity) getIContext(), etNewPassword.getText().toString().trim(), qrBean, btSend, type);
                break;
            case R.id.bt_go: {

                // The balance check applies only to M_TRX and M_TRC10 transactions, and only when
                // bandwidth is insufficient. For example, with too little bandwidth, a trxBalance
                // of 0.5 and an mTRX_Cost of 1.0, the button is disabled and nothing is sent.
                if (("M_TRX".equals(isTrx) || "M_TRC10".equals(isTrx))) {
                    if (!BandwidthUtils.isEnoughBandwidth(getIContext(), BandwidthUtils
                            .getBandwidthCost(mTransactionUnsigned))) {
                        if (trxBalance < mTRX_Cost) {
                            btGo.setEnabled(false);
                            btGo.setText(getString(R.string.error_price));
                            return;
                        }
                    }
                }
                // The QR payload gets type 3 and a single hex entry; unlike the permission-update
                // screen, no address is set here.
                list.clear();
                list.add(Hex.toHexString(mTransactionBytes));
                qrBean.setType(3);
                qrBean.setHexList(list);
                // Normal wallets must enter a password first; watch-only wallets skip the panel
                // and pass an empty password.
                if (!mWallet.isWatchOnly()) {
                    show(rlContent, rlPassword);
                } else {
                    send((BaseActivity) getIContext(), "", qrBean, btGo, type);
                }

            }
            break;
            // Hides the password panel and shows the content again without sending anything.
            case R.id.iv_close_two: {
                hide(rlContent, rlPassword);
            }
            break;
            case R.id.iv_close_one:
                mContext.finish();
                break;

        }
    }

    public static VoteWitnessContractFragment newInstance() {

        VoteWitnessContractFragment fragment = new VoteWitnessContractFragment();
        return fragment;
    }

    /**
     * Lays the votes out in a vertical list, paired with the map from the fragment arguments.
     */
    public void updateUI() {
        if (mContract == null || getView() == null) {
            return;
        }
        rcList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcList.setAdapter(new VoteWitnessContractAdapter(mContext, mContract.getVotesList(), hashMap));
    }


    @Override
    public ErrorEdiTextLayout getEet() {
        return eetContent;
    }

    /**
     * Does nothing here, so no listener clears the password error while typing.
     */
    public void hideError() {
    }


}
