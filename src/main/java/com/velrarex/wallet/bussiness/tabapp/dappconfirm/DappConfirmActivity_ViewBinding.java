/*
 * Binds the confirm activity's layout views to its fields and wires their click listeners,
 * following ButterKnife's Unbinder contract. The constructor looks up each view id under the given
 * source view, casts it to the field's type and stores it on the target. Every clickable view gets
 * a debouncing listener that forwards to the single target.onViewClicked, so the activity must
 * tell the views apart by id. References to the clickable views are also kept here, so that unbind
 * can detach their listeners and then null every target field and the target itself. The
 * constructor must run on the UI thread before the activity touches its views, and unbind may run
 * only once.
 */
package com.velrarex.wallet.bussiness.tabapp.dappconfirm;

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

public class DappConfirmActivity_ViewBinding<T extends DappConfirmActivity> implements Unbinder {
    /**
     * Activity whose fields get filled in. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    protected T target;

    /**
     * Each of these holds one clickable view found in the constructor, so that unbind can remove
     * its listener. They are needed because some clickable views, such as ll_close, have no field
     * on the target.
     */
    private View view2131297071;
    private View view2131296900;
    private View view2131297494;
    private View view2131296365;
    private View view2131296550;
    private View view2131296871;
    private View view2131296608;
    private View view2131297320;
    private View view2131296725;

    /**
     * Runs on the UI thread and needs source to contain every listed id. A missing id, or a view
     * of another class, makes ButterKnife's Utils throw, and the quoted description names the
     * field or method in the message.
     */
    @UiThread
    public DappConfirmActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a listener. The next
        // lookup overwrites it, which is why each value is copied into its own field first.
        View view;
        view = Utils.findRequiredView(source, R.id.safe_bt, "field 'safeBt' and method 'onViewClicked'");
        target.safeBt = Utils.castView(view, R.id.safe_bt, "field 'safeBt'", Button.class);
        view2131297071 = view;
        // DebouncingOnClickListener filters out a repeat click that arrives before the previous
        // one has been dispatched, then calls doClick. The anonymous class captures target, so it
        // keeps the activity reachable until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and cast in one step because they need no listener.
        target.safeText1 = Utils.findRequiredViewAsType(source, R.id.safe_text1, "field 'safeText1'", TextView.class);
        target.safeText2 = Utils.findRequiredViewAsType(source, R.id.safe_text2, "field 'safeText2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.quick_bt, "field 'quickBt' and method 'onViewClicked'");
        target.quickBt = Utils.castView(view, R.id.quick_bt, "field 'quickBt'", Button.class);
        view2131296900 = view;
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
        view2131297494 = view;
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
        view2131296365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go, "field 'go' and method 'onViewClicked'");
        target.go = Utils.castView(view, R.id.go, "field 'go'", Button.class);
        view2131296550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // None of the views from llSelected through etPassword gets a listener, so clicks on them
        // never reach onViewClicked.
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
        // These four use findRequiredView without a cast, so the matching target fields only need
        // to be of a View type.
        target.rl_cost = Utils.findRequiredView(source, R.id.rl_cost, "field 'rl_cost'");
        target.rl_function = Utils.findRequiredView(source, R.id.rl_function, "field 'rl_function'");
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
        target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
        view2131296871 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", RelativeLayout.class);
        target.rlParams = Utils.findRequiredViewAsType(source, R.id.rl_params, "field 'rlParams'", RelativeLayout.class);
        // ivDown and tvParams are clickable too. A tap on either also goes to onViewClicked, where
        // only its id distinguishes it.
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
        target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
        view2131296608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvParams2 = Utils.findRequiredViewAsType(source, R.id.tv_params2, "field 'tvParams2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_params, "field 'tvParams' and method 'onViewClicked'");
        target.tvParams = Utils.castView(view, R.id.tv_params, "field 'tvParams'", TextView.class);
        view2131297320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_close is bound only for its click. The target has no field for it, so the reference
        // kept here is the only handle unbind has to it.
        view = Utils.findRequiredView(source, R.id.ll_close, "method 'onViewClicked'");
        view2131296725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call super, so that these fields and listeners are
     * still released.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second call: target is cleared at the end, so calling unbind twice
        // throws IllegalStateException instead of dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields drops the activity's references to the view tree. Any use of
        // these fields afterwards gives a NullPointerException.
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

        // Removing each listener breaks the link from the view back to target held by the
        // anonymous listener, and nulling the field releases the view itself.
        view2131297071.setOnClickListener(null);
        view2131297071 = null;
        view2131296900.setOnClickListener(null);
        view2131296900 = null;
        view2131297494.setOnClickListener(null);
        view2131297494 = null;
        view2131296365.setOnClickListener(null);
        view2131296365 = null;
        view2131296550.setOnClickListener(null);
        view2131296550 = null;
        view2131296871.setOnClickListener(null);
        view2131296871 = null;
        view2131296608.setOnClickListener(null);
        view2131296608 = null;
        view2131297320.setOnClickListener(null);
        view2131297320 = null;
        view2131296725.setOnClickListener(null);
        view2131296725 = null;

        // Cleared last, which marks the binding as released for the guard at the top.
        this.target = null;
    }
}
