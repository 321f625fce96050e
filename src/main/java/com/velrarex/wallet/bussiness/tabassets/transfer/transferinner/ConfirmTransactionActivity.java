/*
 * Shows a TRON transaction for confirmation before it is signed. Callers serialize one or more
 * Protocol.Transaction objects into the launching Intent through a static start overload, and the
 * presenter reads them back through getIIntent. setLayout picks the layout and header title.
 * processData calls addTopView, fills the bandwidth rows from presenter figures and hides the
 * password field for a missing or watch-only wallet. The presenter shows contract details by
 * passing a fragment to beginTransaction, reads the password and sign button through the view
 * contract methods, and receives every activity result.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer.transferinner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.TransactionBean;
import com.velrarex.wallet.bussiness.tabassets.transfer.transferinner.fg.ContractFragment;
import com.velrarex.wallet.bussiness.tabassets.tronpower.TronPowerActivity;
import com.velrarex.wallet.config.TronConfig;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

public class ConfirmTransactionActivity extends BaseActivity<ConfirmTransactionPresenter, ConfirmTransactionModel> implements ConfirmTransactionContract.View {


    @BindView(R.id.tv_innertitle)
    TextView tvInnertitle;
    @BindView(R.id.current_bandwidth_colon)
    TextView bandwidth;
    @BindView(R.id.bandwidth_cost_colon)
    TextView bandwidthCost;
    @BindView(R.id.new_bandwidth_colon)
    TextView newBandwidth;
    @BindView(R.id.no_bandwidth)
    TextView noBandwidth;
    @BindView(R.id.ConfirmTrans_not_enough_bandwidth_constrain)
    LinearLayout NotBandwidth;
    @BindView(R.id.ConfirmTrans_not_enough_energy_constrain)
    LinearLayout Notenergy;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.sign)
    Button sign;
    @BindView(R.id.bt_getenergy)
    Button btGetenergy;
    @BindView(R.id.see)
    ImageView see;
    /**
     * TRX amount shown in the bandwidth warning. processData sets it to the bandwidth cost divided
     * by 100000.00 when bandwidth is short, and to 0 otherwise.
     */
    private double mTRX_Cost;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.cold_bottom)
    LinearLayout cold_bottom;
    @BindView(R.id.frame_content)
    FrameLayout frame_content;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.bt_get)
    Button btGet;
    @BindView(R.id.no_energy)
    TextView noEnergy;
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * True while the password is masked. Each click on the eye icon flips it and swaps both the
     * transformation method and the icon.
     */
    public boolean isHide = true;


    /**
     * Both resource buttons open TronPowerActivity, but only while TronConfig reports a network;
     * without one, an error toast appears and nothing opens. The eye icon toggles password
     * visibility.
     */
    @OnClick({R.id.bt_get, R.id.sign, R.id.see, R.id.bt_getenergy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_get:
            case R.id.bt_getenergy:
                if (!TronConfig.hasNet) {
                    IToast.getIToast().setImage(R.mipmap.toast_error).show(R.string.no_network);
                    return;
                }
                TronPowerActivity.start(mContext);
                break;
            case R.id.see:
                // When masked, switch to plain text and the open-eye icon; otherwise mask the text
                // again.
                if (isHide) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the entered text after the transformation
                    // method changes.
                    etPassword.setSelection(etPassword.getText().length());
                    see.setBackgroundResource(R.mipmap.see1);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().length());
                    see.setBackgroundResource(R.mipmap.see);
                }
                isHide = !isHide;
                break;
        }
    }


    @Override
    protected void setLayout() {
        setView(R.layout.ac_confirmtransaction, 0);

        setHeaderBar(getString(R.string.confirmtransaction));
    }

    @Override
    protected void processData() {
        // INVISIBLE rather than GONE, so without a network cold_bottom disappears but still keeps
        // its space in the layout.
        if (!TronConfig.hasNet) {
            cold_bottom.setVisibility(View.INVISIBLE);
        }

        mPresenter.addTopView();

        // Locale.US gives a dot decimal separator and comma grouping on every device, and at most
        // six fraction digits are kept, so 1234.5678912 shows as "1,234.567891".
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(6);

        bandwidth.setText(StringTronUtil.getResString(R.string.current_bandwidth_colon) + numberFormat.format(mPresenter.getCurrentBandwidth()));
        bandwidthCost.setText(StringTronUtil.getResString(R.string.bandwidth_cost_colon) + numberFormat.format(mPresenter.getBandwidthCost()));
        // A dash replaces the new bandwidth figure whenever the presenter reports too little
        // bandwidth.
        newBandwidth.setText(StringTronUtil.getResString(R.string.new_bandwidth_colon) + (mPresenter.isEnoughBandwidth() ? numberFormat.format(mPresenter.getNewBandwidth()) : "-"));

        if (!mPresenter.isEnoughBandwidth()) {
            // Example: a bandwidth cost of 267 gives 267 / 100000.00 = 0.00267. The banner then
            // ends with "0.00267TRX", since the double is appended with no space or formatting.
            mTRX_Cost = mPresenter.getBandwidthCost() / 100000.00;
            NotBandwidth.setVisibility(View.VISIBLE);
            noBandwidth.setText(getString(R.string.no_bandwidth) + mTRX_Cost + "TRX");
        } else {
            mTRX_Cost = 0;
            NotBandwidth.setVisibility(View.GONE);
        }


        // A null wallet is treated like a watch-only one: the password field is hidden, and
        // getpassword then reads from a hidden field.
        if (mPresenter.getWallet() == null || mPresenter.getWallet().isWatchOnly()) {
            etPassword.setVisibility(View.GONE);
        } else {
            etPassword.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Checked here rather than in processData, so it runs again on every resume, including
        // when the user comes back from TronPowerActivity. The banner shows only for an "M_TRC20"
        // extra with energy at or below zero; a missing extra is null, and equals() then hides the
        // banner.
        String isTRX = getIntent().getStringExtra("isTRX");
        if ("M_TRC20".equals(isTRX) && mPresenter.getEnergy() <= 0) {
            Notenergy.setVisibility(View.VISIBLE);
        } else {
            Notenergy.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // Closes the screen once the base handling of the header's left button has run.
        finish();
    }


    /**
     * Every start overload stores the serialized transaction under "transaction_data_extra", and
     * each adds its own set of optional extras. An extra that is left out reads back here as its
     * default (null, 0 or false).
     */
    public static void start(@NonNull Context context, @NonNull Protocol.Transaction transaction, String isTRX, int type, QrBean qrBean) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", transaction.toByteArray());
        intent.putExtra("isTRX", isTRX);
        intent.putExtra("type", type);
        intent.putExtra("qrbean", qrBean);
        context.startActivity(intent);
    }

    public static void start(@NonNull Activity context, @NonNull Protocol.Transaction transaction, String wallet_name, boolean isVisiable) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", transaction.toByteArray());
        intent.putExtra("wallet_name", wallet_name);
        intent.putExtra("isActives", isVisiable);
        // Only this overload needs an Activity, because it starts for a result with request code
        // 2002; that result comes back through onActivityResult to the presenter.
        context.startActivityForResult(intent, 2002);
    }

    public static void start(@NonNull Context context, @NonNull Protocol.Transaction transaction) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", transaction.toByteArray());
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context, @NonNull Protocol.Transaction transaction, boolean isActive, int type, String walletName) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", transaction.toByteArray());
        intent.putExtra("isActives", isActive);
        intent.putExtra("type", type);
        intent.putExtra("wallet_name", walletName);
        context.startActivity(intent);
    }


    public static void start(@NonNull Context context, @NonNull Protocol.Transaction transaction, String isTRX, TokenBean trc, int type, boolean isActive, String outAddress) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", transaction.toByteArray());
        intent.putExtra("isTRX", isTRX);
        intent.putExtra("TRC", trc);
        intent.putExtra("isActives", isActive);
        intent.putExtra("type", type);
        intent.putExtra("outAddress", outAddress);
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context, @NonNull Protocol.Transaction transaction, int type) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", transaction.toByteArray());
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Puts every transaction, as bytes, into a TransactionBean, and also stores the first one
     * under the single-transaction key so readers of that key still find one. The list must hold
     * at least one transaction, because get(0) is read unconditionally.
     */
    public static void start(@NonNull Context context, @NonNull List<Protocol.Transaction> transaction, int type) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        TransactionBean transactionBean = new TransactionBean();
        List<byte[]> bytes = new ArrayList<>();
        for (int i = 0; i < transaction.size(); i++) {
            bytes.add(transaction.get(i).toByteArray());
        }
        transactionBean.setBytes(bytes);
        intent.putExtra("transaction_data_extra", transaction.get(0).toByteArray());
        intent.putExtra("transaction_data_extra_list", transactionBean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * Opens VoteConfirmActivity, not this screen. A null first map is replaced by an empty
     * HashMap, while the second map is put as given, null included.
     */
    public static void startVote(@NonNull Context context, @NonNull Protocol.Transaction transaction, HashMap<String, String> map, HashMap<String, String> map2) {
        Intent intent = new Intent(context, VoteConfirmActivity.class);
        intent.putExtra("transaction_data_extra", transaction.toByteArray());
        intent.putExtra("transaction_vote_list", map == null ? new HashMap<String, String>() : map);
        intent.putExtra("transaction_vote_list2", map2);
        context.startActivity(intent);
    }


    @Override
    public Intent getIIntent() {
        return this.getIntent();
    }

    @Override
    public void beginTransaction(ContractFragment fragment, @NonNull Protocol.Transaction.Contract contract) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        // A null fragment leaves the container untouched and the contract unused.
        if (fragment != null) {
            fragment.setContract(contract);
            // The count comes from the "UnFreeze" extra and is 0 when absent; none of the start
            // overloads here set it.
            fragment.setCount(getIntent().getIntExtra("UnFreeze", 0));
            ft.replace(R.id.frame_content, fragment);
            // With no back-stack entry, Back does not undo this replacement.
            ft.disallowAddToBackStack();
            ft.commit();
        }

    }

    @Override
    public String getpassword() {
        return StringTronUtil.getText(etPassword);
    }

    @Override
    public Button getButton() {
        return sign;
    }

    @Override
    public void setInnerText(int res) {
        tvInnertitle.setText(res);
    }

    @Override
    public void setInnerText(String res) {
        tvInnertitle.setText(res);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the presenter after the base class has handled it, including the
        // one for request code 2002.
        mPresenter.onActivityResult(requestCode, resultCode, data);

    }
}
