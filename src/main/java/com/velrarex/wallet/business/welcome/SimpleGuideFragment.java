/*
 * Shows one onboarding page: a main image, an optional background, three text lines and an
 * optional button that ends the guide. The ids stored by setRes are applied to the bound views in
 * processData. The same ids are written to and read back from the "res" int array across saved
 * state. Clicking the button opens EmptyWalletActivity, stores false as the first-launch flag
 * through SpAPI, and finishes the host.
 */
package com.velrarex.wallet.business.welcome;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.StatusBarUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.creat.creatimport.EmptyWalletActivity;
import com.velrarex.wallet.utils.DensityUtils;

import io.sentry.Sentry;

import org.velrarex.net.SpAPI;

/**
 * One onboarding page. processData reads the fields set by setRes, so setRes must run first.
 * Without it every id stays 0 and showButton stays false; a restored page gets them back from its
 * saved state.
 */
public class SimpleGuideFragment extends BaseFragment<EmptyPresenter, EmptyModel> {

    @BindView(R.id.image)
    ImageView ivImage;
    @BindView(R.id.bt)
    Button bt;

    private int image1;
    private int image2;
    private int title1;
    private int title2;
    private int title3;

    /**
     * When false, processData hides the button, so only a page configured with true can leave the
     * guide.
     */
    private boolean showButton;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_inner_title)
    TextView tvInnerTitle;

    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    public static SimpleGuideFragment getInstance() {
        SimpleGuideFragment instance = new SimpleGuideFragment();
        return instance;
    }

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Override
    protected void processData() {

        ivImage.setImageResource(image1);

        // GONE removes the button from the layout entirely, not just from view. When showButton is
        // true, the layout's own visibility is left as it is.
        if (!showButton) {
            bt.setVisibility(View.GONE);
        }
        try {
            // A background id of 0 means the page has none, as with the guide's last page, so the
            // call is skipped.
            if (image2 != 0) {
                ivBg.setBackgroundResource(image2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Sentry.capture(e);
        }

        // Each text is set in its own try block. If one id fails to resolve (for example
        // setText(0) throws Resources.NotFoundException), the other texts and the status bar call
        // still run. Each failure is printed and reported to Sentry.
        try {
            tvTitle.setText(title1);
        } catch (Exception e) {
            Sentry.capture(e);
            e.printStackTrace();
        }

        try {
            tvInnerTitle.setText(title2);
        } catch (Exception e) {
            Sentry.capture(e);
            e.printStackTrace();
        }

        try {
            tvTitle2.setText(title3);
        } catch (Exception e) {
            Sentry.capture(e);
            e.printStackTrace();
        }

        StatusBarUtils.setLightStatusBar(getActivity(), true);
    }

    private void initAnimator() {
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ivImage, "translationY", 0f, DensityUtils.dp2px(getContext(), -250.0f));
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivImage, "alpha", 0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleYAnimator).with(animator);
        animatorSet.setDuration(1000);
        animatorSet.start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page that the system restores is built again without setRes, so it takes its ids
        // back from the state saved below.
        int[] res = savedInstanceState == null ? null : savedInstanceState.getIntArray("res");
        if (res != null) {
            // The array order is image1, image2, title1, title2, title3, flag, matching what
            // onSaveInstanceState writes. The int 1 decodes back to true; any other value decodes
            // to false.
            setRes(res[0], res[1], res[2], res[3], res[4], res[5] != 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A boolean cannot sit in an int array, so showButton is stored as 1 or 0. The slot order
        // here must match the indexes read back in onCreate.
        outState.putIntArray("res", new int[]{image1, image2, title1, title2, title3, showButton ? 1 : 0});
    }

    public void setRes(int image1, int image2, int title1, int title2, int title3, boolean showButton) {
        this.image1 = image1;
        this.image2 = image2;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;

        this.showButton = showButton;
    }


    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_guide;
    }

    @OnClick(R.id.bt)
    public void onViewClicked() {
        go(EmptyWalletActivity.class);
        // The first-launch flag is cleared right after starting the next screen. It is cleared
        // only from this button, so leaving the guide any other way leaves the flag unchanged.
        SpAPI.THIS.setIsFirst(false);
        // Finishing the host activity removes the guide, so going back from the new screen does
        // not return to it.
        mContext.finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
