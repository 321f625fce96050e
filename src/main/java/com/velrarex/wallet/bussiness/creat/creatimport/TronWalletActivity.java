/*
 * Shows a screen where the user can create or import a wallet. setLayout installs the layout and
 * the header title, and the left header button closes the screen. A tap on the create or import
 * row opens the matching activity through go.
 */
package com.velrarex.wallet.bussiness.creat.creatimport;

import android.view.View;

import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bussiness.creat.creatwallet.CreateWalletOneActivity;
import com.velrarex.wallet.bussiness.importwallet.ImportWalletActivity;

public class TronWalletActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @Override
    protected void setLayout() {
        setView(R.layout.ac_tronwallet, 1);
        setHeaderBar(getString(R.string.tron_wallet));
    }

    @Override
    protected void processData() {

    }

    @Override
    protected void onLeftButtonClick() {
        // The base handling runs first, and finish then closes this screen.
        super.onLeftButtonClick();
        finish();
    }

    /**
     * All three rows route here, but the cold-wallet row reaches the default branch and does
     * nothing.
     */
    @OnClick({R.id.rl_creat, R.id.rl_import, R.id.rl_add_cold_wallet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_creat:
                go(CreateWalletOneActivity.class);
                break;
            case R.id.rl_import:
                go(ImportWalletActivity.class);
                break;
            default:
                break;
        }
    }


}
