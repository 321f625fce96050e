/*
 * Drives the address book. addSome builds the adapter once and uses the launch intent to decide
 * whether a tap returns the address or opens the edit dialog; getData reloads every saved address
 * from AddressController. The dialog inserts, updates or deletes an entry and then reloads the
 * whole list.
 */
package com.velrarex.wallet.business.tabmy.myhome.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.AddressBookAdapter;
import com.velrarex.wallet.db.Controller.AddressController;
import com.velrarex.wallet.db.bean.AddressDao;

import org.velrarex.walletserver.StringTronUtil;

/**
 * Lists the saved addresses; add and edit go through one dialog, which also deletes.
 */
public class AddressBookPresenter extends AddressBookContract.Presenter {
    private AddressBookAdapter adapter;

    @Override
    protected void onStart() {
    }

    @Override
    public void addSome() {
        // The mode is read once here, and the click listener keeps that value for the screen's
        // lifetime.
        boolean select = AddressBookActivity.TYPE_SELECT.equals(mView.getIIntent().getStringExtra(AddressBookActivity.TYPE));
        adapter = new AddressBookAdapter(address -> {
            if (select) {
                Activity activity = (Activity) mView.getIContext();
                // The result carries only the address string under SELECT, and the screen closes
                // at once.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(AddressBookActivity.SELECT, address.address));
                activity.finish();
            } else {
                edit(address);
            }
        });
        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext()));
        mView.getRcList().setAdapter(adapter);
    }

    @Override
    public void getData() {
        // Each call reloads the full table, so the list shows every change made through the
        // dialog.
        adapter.notifyData(AddressController.getInstance(mView.getIContext()).searchAll());
    }

    @Override
    public void clickAddAddress() {
        edit(null);
    }

    /** A null address adds a new one. */
    private void edit(AddressDao address) {
        View view = LayoutInflater.from(mView.getIContext()).inflate(R.layout.dg_address_edit, null);
        EditText name = view.findViewById(R.id.et_name);
        EditText addr = view.findViewById(R.id.et_address);
        EditText desc = view.findViewById(R.id.et_description);
        // Fields are prefilled only when editing; a new entry starts empty.
        if (address != null) {
            name.setText(address.name);
            addr.setText(address.address);
            desc.setText(address.description);
        }
        AlertDialog dialog = new AlertDialog.Builder(mView.getIContext()).setView(view).create();
        // Delete is hidden for a new entry, as nothing is stored to remove.
        view.findViewById(R.id.tv_delete).setVisibility(address == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            AddressController.getInstance(mView.getIContext()).delete(address);
            dialog.dismiss();
            getData();
        });
        view.findViewById(R.id.tv_save).setOnClickListener(v -> {
            String n = StringTronUtil.getText(name);
            // Only the address is trimmed before checking; the name and description are stored as
            // typed.
            String a = StringTronUtil.getText(addr).trim();
            if (StringTronUtil.isEmpty(n)) {
                mView.ToastError(R.string.address_name_empty);
                return;
            }
            // An address is accepted only when decodeFromBase58Check gives a non-null result;
            // anything else shows address_error and keeps the dialog open.
            if (StringTronUtil.decodeFromBase58Check(a) == null) {
                mView.ToastError(R.string.address_error);
                return;
            }
            // Editing changes the loaded AddressDao in place and passes it to update; a new entry
            // is a fresh object passed to insert.
            AddressDao dao = address == null ? new AddressDao() : address;
            dao.name = n;
            dao.address = a;
            dao.description = StringTronUtil.getText(desc);
            if (address == null) {
                AddressController.getInstance(mView.getIContext()).insert(dao);
            } else {
                AddressController.getInstance(mView.getIContext()).update(dao);
            }
            dialog.dismiss();
            getData();
        });
        dialog.show();
    }
}
