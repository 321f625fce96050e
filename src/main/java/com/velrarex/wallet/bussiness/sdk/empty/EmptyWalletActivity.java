/*
 * Shown when the SDK caller cannot go on with the wallets present. It picks a description from the
 * intent_type extra, shows the calling app's icon when the SDK cache has one, and offers create or
 * import. Both choices open the privacy agreement screen. An RxManager listener on
 * "finish_create_wallet" closes this screen when that event is posted.
 */
package com.velrarex.wallet.bussiness.sdk.empty;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.TronApplicaion;
import com.velrarex.wallet.bussiness.creat.creatimport.UserPrivacyAgreementActivity;
import com.velrarex.wallet.bussiness.sdk.bean.SdkCache;

public class EmptyWalletActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.iv_third_logo)
    SimpleDraweeView mThirdLogoIv;

    @BindView(R.id.rl_root)
    View root;

    @BindView(R.id.tv_desc)
    TextView mDescTv;

    public static final String INTENT_TYPE = "intent_type";
    int mType;
    private RxManager mRxManager = new RxManager();
    private SdkCache mSdkCache;
    private String mPackageName;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_emptywallet, 1);
    }

    @Override
    protected void processData() {
        // The package name is the key into TronApplicaion.SDK_CACHE_MAPPING. With no such extra or
        // no entry, mSdkCache is null and refreshSelectWallet shows no icon.
        mPackageName = getIntent().getStringExtra("intent_param_packagename");
        mSdkCache = TronApplicaion.SDK_CACHE_MAPPING.get(mPackageName);

        // mType stays 0 when the intent has no extras.
        if (getIntent().getExtras() != null) {
            mType = getIntent().getIntExtra(INTENT_TYPE, 0);
        }

        // 0 selects emptywallet_desc and 1 selects observewallet_desc. Any other value leaves the
        // text the layout gives it.
        if (mType == 0) {
            mDescTv.setText(getResources().getString(R.string.emptywallet_desc));
        } else if (mType == 1) {
            mDescTv.setText(getResources().getString(R.string.observewallet_desc));
        }
        refreshSelectWallet();
        // This subscription stays active until onDestroy clears it.
        mRxManager.on("finish_create_wallet", response -> {
            finish();
        });
    }

    @OnClick({R.id.tv_create, R.id.tv_import})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_create:
                createWallet(true);
                break;
            case R.id.tv_import:
                createWallet(false);
                break;
            default:
                break;
        }
    }

    private void createWallet(boolean isCreate) {

        if (isCreate) {
            // The go extra is 1 on the create path and 2 on the import path; the target screen is
            // the same for both.
            Intent intent = new Intent(this, UserPrivacyAgreementActivity.class);
            intent.putExtra("go", 1);
            go(intent);
        } else {
            Intent intent = new Intent(this, UserPrivacyAgreementActivity.class);
            intent.putExtra("go", 2);
            go(intent);
        }
    }

    private void refreshSelectWallet() {

        // No cache means there is no app info to show.
        if (mSdkCache == null) {
            return;
        }

        // The icon is set only when app info exists and its URL is non-empty; otherwise the view
        // keeps what the layout gives it.
        if (mSdkCache.appInfo != null && !TextUtils.isEmpty(mSdkCache.appInfo.appIcon)) {
            mThirdLogoIv.setImageURI(mSdkCache.appInfo.appIcon);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the event subscription made in processData before the base teardown.
        mRxManager.clear();
        super.onDestroy();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }
}
