/*
 * Builds each token row from item_token_list, choosing a display name by fallback and showing the
 * id only for type 1 tokens. The balance goes through one NumberFormat configured once in the
 * constructor. notifyData replaces both the list and the selected position and rebinds everything.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TokenBean;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * The send screen's token picker: name, id and balance of each token, the selected row marked
 * (selection -1 marks none). Row taps are handled by the screen's RecyclerItemClickListener.
 */
public class TokenListAdapter extends RecyclerView.Adapter<TokenListAdapter.Holder> {
    private final Context mContext;
    private List<TokenBean> list;
    private int selection;
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);

    public TokenListAdapter(Context context, List<TokenBean> list, int selection) {
        this.mContext = context;
        this.list = list;
        this.selection = selection;
        // Locale.US fixes '.' as the decimal point, and at most six fraction digits are kept with
        // no grouping separators. For example, 1234.5678901 rounds to 1234.567890, the trailing
        // zero is dropped, and it shows as 1234.56789.
        numberFormat.setMaximumFractionDigits(6);
        numberFormat.setGroupingUsed(false);
    }

    public void notifyData(List<TokenBean> list, int selection) {
        this.list = list;
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_token_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TokenBean token = list.get(position);
        // An empty name means the row is TRX. Otherwise the short name is preferred, and the full
        // name is used only when the short name is empty.
        String name = TextUtils.isEmpty(token.getName()) ? "TRX"
                : TextUtils.isEmpty(token.getShortName()) ? token.getName() : token.getShortName();
        holder.name.setText(name);
        holder.id.setText(token.getType() == 1 ? "(" + token.getId() + ")" : "");
        holder.balance.setText(numberFormat.format(token.getBalance()));
        // INVISIBLE rather than GONE keeps the mark's space in the layout, so rows line up whether
        // or not they are selected.
        holder.selected.setVisibility(position == selection ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, id, balance;
        final ImageView selected;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_token_name);
            id = itemView.findViewById(R.id.tv_token_id);
            balance = itemView.findViewById(R.id.tv_token_balance);
            selected = itemView.findViewById(R.id.iv_token_selected);
        }
    }
}
