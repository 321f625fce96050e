/*
 * Connects FreezeContractFragment's fields to the views of an inflated layout and routes three
 * views' clicks to its onViewClicked. The constructor looks up each view by id under the source
 * view, fails if any is missing, and casts it to the field's type. unbind reverses this: it nulls
 * every field, removes the three click listeners and drops the target. A binding covers one
 * bind/unbind cycle, and a second unbind throws.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner.fg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

public class FreezeContractFragment_ViewBinding<T extends FreezeContractFragment> implements Unbinder {
    /**
     * The fragment whose fields are written. It is null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * The send, close-one and close-two views, held only so unbind can detach their listeners.
     */
    private View view2131296387;
    private View view2131296781;
    private View view2131296782;

    /**
     * Must run on the UI thread. The quoted field descriptions appear in the exception message if
     * a lookup fails.
     */
    @UiThread
    public FreezeContractFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it, and throws
        // IllegalStateException naming the field if the view is absent.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvFeeAmount = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount, "field 'tvFeeAmount'", TextView.class);
        target.rlAmount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'rlAmount'", RelativeLayout.class);
        target.tvResourceType = Utils.findRequiredViewAsType(source, R.id.tv_resource_type, "field 'tvResourceType'", TextView.class);
        target.rlRt = Utils.findRequiredViewAsType(source, R.id.rl_rt, "field 'rlRt'", RelativeLayout.class);
        target.receiveNewAddress = Utils.findRequiredViewAsType(source, R.id.receive_new_address, "field 'receiveNewAddress'", TextView.class);
        target.rlRa = Utils.findRequiredViewAsType(source, R.id.rl_ra, "field 'rlRa'", RelativeLayout.class);
        target.tvRealAmount = Utils.findRequiredViewAsType(source, R.id.tv_real_amount, "field 'tvRealAmount'", TextView.class);
        target.rlRealAmount = Utils.findRequiredViewAsType(source, R.id.rl_real_amount, "field 'rlRealAmount'", RelativeLayout.class);
        target.vMiddle = Utils.findRequiredView(source, R.id.v_middle, "field 'vMiddle'");
        target.tvFeeAmountBw = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount_bw, "field 'tvFeeAmountBw'", TextView.class);
        target.rlMiddleThree = Utils.findRequiredViewAsType(source, R.id.rl_middle_three, "field 'rlMiddleThree'", RelativeLayout.class);
        target.tvNoBandwidth = Utils.findRequiredViewAsType(source, R.id.tv_no_bandwidth, "field 'tvNoBandwidth'", TextView.class);
        target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
        target.btGo = Utils.findRequiredViewAsType(source, R.id.bt_go, "field 'btGo'", Button.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        // Reused for each clickable view: one lookup serves both the field assignment and the
        // listener registration.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close_two, "field 'ivCloseTwo' and method 'onViewClicked'");
        target.ivCloseTwo = Utils.castView(view, R.id.iv_close_two, "field 'ivCloseTwo'", LinearLayout.class);
        view2131296782 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, then forwards it to the fragment's switch on view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_one, "field 'ivCloseOne' and method 'onViewClicked'");
        target.ivCloseOne = Utils.castView(view, R.id.iv_close_one, "field 'ivCloseOne'", LinearLayout.class);
        view2131296781 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTopTwo = Utils.findRequiredViewAsType(source, R.id.rl_top_two, "field 'rlTopTwo'", RelativeLayout.class);
        target.vMiddleTwo = Utils.findRequiredView(source, R.id.v_middle_two, "field 'vMiddleTwo'");
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        // btGo gets no listener here; the fragment attaches its own double-click guard in
        // processData.
        view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onViewClicked'");
        target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", Button.class);
        view2131296387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
        target.receiveAddress = Utils.findRequiredViewAsType(source, R.id.receive_address, "field 'receiveAddress'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTrxAmount = Utils.findRequiredViewAsType(source, R.id.tv_trx_amount, "field 'tvTrxAmount'", TextView.class);
        target.rlSxf = Utils.findRequiredViewAsType(source, R.id.rl_sxf, "field 'rlSxf'", RelativeLayout.class);
        target.tvBwAmount = Utils.findRequiredViewAsType(source, R.id.tv_bw_amount, "field 'tvBwAmount'", TextView.class);
        target.rlDk = Utils.findRequiredViewAsType(source, R.id.rl_dk, "field 'rlDk'", RelativeLayout.class);
        // The error layout that getEet returns and that the password watcher clears.
        target.eetContent = Utils.findRequiredViewAsType(source, R.id.eet_content, "field 'eetContent'", ErrorEdiTextLayout.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.receiveAddress2 = Utils.findRequiredViewAsType(source, R.id.receive_address2, "field 'receiveAddress2'", TextView.class);
    }

    /**
     * Subclasses that override this must call it; otherwise fields and listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails fast on a second call, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the fragment outlive its views without holding on to them.
        target.rlTop = null;
        target.vLine = null;
        target.tvAmount = null;
        target.tvFeeAmount = null;
        target.rlAmount = null;
        target.tvResourceType = null;
        target.rlRt = null;
        target.receiveNewAddress = null;
        target.rlRa = null;
        target.tvRealAmount = null;
        target.rlRealAmount = null;
        target.vMiddle = null;
        target.tvFeeAmountBw = null;
        target.rlMiddleThree = null;
        target.tvNoBandwidth = null;
        target.llMiddle = null;
        target.btGo = null;
        target.rlContent = null;
        target.ivCloseTwo = null;
        target.ivCloseOne = null;
        target.rlTopTwo = null;
        target.vMiddleTwo = null;
        target.etNewPassword = null;
        target.btSend = null;
        target.rlPassword = null;
        target.receiveAddress = null;
        target.tvAddress = null;
        target.tvTrxAmount = null;
        target.rlSxf = null;
        target.tvBwAmount = null;
        target.rlDk = null;
        target.eetContent = null;
        target.count = null;
        target.time = null;
        target.receiveAddress2 = null;

        // The listeners must be removed before the references are nulled; done in the other order,
        // these calls would throw NullPointerException.
        view2131296782.setOnClickListener(null);
        view2131296782 = null;
        view2131296781.setOnClickListener(null);
        view2131296781 = null;
        view2131296387.setOnClickListener(null);
        view2131296387 = null;

        this.target = null;
    }
}
