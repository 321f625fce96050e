/*
 * Shows the ac_download_apk layout, with an empty presenter and model and nothing done in
 * processData. The two website views are bound to a click handler, and the right title-bar button
 * closes the screen once the base class has handled the click.
 */
package com.velrarex.wallet.business.sdk.download;

import android.view.View;

import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

public class DownLoadActivity extends BaseActivity<EmptyPresenter, EmptyModel> {


    @Override
    protected void setLayout() {
        setView(R.layout.ac_download_apk, 1);
    }

    @Override
    protected void processData() {

    }

    @OnClick({R.id.tv_govermain_website, R.id.tv_help_website})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_govermain_website:

                break;
            case R.id.tv_help_website:

                break;
        }
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Runs after the base class handling, so whatever BaseActivity does for this button still
        // happens before the screen closes.
        finish();

    }
}
