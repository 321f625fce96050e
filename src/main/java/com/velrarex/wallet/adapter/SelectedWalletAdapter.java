/*
 * Lists wallets with a TRX balance looked up by address in a separate list of DappOutput entries.
 * The wallet whose name equals the stored selected wallet is marked. A tap stores the tapped
 * wallet as selected, posts its name on the RxBus under Event.SELECTEDWALLET, rebinds the rows and
 * closes the hosting activity.
 */
package com.velrarex.wallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.tron_base.frame.utils.RxBus;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.config.Event;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

import java.util.List;

/** The wallets of one tab of SelectedWalletActivity with their TRX balances; a tap selects one. */
public class SelectedWalletAdapter extends RecyclerView.Adapter<SelectedWalletAdapter.Holder> {
    private List<Wallet> wallets;
    private List<DappOutput> balances;
    private final Context ctx;
    private final int index;

    public SelectedWalletAdapter(List<Wallet> wallets, List<DappOutput> balances, Context ctx, int index) {
        this.wallets = wallets;
        this.balances = balances;
        this.ctx = ctx;
        this.index = index;
    }

    public void notifyData(List<Wallet> wallets, List<DappOutput> balances) {
        this.wallets = wallets;
        this.balances = balances;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(ctx).inflate(R.layout.item_selected_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Wallet wallet = wallets.get(position);
        holder.name.setText(wallet.getWalletName());
        holder.address.setText(wallet.getAddress());
        // Cleared first because holders are recycled; without this, a wallet with no balance entry
        // would show the previous row's balance.
        holder.balance.setText("");
        if (balances != null) {
            for (DappOutput out : balances) {
                if (wallet.getAddress().equals(out.address)) {
                    // Dividing the balance by 1,000,000 turns 2500000 into 2.5 before the
                    // placeholder formats it. If several entries share the address, the last one
                    // wins.
                    holder.balance.setText(ctx.getString(R.string.balance_placeholder, out.balance / 1000000d));
                }
            }
        }
        // The selection is matched by wallet name, not by address.
        holder.itemView.setSelected(wallet.getWalletName().equals(SpAPI.THIS.getSelectedWallet()));
        holder.itemView.setOnClickListener(v -> {
            // The selection is stored first, then announced, then the rows are rebound. The finish
            // happens only when the context is an Activity, so any other context leaves the screen
            // open.
            WalletUtils.setSelectedWallet(wallet.getWalletName());
            RxBus.getInstance().post(Event.SELECTEDWALLET, wallet.getWalletName());
            notifyDataSetChanged();
            if (ctx instanceof Activity) {
                ((Activity) ctx).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallets == null ? 0 : wallets.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, address, balance;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            address = view.findViewById(R.id.tv_address);
            balance = view.findViewById(R.id.tv_balance);
        }
    }
}
