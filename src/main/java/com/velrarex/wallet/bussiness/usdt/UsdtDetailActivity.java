/*
 * Shows one image loaded from the launching intent's url extra, under a header bar. A back control
 * finishes the activity. The status bar is switched to its non-light style on entry.
 */
package com.velrarex.wallet.bussiness.usdt;

import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.StatusBarUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.utils.ImageUtils;

public class UsdtDetailActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.sd_usdt)
    SimpleDraweeView sdUsdt;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_usdt_detail, 0);
        setHeaderBar(getString(R.string.hd_detail));
    }

    @Override
    protected void processData() {
        // Passes false to setLightStatusBar, the opposite of the vote screen, which passes true
        // when shown.
        StatusBarUtils.setLightStatusBar(this, false);
        // getStringExtra returns null when the extra is absent, and that value goes straight to
        // the Fresco loader.
        String url = getIntent().getStringExtra("url");
        ImageUtils.imageLoad_Fresco(sdUsdt, url);

    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
