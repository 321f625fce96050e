/*
 * Shows a full-screen popup whose list adapter reads the wallets and balances lists passed to the
 * constructor. show() records which wallet name to mark as selected, rebinds every row and anchors
 * the popup at the bottom. Each row shows the wallet name, its balance found by address, and a
 * check mark when its name matches selectedName. A tap updates selectedName and passes the wallet
 * to the listener.
 */
package com.velrarex.wallet.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.interfaces.OnSeleted2Listener;

import org.velrarex.walletserver.Wallet;

import java.text.DecimalFormat;
import java.util.List;

import butterknife.ButterKnife;

/**
 * A bottom sheet listing the wallets to log in with, each with its TRX balance; tapping one passes
 * it to the listener.
 */
public class SelectLoginAccountWindow extends PopupWindow {

    RecyclerView mRecyclerView;
    private final OnSeleted2Listener listener;
    private final List<Wallet> wallets;
    private final List<DappOutput> balances;
    /**
     * Rows are matched by wallet name, so two wallets with the same name are both checked.
     */
    private String selectedName;

    public SelectLoginAccountWindow(Activity activity, OnSeleted2Listener listener, List<Wallet> wallets, List<DappOutput> balances) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_select_login_account, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.listener = listener;
        this.wallets = wallets;
        this.balances = balances;
        ButterKnife.bind(this, getContentView());
        setBackgroundDrawable(new ColorDrawable(0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(new AccountAdapter());
    }

    public void show(View anchor, String walletName) {
        selectedName = walletName;
        // Refreshed here so rows already bound pick up the new selection.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The close icon and the dimmed area around the list close the window.
     */
    public void setOnClickListener(View view) {
        dismiss();
    }

    /**
     * Searches the list by address, and the first match wins. The balance is divided by 1,000,000
     * and formatted with grouping and up to six decimals in the default locale. Example:
     * 1500000000 gives "1,500 TRX", and 12345678 gives "12.345678 TRX". A null list or no match
     * gives an empty string.
     */
    private String balanceOf(String address) {
        if (balances != null) {
            for (DappOutput output : balances) {
                if (output.address != null && output.address.equals(address)) {
                    return new DecimalFormat("#,##0.######").format(output.balance / 1000000d) + " TRX";
                }
            }
        }
        return "";
    }

    private class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; row views
            // are looked up by id at bind time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_login_account, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Wallet wallet = wallets.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.tv_account_name)).setText(wallet.getWalletName());
            ((TextView) item.findViewById(R.id.tv_account_balance)).setText(balanceOf(wallet.getAddress()));
            item.findViewById(R.id.iv_account_selected).setVisibility(
                    wallet.getWalletName().equals(selectedName) ? View.VISIBLE : View.INVISIBLE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new selection is stored but the rows are not refreshed here, so the
                    // check mark moves only on the next bind, such as the next show().
                    selectedName = wallet.getWalletName();
                    listener.onSeleted(wallet);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null wallets list shows as an empty list.
            return wallets == null ? 0 : wallets.size();
        }
    }
}
