/*
 * Lists the quiz's candidate words and keeps the selection in each shared word object's selected
 * flag. On a tap, the new flag for the tapped word is computed first, then every flag is cleared
 * and the new value is set. After that every row is redrawn, and the optional callback runs last
 * so it can read the new state from the same list. After any tap, at most one word is selected.
 */
package com.velrarex.wallet.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabmy.walletmanage.WriteMnemonicFragment.MnemonicWord;

import java.util.List;

/**
 * The candidate words of the phrase quiz. One word is selected at a time; a tap on the selected
 * word clears it.
 */
public class WriteMnemonicAdapter extends RecyclerView.Adapter<WriteMnemonicAdapter.Holder> {

  private List<MnemonicWord> mList;
  private Activity mActivity;
  /**
   * Row width in pixels forced onto each inflated row; zero or less keeps the layout's own width.
   */
  private int mItemWidth;
  private ClickCallBack mClickCallBack;

  public WriteMnemonicAdapter(List<MnemonicWord> list, Activity activity, int itemWidth) {
    mList = list;
    mActivity = activity;
    mItemWidth = itemWidth;
  }

  public void setClickCallback(ClickCallBack clickCallBack) {
    mClickCallBack = clickCallBack;
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mActivity).inflate(R.layout.item_write_mnemonic, parent, false);
    if (mItemWidth > 0) {
      view.getLayoutParams().width = mItemWidth;
    }
    return new Holder(view);
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    MnemonicWord word = mList.get(position);
    holder.tvWord.setText(word.word);
    holder.tvWord.setSelected(word.selected);
    holder.tvWord.setBackgroundResource(word.selected ? R.drawable.roundborder_636acc : R.drawable.roundborder_f7f8fa);
    // The listener captures this position's word, and each rebind replaces it when the row is
    // reused for another word.
    holder.itemView.setOnClickListener(v -> {
      // The flip is read before the flags are cleared. Tapping the selected word gives false, so
      // all words end unselected; tapping any other word gives true, so only that word is
      // selected.
      boolean select = !word.selected;
      for (MnemonicWord w : mList) {
        w.selected = false;
      }
      word.selected = select;
      // The whole list is refreshed because the previously selected row can be at any position.
      notifyDataSetChanged();
      // The callback runs after the flags change, so it sees the new selection.
      if (mClickCallBack != null) {
        mClickCallBack.onItemClick();
      }
    });
  }

  @Override
  public int getItemCount() {
    return mList == null ? 0 : mList.size();
  }

  public interface ClickCallBack {
    void onItemClick();
  }

  static class Holder extends RecyclerView.ViewHolder {
    TextView tvWord;

    Holder(View itemView) {
      super(itemView);
      tvWord = itemView.findViewById(R.id.tv_word);
    }
  }
}
