/*
 * Shows a token's balance and its value at a price fixed at construction, and opens the project
 * page on tap. update only swaps the token and mode; the views change once bindHolder or
 * refreshView runs. The project row is hidden when the mode is "M_TRX".
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.tokendetail.ProjectIntroductionActivity;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Token detail header: balance and its value; TRC10/TRC20 tokens lead to their project page.
 */
public class TRXHeaderHolder extends BaseHolder {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_price)
    TextView tvBalancePrice;
    @BindView(R.id.ll_project)
    View llProject;

    private Context mContext;
    /**
     * Mode string, compared only with "M_TRX".
     */
    private String isTrx;
    private TokenBean token;
    /**
     * Set once at construction, with no setter, so a new price needs a new holder.
     */
    private double mPriceUsdOrCny;

    public TRXHeaderHolder(View itemView, Context context, String isTrx, TokenBean token, ViewGroup parent, double priceUsdOrCny) {
        super(itemView);
        mContext = context;
        mPriceUsdOrCny = priceUsdOrCny;
        // Stores the data without drawing it; bindHolder must run before the views show anything.
        update(token, isTrx);
    }

    public void update(TokenBean token, String isTrx) {
        this.token = token;
        this.isTrx = isTrx;
    }

    public void refreshView() {
        bindHolder();
    }

    public void bindHolder() {
        tvBalance.setText(StringTronUtil.formatNumber6(token.balance));
        // For example, a trxCount of 40 at a price of 0.07 gives 2.8 before formatting.
        tvBalancePrice.setText("≈" + StringTronUtil.formatNumber3(token.trxCount * mPriceUsdOrCny)
                + (SpAPI.THIS.isUsdPrice() ? " USD" : " CNY"));
        llProject.setVisibility("M_TRX".equals(isTrx) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ll_project)
    public void onViewClicked() {
        // Opens the page for the token from the most recent update.
        ProjectIntroductionActivity.start(mContext, token);
    }

    public void onDestroy() {
    }
}
