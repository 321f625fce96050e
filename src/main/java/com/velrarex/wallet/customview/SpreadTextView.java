package com.velrarex.wallet.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

/**
 * Text shown shrunk to two lines (state 0) or in full (state 1), for recycled list rows.
 */
public class SpreadTextView extends AppCompatTextView {

    private static final int SHRINK_LINES = 2;

    public interface OnExpandListener {
        void onExpand(SpreadTextView view);

        void onShrink(SpreadTextView view);
    }

    private OnExpandListener expandListener;
    private int expandState;
    private int rowWidth;

    public SpreadTextView(Context context) {
        super(context);
    }

    public SpreadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    public int getExpandState() {
        return expandState;
    }

    /**
     * width is the measured width of a row, or 0 before the first layout.
     */
    public void updateForRecyclerView(CharSequence text, int width, int state) {
        expandState = state;
        rowWidth = width;
        setMaxLines(state == 1 ? Integer.MAX_VALUE : SHRINK_LINES);
        setText(text);
        if (expandListener != null) {
            if (state == 1) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    /**
     * The number of lines of the full text at the current width.
     */
    public int getmTextLineCount() {
        int width = (getWidth() > 0 ? getWidth() : rowWidth) - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || getText() == null) {
            return 0;
        }
        return new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false).getLineCount();
    }
}
