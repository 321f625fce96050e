/*
 * Binds a ConfirmMultisignFragment's view fields to views found under a root view, routes clicks
 * on two of them to its onClickView, and undoes all of this in unbind. The constructor looks up
 * each view by resource id through ButterKnife's Utils, which throws if a required view is missing
 * or has the wrong type. The two clickable views are kept in this object so unbind can detach
 * their listeners. unbind may run only once; a second call throws because target has already been
 * cleared.
 */
package com.velrarex.wallet.business.tabassets.confirm.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.customview.SignatureProgressView;

public class ConfirmMultisignFragment_ViewBinding<T extends ConfirmMultisignFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled in; null after unbind, which marks the bindings as
     * cleared.
     */
    protected T target;
    /**
     * Holds the bottom button so that unbind can remove its click listener.
     */
    private View view2131297270;
    private View view2131297357;

    @UiThread
    public ConfirmMultisignFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mPermissionListRv = Utils.findRequiredViewAsType(source, R.id.rl_permission_list,
                "field 'mPermissionListRv'", RecyclerView.class);
        target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mArrowIv'", ImageView.class);
        target.mAddressWeightRv = Utils.findRequiredViewAsType(source, R.id.rl_address_weight,
                "field 'mAddressWeightRv'", RecyclerView.class);
        target.mSelectedPermissionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_name,
                "field 'mSelectedPermissionNameTv'", TextView.class);
        target.mInvalidTimeLayout = Utils.findRequiredViewAsType(source, R.id.errorEt_invalid_time,
                "field 'mInvalidTimeLayout'", ErrorEdiTextLayout.class);
        target.mInvalidTimeEt = Utils.findRequiredViewAsType(source, R.id.tv_invalid_time, "field 'mInvalidTimeEt'",
                EditText.class);
        target.mSignatureValueTv = Utils.findRequiredViewAsType(source, R.id.tv_signature_value,
                "field 'mSignatureValueTv'", TextView.class);
        target.mSignatureProgressView = Utils.findRequiredViewAsType(source, R.id.progress_signature,
                "field 'mSignatureProgressView'", SignatureProgressView.class);
        // The description names both the field and the method, and it appears in the error thrown
        // if the view is absent.
        View view = Utils.findRequiredView(source, R.id.rl_bottom_next, "field 'mBottomBtn' and method 'onClickView'");
        target.mBottomBtn = view;
        this.view2131297270 = view;
        // DebouncingOnClickListener filters out rapid repeat taps before they reach onClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // This view is not stored in any fragment field, so only this binding keeps a reference to
        // it for unbind.
        view = Utils.findRequiredView(source, R.id.rl_permission_select, "method 'onClickView'");
        this.view2131297357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @CallSuper
    public void unbind() {
        ConfirmMultisignFragment confirmMultisignFragment = this.target;
        if (confirmMultisignFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            confirmMultisignFragment.mPermissionListRv = null;
            confirmMultisignFragment.mArrowIv = null;
            confirmMultisignFragment.mAddressWeightRv = null;
            confirmMultisignFragment.mSelectedPermissionNameTv = null;
            confirmMultisignFragment.mInvalidTimeLayout = null;
            confirmMultisignFragment.mInvalidTimeEt = null;
            confirmMultisignFragment.mSignatureValueTv = null;
            confirmMultisignFragment.mSignatureProgressView = null;
            confirmMultisignFragment.mBottomBtn = null;
            // Each listener is removed before its reference is dropped, because the anonymous
            // listeners capture target and would otherwise keep the fragment reachable from the
            // views.
            this.view2131297270.setOnClickListener((View.OnClickListener) null);
            this.view2131297270 = null;
            this.view2131297357.setOnClickListener((View.OnClickListener) null);
            this.view2131297357 = null;
            // Cleared last, so a repeat call to unbind fails the null check above.
            this.target = null;
        }
    }
}
