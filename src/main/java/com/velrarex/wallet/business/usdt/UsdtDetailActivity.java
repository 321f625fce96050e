/*
 * Shows one image in a detail screen: the image address comes in the starting intent, Fresco loads
 * it into the page's drawee view, and tapping the back row closes the screen.
 */
package com.velrarex.wallet.business.usdt;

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

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.sd_usdt)
    SimpleDraweeView sdUsdt;

    @Override
    protected void setLayout() {
        // The header title is set right after the layout so that the header exists before
        // processData runs.
        setView(R.layout.ac_usdt_detail, 0);
        setHeaderBar(getString(R.string.hd_detail));
    }

    @Override
    protected void processData() {
        StatusBarUtils.setLightStatusBar(this, false);
        // The address is read from the "url" extra, so the caller must put it there under exactly
        // that key.
        String url = getIntent().getStringExtra("url");
       ImageUtils.imageLoad_Fresco(sdUsdt,url);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
