/*
 * Shows a list of strings in a RecyclerView, one plain TextView row per entry and no layout file.
 * The adapter keeps the caller's list itself, so later changes show only once the caller notifies
 * it.
 */
package com.velrarex.wallet.business.tabassets.transfer.multisignature;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The names of an account's active permissions, one row each.
 */
public class AcitveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<String> names;

    public AcitveListAdapter(ArrayList<String> names) {
        this.names = names;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setPadding(24, 16, 24, 16);
        // The row is an anonymous subclass because RecyclerView.ViewHolder is abstract; this row
        // needs no fields of its own.
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
