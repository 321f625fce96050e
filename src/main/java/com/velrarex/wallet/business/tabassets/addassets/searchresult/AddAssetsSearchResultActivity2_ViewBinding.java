/*
 * Binds the search-result activity's views and click handlers in the form of a ButterKnife view
 * binding. The constructor looks up each required view by id, stores it in the target's fields,
 * and wires the clear and cancel views to target.onClick through debouncing listeners. unbind
 * reverses this: it nulls the target's view fields, detaches both listeners and drops the target.
 * A second unbind call then throws.
 */
package com.velrarex.wallet.business.tabassets.addassets.searchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class AddAssetsSearchResultActivity2_ViewBinding<T extends AddAssetsSearchResultActivity2> implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind, which is also how a repeated unbind
     * is detected.
     */
    protected T target;
    /**
     * Kept separately so unbind can detach the listener even after the target's mClearView field
     * has been nulled.
     */
    private View clearView;
    private View cancelView;

    @UiThread
    public AddAssetsSearchResultActivity2_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that names the field when the id is missing
        // from the layout or the view has the wrong type.
        target.mSearchResultRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.rv_assets_result, "field 'mSearchResultRecyclerView'", RecyclerView.class);
        target.mTopTokensRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_top_tokens,
                "field 'mTopTokensRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'mClearView' and method 'onClick'");
        target.mClearView = view;

        clearView = view;
        // The debouncing listener filters out rapid repeated clicks before delegating to the
        // activity's onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same local variable is reused for the cancel view. Its listener also routes to
        // onClick, which finishes the activity.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancelView' and method 'onClick'");
        target.mCancelView = view;

        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEt'",
                EditText.class);
        target.llNoResult = Utils.findRequiredViewAsType(source, R.id.ll_noresult, "field 'llNoResult'",
                LinearLayout.class);
        target.llTopResult = Utils.findRequiredViewAsType(source, R.id.ll_top_result, "field 'llTopResult'",
                LinearLayout.class);
        target.llHotToekn = Utils.findRequiredViewAsType(source, R.id.ll_hot_toekn, "field 'llHotToekn'",
                LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local variable so the null check and the clearing below work on one
        // reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mSearchResultRecyclerView = null;
        target.mTopTokensRecyclerView = null;
        target.mClearView = null;
        target.mCancelView = null;
        target.mSearchEt = null;
        target.llNoResult = null;
        target.llTopResult = null;
        target.llHotToekn = null;
        target.tvNoData = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        this.clearView.setOnClickListener(null);
        this.clearView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.target = null;
    }
}
