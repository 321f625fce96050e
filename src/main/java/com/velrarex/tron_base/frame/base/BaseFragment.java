package com.velrarex.tron_base.frame.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;

import butterknife.ButterKnife;

/**
 * A fragment screen: setLayout (which calls setType) gives the layout; the view is built and
 * bound, P and M are built from the type arguments and joined, then processData runs.
 * setType: 1 common header, 2 loading/empty/error pages, others the bare layout.
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends Fragment implements BaseView {
    /** The host activity. */
    protected FragmentActivity mContext;
    protected P mPresenter;
    protected M mModel;
    private int type;
    private BaseUi ui;
    private String title, rightText;
    /** The last page state asked for before the view exists (e.g. by a holder over pages not made yet). */
    private Runnable page;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ui = new BaseUi(mContext, this::onHeaderClick);
        int layout = setLayout();
        View root = type == 1 || type == 2 ? ui.build(inflater, layout, type == 1, false, type == 2)
                : inflater.inflate(layout, container, false);
        if (rightText != null) setHeaderBarAndRightTv(title, rightText);
        else if (title != null) setHeaderBar(title);
        ButterKnife.bind(this, root);
        // Built once; a presenter made before the view (e.g. by a getter) is joined here too.
        if (mPresenter == null) mPresenter = TUtil.getT(this, BaseFragment.class, 0);
        if (mModel == null) mModel = TUtil.getT(this, BaseFragment.class, 1);
        if (mPresenter != null && mPresenter.mView == null) mPresenter.setVM(this, mModel);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        processData();
        if (page != null) page.run();
        page = null;
    }

    /** Calls setType, returns the layout. */
    protected abstract int setLayout();

    protected abstract void processData();

    /** A result for this screen from its host (e.g. a scanned text); ignored unless overridden. */
    public void setResult(String result) {
    }

    public void setType(int type) {
        this.type = type;
    }

    private void onHeaderClick(int id) {
        if (id == R.id.ll_common_left) onLeftButtonClick();
        else if (id == R.id.tv_common_right) onRightTextClick();
        else if (id == R.id.tv_base_reload) onReLoadButtonClick();
    }

    protected void onLeftButtonClick() {
    }

    protected void onRightTextClick() {
    }

    protected void onReLoadButtonClick() {
        showLoadingPage();
    }

    public void setHeaderBar(String title) {
        this.title = title;
        ui.setHeaderBar(title);
    }

    /** Title and a right text that calls onRightTextClick. */
    public void setHeaderBarAndRightTv(String title, String right) {
        this.title = title;
        rightText = right;
        ui.setRightText(title, right, false);
    }

    @Override
    public Context getIContext() {
        return mContext;
    }

    public void showLoadingDialog() {
        ui.showLoading(mContext, null);
    }

    public void showLoadingDialog(String msg) {
        ui.showLoading(mContext, msg);
    }

    public void dismissLoadingDialog() {
        ui.dismissLoading();
    }

    @Override
    public void showLoading(String msg) {
        ui.showLoading(mContext, msg);
    }

    @Override
    public void dismissLoading() {
        ui.dismissLoading();
    }

    @Override
    public void runOnUIThread(OnMainThread onMainThread) {
        if (mContext != null) mContext.runOnUiThread(onMainThread::doInUIThread);
    }

    @Override
    public void runOnThreeThread(OnBackground onBackground) {
        ThreadPoolManager.newInstance().addExecuteTask(onBackground::doOnBackground);
    }

    /** Shows a page state now, or once the view exists. */
    private void page(Runnable show) {
        if (ui == null) page = show;
        else show.run();
    }

    @Override
    public void showLoadingPage() {
        page(() -> ui.showPage(ui.loadingPage(), 0, null));
    }

    @Override
    public void showLoadingPage(String msg) {
        page(() -> ui.showPage(ui.loadingPage(), 0, msg));
    }

    @Override
    public void dismissLoadingPage() {
        page(() -> ui.showPage(null, 0, null));
    }

    @Override
    public void showErrorPage() {
        page(() -> ui.showPage(ui.errorPage(), 0, null));
    }

    @Override
    public void showErrorPage(int image, String msg) {
        page(() -> ui.showPage(ui.errorPage(), image, msg));
    }

    @Override
    public void showNoDatasPage() {
        page(() -> ui.showPage(ui.emptyPage(), 0, null));
    }

    @Override
    public void showNoDatasPage(int image, String msg) {
        page(() -> ui.showPage(ui.emptyPage(), image, msg));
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

    public void ToastError(String msg) {
        BaseUi.toast(R.drawable.base_toast_error, msg);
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
        if (mContext != null) mContext.finish();
    }

    @Override
    public void go(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void go(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    @Override
    public void onDestroy() {
        if (ui != null) ui.dismissLoading();
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }
}
