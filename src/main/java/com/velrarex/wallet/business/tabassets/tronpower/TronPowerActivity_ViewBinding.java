/*
 * Binds a TronPowerActivity's layout views to the activity's fields and routes clicks to it, using
 * Butter Knife's Unbinder pattern. The constructor looks up each required view by id under the
 * given root. It casts each view to its field's type, assigns it to the target, and attaches
 * debouncing listeners on five views that all forward to the target's single onViewClicked method.
 * unbind reverses this work: it clears every field it assigned, detaches the five listeners and
 * drops the target. It must therefore follow construction and may run only once.
 */
package com.velrarex.wallet.business.tabassets.tronpower;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.YellowEnergyProgressView;

/**
 * The type parameter lets the same binding serve any subclass of the activity, since the fields
 * and onViewClicked are reached through T.
 */
public class TronPowerActivity_ViewBinding<T extends TronPowerActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that bindings
     * were already cleared.
     */
    protected T target;
    /**
     * This field and the four after it keep the raw views that received click listeners, so unbind
     * can detach those listeners later.
     */
    private View llEnergyArrowView;
    private View llBandwidthArrowView;
    private View selectPowerTypeView;
    private View llBandwidthView;
    private View llEnergyView;

    /**
     * Every lookup is a required one, so a layout missing any of these ids, or holding a view of
     * another class at one of them, makes the constructor throw. The descriptive string passed
     * with each lookup goes into that exception's message.
     */
    @UiThread
    public TronPowerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.myEnergy = Utils.findRequiredViewAsType(source, R.id.my_energy, "field 'myEnergy'", TextView.class);
        target.ivEnergy = Utils.findRequiredViewAsType(source, R.id.iv_energy, "field 'ivEnergy'", ImageView.class);
        // A view that is both a field and a click target is fetched once as a plain View, cast for
        // the field, and kept uncast for unbinding.
        View view = Utils.findRequiredView(source, R.id.ll_energy_arrow, "field 'llEnergyArrow' and method 'onViewClicked'");
        target.llEnergyArrow = Utils.castView(view, R.id.ll_energy_arrow, "field 'llEnergyArrow'", LinearLayout.class);
        llEnergyArrowView = view;
        // Butter Knife's debouncing listener drops a further click until the main thread has
        // handled the current one, so a quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method with the clicked view, so the activity
                // must tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        // Both progress fields use the project's YellowEnergyProgressView class, so the layout
        // must declare that exact type at these ids.
        target.myProgressEnergy = Utils.findRequiredViewAsType(source, R.id.my_progress_energy, "field 'myProgressEnergy'", YellowEnergyProgressView.class);
        target.energyTotal = Utils.findRequiredViewAsType(source, R.id.energy_total, "field 'energyTotal'", TextView.class);
        target.energyUser = Utils.findRequiredViewAsType(source, R.id.energy_user, "field 'energyUser'", TextView.class);
        target.tvTrx = Utils.findRequiredViewAsType(source, R.id.tv_trx, "field 'tvTrx'", TextView.class);
        target.tvMyfreeze = Utils.findRequiredViewAsType(source, R.id.tv_myfreeze, "field 'tvMyfreeze'", TextView.class);
        target.tvTrx1 = Utils.findRequiredViewAsType(source, R.id.tv_trx1, "field 'tvTrx1'", TextView.class);
        target.tvOtherfreeze = Utils.findRequiredViewAsType(source, R.id.tv_otherfreeze, "field 'tvOtherfreeze'", TextView.class);
        target.tvTrx2 = Utils.findRequiredViewAsType(source, R.id.tv_trx2, "field 'tvTrx2'", TextView.class);
        target.tvTotalfreeze = Utils.findRequiredViewAsType(source, R.id.tv_totalfreeze, "field 'tvTotalfreeze'", TextView.class);
        target.llEnergyDetail = Utils.findRequiredViewAsType(source, R.id.ll_energy_detail, "field 'llEnergyDetail'", LinearLayout.class);
        target.myBandwidth = Utils.findRequiredViewAsType(source, R.id.my_bandwidth, "field 'myBandwidth'", TextView.class);
        target.ivBandwidth = Utils.findRequiredViewAsType(source, R.id.iv_bandwidth, "field 'ivBandwidth'", ImageView.class);
        // The local variable is reused for each click target; its previous value was already saved
        // to its field before it is reassigned here.
        view = Utils.findRequiredView(source, R.id.ll_bandwidth_arrow, "field 'llBandwidthArrow' and method 'onViewClicked'");
        target.llBandwidthArrow = Utils.castView(view, R.id.ll_bandwidth_arrow, "field 'llBandwidthArrow'", LinearLayout.class);
        llBandwidthArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.myProgressBandwidth = Utils.findRequiredViewAsType(source, R.id.my_progress_bandwidth, "field 'myProgressBandwidth'", YellowEnergyProgressView.class);
        target.bandwidthTotal = Utils.findRequiredViewAsType(source, R.id.bandwidth_total, "field 'bandwidthTotal'", TextView.class);
        target.bandwidthUser = Utils.findRequiredViewAsType(source, R.id.bandwidth_user, "field 'bandwidthUser'", TextView.class);
        target.tvTrx10 = Utils.findRequiredViewAsType(source, R.id.tv_trx10, "field 'tvTrx10'", TextView.class);
        target.tvMyfreezeBandwidth = Utils.findRequiredViewAsType(source, R.id.tv_myfreeze_bandwidth, "field 'tvMyfreezeBandwidth'", TextView.class);
        target.tvTrx11 = Utils.findRequiredViewAsType(source, R.id.tv_trx11, "field 'tvTrx11'", TextView.class);
        target.tvOtherfreezeBandwidth = Utils.findRequiredViewAsType(source, R.id.tv_otherfreeze_bandwidth, "field 'tvOtherfreezeBandwidth'", TextView.class);
        target.tvTrx12 = Utils.findRequiredViewAsType(source, R.id.tv_trx12, "field 'tvTrx12'", TextView.class);
        target.tvTotalfreezeBandwidth = Utils.findRequiredViewAsType(source, R.id.tv_totalfreeze_bandwidth, "field 'tvTotalfreezeBandwidth'", TextView.class);
        target.llBandwidthDetail = Utils.findRequiredViewAsType(source, R.id.ll_bandwidth_detail, "field 'llBandwidthDetail'", LinearLayout.class);
        target.unfreeze = Utils.findRequiredViewAsType(source, R.id.unfreeze, "field 'unfreeze'", Button.class);
        target.tvVotingPower = Utils.findRequiredViewAsType(source, R.id.tv_voting_power, "field 'tvVotingPower'", TextView.class);
        target.centent = Utils.findRequiredViewAsType(source, R.id.centent, "field 'centent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.select_power_type, "field 'selectPowerType' and method 'onViewClicked'");
        target.selectPowerType = Utils.castView(view, R.id.select_power_type, "field 'selectPowerType'", LinearLayout.class);
        selectPowerTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCurrentType = Utils.findRequiredViewAsType(source, R.id.tv_current_type, "field 'tvCurrentType'", TextView.class);
        target.tvBandwidth = Utils.findRequiredViewAsType(source, R.id.tv_bandwidth, "field 'tvBandwidth'", TextView.class);
        target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tvEnergy'", TextView.class);
        target.selectBandwidth = Utils.findRequiredViewAsType(source, R.id.select_bandwidth, "field 'selectBandwidth'", ImageView.class);
        target.selectEnergy = Utils.findRequiredViewAsType(source, R.id.select_energy, "field 'selectEnergy'", ImageView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.rlVotePower = Utils.findRequiredViewAsType(source, R.id.rl_vote_power, "field 'rlVotePower'", RelativeLayout.class);
        // The ll_bandwidth and ll_energy views are bound only for clicks and get no activity
        // field, so the stored reference is the only handle on them.
        view = Utils.findRequiredView(source, R.id.ll_bandwidth, "method 'onViewClicked'");
        llBandwidthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_energy, "method 'onViewClicked'");
        llEnergyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version, or the fields and listeners set here
     * stay in place.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call lands here because the last step clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views, so they can be
        // collected even if the activity object stays reachable.
        target.myEnergy = null;
        target.ivEnergy = null;
        target.llEnergyArrow = null;
        target.myProgressEnergy = null;
        target.energyTotal = null;
        target.energyUser = null;
        target.tvTrx = null;
        target.tvMyfreeze = null;
        target.tvTrx1 = null;
        target.tvOtherfreeze = null;
        target.tvTrx2 = null;
        target.tvTotalfreeze = null;
        target.llEnergyDetail = null;
        target.myBandwidth = null;
        target.ivBandwidth = null;
        target.llBandwidthArrow = null;
        target.myProgressBandwidth = null;
        target.bandwidthTotal = null;
        target.bandwidthUser = null;
        target.tvTrx10 = null;
        target.tvMyfreezeBandwidth = null;
        target.tvTrx11 = null;
        target.tvOtherfreezeBandwidth = null;
        target.tvTrx12 = null;
        target.tvTotalfreezeBandwidth = null;
        target.llBandwidthDetail = null;
        target.unfreeze = null;
        target.tvVotingPower = null;
        target.centent = null;
        target.selectPowerType = null;
        target.tvCurrentType = null;
        target.tvBandwidth = null;
        target.tvEnergy = null;
        target.selectBandwidth = null;
        target.selectEnergy = null;
        target.llContent = null;
        target.rlVotePower = null;

        // Listeners are detached before the references are dropped, because each anonymous
        // listener captures the target and would keep the activity alive through the view.
        llEnergyArrowView.setOnClickListener(null);
        llEnergyArrowView = null;
        llBandwidthArrowView.setOnClickListener(null);
        llBandwidthArrowView = null;
        selectPowerTypeView.setOnClickListener(null);
        selectPowerTypeView = null;
        llBandwidthView.setOnClickListener(null);
        llBandwidthView = null;
        llEnergyView.setOnClickListener(null);
        llEnergyView = null;

        // Cleared last so the guard above rejects any later call.
        this.target = null;
    }
}
