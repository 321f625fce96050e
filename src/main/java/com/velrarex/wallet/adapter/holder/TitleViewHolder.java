/*
 * Wraps a static title row that binds no data, so its layout alone decides what it shows.
 */
package com.velrarex.wallet.adapter.holder;

import android.view.View;

import com.velrarex.tron_base.frame.base.BaseHolder;

/** A fixed title row. */
public class TitleViewHolder extends BaseHolder {
    public TitleViewHolder(View itemView) {
        super(itemView);
    }
}
