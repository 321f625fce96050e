package com.velrarex.tron_base.frame.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;

import butterknife.ButterKnife;

/**
 * A screen: onCreate1, setLayout (which calls setView), then P and M are built from the type
 * arguments and joined, onCreate2, processData.
 * setView styles: 0 no header, 1 common header, 3 header with loading/empty/error pages,
 * 4 bare layout, 6 tall header.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity implements BaseView {
    protected Context mContext;
    protected P mPresenter;
    protected M mModel;
    protected FirebaseAnalytics mFirebaseAnalytics;
    private BaseUi ui;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ui = new BaseUi(this, this::onHeaderClick);
        onCreate1(savedInstanceState);
        setLayout();
        mPresenter = TUtil.getT(this, BaseActivity.class, 0);
        mModel = TUtil.getT(this, BaseActivity.class, 1);
        if (mPresenter != null) mPresenter.setVM(this, mModel);
        onCreate2(savedInstanceState);
        processData();
    }

    protected void onCreate1(Bundle savedInstanceState) {
    }

    protected void onCreate2(Bundle savedInstanceState) {
    }

    protected abstract void setLayout();

    protected abstract void processData();

    public void setView(int layout, int style) {
        if (style == 0 || style == 4) {
            setContentView(layout);
        } else {
            setContentView(ui.build(getLayoutInflater(), layout, true, style == 6, style == 3));
        }
        ButterKnife.bind(this);
    }

    private void onHeaderClick(int id) {
        if (id == R.id.ll_common_left) onLeftButtonClick();
        else if (id == R.id.rl_right || id == R.id.rl_rightshare) onRightButtonClick();
        else if (id == R.id.tv_common_right) onRightTextClick();
        else if (id == R.id.iv_common_close) onCloseButtonClick();
        else if (id == R.id.iv_common_refresh) onRefreshButtonClick();
        else if (id == R.id.tv_base_reload) onReLoadButtonClick();
    }

    protected void onLeftButtonClick() {
    }

    protected void onRightButtonClick() {
    }

    protected void onRightTextClick() {
    }

    protected void onCloseButtonClick() {
    }

    protected void onRefreshButtonClick() {
    }

    protected void onReLoadButtonClick() {
        showLoadingPage();
    }

    public HeaderHolder getHeaderHolder() {
        return ui.header;
    }

    public void setHeaderBar(String title) {
        ui.setHeaderBar(title);
    }

    /** Title and a right text that calls onRightButtonClick. */
    public void setHeaderBar(String title, String right) {
        ui.setRightText(title, right, true);
    }

    /** Title and a right text that calls onRightTextClick. */
    public void setHeaderBarAndRightTv(String title, String right) {
        ui.setRightText(title, right, false);
    }

    /** Title and a right image (scan by default) that calls onRightButtonClick. */
    public void setHeaderBarAndRightImage(String title) {
        ui.setRightImage(title, R.drawable.base_ic_scan);
    }

    public void setHeaderBarAndRightImage(String title, int res) {
        ui.setRightImage(title, res);
    }

    public void setMiddleTtitle(String title) {
        ui.setHeaderBar(title);
    }

    /** The step label under the title. */
    public void setCommonTitle2(String title) {
        if (ui.header != null) ui.showText(ui.header.tvCommonStep, title);
    }

    public void setCommonRight2(String text) {
        if (ui.header != null) ui.showText(ui.header.tvCommonRight2, text);
    }

    public void setRightTextShow(boolean show) {
        if (ui.header != null) ui.header.tvCommonRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the close button with this image; it calls onCloseButtonClick. */
    public void setCloseBar(int res) {
        if (ui.header != null) ui.showImage(ui.header.ivCommonClose, res);
    }

    /** Shows the refresh button (res 0: the default image); it calls onRefreshButtonClick. */
    public void setRefreshBar(int res) {
        if (ui.header != null) ui.showImage(ui.header.ivCommonRefresh, res != 0 ? res : R.drawable.base_ic_refresh);
    }

    public void showOrHideHeader(boolean show) {
        if (ui.header != null) ui.header.itemView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getIContext() {
        return this;
    }

    public void showLoadingDialog() {
        ui.showLoading(this, null);
    }

    public void showLoadingDialog(String msg) {
        ui.showLoading(this, msg);
    }

    public void dismissLoadingDialog() {
        ui.dismissLoading();
    }

    @Override
    public void showLoading(String msg) {
        ui.showLoading(this, msg);
    }

    @Override
    public void dismissLoading() {
        ui.dismissLoading();
    }

    @Override
    public void runOnUIThread(OnMainThread onMainThread) {
        runOnUiThread(onMainThread::doInUIThread);
    }

    @Override
    public void runOnThreeThread(OnBackground onBackground) {
        ThreadPoolManager.newInstance().addExecuteTask(onBackground::doOnBackground);
    }

    @Override
    public void showLoadingPage() {
        ui.showPage(ui.loadingPage(), 0, null);
    }

    @Override
    public void showLoadingPage(String msg) {
        ui.showPage(ui.loadingPage(), 0, msg);
    }

    @Override
    public void dismissLoadingPage() {
        ui.showPage(null, 0, null);
    }

    @Override
    public void showErrorPage() {
        ui.showPage(ui.errorPage(), 0, null);
    }

    @Override
    public void showErrorPage(int image, String msg) {
        ui.showPage(ui.errorPage(), image, msg);
    }

    @Override
    public void showNoDatasPage() {
        ui.showPage(ui.emptyPage(), 0, null);
    }

    @Override
    public void showNoDatasPage(int image, String msg) {
        ui.showPage(ui.emptyPage(), image, msg);
    }

    @Override
    public void toast(String msg) {
        BaseUi.toast(msg);
    }

    public void Toast(String msg) {
        BaseUi.toast(msg);
    }

    public void Toast(int res) {
        BaseUi.toast(getString(res));
    }

    @Override
    public void ToastError(int res) {
        BaseUi.toast(R.drawable.base_toast_error, getString(res));
    }

    @Override
    public void ToastError() {
        ToastError(R.string.base_error);
    }

    @Override
    public void ToastSuc(int res) {
        ToastSuc(getString(res));
    }

    @Override
    public void ToastSuc(String msg) {
        BaseUi.toast(R.drawable.base_toast_suc, msg);
    }

    @Override
    public void ToastWar(int res) {
        BaseUi.toast(R.drawable.base_toast_war, getString(res));
    }

    @Override
    public void ToastAsBottom(int res) {
        IToast.getIToast().showAsBottomn(res);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void go(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void go(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        ui.dismissLoading();
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }
}
