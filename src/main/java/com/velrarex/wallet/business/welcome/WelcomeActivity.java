/*
 * Shows the start screen: it asks the presenter for a splash image sized to the screen in pixels,
 * and after a fixed delay it opens the screen picked by the presenter's route and closes itself.
 * The image request and the delay run independently, so the next screen opens on time whether or
 * not an image ever arrives. The route is read when the delay ends, not when the screen starts.
 */
package com.velrarex.wallet.business.welcome;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.utils.StatusBarUtils;
import com.velrarex.wallet.R;

import butterknife.BindView;

/**
 * The launcher: shows the splash while the node lists load, then opens the next screen.
 */
public class WelcomeActivity extends BaseActivity<WelcomePresenter, WelcomeModel> implements WelcomeContract.View {

    private static final long SPLASH_TIME = 1500;

    @BindView(R.id.iv_splash)
    SimpleDraweeView ivSplash;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_welcome, 0);
    }

    @Override
    protected void processData() {
        StatusBarUtils.setLightStatusBar(this, true);
        mPresenter.getSplash(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        ivSplash.postDelayed(() -> toNext(mPresenter.route()), SPLASH_TIME);
    }

    @Override
    public void showSplash(String imageUrl) {
        ivSplash.setImageURI(Uri.parse(imageUrl));
    }

    @Override
    public void toNext(Class next) {
        // Does nothing once the activity is finishing, for example after the user backed out
        // during the splash delay.
        if (isFinishing()) {
            return;
        }
        go(next);
        finish();
    }
}
