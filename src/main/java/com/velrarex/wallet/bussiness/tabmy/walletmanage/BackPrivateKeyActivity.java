/*
 * Shows a private key that arrives as plain text in the intent, and lets the user copy it after
 * accepting a risk warning. The copy tap opens the warning dialog. Only its continue button writes
 * the key to the clipboard and sets hasCopy, after which further copy taps do nothing. Backup
 * marks the wallet as backed up, posts a "BACKUP" event through RxManager and closes the screen.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.CommonNoticeDialog;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.SpAPI;

public class BackPrivateKeyActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.tv_privatekey)
    TextView tvPrivatekey;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.backup)
    Button backup;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    /**
     * Read from the "wallet_extra" intent extra as is; no decryption happens here.
     */
    private String privatekey;
    private CommonNoticeDialog mDialog;
    /**
     * Turns true only when the user continues in the warning dialog; while false, every copy tap
     * shows the dialog again.
     */
    private boolean hasCopy;
    private RxManager mRxManager;
    private String walletName;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_privatekey, 1);
        setHeaderBar(getString(R.string.back_privatekey));
    }

    @Override
    protected void processData() {
        // FLAG_SECURE blocks screenshots and screen recording, and hides the window content in the
        // recent-apps view while the key is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
         walletName= getIntent().getStringExtra("wallet_data");
         privatekey=getIntent().getStringExtra("wallet_extra");
         tvPrivatekey.setText(privatekey);
         hasCopy=false;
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
                // Once the key has been copied, the click is ignored, so the warning and the copy
                // happen at most once per screen.
                if(!hasCopy) {
                    showDialog();
                }
                break;
            case R.id.backup:
                // The flag is keyed by the wallet name from the "wallet_data" extra.
                SpAPI.THIS.setBackUp(walletName,true);
                mRxManager = new RxManager();
                mRxManager.post("BACKUP", "111");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Created only in the backup branch, so it may still be null here.
        if(mRxManager!=null){
            mRxManager.clear();
        }
    }

    /**
     * The cancel button only closes the dialog and leaves hasCopy false.
     */
    private void showDialog() {
        mDialog = new CommonNoticeDialog(mContext)
                .setTitle(R.string.risk_warning)
                .setContent(R.string.warning_back_privatekey)
                .setBtListener(R.string.copy_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIUtils.copy(privatekey);
                        copy.setText(R.string.already_copy);
                        ivCopy.setBackgroundResource(R.mipmap.ic_copy);
                        copy.setTextColor(getResources().getColor(R.color.gray_88));
                        hasCopy = true;
                        // mDialog is assigned before show runs, so it is non-null by the time
                        // either button can be pressed.
                        mDialog.dismiss();
                    }
                }).setCancleBt(R.string.copy_no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
        mDialog.show();
    }


}
