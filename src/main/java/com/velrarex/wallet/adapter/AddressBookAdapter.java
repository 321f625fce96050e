/*
 * Binds saved addresses to item_address_book rows and passes the tapped AddressDao to the listener
 * given at construction. notifyData swaps in the whole list and redraws every row.
 */
package com.velrarex.wallet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.db.bean.AddressDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the address book: name, address, description.
 */
public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.Holder> {
    public interface OnAddressClick {
        void onClick(AddressDao address);
    }

    /**
     * Starts empty so that getItemCount works before the first notifyData.
     */
    private List<AddressDao> list = new ArrayList<>();
    private final OnAddressClick listener;

    public AddressBookAdapter(OnAddressClick listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is kept by reference, so later changes to it appear only after another
     * notify; a null list would fail in getItemCount.
     */
    public void notifyData(List<AddressDao> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AddressDao address = list.get(position);
        holder.name.setText(address.name);
        holder.address.setText(address.address);
        holder.description.setText(address.description);
        // The lambda captures this row's address, so a recycled holder gets a fresh listener on
        // each bind and a tap reports what the row shows.
        holder.itemView.setOnClickListener(v -> listener.onClick(address));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, address, description;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            address = itemView.findViewById(R.id.tv_address);
            description = itemView.findViewById(R.id.tv_description);
        }
    }
}
