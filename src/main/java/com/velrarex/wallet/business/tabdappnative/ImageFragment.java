/*
 * Shows one banner image and reports taps on it. newInstance packs position, image URL, target
 * URL, name and id into the fragment arguments. processData reads them back and loads the image
 * with a corner radius of 10. A tap logs a Click_ROLL_BANNER analytics event carrying the name and
 * posts the position on dapp_click_banner through this fragment's own RxManager, which onDestroy
 * clears.
 */
package com.velrarex.wallet.business.tabdappnative;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.utils.ImageUtils;

public class ImageFragment extends BaseFragment<EmptyPresenter, EmptyModel> {
    /**
     * Argument keys shared by newInstance and processData; both sides must use the same constant
     * for each value.
     */
    private static String IMAGE_URL = "url";
    private static String TO_URL = "to_url";
    private static String DAPP_NAME = "name";
    private static String DAPP_ID = "id";
    private static String POSITION = "position";
    private int position;
    private String imageUrl;
    private String toUrl;
    private String name;
    private int id;
    @BindView(R.id.iv)
    SimpleDraweeView iv;
    private RxManager rxManager;

    public static ImageFragment newInstance(int position, String url, String toUrl, String name, int id) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL, url);
        bundle.putString(TO_URL, toUrl);
        bundle.putString(DAPP_NAME, name);
        bundle.putInt(DAPP_ID, id);
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void processData() {
        // The RxManager is created here rather than when the fragment is constructed, so onDestroy
        // checks it for null in case processData never ran.
        rxManager = new RxManager();
        Bundle arguments = getArguments();
        position = arguments.getInt(POSITION);
        imageUrl = arguments.getString(IMAGE_URL);
        toUrl = arguments.getString(TO_URL);
        name = arguments.getString(DAPP_NAME);
        id = arguments.getInt(DAPP_ID);
        ImageUtils.imageLoad_corner(iv, imageUrl, 10);

        //log   dapp baner
        Bundle data = new Bundle();
        // The same Bundle is reused on every tap, so each click overwrites the name key instead of
        // adding a new entry.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.putString("name", name);
                FirebaseAnalytics.getInstance(mContext).logEvent("Click_ROLL_BANNER", data);
                rxManager.post("dapp_click_banner", position);
            }
        });
    }


    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_image;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxManager != null) {
            rxManager.clear();
        }
    }
}
