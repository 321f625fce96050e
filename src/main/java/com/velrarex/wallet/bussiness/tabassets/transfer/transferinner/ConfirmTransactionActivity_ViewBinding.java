/*
 * Connects ConfirmTransactionActivity's annotated fields to views found by id inside a source
 * view, and wires the four clickable views to its onViewClicked. The constructor does every lookup
 * at once. unbind reverses the work by clearing the fields, detaching the listeners and dropping
 * the target, after which the binding cannot be used again.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer.transferinner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

/**
 * Typed on T, so a subclass of ConfirmTransactionActivity can be bound through the same code.
 */
public class ConfirmTransactionActivity_ViewBinding<T extends ConfirmTransactionActivity> implements Unbinder {
   protected T target;

   /**
    * Kept only so unbind can remove the click listeners; the target's Button and ImageView fields
    * point to the same views.
    */
   private View signView;
   private View btGetenergyView;
   private View seeView;
   private View btGetView;

   @UiThread
   public ConfirmTransactionActivity_ViewBinding(final T target, View source) {
      this.target = target;

      // Each required lookup throws, naming the field, when the id is missing from the layout or
      // the view has another type. A layout change therefore fails when the screen opens, rather
      // than later as a null field.
      target.tvInnertitle = Utils.findRequiredViewAsType(source, R.id.tv_innertitle, "field 'tvInnertitle'", TextView.class);
      target.bandwidth = Utils.findRequiredViewAsType(source, R.id.current_bandwidth_colon, "field 'bandwidth'", TextView.class);
      target.bandwidthCost = Utils.findRequiredViewAsType(source, R.id.bandwidth_cost_colon, "field 'bandwidthCost'", TextView.class);
      target.newBandwidth = Utils.findRequiredViewAsType(source, R.id.new_bandwidth_colon, "field 'newBandwidth'", TextView.class);
      target.noBandwidth = Utils.findRequiredViewAsType(source, R.id.no_bandwidth, "field 'noBandwidth'", TextView.class);
      target.NotBandwidth = Utils.findRequiredViewAsType(source, R.id.ConfirmTrans_not_enough_bandwidth_constrain, "field 'NotBandwidth'", LinearLayout.class);
      target.Notenergy = Utils.findRequiredViewAsType(source, R.id.ConfirmTrans_not_enough_energy_constrain, "field 'Notenergy'", LinearLayout.class);
      target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
      View view;
      // One lookup serves both the field and the click source. The description names both, so a
      // failed lookup reports which binding broke.
      view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onViewClicked'");
      target.sign = Utils.castView(view, R.id.sign, "field 'sign'", Button.class);
      signView = view;
      // DebouncingOnClickListener drops a click that comes too soon after a previous one, so a
      // quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.bt_getenergy, "field 'btGetenergy' and method 'onViewClicked'");
      target.btGetenergy = Utils.castView(view, R.id.bt_getenergy, "field 'btGetenergy'", Button.class);
      btGetenergyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.see, "field 'see' and method 'onViewClicked'");
      target.see = Utils.castView(view, R.id.see, "field 'see'", ImageView.class);
      seeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
      target.cold_bottom = Utils.findRequiredViewAsType(source, R.id.cold_bottom, "field 'cold_bottom'", LinearLayout.class);
      target.frame_content = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frame_content'", FrameLayout.class);
      // Bound as a plain View, so no type check or cast is needed.
      target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
      view = Utils.findRequiredView(source, R.id.bt_get, "field 'btGet' and method 'onViewClicked'");
      target.btGet = Utils.castView(view, R.id.bt_get, "field 'btGet'", Button.class);
      btGetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.noEnergy = Utils.findRequiredViewAsType(source, R.id.no_energy, "field 'noEnergy'", TextView.class);
      target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
   }

   /**
    * Marked CallSuper, so a subclass that overrides unbind must still call this version.
    */
   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second call throws, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvInnertitle = null;
      target.bandwidth = null;
      target.bandwidthCost = null;
      target.newBandwidth = null;
      target.noBandwidth = null;
      target.NotBandwidth = null;
      target.Notenergy = null;
      target.etPassword = null;
      target.sign = null;
      target.btGetenergy = null;
      target.see = null;
      target.bottom = null;
      target.cold_bottom = null;
      target.frame_content = null;
      target.line = null;
      target.btGet = null;
      target.noEnergy = null;
      target.root = null;

      // Removing each listener before dropping the reference stops the views from holding
      // callbacks into the activity.
      signView.setOnClickListener(null);
      signView = null;
      btGetenergyView.setOnClickListener(null);
      btGetenergyView = null;
      seeView.setOnClickListener(null);
      seeView = null;
      btGetView.setOnClickListener(null);
      btGetView = null;

      // Cleared last, so the check at the top catches any later call.
      this.target = null;
   }
}
