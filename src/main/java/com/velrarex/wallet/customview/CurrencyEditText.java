/*
 * Limits the digits after the decimal point in an amount field with one InputFilter that checks
 * the text an edit would produce, and reports paste actions chosen from the text context menu.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * An amount field: at most dotValue digits after the point (setDOTValue), and a callback when the
 * user pastes.
 */
public class CurrencyEditText extends AppCompatEditText {

    public interface OnPasteCallback {
        void onPaste();
    }

    private OnPasteCallback onPasteCallback;

    public CurrencyEditText(Context context) {
        super(context);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPasteCallback(OnPasteCallback callback) {
        onPasteCallback = callback;
    }

    /**
     * Replaces every filter set earlier, such as a maxLength from XML, with this one. The filter
     * rebuilds the whole text the edit would give and drops the edit if that text has a point and
     * dotValue is zero or less, or if more than dotValue digits follow the point. Returning null
     * keeps the edit. Example with dotValue 2: "1.25" plus a typed "3" gives "1.253", with 3
     * digits after the point, so the keystroke is dropped.
     */
    public void setDOTValue(final int dotValue) {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                if (dot >= 0 && (dotValue <= 0 || result.length() - dot - 1 > dotValue)) {
                    return "";
                }
                return null;
            }
        }});
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The callback runs before super pastes, so the field does not yet hold the pasted text
        // when it fires.
        if (id == android.R.id.paste && onPasteCallback != null) {
            onPasteCallback.onPaste();
        }
        return super.onTextContextMenuItem(id);
    }
}
