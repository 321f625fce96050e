/*
 * Binds the given word list, held by reference and never replaced, to item_backmnemonic rows with
 * a number beside each word.
 */
package com.velrarex.wallet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.R;

import java.util.List;

/**
 * The words of a recovery phrase, each with its 1-based position.
 */
public class BackMnemonicAdapter extends RecyclerView.Adapter<BackMnemonicAdapter.Holder> {

  private List<String> mList;

  public BackMnemonicAdapter(List<String> list) {
    mList = list;
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backmnemonic, parent, false));
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    // Positions start at 0, so position 0 shows "1" and position 11 shows "12".
    holder.tvNumber.setText(String.valueOf(position + 1));
    holder.tvWord.setText(mList.get(position));
  }

  @Override
  public int getItemCount() {
    // A null list gives no rows instead of throwing.
    return mList == null ? 0 : mList.size();
  }

  static class Holder extends RecyclerView.ViewHolder {
    TextView tvNumber;
    TextView tvWord;

    Holder(View itemView) {
      super(itemView);
      tvNumber = itemView.findViewById(R.id.tv_number);
      tvWord = itemView.findViewById(R.id.tv_word);
    }
  }
}
