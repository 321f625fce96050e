/*
 * Edits an address and returns it to the caller as the activity result. The two start methods
 * launch the screen for a result from a fragment or an activity, passing the title, label,
 * description and starting address as extras. Confirm accepts the text only when it is non-empty
 * and its Base58Check decoding passes the address check. Otherwise the error text is shown and the
 * screen stays open.
 */
package com.velrarex.wallet.business.tabmy.proposals;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

import org.velrarex.walletserver.StringTronUtil;

/**
 * Picks another address to act for (multi-signature). Answers 3001 with "change_address_new".
 */
public class ChangeAddressActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    /**
     * REQUEST is the code the caller gets back in onActivityResult, and RESULT is set only on a
     * valid confirm. A back press calls no setResult, so the caller receives the default canceled
     * result.
     */
    public static final int REQUEST = 3000, RESULT = 3001;

    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    private static Intent intent(Context context, String title, String label, String desc, String address) {
        return new Intent(context, ChangeAddressActivity.class).putExtra("title", title).putExtra("label", label)
                .putExtra("desc", desc).putExtra("address", address);
    }

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult.
     */
    public static void start(Context context, Fragment fragment, String title, String label, String desc, String address) {
        fragment.startActivityForResult(intent(context, title, label, desc, address), REQUEST);
    }

    public static void start(BaseActivity activity, String title, String label, String desc, String address) {
        activity.startActivityForResult(intent(activity, title, label, desc, address), REQUEST);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_change_address, 1);
        setHeaderBar(getIntent().getStringExtra("title"));
    }

    @Override
    protected void processData() {
        tvLabel.setText(getIntent().getStringExtra("label"));
        tvDesc.setText(getIntent().getStringExtra("desc"));
        etAddress.setText(getIntent().getStringExtra("address"));
        // The error text starts hidden and is shown only after a failed confirm.
        tvError.setVisibility(View.GONE);
    }

    @OnClick(R.id.bt_confirm)
    public void onViewClicked() {
        String address = StringTronUtil.getText(etAddress);
        // The emptiness check comes first, so empty text never reaches the Base58Check decoder.
        if (StringTronUtil.isEmpty(address) || !StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(address))) {
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        setResult(RESULT, new Intent().putExtra("change_address_new", address));
        finish();
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }
}
