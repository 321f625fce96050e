/*
 * Binds DappOutput entries to rows of item_selected_account. Each row is named after a local
 * wallet with the same address when one exists, and the row whose address matches the selected
 * wallet is marked. notifyData changes only that selection and rebinds.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappOutput;

import org.velrarex.walletserver.Wallet;

import java.util.List;

/** The wallets a DApp can be opened with; the chosen one is marked. */
public class SelectedAccountAdapter extends RecyclerView.Adapter<SelectedAccountAdapter.Holder> {
    private final List<DappOutput> list;
    private final List<Wallet> wallets;
    private Wallet selected;

    public SelectedAccountAdapter(List<DappOutput> list, List<Wallet> wallets, Wallet selected) {
        this.list = list;
        this.wallets = wallets;
        this.selected = selected;
    }

    public void notifyData(Wallet selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DappOutput item = list.get(position);
        String name = item.name;
        // The loop does not stop at a match, so if several wallets share the address the last
        // one's name is shown. With no match, the entry's own name stays.
        for (Wallet wallet : wallets) {
            if (wallet.getAddress().equals(item.address)) {
                name = wallet.getWalletName();
            }
        }
        holder.name.setText(name);
        holder.address.setText(item.address);
        // setSelected drives the row's selected state for its drawables. A null selection marks no
        // row, and item.address must not be null because equals is called on it.
        holder.itemView.setSelected(selected != null && item.address.equals(selected.getAddress()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, address;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            address = view.findViewById(R.id.tv_address);
        }
    }
}
