/*
 * Shows a list of earnings for one token. On startup it reads the "TRC" token extra, then has the
 * presenter build the list with addSome and fill it with getData. The presenter reaches back
 * through getRv, getIIntent and showHeader to get the RecyclerView and launching Intent and to
 * toggle the title row. The right header button opens a detail screen for the token.
 */
package com.velrarex.wallet.business.tabassets.usdtearn;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.usdt.UsdtDetailActivity;

public class UsdtEarnActivity extends BaseActivity<UsdtEarnPresenter, UsdtEarnModel> implements UsdtEarnContract.View {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_earn_record)
    RecyclerView rlEarnRecord;

    private TokenBean tokenBean;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_usdtearn, 3);
        setHeaderBar(getString(R.string.earning), getString(R.string.hd_detail));
    }

    @Override
    protected void processData() {
        // Kept only for the right-button handler; the presenter reads the same extra on its own
        // through getIIntent.
        tokenBean = getIntent().getParcelableExtra("TRC");
        // Must run before getData, which needs the selected wallet set here to build the owner
        // address.
        mPresenter.addSome();
        mPresenter.getData();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        Intent intent = new Intent(mContext, UsdtDetailActivity.class);
        // Sends an empty URL when the screen was opened without a token extra.
        intent.putExtra("url", tokenBean != null ? tokenBean.logoUrl : "");
        mContext.startActivity(intent);
    }

    @Override
    public RecyclerView getRv() {
        return rlEarnRecord;
    }

    @Override
    public Intent getIIntent() {
        return getIntent();
    }

    @Override
    public void showHeader(boolean b) {
        // Called on every scroll event by the presenter's listener.
        llTitle.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
