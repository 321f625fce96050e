/*
 * Fills one home-list token row from a token list and the value of one TRX in the chosen currency.
 * bindHolder ignores a null list or an out-of-range index, loads the logo through Fresco or clears
 * it, and picks display names by token type. The shown value is trxCount times price, labelled USD
 * or CNY from the stored preference. Several extra sections are hidden on every bind, and the
 * earnings section and its tap handler appear only for a type-2 token whose short name is USDT.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.usdtearn.UsdtEarnActivity;
import com.velrarex.wallet.utils.ImageUtils;

import java.util.List;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

/**
 * One token row of the home list: logo, name, balance and its value at the TRX price. The USDT
 * (TRC20) row also leads to its earnings.
 */
public class AssetsContentHolder extends BaseHolder {
    SimpleDraweeView ivLogo;
    TextView assetsName;
    TextView assetsSubName;
    TextView assetsCount;
    TextView assetsPrice;
    View renzhengView;
    LinearLayout llIeo;
    LinearLayout ll1;
    LinearLayout ll2;
    TextView tvH;
    TextView tvM;
    TextView tvS;
    TextView tvJkq;
    TextView tvUsdtEarning;
    LinearLayout llYearstodayEarning;
    View rootView;
    View innerLayout;
    View howGetLayout;

    public AssetsContentHolder(View itemView) {
        super(itemView);
    }

    /**
     * price is the value of one TRX in the currency the settings choose; multiplying it by the
     * token's trxCount gives the row's value.
     */
    public void bindHolder(Context context, List<TokenBean> tokens, int index, double price) {
        if (tokens == null || index < 0 || index >= tokens.size()) return;
        TokenBean token = tokens.get(index);
        if (!StringTronUtil.isEmpty(token.logoUrl)) {
            ImageUtils.imageLoad_Fresco(ivLogo, token.logoUrl);
        } else {
            // Clearing the image keeps a recycled row from showing the previous token's logo.
            ivLogo.setImageURI((String) null);
        }
        // Type 0 always shows "TRX". Other types show the short name, or the full name when the
        // short name is empty.
        String shortName = token.type == 0 ? "TRX" : StringTronUtil.isEmpty(token.shortName) ? token.name : token.shortName;
        assetsName.setText(shortName);
        assetsSubName.setText(token.type == 0 ? "" : token.name);
        assetsCount.setText(StringTronUtil.formatNumber6(token.balance));
        // For example, a trxCount of 100 at a price of 0.05 gives 5 before formatting.
        assetsPrice.setText("≈" + StringTronUtil.formatNumber3(token.trxCount * price) + (SpAPI.THIS.isUsdPrice() ? " USD" : " CNY"));
        // These sections are hidden on every bind so a recycled row never keeps them visible.
        renzhengView.setVisibility(View.GONE);
        llIeo.setVisibility(View.GONE);
        howGetLayout.setVisibility(View.GONE);
        boolean usdt = token.type == 2 && "USDT".equals(token.shortName);
        llYearstodayEarning.setVisibility(usdt ? View.VISIBLE : View.GONE);
        // Other rows get a null listener so a recycled row drops the USDT handler. The intent
        // carries the token under "TRC" and the price under "PriceUsdOrCny".
        llYearstodayEarning.setOnClickListener(usdt ? v -> {
            Intent intent = new Intent(context, UsdtEarnActivity.class);
            intent.putExtra("TRC", token);
            intent.putExtra("PriceUsdOrCny", price);
            context.startActivity(intent);
        } : null);
    }
}
