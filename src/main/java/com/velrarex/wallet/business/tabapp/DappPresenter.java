/*
 * Drives the dapp tab's recommendation popup and keeps a cached hot list. addSome builds the
 * dialog once, listens for "DAPP" and "SWITCH_CHAIN" events on the RxManager, and fetches the hot
 * list. The hasShow flag lets a "DAPP" event start getData only while it is true. getData picks a
 * language, skips a missing or watch-only wallet, and shows the dialog when the server reports
 * check "0" and the fragment is not hidden. Closing the dialog or entering the page reports the
 * recommendation id back through updateRecommendState.
 */
package com.velrarex.wallet.business.tabapp;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappRecommendOutput;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.customview.CustomDialog;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;

public class DappPresenter extends DappContract.Presenter {
    private static final String TAG = "DappPresenter";
    private CustomDialog dialog;
    private String lan;
    private String address;
    private TextView tvTitle, tvContent, tvEnter;
    private ImageView close;
    private SimpleDraweeView draweeView;
    /**
     * Starts true so the first "DAPP" event fetches. It is cleared when a fetch starts and set
     * back on failure, after the dialog is shown, or in dissDappDialog.
     */
    private boolean hasShow = true;
    /**
     * Last hot list received. It stays null until getHostList first succeeds and keeps its value
     * when a fetch fails.
     */
    private DappHotBean hotBean;

    @Override
    protected void onStart() {

    }

    @Override
    void addSome() {
        initDappDialog();
        // Guarded by hasShow, so repeated events do not start a second request while the flag is
        // cleared.
        mRxManager.on("DAPP", obj -> {
            if (hasShow) {
                hasShow = false;
                getData();
            }
        });
        // A chain switch reloads the view's page and fetches the hot list again, so getHotBean
        // returns the newer reply once it arrives.
        mRxManager.on("SWITCH_CHAIN", obj -> {
            mView.reLoadUrl();
            getHostList();
        });
        getHostList();
    }

    private void getHostList() {
        // The value 1 is passed as the language argument. The empty onFailure leaves hotBean as it
        // was.
        mRxManager.add(mModel.getDappHotList(1).subscribe(
                new ISubscriber<DappHotBean>(new ICallback<DappHotBean>() {
                    @Override
                    public void onResponse(String method, DappHotBean result) {
                        hotBean = result;
                    }

                    @Override
                    public void onFailure(String method, String error) {

                    }
                }, "getDappHotList")));
    }

    @Override
    void getData() {
        // A stored language of "2" maps to "zh". Any other value, including null, maps to "en".
        if ("2".equals(SpAPI.THIS.useLanguage())) {
            lan = "zh";
        } else {
            lan = "en";
        }
        // With no selected wallet, or a watch-only one, no recommendation request is made.
        if (WalletUtils.getSelectedWallet() == null) return;
        if (WalletUtils.getSelectedWallet().isWatchOnly()) return;
        // Stored in a field because the dialog's click handlers later report state with this
        // address.
        address = WalletUtils.getSelectedWallet().getAddress();

        mRxManager.add(mModel.getRecommendData(lan, address).subscribe(
                new ISubscriber<DappRecommendOutput>(new ICallback<DappRecommendOutput>() {
                    @Override
                    public void onResponse(String method, DappRecommendOutput result) {
                        LogUtils.i(TAG, "返回结果： " + result);
                        if (result != null && result.data != null) {
                            // Only check "0" leads to the dialog. check must not be null, or this
                            // line throws.
                            if (result.data.check.equals("0")) {
                                // The dialog is shown only while the fragment is not hidden.
                                if (!mView.isFgHiddle()) {
                                    if (mView.isFgHiddle()) return;
                                    showDialog(result.data);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String method, String error) {
                        LogUtils.i(TAG, "onFailure : 返回结果： " + method + " ---- " + " " + error);
                        // Sets the flag back so the next "DAPP" event tries again.
                        hasShow = true;
                    }
                }, "getRecommendData")));
    }

    /**
     * Builds the dialog from dapp_recommend_dialog and keeps its child views in fields. showDialog
     * refills these fields on each display.
     */
    private void initDappDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mView.getIContext());
        dialog = builder
                .style(R.style.loading_dialog)
                .cancelTouchout(false)
                .heightDimenRes(ViewGroup.LayoutParams.WRAP_CONTENT)
                .widthDimenRes(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.CENTER)
                .view(R.layout.dapp_recommend_dialog)
                .build();
        View view = builder.getView();
        tvTitle = view.findViewById(R.id.dapp_recom_title);
        tvContent = view.findViewById(R.id.dapp_recom_centent);
        close = view.findViewById(R.id.recom_close);
        tvEnter = view.findViewById(R.id.tv_enter);
        draweeView = view.findViewById(R.id.iv_logo);
        // Fresco's corner order is top-left, top-right, bottom-right, bottom-left. The logo
        // therefore gets 12dp top corners and 30dp bottom corners, converted to pixels by dip2px.
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(
                UIUtils.dip2px(12), UIUtils.dip2px(12), UIUtils.dip2px(30), UIUtils.dip2px(30));
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    private void showDialog(DappRecommendOutput.DataBean data) {
        // Builds the dialog again if it does not exist yet.
        if (dialog == null) {
            initDappDialog();
        }
        draweeView.setImageURI(data.pic);
        tvTitle.setText(data.name);
        tvContent.setText(data.content);
        tvEnter.setText(data.press_keywords);
        // The listeners are replaced on each show so they use the current data. Both the enter and
        // close paths dismiss the dialog and report the id.
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommonWebActivity.start(mView.getIContext(), data.url, data.name);
                // Uses the address field set in getData, not a fresh lookup.
                updateRecomState(address, data.id);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateRecomState(address, data.id);
            }
        });
        // Skips show when the dialog is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Sets the flag back once the dialog is up, so another "DAPP" event can fetch again.
        hasShow = true;
    }

    private void updateRecomState(String address, String id) {
        mRxManager.add(mModel.updateRecommendState(address, id)
                .subscribe(new ISubscriber(new ICallback() {
                    @Override
                    public void onResponse(String method, Object result) {
                        LogUtils.i(TAG, "返回结果： " + result);
                    }

                    @Override
                    public void onFailure(String method, String error) {
                        LogUtils.i(TAG, "onFailure : 返回结果： " + method + " ---- " + " " + error);
                    }
                }, "updateRecommendState")));
    }

    @Override
    DappHotBean getHotBean() {
        return hotBean;
    }

    @Override
    void dissDappDialog() {
        // Sets hasShow back first, so a later "DAPP" event can fetch even if dismiss throws; any
        // exception from dismiss is caught and printed.
        hasShow = true;
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    RxManager rx() {
        return mRxManager;
    }
}
