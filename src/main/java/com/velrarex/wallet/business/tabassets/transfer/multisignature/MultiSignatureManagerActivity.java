/*
 * Lists one account's permissions as ViewPager pages and lets the user change which address is
 * shown. The address comes from the intent, or else from the selected wallet. load runs on every
 * onResume and after a confirmed address change. It queries the account in the background and,
 * back on the UI thread, refills the shared permissions list (owner first), which the pager
 * adapter, the dot indicator and the click handler all read. A second screen, swapped in by
 * showScreen, edits the address by typing, by picking the selected wallet or through the address
 * book. The add and bt_go actions open DoPermissionActivity with the loaded account.
 */
package com.velrarex.wallet.business.tabassets.transfer.multisignature;

import com.velrarex.tron_base.frame.utils.LogUtils;
import org.velrarex.walletserver.PermissionException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.permission.DoPermissionActivity;
import com.velrarex.wallet.business.permission.ViewPermissionActivity;
import com.velrarex.wallet.business.tabmy.myhome.addressbook.AddressBookActivity;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.customview.OnOffViewPager;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

/**
 * The permissions of an account (the wallet's own, or another one it controls), one page each:
 * the owner first, then the active ones. Edit opens the page's permission, add a new active one;
 * the second screen changes the controlled address.
 */
public class MultiSignatureManagerActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    /**
     * Request code for the address-book pick; onActivityResult matches on it and writes the chosen
     * address into the input.
     */
    private static final int REQUEST_ADDRESS_BOOK = 1002;
    LinearLayout statusbar;
    ImageView ivCommonLeft;
    LinearLayout llCommonLeft;
    TextView tvCommonTitle;
    ImageView ivQr;
    RelativeLayout rlRight;
    View bottomLine;
    RelativeLayout backview;
    RelativeLayout rlBack;
    OnOffViewPager viewpager;
    LinearLayout llIndicator;
    ImageView ivMore;
    LinearLayout llMore;
    TextView tvPermissionName;
    LinearLayout statusbar2;
    ImageView ivCommonLeft2;
    LinearLayout llCommonLeft2;
    TextView tvCommonTitle2;
    ImageView ivQr2;
    RelativeLayout rlRight2;
    View bottomLine2;
    RelativeLayout backview2;
    RelativeLayout rlBackTwo;
    LinearLayout llEmpty;
    LinearLayout rlMiddle;
    TextView tvUcAddress;
    TextView tvUc;
    ImageView ivEdit;
    LinearLayout llEdit;
    RelativeLayout rlUc;
    View vLine;
    TextView tvSa;
    TextView tvAdd;
    EditText etSelectAddress;
    ImageView ivOneDelete;
    ErrorEdiTextLayout eetSelectAddress;
    Button btConfirm;
    RelativeLayout rlSelect;
    RelativeLayout rlAddressBook;
    TextView mEmptyDescTv;
    TextView mEmptyAddPermissionsTv;

    /**
     * The address whose permissions are shown; load checks against it so that replies for an older
     * address are dropped.
     */
    private String address;
    /**
     * The last loaded account. It is null until a load completes and after a failed query, and the
     * add and edit actions need it.
     */
    private Protocol.Account account;
    /**
     * Holds the owner permission at index 0, then the active permissions in the order the node
     * returns them, so a pager position equals a list index. The list object never changes; load
     * clears and refills it in place.
     */
    private final List<Protocol.Permission> permissions = new ArrayList<>();

    public static void start(Context context, String address) {
        context.startActivity(new Intent(context, MultiSignatureManagerActivity.class).putExtra("address", address));
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_multisign_manager, 0);
    }

    @Override
    protected void processData() {
        address = getIntent().getStringExtra("address");
        // With no extra, the selected wallet's own address is used.
        if (address == null && WalletUtils.getSelectedWallet() != null) {
            address = WalletUtils.getSelectedWallet().getAddress();
        }
        tvCommonTitle.setText(R.string.ms_manager_title);
        tvCommonTitle2.setText(R.string.ms_controlled_address);
        // Each page is built fresh from permissions at its position.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MsManagerFragment.newInstance(permissions.get(position));
            }

            @Override
            public int getCount() {
                return permissions.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so no page
                // keeps a permission from before a reload.
                return POSITION_NONE;
            }
        });
        // Keeps the dots and the name in step with swipes. load calls showPage itself after a
        // reload because the selected page may not change.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Starts on the permissions screen, not the address editor.
        showScreen(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up permission changes made while the screen was away.
        load();
    }

    /** Reads the account's permissions from the node. */
    private void load() {
        tvUcAddress.setText(address);
        // Captures the address at call time so the reply can be checked against the current one.
        String target = address;
        // runOnThreeThread carries the node query; every field and view change happens inside the
        // runOnUIThread block below.
        runOnThreeThread(() -> {
            Protocol.Account a = null;
            Exception err = null;
            try {
                // Any exception, including one from an address that does not decode, is kept in
                // err and reported once on the UI thread.
                a = TronAPI.queryAccount(StringTronUtil.decodeFromBase58Check(target), false);
            } catch (Exception e) {
                e.printStackTrace();
                err = e;
            }
            // Copied into new locals because a and err are reassigned, and a lambda can only
            // capture effectively final variables.
            Protocol.Account loaded = a;
            Exception failure = err;
            runOnUIThread(() -> {
                // Drops the reply if the activity is finishing or the address changed while the
                // query ran, for example when the user confirmed a new address and a newer load is
                // in flight.
                if (isFinishing() || !target.equals(address)) {
                    return;
                }
                account = loaded;
                permissions.clear();
                // A reply with an empty address gives no pages, the same as a failed query.
                if (loaded != null && loaded.getAddress().size() > 0) {
                    permissions.add(loaded.getOwnerPermission());
                    permissions.addAll(loaded.getActivePermissionList());
                }
                if (failure != null) {
                    ToastError(R.string.net_error);
                }
                // The empty state shows only when the query succeeded and found no permissions;
                // after a failure, both views are hidden and only the toast appears.
                llEmpty.setVisibility(permissions.isEmpty() && failure == null ? View.VISIBLE : View.GONE);
                viewpager.setVisibility(permissions.isEmpty() ? View.GONE : View.VISIBLE);
                viewpager.getAdapter().notifyDataSetChanged();
                // Clamps the old page to the new list. With current page 3 and 2 permissions,
                // min(3, 1) = 1. An empty list gives max(0, -1) = 0, and showPage then clears the
                // name.
                showPage(Math.min(viewpager.getCurrentItem(), Math.max(0, permissions.size() - 1)));
            });
        });
    }

    /**
     * Rebuilds every dot on each call, one per permission, and highlights the one at position.
     * position must be a valid index unless the list is empty.
     */
    private void showPage(int position) {
        llIndicator.removeAllViews();
        for (int i = 0; i < permissions.size(); i++) {
            View dot = new View(this);
            dot.setBackgroundResource(i == position ? R.drawable.ms_dot_selected : R.drawable.ms_dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
            lp.setMargins(6, 0, 6, 0);
            llIndicator.addView(dot, lp);
        }
        tvPermissionName.setText(permissions.isEmpty() ? "" : permissions.get(position).getPermissionName());
    }

    /**
     * The two screens swap visibility, so exactly one of rlBack and rlBackTwo shows.
     */
    private void showScreen(boolean addressScreen) {
        rlBack.setVisibility(addressScreen ? View.GONE : View.VISIBLE);
        rlBackTwo.setVisibility(addressScreen ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        // Actions that work without loaded data come first. The account and permissions guard
        // further down blocks add, edit and more until a load has produced pages.
        int id = view.getId();
        if (id == R.id.ll_common_left) {
            finish();
        } else if (id == R.id.ll_common_left2) {
            showScreen(false);
        } else if (id == R.id.ll_edit) {
            etSelectAddress.setText(address);
            showScreen(true);
        } else if (id == R.id.iv_one_delete) {
            etSelectAddress.setText("");
        } else if (id == R.id.rl_select) {
            etSelectAddress.setText(WalletUtils.getSelectedWallet().getAddress());
        } else if (id == R.id.rl_address_book) {
            AddressBookActivity.startForResult(this, AddressBookActivity.TYPE_SELECT, REQUEST_ADDRESS_BOOK);
        } else if (id == R.id.bt_confirm) {
            // The input must decode as Base58Check. A null result shows the error and keeps the
            // address screen open.
            String input = StringTronUtil.getText(etSelectAddress).trim();
            if (StringTronUtil.decodeFromBase58Check(input) == null) {
                eetSelectAddress.setTextError3(R.string.ms_invalid_address);
                eetSelectAddress.showError3();
                return;
            }
            eetSelectAddress.hideError3();
            // address is set before load, so the new reply matches; a reply still in flight for
            // the old address fails load's check.
            address = input;
            showScreen(false);
            load();
        } else if (account == null || permissions.isEmpty()) {
            return;
        } else if (id == R.id.tv_add || id == R.id.tv_empty_addpermissions) {
            // Index -1 asks for a new active permission, while bt_go passes the current page
            // index, which matches the permissions list order.
            DoPermissionActivity.start(this, address, account, -1);
        } else if (id == R.id.bt_go) {
            DoPermissionActivity.start(this, address, account, viewpager.getCurrentItem());
        } else if (id == R.id.ll_more) {
            try {
                // Opens the operations of the current page; if they cannot be read, it only logs.
                ViewPermissionActivity.start(this, WalletUtils.getPermissionOprations(permissions.get(viewpager.getCurrentItem())));
            } catch (PermissionException e) {
                LogUtils.e(e.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only fills the input; the user must still press confirm before the address is used.
        if (requestCode == REQUEST_ADDRESS_BOOK && resultCode == RESULT_OK && data != null) {
            etSelectAddress.setText(data.getStringExtra(AddressBookActivity.SELECT));
        }
    }
}
