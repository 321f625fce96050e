/*
 * Screen listing the ways to add a wallet: import by private key, keystore or observation wallet,
 * two further import entries in an expandable section, creating a new wallet, or a Samsung SDK
 * import. processData reads the shield type from the intent, chooses which keystore entry shows
 * and whether the observation entry shows according to SpAPI's cold flag, then attaches the
 * listeners. Most import entries call ImportWalletOneActivity.start with a mode number and the
 * shield type, but a shielded observation wallet goes to ImportObserveShieldActivity instead. A
 * tap on rl_mm opens or closes the expandable section.
 */
package com.velrarex.wallet.business.addwallet;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.StatusBarUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.samsung.SamsungSDKWrapper;
import com.velrarex.wallet.business.creat.creatwallet.CreateWalletOneActivity;
import com.velrarex.wallet.business.importwallet.ImportWalletOneActivity;
import com.velrarex.wallet.business.importwallet.shield.ImportObserveShieldActivity;
import com.velrarex.wallet.utils.NoDoubleClickListener;

import org.velrarex.net.SpAPI;

public class AddWalletActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.iv_common_left)
    ImageView ivCommonLeft;
    @BindView(R.id.ll_common_left)
    LinearLayout llCommonLeft;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.statusbar)
    LinearLayout statusbar;
    @BindView(R.id.backview)
    RelativeLayout backview;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_mm)
    RelativeLayout rlMm;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.ll_hd_wallet)
    LinearLayout llHdWallet;
    @BindView(R.id.iv_one_1)
    ImageView ivOne1;
    @BindView(R.id.ll_no_hd_wallet)
    LinearLayout llNoHdWallet;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.iv_mm_icon)
    ImageView ivMmIcon;
    @BindView(R.id.cd_pk)
    View cdPk;
    @BindView(R.id.cd_kt)
    View cdKt;
    @BindView(R.id.cd_ow)
    View cdOw;
    @BindView(R.id.cd_cw)
    View cdCw;
    @BindView(R.id.ll_mn)
    LinearLayout llMn;
    @BindView(R.id.cd_kt2)
    LinearLayout cdKt2;
    @BindView(R.id.cd_samsung)
    View mSamsungLayout;
    /**
     * 0 general, 1 shielded, as chosen on WalletTypeOptionActivity; passed on to every next step.
     */
    private int shieldType;
    private boolean isClick = true;

    @Override
    protected void setLayout() {
        setView(R.layout.activity_add_wallet, 6);
        // Replaces the shared header's background with this screen's own image.
        getHeaderHolder().view.setBackground(getResources().getDrawable(R.mipmap.add_wallet_head));
        setHeaderBar(getResources().getString(R.string.add_wallet));
        // The share button from the common header has no use on this screen.
        getHeaderHolder().rlRightshare.setVisibility(View.GONE);

    }

    @Override
    protected void processData() {
        StatusBarUtils.setLightStatusBar(this, false);
        // Falls back to 0 (general) when the caller sets no extra.
        shieldType = getIntent().getIntExtra("wallet_shield_type", 0);

        // In cold mode the observation entry and cdKt are hidden and cdKt2 is shown instead; both
        // keystore entries start mode 3, so only the layout differs between the modes.
        if (SpAPI.THIS.isCold()) {
            cdOw.setVisibility(View.GONE);
            cdKt.setVisibility(View.GONE);
            cdKt2.setVisibility(View.VISIBLE);
        } else {
            cdOw.setVisibility(View.VISIBLE);
            cdKt.setVisibility(View.VISIBLE);
            cdKt2.setVisibility(View.GONE);
        }
        // Listeners are attached to all entries, including hidden ones; a GONE view receives no
        // taps, so visibility alone decides which entries work.
        initClick();
    }

    private void initClick() {
        // The second argument to start is the import mode: 2 private key, 3 keystore, 4
        // observation, and 5 and 6 for the two entries in the expandable section.
        cdPk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {//Private Key
                ImportWalletOneActivity.start(AddWalletActivity.this, 2, shieldType);
            }
        });
        cdKt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {//Keystore
                ImportWalletOneActivity.start(AddWalletActivity.this, 3, shieldType);
            }
        });
        cdKt2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {//Keystore
                ImportWalletOneActivity.start(AddWalletActivity.this, 3, shieldType);
            }
        });
        cdOw.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {//Observation Wallet
                // a shielded watch-only wallet is imported from its viewing keys
                if (shieldType == 1) {
                    go(ImportObserveShieldActivity.class);
                    // Returning here stops the plain observation import from also starting.
                    return;
                }
                ImportWalletOneActivity.start(AddWalletActivity.this, 4, shieldType);
            }
        });
        cdCw.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The create flow receives the shield type as an extra under the same key this
                // screen reads it from, not through a start helper.
                Intent intent = new Intent(AddWalletActivity.this, CreateWalletOneActivity.class);
                intent.putExtra("wallet_shield_type", shieldType);
                go(intent);
            }
        });
        llHdWallet.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ImportWalletOneActivity.start(AddWalletActivity.this, 5, shieldType);
            }
        });
        llNoHdWallet.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ImportWalletOneActivity.start(AddWalletActivity.this, 6, shieldType);
            }
        });
        mSamsungLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // This import gets only the activity; the shield type is not passed.
                SamsungSDKWrapper.startImport(AddWalletActivity.this);
            }
        });
    }


    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // Closes the screen after the base class has handled the left button.
        finish();
    }

    @OnClick({R.id.backview, R.id.rl_mm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backview:
                // The backview tap closes the screen, the same as the header's left button.
                finish();
                break;
            case R.id.rl_mm:
                // isClick starts true, meaning collapsed: the first tap shows llMiddle with the up
                // arrow and the hd_big background, and the next tap restores the collapsed look.
                if (isClick) {
                    llMiddle.setVisibility(View.VISIBLE);
                    ivMmIcon.setImageResource(R.mipmap.add_wallet_right_up);
                    llMn.setBackgroundResource(R.mipmap.hd_big);
                } else {
                    llMiddle.setVisibility(View.GONE);
                    ivMmIcon.setImageResource(R.mipmap.add_icon_right);
                    llMn.setBackgroundResource(R.mipmap.add_shadow2);
                }
                // Flipped after either branch, so taps alternate between expanding and collapsing.
                isClick = !isClick;
                break;
        }
    }
}
