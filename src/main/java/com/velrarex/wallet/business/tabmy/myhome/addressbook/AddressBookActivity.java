/*
 * Hosts the address book list. AddressBookPresenter fills and edits it, reading the launch intent
 * through getIIntent to decide whether a tap returns an address.
 */
package com.velrarex.wallet.business.tabmy.myhome.addressbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.wallet.R;

/**
 * The address book: list, add, edit, delete. In the select mode a tap returns the address
 * as address_book_select.
 */
public class AddressBookActivity extends BaseActivity<AddressBookPresenter, EmptyModel> implements AddressBookContract.View {
    /**
     * TYPE carries the mode; the value TYPE_SELECT turns on select mode, and SELECT is the result
     * extra that holds the chosen address.
     */
    public static final String TYPE = "type";
    public static final String TYPE_SELECT = "type_select_address";
    public static final String SELECT = "address_book_select";

    @BindView(R.id.rc_list)
    RecyclerView rcList;

    /**
     * The fragment starts the screen, so the result comes back to that fragment's
     * onActivityResult; context only builds the intent.
     */
    public static void start(Context context, Fragment fragment, String type, int requestCode) {
        fragment.startActivityForResult(new Intent(context, AddressBookActivity.class).putExtra(TYPE, type), requestCode);
    }

    /**
     * Like start, but the result is delivered to the activity.
     */
    public static void startForResult(Activity activity, String type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddressBookActivity.class).putExtra(TYPE, type), requestCode);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_address_book, 1);
        setHeaderBarAndRightTv(getString(R.string.address_book), getString(R.string.address_add));
    }

    @Override
    protected void processData() {
        // addSome creates and attaches the adapter that getData then fills, so this order is
        // required.
        mPresenter.addSome();
        mPresenter.getData();
    }

    @Override
    protected void onRightTextClick() {
        // The header's right text adds an address through the empty edit dialog.
        mPresenter.clickAddAddress();
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    @Override
    public RecyclerView getRcList() {
        return rcList;
    }

    @Override
    public Intent getIIntent() {
        return getIntent();
    }
}
