/*
 * Shows the keystore of one wallet, loaded in the background from the wallet name and password
 * passed in the intent. If the load succeeds, the text appears and the copy button copies it to
 * the clipboard. If the load throws, the screen shows a password error and closes. Tapping backup
 * marks the wallet as backed up, posts a "BACKUP" event and closes.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

public class BackKeystoreActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.tv_keystore)
    TextView tvKeystore;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.backup)
    Button backup;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    /**
     * Assigned on the background thread and read on the main thread afterwards, by the posted UI
     * update and by the click handlers.
     */
    private Wallet wallet;
    private RxManager mRxManager;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_backkeystore, 3);
        setHeaderBar(getString(R.string.back_keystore));
    }

    @Override
    protected void processData() {
        // The loading page covers the screen while the wallet is opened off the main thread.
        showLoadingPage();
        String walletname = getIntent().getStringExtra("wallet_data");
        String password = getIntent().getStringExtra("wallet_password");
        // WalletUtils.getWallet runs in the background; every view change is posted back with
        // doOnMainThread because views may only be touched on the main thread.
        AsyncJob.doInBackground(() -> {
            try {
                wallet = WalletUtils.getWallet(walletname, password);
                AsyncJob.doOnMainThread(() -> {
                    tvKeystore.setText(wallet.getKeyStore());
                    dismissLoadingPage();
                });
            } catch (Exception e) {
                AsyncJob.doOnMainThread(() -> {
                    dismissLoadingDialog();
                    ToastError(R.string.error_password);
                    finish();
                });
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @OnClick({R.id.copy, R.id.backup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy:
                // Each tap copies again; the label, icon and gray text color only show that a copy
                // has happened.
                UIUtils.copy(wallet.getKeyStore());
                copy.setText(R.string.already_copy);
                ivCopy.setBackgroundResource(R.mipmap.ic_copy);
                copy.setTextColor(getResources().getColor(R.color.gray_B8));
                break;
            case R.id.backup:
                // The backed-up flag is stored under the wallet name first. Then the "BACKUP"
                // event with payload "111" goes out through RxManager for subscribers elsewhere,
                // and the screen closes.
                SpAPI.THIS.setBackUp(wallet.getWalletName(), true);
                mRxManager = new RxManager();
                mRxManager.post("BACKUP", "111");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRxManager exists only if backup was tapped, hence the null check.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
