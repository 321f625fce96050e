/*
 * Shows the TRON wallet screen: it sets the layout and header title, leaves processData empty,
 * closes itself from the header's left button, and opens either wallet-type selection or wallet
 * import depending on which row was clicked.
 */
package com.velrarex.wallet.business.creat.creatimport;

import android.view.View;

import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.creat.creatwallet.WalletTypeOptionActivity;
import com.velrarex.wallet.business.importwallet.ImportWalletActivity;

public class TronWalletActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @Override
    protected void setLayout() {
        // The second argument to setView is passed through to the base activity unchanged.
        setView(R.layout.ac_tronwallet, 1);
        setHeaderBar(getString(R.string.tron_wallet));
    }

    @Override
    protected void processData() {

    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // finish runs after the base handler, so the screen closes whatever the base class does on
        // this click.
        this.finish();
    }

    @OnClick({R.id.rl_creat, R.id.rl_import, 2131297408})
    public void onViewClicked(View view) {
        // Dispatch is by view id alone, so any id bound in @OnClick but not matched here falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.rl_creat:
                //创建
                WalletTypeOptionActivity.start(this, 10,
                        null);

                break;
            case R.id.rl_import:
                //导入
                go(ImportWalletActivity.class);

                break;
            default:
                break;
        }
    }

}
