/*
 * Binds the fields of a TronPower2Activity to views in a layout, looked up by resource id, and
 * wires four container views to the activity's single onViewClicked handler through debouncing
 * click listeners. The constructor fills every field and must run on the UI thread. The four
 * clickable views are also kept in private fields, because unbind first nulls the target's fields
 * and then needs those views to detach their listeners. unbind may succeed once per binder; a
 * second call throws IllegalStateException.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.CustomViewPager;
import com.velrarex.wallet.customview.EnergyProgressView;
import com.velrarex.wallet.customview.xtablayout.XTabLayout;

/**
 * Generic over T, so one binder can fill the fields of TronPower2Activity or of any subclass;
 * target stays set until unbind clears it.
 */
public class TronPower2Activity_ViewBinding<T extends TronPower2Activity> implements Unbinder {
    protected T target;
    /**
     * Untyped handles to the four clicked views; they outlive the target's own fields during
     * unbind so their listeners can still be removed.
     */
    private View energyArrowView;
    private View bandwidthArrowView;
    private View energyQuestView;
    private View bandwidthQuestView;

    /**
     * Precondition: source must contain every id below. A missing id or a view of the wrong class
     * makes the Utils lookup throw, and the quoted description names the field in that error.
     */
    @UiThread
    public TronPower2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        target.myEnergy = Utils.findRequiredViewAsType(source, R.id.my_energy, "field 'myEnergy'", TextView.class);
        target.energyQuest = Utils.findRequiredViewAsType(source, R.id.energy_quest, "field 'energyQuest'", ImageView.class);
        target.ivEnergy = Utils.findRequiredViewAsType(source, R.id.iv_energy, "field 'ivEnergy'", ImageView.class);
        View view;
        // The view is fetched untyped and cast in a second step, because the same reference is
        // also kept in energyArrowView and given the listener.
        view = Utils.findRequiredView(source, R.id.ll_energy_arrow, "field 'llEnergyArrow' and method 'onViewClicked'");
        target.llEnergyArrow = Utils.castView(view, R.id.ll_energy_arrow, "field 'llEnergyArrow'", LinearLayout.class);
        energyArrowView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the main thread
        // re-enables clicks, so quick double taps reach the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same onViewClicked, so the activity must tell the
                // clicked view apart, for example by its id.
                target.onViewClicked(p0);
            }
        });
        target.myProgressEnergy = Utils.findRequiredViewAsType(source, R.id.my_progress_energy, "field 'myProgressEnergy'", EnergyProgressView.class);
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
        target.bandwidthQuest = Utils.findRequiredViewAsType(source, R.id.bandwidth_quest, "field 'bandwidthQuest'", ImageView.class);
        target.ivBandwidth = Utils.findRequiredViewAsType(source, R.id.iv_bandwidth, "field 'ivBandwidth'", ImageView.class);
        // Same three steps as the energy arrow: cast into the field, keep the raw view for unbind,
        // attach a debounced click.
        view = Utils.findRequiredView(source, R.id.ll_bandwidth_arrow, "field 'llBandwidthArrow' and method 'onViewClicked'");
        target.llBandwidthArrow = Utils.castView(view, R.id.ll_bandwidth_arrow, "field 'llBandwidthArrow'", LinearLayout.class);
        bandwidthArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.myProgressBandwidth = Utils.findRequiredViewAsType(source, R.id.my_progress_bandwidth, "field 'myProgressBandwidth'", EnergyProgressView.class);
        target.bandwidthTotal = Utils.findRequiredViewAsType(source, R.id.bandwidth_total, "field 'bandwidthTotal'", TextView.class);
        target.bandwidthUser = Utils.findRequiredViewAsType(source, R.id.bandwidth_user, "field 'bandwidthUser'", TextView.class);
        target.tvTrx10 = Utils.findRequiredViewAsType(source, R.id.tv_trx10, "field 'tvTrx10'", TextView.class);
        target.tvMyfreezeBandwidth = Utils.findRequiredViewAsType(source, R.id.tv_myfreeze_bandwidth, "field 'tvMyfreezeBandwidth'", TextView.class);
        target.tvTrx11 = Utils.findRequiredViewAsType(source, R.id.tv_trx11, "field 'tvTrx11'", TextView.class);
        target.tvOtherfreezeBandwidth = Utils.findRequiredViewAsType(source, R.id.tv_otherfreeze_bandwidth, "field 'tvOtherfreezeBandwidth'", TextView.class);
        target.tvTrx12 = Utils.findRequiredViewAsType(source, R.id.tv_trx12, "field 'tvTrx12'", TextView.class);
        target.tvTotalfreezeBandwidth = Utils.findRequiredViewAsType(source, R.id.tv_totalfreeze_bandwidth, "field 'tvTotalfreezeBandwidth'", TextView.class);
        target.llBandwidthDetail = Utils.findRequiredViewAsType(source, R.id.ll_bandwidth_detail, "field 'llBandwidthDetail'", LinearLayout.class);
        target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        target.unfreeze = Utils.findRequiredViewAsType(source, R.id.unfreeze, "field 'unfreeze'", Button.class);
        // The clickable item is this ll_energy_quest container, not the energy_quest image bound
        // earlier; both are kept as separate fields.
        view = Utils.findRequiredView(source, R.id.ll_energy_quest, "field 'llEnergyQuest' and method 'onViewClicked'");
        target.llEnergyQuest = Utils.castView(view, R.id.ll_energy_quest, "field 'llEnergyQuest'", LinearLayout.class);
        energyQuestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bandwidth quest container follows the same pattern and is the last of the four views
        // whose listener unbind must remove.
        view = Utils.findRequiredView(source, R.id.ll_bandwidth_quest, "field 'llBandwidthQuest' and method 'onViewClicked'");
        target.llBandwidthQuest = Utils.castView(view, R.id.ll_bandwidth_quest, "field 'llBandwidthQuest'", LinearLayout.class);
        bandwidthQuestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reading this.target into a local and checking it first makes a second unbind fail fast
        // instead of hitting null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field drops the activity's references to the layout's views, so they
        // are not reached through it after unbind.
        target.myEnergy = null;
        target.energyQuest = null;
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
        target.bandwidthQuest = null;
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
        target.xTablayout = null;
        target.viewPager = null;
        target.unfreeze = null;
        target.llEnergyQuest = null;
        target.llBandwidthQuest = null;

        // Listeners are removed through the saved views because the target's fields are already
        // null; each anonymous listener captures target, so clearing it cuts the path from view to
        // activity.
        energyArrowView.setOnClickListener(null);
        energyArrowView = null;
        bandwidthArrowView.setOnClickListener(null);
        bandwidthArrowView = null;
        energyQuestView.setOnClickListener(null);
        energyQuestView = null;
        bandwidthQuestView.setOnClickListener(null);
        bandwidthQuestView = null;

        // Cleared last, so a repeated unbind trips the null check at its start.
        this.target = null;
    }
}
