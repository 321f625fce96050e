package com.velrarex.wallet.business.tabapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.Wallet;

public class SelectedAccountActivity extends BaseActivity<SelectedAccountPresenter, SelectedAccountModel> implements SelectedAccountContract.View {

    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.bt)
    Button bt;
    @BindView(R.id.tv_tip)
    TextView mTipTv;
    /**
     * Set by changeButtonVisitor. When true, the button opens the page with a null wallet name and
     * skips the presenter.
     */
    private boolean mIsVisitor = false;
    /**
     * Intent extra keys shared by the start overloads and by the code that reads the extras.
     */
    public static final String TITLE = "title";
    public static final String URL = "URL";
    public static final String ICON = "icon";
    public static final String CODE = "CODE";
    public static final String SCREENMODEL = "SCREENMODEL";

    @Override
    protected void setLayout() {
        setView(R.layout.ac_selected_account, 1);
        setHeaderBar(getString(R.string.backup4));
    }

    /**
     * code is stored as an int extra. The overloads without it leave CODE absent, so readers fall
     * back to -2.
     */
    public static void start(Context context, String url, String title, String icon, int code) {
        Intent intent = new Intent(context, SelectedAccountActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ICON, icon);
        intent.putExtra(CODE, code);
        context.startActivity(intent);
    }

    /**
     * Adds a screen-mode string. The other overloads leave it absent, so readers get null.
     */
    public static void start(Context context, String url, String title, String icon, int code, String screenModel) {
        Intent intent = new Intent(context, SelectedAccountActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ICON, icon);
        intent.putExtra(CODE, code);
        intent.putExtra(SCREENMODEL, screenModel);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title, String icon) {
        Intent intent = new Intent(context, SelectedAccountActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ICON, icon);
        context.startActivity(intent);
    }

    @Override
    protected void processData() {
        String title = getIntent().getStringExtra(TITLE);
        String url = getIntent().getStringExtra(URL);
        String icon = getIntent().getStringExtra(ICON);
        String iScreenmodel = getIntent().getStringExtra(SCREENMODEL);
        // -2 is the fallback when no CODE extra was passed.
        int codes = getIntent().getIntExtra(CODE, -2);
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        CommonWebActivity.start(mContext, url, title, false, icon,
                SpAPI.THIS.getSelectedWallet(), codes, true, iScreenmodel);
        finish();
    }

    @Override
    public RecyclerView getRcList() {
        return rcList;
    }

    @Override
    public void changeButton() {
        bt.setText(getString(R.string.dapp11));
        bt.setBackgroundResource(R.drawable.roundborder_c2c8d5);
        bt.setEnabled(false);
    }

    @Override
    public void changeButtonVisitor() {
        mIsVisitor = true;
        bt.setText(getResources().getString(R.string.goto_visitor));
        mTipTv.setText(getResources().getString(R.string.visitor_title));
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @OnClick(R.id.bt)
    public void onViewClicked() {
        // Stays null in visitor mode.
        String name = null;
        if (!mIsVisitor) {
            // selected() also writes the chosen wallet into TronConfig. With no selection the
            // click does nothing.
            Wallet wallet = mPresenter.selected();
            if (wallet == null) {
                return;
            }
            name = wallet.getWalletName();
        }
        String title = getIntent().getStringExtra(TITLE);
        String url = getIntent().getStringExtra(URL);
        String icon = getIntent().getStringExtra(ICON);
        String iScreenmodel = getIntent().getStringExtra(SCREENMODEL);
        int codes = getIntent().getIntExtra(CODE, -2);
        // Same scheme handling as processData.
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        CommonWebActivity.start(mContext, url, title, false, icon,
                name, codes, true, iScreenmodel);
        finish();
    }

}
