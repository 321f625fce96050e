/*
 * Shows one token's records and routes the user to send, receive and, for TRX, deposit or
 * withdraw. start packs the token, a type code and a price into the intent. processData sets up
 * the chrome, then calls the presenter's addSome before getTRXTransfer. addSome reads that intent
 * and builds the adapter the loads rely on. The presenter reaches this screen back through the
 * View methods for the list, the refresh frame, the intent and scanning.
 */
package com.velrarex.wallet.business.tabassets.transfer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.transfer.deposit.DepositActivity;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.TransferActivity;
import com.velrarex.wallet.business.tabassets.receive.ReceiveActivity;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;
import com.velrarex.wallet.customview.qr.ScannerActivity;

import org.velrarex.net.SpAPI;

/**
 * One token: balance and value, records in tabs (all, sent, received), send and receive.
 */
public class TokenDetailActivity extends BaseActivity<TokenDetailPresenter, TokenDetailModel> implements TokenDetailContract.View {
    RecyclerView rcList;
    LinearLayout mBottomBarLayout;
    LinearLayout mMarketLayout;
    View mMenuLine1;
    View mMenuLine2;
    View mTransferView;
    View mReceiveView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout llDeposit;
    ImageView ivType;
    TextView tvType;

    /**
     * With no price given, 0 is passed as the price.
     */
    public static void start(Context context, TokenBean token) {
        start(context, token, 0);
    }

    public static void start(Context context, TokenBean token, double priceUsdOrCny) {
        Intent intent = new Intent(context, TokenDetailActivity.class);
        // Type 0 maps to "M_TRX", 1 to "M_TRC10" and anything else to "M_TRC20". The presenter and
        // TransferActivity branch on this code.
        intent.putExtra("isTRX", token.type == 0 ? "M_TRX" : token.type == 1 ? "M_TRC10" : "M_TRC20");
        intent.putExtra("TRC", token);
        intent.putExtra("PriceUsdOrCny", priceUsdOrCny);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_token_detail, 1);
    }

    @Override
    protected void processData() {
        mMarketLayout.setVisibility(View.GONE);
        TokenBean token = getIntent().getParcelableExtra("TRC");
        // TRX moves between the main chain and the DApp chain: deposit from the one, withdraw from the other
        llDeposit.setVisibility(token != null && token.type == 0 ? View.VISIBLE : View.GONE);
        // The label follows the current chain: deposit on the main chain, withdraw otherwise.
        tvType.setText(SpAPI.THIS.getCurIsMainChain() ? R.string.deposit : R.string.withdraw);
        mMenuLine1.setVisibility(View.GONE);
        mMenuLine2.setVisibility(View.GONE);
        // addSome must run first; it stores the token and type and creates the adapter that
        // responses are pushed into. The loading dialog shown next is dismissed by the presenter
        // on response or failure.
        mPresenter.addSome();
        showLoading(getString(R.string.loading));
        mPresenter.getTRXTransfer();
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_receive2:
                go(ReceiveActivity.class);
                break;
            case R.id.ll_transfer2:
                TokenBean token = getIntent().getParcelableExtra("TRC");
                // The symbol passed on is "TRX" for type 0 and the token's short name otherwise.
                TransferActivity.start(this, getIntent().getStringExtra("isTRX"), token, token.type == 0 ? "TRX" : token.shortName);
                break;
            case R.id.ll_deposit:
                DepositActivity.start(this, getIntent().getParcelableExtra("TRC"));
                break;
        }
    }

    @Override
    public RecyclerView getRcList() {
        return rcList;
    }

    @Override
    public PtrHTFrameLayout getRcFrame() {
        return (PtrHTFrameLayout) mSwipeRefreshLayout;
    }

    @Override
    public Intent getIIntent() {
        return getIntent();
    }

    /**
     * Called by the presenter when it receives a SCAN_SING event.
     */
    @Override
    public void scan() {
        ScannerActivity.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the presenter after the base class has handled them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

}
