/*
 * Binds NodeSpeedTestActivity's views from a source view. The constructor looks up each required
 * view by id and stores it in the target's fields, and it routes clicks on the full-node and
 * solidity-node labels to the target's onViewClicked. Those two clickable views are also kept in
 * private fields so that unbind can detach their listeners. unbind nulls the target's fields and
 * this object's references, and it throws if it is called a second time.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class NodeSpeedTestActivity_ViewBinding<T extends NodeSpeedTestActivity> implements Unbinder {
    protected T target;

    private View fullNodeView;
    private View solidityNodeView;

    @UiThread
    public NodeSpeedTestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails when the id is absent, and the quoted text names the field and
        // method in its error message.
        View view = Utils.findRequiredView(source, R.id.tv_full_node, "field 'tvFullNode' and method 'onViewClicked'");
        target.tvFullNode = Utils.castView(view, R.id.tv_full_node, "field 'tvFullNode'", TextView.class);
        fullNodeView = view;
        // The debouncing listener drops a click that arrives while the previous one is still being
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_solidity_node, "field 'tvSolidityNode' and method 'onViewClicked'");
        target.tvSolidityNode = Utils.castView(view, R.id.tv_solidity_node, "field 'tvSolidityNode'", TextView.class);
        solidityNodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
        target.tvChindId = Utils.findRequiredViewAsType(source, R.id.tv_chain_id, "field 'tvChindId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvFullNode = null;
        target.tvSolidityNode = null;
        target.rcList = null;
        target.tvChindId = null;

        // Clearing the listeners drops their references to the target, so the views no longer hold
        // the activity.
        fullNodeView.setOnClickListener(null);
        fullNodeView = null;
        solidityNodeView.setOnClickListener(null);
        solidityNodeView = null;

        this.target = null;
    }
}
