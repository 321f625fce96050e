/*
 * Fills a card that shows a token balance and its earnings. The first bindHolder stores the
 * context and the token precision, then writes the balance and its fiat estimate. The second
 * bindHolder writes yesterday's and total earnings plus a stage label. The second call reads the
 * precision and context saved by the first. If it runs first, precision is still 0, so raw
 * earnings are shown, and the stage label comes back as empty text.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UsdtEarnOutput;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

public class CardViewHolder extends BaseHolder {

  private static final String APPROXIMATE = "≈";
  private static final String USD_STR = "USD";
  private static final String CNY_STR = "CNY";
  @BindView(R.id.tv_usdt_earntype)
  TextView tvUsdtEarnType;
  @BindView(R.id.tv_usdt_balance)
  TextView tvUsdtBalance;
  @BindView(R.id.tv_usdt_balance_money)
  TextView tvUsdtBalanceMoney;
  @BindView(R.id.tv_yesterday_earnings)
  TextView tvYesterdayEarnings;
  @BindView(R.id.tv_total_earnings)
  TextView tvTotalEarnings;

  /**
   * Fiat price per unit of trxCount, in USD or CNY according to the stored price preference.
   */
  private double mPriceUsdOrCny;
  private TokenBean mTokenBean;
  private NumberFormat mNumberFormat;
  private Context context;
  /**
   * Number of decimal places in the token's raw earnings amounts; stays 0 until a non-null token
   * is bound.
   */
  private int precision;

  public CardViewHolder(View view) {
    super(view);
  }

  public void bindHolder(Context context, TokenBean tokenBean, double priceUsdOrCny) {
    this.mPriceUsdOrCny = priceUsdOrCny;
    this.mTokenBean = tokenBean;
    this.context = context;

    // The US locale fixes the separators whatever the device settings are, and at most six
    // fraction digits are kept, so 1234.5678912 shows as 1,234.567891.
    mNumberFormat = NumberFormat.getNumberInstance(Locale.US);
    mNumberFormat.setMaximumFractionDigits(6);

    if (tokenBean != null) {
      precision = tokenBean.precision;
      tvUsdtBalance.setText(String.format(context.getResources().getString(R.string.usdt_balance),
          mNumberFormat.format(tokenBean.balance)));
      // The estimate is trxCount times the price, prefixed with ≈ and followed by USD or CNY
      // depending on the stored preference; for example, 10 × 0.5 is formatted from 5.0.
      tvUsdtBalanceMoney
          .setText(APPROXIMATE + StringTronUtil.formatNumber3(tokenBean.trxCount * mPriceUsdOrCny)
              + " " + (SpAPI.THIS.isUsdPrice() ? USD_STR : CNY_STR));
    }
  }

  public void bindHolder(UsdtEarnOutput.DataBeanX result) {
    if (result != null) {

      // Raw amounts are divided by 10^precision, so 1500000 with precision 6 shows as 1.5; with
      // precision 0 the value is formatted unscaled.
      if (precision != 0) {
        double value = Math.pow(10, precision);
        tvYesterdayEarnings.setText(StringTronUtil
            .formatNumber3(result.yesterdayEarnings / value));
      } else {
        tvYesterdayEarnings.setText(StringTronUtil
            .formatNumber3(result.yesterdayEarnings));
      }

      if (precision != 0) {
        double value1 = Math.pow(10, precision);
        tvTotalEarnings.setText(StringTronUtil
            .formatNumber3(result.totalEarnings / value1));
      } else {
        tvTotalEarnings.setText(StringTronUtil
            .formatNumber3(result.totalEarnings));
      }

      // Stage 0 hides the label; any other stage shows it, and stages outside 1 to 7 get empty
      // text.
      if (result.stage == 0) {
        tvUsdtEarnType.setVisibility(View.GONE);
      } else {
        tvUsdtEarnType.setVisibility(View.VISIBLE);
        tvUsdtEarnType.setText(getUsdtEarnType(result.stage));
      }
    }
  }

  /**
   * Maps stages 1 to 7 to their string resources using the context saved by the first bindHolder;
   * any other stage yields the empty string, and so does any exception, such as an unset context,
   * after it is logged.
   */
  private String getUsdtEarnType(int stage) {
    String content = "";
    try {
      switch (stage) {
        case 1:
          content = context.getResources().getString(R.string.usdt_stage_1);
          break;
        case 2:
          content = context.getResources().getString(R.string.usdt_stage_2);
          break;
        case 3:
          content = context.getResources().getString(R.string.usdt_stage_3);
          break;
        case 4:
          content = context.getResources().getString(R.string.usdt_stage_4);
          break;
        case 5:
          content = context.getResources().getString(R.string.usdt_stage_5);
          break;
        case 6:
          content = context.getResources().getString(R.string.usdt_stage_6);
          break;
        case 7:
          content = context.getResources().getString(R.string.usdt_stage_7);
          break;
      }
      return content;
    } catch (Exception e) {
      e.printStackTrace();

      try {
        return content;
      } catch (Exception e2) {
        e2.printStackTrace();
      }
    }
    return content;

  }

}
