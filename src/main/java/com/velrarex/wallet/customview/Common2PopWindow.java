/*
 * Inflates pop_common2 as a full-width, focusable popup with a transparent background, and sets it
 * outside-touchable so a tap outside closes it. Each of the three item rows passes its click to
 * the matching listener method, or does nothing if no listener is set, while the cancel row only
 * dismisses. Item 2 is hidden unless showItem2 is true. The popup does not close itself after an
 * item click, which is left to the listener.
 */
package com.velrarex.wallet.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velrarex.wallet.R;

/** Bottom menu of the web page: copy link, open in the browser, and (when shown) the debug switch; cancel closes it. */
public class Common2PopWindow extends PopupWindow {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItem0Click();

        void onItem1Click();

        void onItem2Click();
    }

    public Common2PopWindow(Activity activity, boolean showItem2) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_common2, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View v = getContentView();
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        v.findViewById(R.id.tv_item0).setOnClickListener(x -> { if (listener != null) listener.onItem0Click(); });
        v.findViewById(R.id.tv_item1).setOnClickListener(x -> { if (listener != null) listener.onItem1Click(); });
        View item2 = v.findViewById(R.id.tv_item2);
        item2.setVisibility(showItem2 ? View.VISIBLE : View.GONE);
        item2.setOnClickListener(x -> { if (listener != null) listener.onItem2Click(); });
        v.findViewById(R.id.tv_cancle).setOnClickListener(x -> dismiss());
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
