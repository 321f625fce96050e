/*
 * Shows a transaction for confirmation: the bandwidth it will use, warnings when bandwidth or
 * energy falls short, a password field and a sign button, with the contract details shown by a
 * fragment placed in frame_content. The static start methods serialize one or more protobuf
 * transactions to bytes and put them into the launching Intent, together with extras such as
 * isTRX, type and isActives. The presenter reads those extras back through getIIntent and drives
 * the screen through beginTransaction, setInnerText, getpassword and getButton. processData and
 * onResume fill in the bandwidth and energy rows from values the presenter computes, and result
 * callbacks are passed on to the presenter.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.BaseConfirmTransParamBuilder;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.ContractFragment;
import com.velrarex.wallet.business.tabassets.tronpower.TronPowerActivity;
import com.velrarex.wallet.config.TronConfig;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

/**
 * View side of ConfirmTransactionContract; mPresenter and mContext, used below but not declared
 * here, come from BaseActivity.
 */
public class ConfirmTransactionActivity extends BaseActivity<ConfirmTransactionPresenter, ConfirmTransactionModel>
    implements ConfirmTransactionContract.View {

    @BindView(R.id.tv_innertitle)
    TextView                tvInnertitle;
    @BindView(R.id.current_bandwidth_colon)
    TextView                bandwidth;
    @BindView(R.id.bandwidth_cost_colon)
    TextView                bandwidthCost;
    @BindView(R.id.new_bandwidth_colon)
    TextView                newBandwidth;

    @BindView(R.id.no_bandwidth)
    TextView                noBandwidth;
    @BindView(R.id.ConfirmTrans_not_enough_bandwidth_constrain)
    LinearLayout            NotBandwidth;
    @BindView(R.id.ConfirmTrans_not_enough_energy_constrain)
    LinearLayout            Notenergy;
    @BindView(R.id.et_password)
    EditText                etPassword;
    @BindView(R.id.sign)
    Button                  sign;
    @BindView(R.id.bt_getenergy)
    Button                  btGetenergy;
    @BindView(R.id.see)
    ImageView               see;
    @BindView(R.id.bottom)
    RelativeLayout          bottom;
    @BindView(R.id.cold_bottom)
    LinearLayout            cold_bottom;
    @BindView(R.id.frame_content)
    FrameLayout             frame_content;
    @BindView(R.id.line)
    View                    line;
    @BindView(R.id.bt_get)
    Button                  btGet;
    @BindView(R.id.no_energy)
    TextView                noEnergy;
    @BindView(R.id.root)
    RelativeLayout          root;
    /**
     * True while the password is masked; each tap on the see icon flips it after switching the
     * transformation, so the icon and the field stay in step.
     */
    public boolean isHide = true;
    /**
     * Cost of the bandwidth shortfall as shown to the user, set by processData and reset to 0 when
     * bandwidth is sufficient.
     */
    private double mTRX_Cost;

    /**
     * One handler serves all four clickable views; bt_get and bt_getenergy share a branch because
     * both lead to the same screen.
     */
    @OnClick({R.id.bt_get, R.id.sign, R.id.see, R.id.bt_getenergy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_get:
            case R.id.bt_getenergy:
                // The target screen needs the network, so offline taps only show an error toast.
                if (TronConfig.hasNet) {
                    TronPowerActivity.start(mContext);
                } else {
                    IToast.getIToast().setImage(R.mipmap.toast_error)
                        .show(R.string.no_network);
                }
                break;
            case R.id.see:
                // The new state is chosen from isHide before it is flipped at the end of the case,
                // so the first tap reveals the text.
                if (isHide) {
                    //设置成明文
                    etPassword.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
                    //显示成明文后，光标归位到文本最后
                    etPassword.setSelection(etPassword.getText().length());
                    see.setBackgroundResource(R.mipmap.see1);
                } else {
                    //设置成暗文（注意：暗文-密码）
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //显示成暗文后，光标归位到文本最后
                    etPassword.setSelection(etPassword.getText().length());
                    see.setBackgroundResource(R.mipmap.see);
                }
                isHide = !isHide;
                break;
            default:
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
        if (!TronConfig.hasNet) {
            // INVISIBLE rather than GONE keeps the space of the bottom block, so the rest of the
            // layout does not shift when offline.
            cold_bottom.setVisibility(View.INVISIBLE);
        }
        mPresenter.addTopView();
        // US locale with grouping and at most six decimals, so 1234.5678912 is shown as
        // "1,234.567891" whatever the device language.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setMaximumFractionDigits(6);

        bandwidth
            .setText(StringTronUtil.getResString(R.string.current_bandwidth_colon) + nf
                .format(mPresenter.getCurrentBandwidth()));
        bandwidthCost
            .setText(StringTronUtil.getResString(R.string.bandwidth_cost_colon) + nf
                .format(mPresenter.getBandwidthCost()));
        // When bandwidth is insufficient there is no meaningful remaining figure, so a dash is
        // shown instead of a number.
        newBandwidth.setText(StringTronUtil.getResString(R.string.new_bandwidth_colon) + (
            mPresenter.isEnoughBandwidth() ? nf
                .format(mPresenter.getNewBandwidth()) : "-"));
        if (!mPresenter.isEnoughBandwidth()) {
            // cost of the missing bandwidth, converted to TRX
            mTRX_Cost = mPresenter.getBandwidthCost() / 100000.0;
            NotBandwidth.setVisibility(View.VISIBLE);
            noBandwidth.setText(getString(R.string.no_bandwidth) + mTRX_Cost + "TRX");
        } else {
            mTRX_Cost = 0;
            NotBandwidth.setVisibility(View.GONE);
        }
        // No wallet or a watch-only wallet cannot be unlocked with a password, so the field is
        // hidden in both cases.
        if (mPresenter.getWallet() == null || mPresenter.getWallet().isWatchOnly()) {
            etPassword.setVisibility(View.GONE);
        } else {
            etPassword.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume so the warning clears after returning from another screen with
        // energy; the constant comes first so a missing isTRX extra simply fails the test.
        if ("M_TRC20".equals(getIntent().getStringExtra("isTRX")) && 0 >= mPresenter
            .getEnergy()) {
            Notenergy.setVisibility(View.VISIBLE);
        } else {
            Notenergy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    /**
     * Every launcher stores the first transaction as protobuf bytes under transaction_data_extra;
     * the rest add the extras their caller's flow needs.
     */
    public static void start(@NonNull Context context,
        @NonNull Protocol.Transaction pbTransaction, String isTRX, int click,
        QrBean qrBean) {

        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", pbTransaction.toByteArray());
        intent.putExtra("isTRX", isTRX);
        intent.putExtra("type", click);
        intent.putExtra("qrbean", qrBean);
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context,
        @NonNull Protocol.Transaction pbTransaction,
        Protocol.Transaction pbTransaction2, String isTRX, int click,
        QrBean qrBean) {

        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", pbTransaction.toByteArray());
        // The second transaction is optional here and its extra is omitted when null, so readers
        // must treat transaction_data_extra2 as possibly absent.
        if (pbTransaction2 != null) {
            intent.putExtra("transaction_data_extra2", pbTransaction2.toByteArray());
        }
        intent.putExtra("isTRX", isTRX);
        intent.putExtra("type", click);
        intent.putExtra("qrbean", qrBean);
        context.startActivity(intent);
    }

    public static void start(@NonNull Activity context,
        @NonNull Protocol.Transaction pbTransaction, String wallet_name, boolean isActives,
        int modify_index) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", pbTransaction.toByteArray());
        intent.putExtra("wallet_name", wallet_name);
        intent.putExtra("isActives", isActives);
        intent.putExtra("MODIFY_INDEX", modify_index);
        // Request code 2002 is returned to the calling activity's onActivityResult, not to this
        // screen's.
        context.startActivityForResult(intent, 2002);

    }

    public static void start(@NonNull Context context,
        @NonNull Protocol.Transaction pbTransaction) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", pbTransaction.toByteArray());
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context,
        @NonNull Protocol.Transaction pbTransaction, boolean isActives, int type, String name) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", pbTransaction.toByteArray());
        intent.putExtra("isActives", isActives);
        intent.putExtra("type", type);
        intent.putExtra("wallet_name", name);
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context,
        @NonNull Protocol.Transaction pbTransaction, String amount) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", pbTransaction.toByteArray());
        // This launcher always fixes type at 10 and carries the amount as a string.
        intent.putExtra("type", 10);
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context,
        @NonNull Protocol.Transaction pbTransaction, String isTRX, TokenBean tokenBean, int type,
        boolean isActives, String inAddress) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", pbTransaction.toByteArray());
        intent.putExtra("isTRX", isTRX);
        intent.putExtra("TRC", tokenBean);
        intent.putExtra("isActives", isActives);
        intent.putExtra("type", type);
        // The inAddress argument is stored under the key outAddress, so readers must ask for that
        // key.
        intent.putExtra("outAddress", inAddress);
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context,
        @NonNull Protocol.Transaction pbTransaction, @NonNull Protocol.Transaction pbTransaction2,
        String isTRX, TokenBean tokenBean, int type, boolean isActives, String inAddress) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", pbTransaction.toByteArray());
        // Unlike the earlier overload, this one dereferences the second transaction without a
        // check, so it must not be null.
        intent.putExtra("transaction_data_extra2", pbTransaction2.toByteArray());
        intent.putExtra("isTRX", isTRX);
        intent.putExtra("TRC", tokenBean);
        intent.putExtra("isActives", isActives);
        intent.putExtra("type", type);
        intent.putExtra("outAddress", inAddress);
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context,
        @NonNull Protocol.Transaction pbTransaction, int type) {
        Log.w("Slash", "ConfirmTransactionActivity start");
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        intent.putExtra("transaction_data_extra", pbTransaction.toByteArray());
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context,
        @NonNull List<Protocol.Transaction> contractList, int type) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        // Each transaction is serialized into a TransactionBean so the whole list fits in one
        // extra.
        List<byte[]> contractLists = new ArrayList<>();
        TransactionBean transactionBean = new TransactionBean();
        for (int i = 0; i < contractList.size(); i++) {
            contractLists.add(contractList.get(i).toByteArray());
        }
        transactionBean.setBytes(contractLists);
        // The first element is also stored as the single-transaction extra, so the list must not
        // be empty.
        intent.putExtra("transaction_data_extra", contractList.get(0).toByteArray());
        intent.putExtra("transaction_data_extra_list", transactionBean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startVote(@NonNull Context context,
        @NonNull Protocol.Transaction pbTransaction, HashMap<String, String> hashMap,
        HashMap<String, String> newhashMap) {
        // Launches VoteConfirmActivity, not this screen; only the transaction bytes and vote maps
        // are passed.
        Intent intent = new Intent(context, VoteConfirmActivity.class);
        intent.putExtra("transaction_data_extra", pbTransaction.toByteArray());
        // A null first map is replaced by an empty one, while the second map is passed as given,
        // possibly null.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        intent.putExtra("transaction_vote_list", hashMap);
        intent.putExtra("transaction_vote_list2", newhashMap);
        context.startActivity(intent);
    }

    @Override
    public Intent getIIntent() {
        return getIntent();
    }

    @Override
    public void beginTransaction(ContractFragment fragment,
        @NonNull Protocol.Transaction.Contract pbContarct) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A null fragment leaves the container untouched and commits nothing.
        if (fragment != null) {
            fragment.setContract(pbContarct);
            // The count comes from the UnFreeze extra and falls back to 0 when the launcher did
            // not set it.
            fragment.setCount(getIntent().getIntExtra("UnFreeze", 0));
            ft.replace(R.id.frame_content, fragment);
            // Replacing without a back-stack entry means the back key leaves the screen rather
            // than removing the fragment.
            ft.disallowAddToBackStack();
            ft.commit();
        }
    }

    @Override
    public String getpassword() {
        // Gives the presenter the typed password, read through StringTronUtil rather than straight
        // from the EditText.
        return StringTronUtil.getText(etPassword);
    }

    @Override
    public Button getButton() {
        return sign;
    }

    public static void startActivieyForBuilder(Context context, BaseConfirmTransParamBuilder param) {
        Intent intent = new Intent(context, ConfirmTransactionActivity.class);
        // The builder writes its own extras into the intent before launch, in place of the fixed
        // sets used by the start overloads.
        param.build(intent);
        context.startActivity(intent);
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
        // Results of screens started from here are handled by the presenter, after the base class
        // has seen them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
