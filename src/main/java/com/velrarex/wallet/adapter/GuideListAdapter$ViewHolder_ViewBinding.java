/*
 * Connects a GuideListAdapter row holder to its views. The constructor looks up each bound id in
 * the inflated row and stores the typed view in the holder's matching field, and unbind clears
 * those fields again. The binding keeps the holder in target until unbind, which may run only
 * once.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.SpreadTextView;

public class GuideListAdapter$ViewHolder_ViewBinding<T extends GuideListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public GuideListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, and the quoted text names the field in that error message.
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSpread = Utils.findRequiredViewAsType(source, R.id.tv_spread, "field 'tvSpread'", TextView.class);
        target.spreadView = Utils.findRequiredViewAsType(source, R.id.spread_view, "field 'spreadView'", SpreadTextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", SimpleDraweeView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        target.forward = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, after target was cleared, is reported as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tag = null;
        target.tvTitle = null;
        target.tvSpread = null;
        target.spreadView = null;
        target.imageView = null;
        target.arrow = null;
        target.llMore = null;
        target.forward = null;

        this.target = null;
    }
}
