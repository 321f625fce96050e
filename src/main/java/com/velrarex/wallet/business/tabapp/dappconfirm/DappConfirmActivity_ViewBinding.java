/*
 * Connects a DappConfirmActivity instance to the views of an inflated layout. The constructor
 * looks up each view by resource id, stores it in the target's fields, and wires nine clickable
 * views to the target's single onViewClicked handler. unbind reverses this by nulling every target
 * field and detaching every listener, so neither side keeps the other reachable. The constructor
 * runs on the UI thread once the layout exists. unbind may run only once, because it clears the
 * target reference it checks.
 */
package com.velrarex.wallet.business.tabapp.dappconfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;

/**
 * Generic over subclasses of DappConfirmActivity, so a subclass is bound through the same code as
 * long as it keeps these non-private fields.
 */
public class DappConfirmActivity_ViewBinding<T extends DappConfirmActivity> implements Unbinder {
    /**
     * Null once unbind has run; unbind uses that null to reject a second call.
     */
    protected T target;
    /**
     * Each clickable view is kept here only so unbind can remove its listener; display-only views
     * are not kept.
     */
    private View safeBtView;

    private View quickBtView;
    private View whiteBtView;
    private View cancleView;
    private View goView;
    private View okView;
    private View ivDownView;
    private View tvParamsView;
    private View llCloseView;

    @UiThread
    public DappConfirmActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView is used instead of findRequiredViewAsType because the raw View is
        // needed both for the cast field and for the listener.
        view = Utils.findRequiredView(source, R.id.safe_bt, "field 'safeBt' and method 'onViewClicked'");
        target.safeBt = Utils.castView(view, R.id.safe_bt, "field 'safeBt'", Button.class);
        safeBtView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handed back to the main loop, so a double tap calls onViewClicked once. All nine
        // listeners share one handler, so it must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType looks up and casts in one call; it is used wherever the view
        // needs no listener.
        target.safeText1 = Utils.findRequiredViewAsType(source, R.id.safe_text1, "field 'safeText1'", TextView.class);
        target.safeText2 = Utils.findRequiredViewAsType(source, R.id.safe_text2, "field 'safeText2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.quick_bt, "field 'quickBt' and method 'onViewClicked'");
        target.quickBt = Utils.castView(view, R.id.quick_bt, "field 'quickBt'", Button.class);
        quickBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.quickText1 = Utils.findRequiredViewAsType(source, R.id.quick_text1, "field 'quickText1'", TextView.class);
        target.quickText2 = Utils.findRequiredViewAsType(source, R.id.quick_text2, "field 'quickText2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.white_bt, "field 'whiteBt' and method 'onViewClicked'");
        target.whiteBt = Utils.castView(view, R.id.white_bt, "field 'whiteBt'", Button.class);
        whiteBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.whiteText1 = Utils.findRequiredViewAsType(source, R.id.white_text1, "field 'whiteText1'", TextView.class);
        target.whiteText2 = Utils.findRequiredViewAsType(source, R.id.white_text2, "field 'whiteText2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
        target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", Button.class);
        cancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go, "field 'go' and method 'onViewClicked'");
        target.go = Utils.castView(view, R.id.go, "field 'go'", Button.class);
        goView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views in this block are display-only, so they get no listener and no private field.
        target.llSelected = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'llSelected'", LinearLayout.class);
        target.tvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tvBlance'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvLeftname = Utils.findRequiredViewAsType(source, R.id.tv_leftname, "field 'tvLeftname'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTotalblance = Utils.findRequiredViewAsType(source, R.id.tv_totalblance, "field 'tvTotalblance'", TextView.class);
        target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", LinearLayout.class);
        target.to = Utils.findRequiredViewAsType(source, R.id.to, "field 'to'", ImageView.class);
        target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", SimpleDraweeView.class);
        target.tvToaddress = Utils.findRequiredViewAsType(source, R.id.tv_toaddress, "field 'tvToaddress'", TextView.class);
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
        target.tvCost2 = Utils.findRequiredViewAsType(source, R.id.tv_cost2, "field 'tvCost2'", TextView.class);
        target.tvFunction2 = Utils.findRequiredViewAsType(source, R.id.tv_function2, "field 'tvFunction2'", TextView.class);
        // These four are bound as plain View with no cast, so any view type in the layout
        // satisfies them.
        target.rl_cost = Utils.findRequiredView(source, R.id.rl_cost, "field 'rl_cost'");
        target.rl_function = Utils.findRequiredView(source, R.id.rl_function, "field 'rl_function'");
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
        target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", RelativeLayout.class);
        target.rlParams = Utils.findRequiredViewAsType(source, R.id.rl_params, "field 'rlParams'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
        target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
        ivDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // tvParams2 is bound before tvParams; the order does not matter because each lookup is
        // independent of the others.
        target.tvParams2 = Utils.findRequiredViewAsType(source, R.id.tv_params2, "field 'tvParams2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_params, "field 'tvParams' and method 'onViewClicked'");
        target.tvParams = Utils.castView(view, R.id.tv_params, "field 'tvParams'", TextView.class);
        tvParamsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_close is bound only for its click, with no target field, which is why unbind clears
        // its listener but sets no field for it.
        view = Utils.findRequiredView(source, R.id.ll_close, "method 'onViewClicked'");
        llCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of throwing NullPointerException on the already-cleared
        // view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing the target's fields lets the views be collected even while the activity object
        // lives on.
        target.safeBt = null;
        target.safeText1 = null;
        target.safeText2 = null;
        target.quickBt = null;
        target.quickText1 = null;
        target.quickText2 = null;
        target.whiteBt = null;
        target.whiteText1 = null;
        target.whiteText2 = null;
        target.cancle = null;
        target.go = null;


        target.llSelected = null;
        target.tvBlance = null;
        target.tvPrice = null;
        target.tvLeftname = null;
        target.tvName = null;
        target.tvTotalblance = null;
        target.left = null;
        target.to = null;
        target.imageRight = null;
        target.tvToaddress = null;
        target.tvUrl = null;
        target.right = null;
        target.tvCost2 = null;
        target.tvFunction2 = null;
        target.rl_cost = null;
        target.rl_function = null;
        target.line = null;
        target.line2 = null;
        target.etPassword = null;
        target.ok = null;
        target.llPassword = null;
        target.rootview = null;
        target.rlParams = null;
        target.ivDown = null;
        target.tvParams2 = null;
        target.tvParams = null;

        // The listeners are anonymous classes holding target, so each is removed before its view
        // reference is dropped; otherwise a view that outlives the binding would keep the activity
        // reachable.
        safeBtView.setOnClickListener(null);
        safeBtView = null;
        quickBtView.setOnClickListener(null);
        quickBtView=null;
        whiteBtView.setOnClickListener(null);
        whiteBtView=null;
        cancleView.setOnClickListener(null);
        cancleView=null;
        goView.setOnClickListener(null);
        goView=null;
        okView.setOnClickListener(null);
        okView=null;
        ivDownView.setOnClickListener(null);
        ivDownView=null;
        tvParamsView.setOnClickListener(null);
        tvParamsView=null;
        llCloseView.setOnClickListener(null);
        llCloseView=null;
        // Cleared last, so the state check above trips only after everything has been released.
        this.target = null;
    }
}
