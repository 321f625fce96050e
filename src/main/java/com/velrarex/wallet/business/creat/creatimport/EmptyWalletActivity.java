/*
 * Landing screen shown when there is no wallet. processData fills a three-picture pager and ties
 * its page changes to three dot indicators. onViewClicked first records cold mode from the tapped
 * view. It then routes: create or import through the agreement screen with a go type, Samsung
 * import straight to its wrapper, or the cold-wallet screen.
 */
package com.velrarex.wallet.business.creat.creatimport;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.samsung.SamsungSDKWrapper;
import com.velrarex.wallet.customview.AutoHeightViewpager;

import org.velrarex.net.SpAPI;

/**
 * The landing without a wallet: a carousel with its dots, and the ways to get a wallet.
 */
public class EmptyWalletActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    AutoHeightViewpager vpContent;
    TextView tvCreate;
    TextView tvImport;
    LinearLayout root;
    LinearLayout llCirlce;
    ImageView ivOne;
    ImageView ivTwo;
    ImageView ivThree;
    View mImportSamsungView;

    /**
     * The array length sets the page count, but showDot handles exactly three dots, so a fourth
     * picture would show with no dot selected.
     */
    private final int[] pics = {R.mipmap.pic1, R.mipmap.pic2, R.mipmap.pic3};

    @Override
    protected void setLayout() {
        setView(R.layout.ac_wallet_landing, 0);
    }

    @Override
    protected void processData() {
        // Each page is a new ImageView added to the container and removed again in destroyItem.
        // Because instantiateItem returns the view itself as the page key, isViewFromObject only
        // compares identity.
        vpContent.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(EmptyWalletActivity.this);
                image.setImageResource(pics[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
        // onPageSelected is not called for the page shown first, so the first dot is selected by
        // hand.
        showDot(0);
    }

    /**
     * Each dot is selected only when its index matches; position 1 selects ivTwo and clears the
     * other two.
     */
    private void showDot(int position) {
        ivOne.setSelected(position == 0);
        ivTwo.setSelected(position == 1);
        ivThree.setSelected(position == 2);
    }

    public void onViewClicked(View view) {
        // the landing's choice is the mode: only the cold-wallet choice enters cold mode
        SpAPI.THIS.setCold(view.getId() == R.id.tv_cold_wallet);
        switch (view.getId()) {
            // Create and import both pass through the agreement first; the number passed decides
            // which step follows agreement.
            case R.id.tv_create:
                goAgreement(1);
                break;
            case R.id.tv_import:
                goAgreement(2);
                break;
            // Samsung import skips the agreement screen and, since setCold ran above with a
            // different id, leaves cold mode off.
            case R.id.tv_import_samsung:
                SamsungSDKWrapper.startImport(this);
                break;
            case R.id.tv_cold_wallet:
                go(TronWalletActivity.class);
                break;
        }
    }

    /** The agreement comes first; "go" 1 then creates, 2 imports (as the SDK's landing does). */
    private void goAgreement(int goType) {
        Intent intent = new Intent(this, UserPrivacyAgreementActivity.class);
        intent.putExtra("go", goType);
        go(intent);
    }
}
