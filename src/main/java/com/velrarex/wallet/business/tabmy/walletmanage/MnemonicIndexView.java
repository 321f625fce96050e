package com.velrarex.wallet.business.tabmy.walletmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;

/**
 * The 12 word positions of a recovery phrase as a 6x2 grid; the asked position is marked.
 */
public class MnemonicIndexView extends GridLayout {

  private static final int COUNT = 12;

  public MnemonicIndexView(Context context) {
    this(context, null);
  }

  public MnemonicIndexView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setColumnCount(6);
    int size = (int) (28 * getResources().getDisplayMetrics().density);
    for (int i = 0; i < COUNT; i++) {
      TextView tv = new TextView(context);
      tv.setText(String.valueOf(i + 1));
      tv.setGravity(Gravity.CENTER);
      LayoutParams lp = new LayoutParams();
      lp.width = size;
      lp.height = size;
      lp.setMargins(size / 6, size / 6, size / 6, size / 6);
      addView(tv, lp);
    }
    updateSelectedChild(-1);
  }

  /** Marks the cell of the 0-based word index; the others are plain. */
  public void updateSelectedChild(int index) {
    for (int i = 0; i < getChildCount(); i++) {
      TextView tv = (TextView) getChildAt(i);
      tv.setSelected(i == index);
      tv.setBackgroundResource(i == index ? R.drawable.roundborder_636acc : R.drawable.roundborder_f7f8fa);
      tv.setTextColor(getResources().getColor(i == index ? R.color.white : R.color.gray_text));
    }
  }
}
