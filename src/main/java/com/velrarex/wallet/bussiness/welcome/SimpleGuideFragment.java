/*
 * Shows one guide page from resource ids that setRes stores before the view is built. processData
 * applies them to the bound views, hides the button unless showButton is set, and skips the
 * background when image2 is 0. The ids are saved as a six-int array and read back in onCreate, so
 * a recreated page shows the same content. The button opens EmptyWalletActivity, clears the
 * first-run flag and finishes the host.
 */
package com.velrarex.wallet.bussiness.welcome;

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
import com.velrarex.wallet.bussiness.creat.creatimport.EmptyWalletActivity;
import com.velrarex.wallet.utils.DensityUtils;

import org.velrarex.net.SpAPI;

public class SimpleGuideFragment extends BaseFragment<EmptyPresenter, EmptyModel> {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_inner_title)
    TextView tvInnerTitle;
    @BindView(R.id.bt)
    Button bt;

    private boolean showButton;

    /**
     * These are resource ids; for image2 the value 0 means no background.
     */
    private int image1;
    private int image2;
    private int title1;
    private int title2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    private int title3;

    public static SimpleGuideFragment getInstance() {
        SimpleGuideFragment instance = new SimpleGuideFragment();
        return instance;
    }

    @Override
    protected void processData() {
        ivImage.setImageResource(image1);
        // The button is visible only on the page created with showButton true.
        if (!showButton) {
            bt.setVisibility(View.GONE);
        }
        // Each view is filled in its own try, so an id that fails to resolve on one view only
        // prints a stack trace and the remaining views are still set.
        try {
            if (image2 != 0) {
                ivBg.setBackgroundResource(image2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tvTitle.setText(title1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tvInnerTitle.setText(title2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tvTitle2.setText(title3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatusBarUtils.setLightStatusBar(getActivity(), true);
    }

    private void initAnimator() {
        // Despite its name, this animator moves the image up by 250dp instead of scaling it, while
        // the second one fades it in. Both run together for 1000 ms.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ivImage, "translationY", 0f, DensityUtils.dp2px(getContext(), -250f));
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivImage, "alpha", 0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleYAnimator).with(animator);
        set.setDuration(1000);
        set.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page that the system restores is built again without setRes, so it takes its ids
        // back from the state saved below.
        int[] res = savedInstanceState == null ? null : savedInstanceState.getIntArray("res");
        if (res != null) {
            setRes(res[0], res[1], res[2], res[3], res[4], res[5] != 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The order must match the setRes arguments in onCreate. The boolean is stored as 1 or 0
        // in the last slot, so index 5 means showButton.
        outState.putIntArray("res", new int[]{image1, image2, title1, title2, title3, showButton ? 1 : 0});
    }

    /**
     * This must run before processData, which only reads these fields. GuideActivity calls it
     * right after getInstance.
     */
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
        // Clearing the flag marks first run as done. Finishing the host afterwards keeps the guide
        // off the back stack behind the new screen.
        go(EmptyWalletActivity.class);
        SpAPI.THIS.setIsFirst(false);
        mContext.finish();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
