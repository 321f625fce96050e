/*
 * Attaches the views of a token project-introduction screen to the activity's fields and sends
 * clicks on three of those views to the activity's single onViewClicked handler. The constructor
 * looks up each view by id in the given root, assigns it to the target, and registers the click
 * listeners. It keeps the three clickable views in its own fields so that unbind can later remove
 * their listeners. unbind nulls every field the constructor assigned and then the target itself,
 * so it works only once per binding.
 */
package com.velrarex.wallet.bussiness.tabassets.tokendetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.TronRatingBar;

public class ProjectIntroductionActivity_ViewBinding<T extends ProjectIntroductionActivity> implements Unbinder
{
  /**
   * Stays non-null while the bindings are live. unbind sets it to null, and the null-check in
   * unbind relies on that.
   */
  protected T target;

  /**
   * Refers to the same object as target.tokenUrl. It is kept here only so unbind can detach the
   * listener after the target's field has been cleared.
   */
  private View tokenUrlView;

  private View ivCopyView;

  /**
   * Unlike the other two clickable views, this one has no matching field on the target. Only its
   * click is wired.
   */
  private View ivIdCopyView;

  /**
   * Each required lookup fails with an exception if the id is missing from source. The quoted
   * description is the text that appears in that error.
   */
  @UiThread
  public ProjectIntroductionActivity_ViewBinding(final T target, View source)
  {
    this.target = target;

    target.imgToken = Utils.findRequiredViewAsType(source, R.id.img_token, "field 'imgToken'", SimpleDraweeView.class);
    target.tokenName = Utils.findRequiredViewAsType(source, R.id.token_name, "field 'tokenName'", TextView.class);
    target.tokenType = Utils.findRequiredViewAsType(source, R.id.token_type, "field 'tokenType'", TextView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", TextView.class);
    target.tokenId = Utils.findRequiredViewAsType(source, R.id.token_id, "field 'tokenId'", TextView.class);
    // Looking the view up and casting it are separate steps because the same view fills a field
    // and also gets a listener. The description therefore names both uses.
    View view = Utils.findRequiredView(source, R.id.token_url, "field 'tokenUrl' and method 'onViewClicked'");
    target.tokenUrl = Utils.castView(view, R.id.token_url, "field 'tokenUrl'", TextView.class);
    this.tokenUrlView = view;
    // The debouncing base class ignores further clicks on any debounced view until the current
    // click has been dispatched. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // All three listeners call the same handler. The activity must tell them apart by p0's id:
        // token_url, iv_copy or iv_id_copy.
        target.onViewClicked(p0);
      }
    });
    target.contractAddress = Utils.findRequiredViewAsType(source, R.id.contract_address, "field 'contractAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tokenPublisher = Utils.findRequiredViewAsType(source, R.id.token_publisher, "field 'tokenPublisher'", TextView.class);
    target.accuracy = Utils.findRequiredViewAsType(source, R.id.accuracy, "field 'accuracy'", TextView.class);
    target.llAccuracy = Utils.findRequiredViewAsType(source, R.id.ll_accuracy, "field 'llAccuracy'", LinearLayout.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", TronRatingBar.class);
    target.llRating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'llRating'", LinearLayout.class);
    target.tokenDescribe = Utils.findRequiredViewAsType(source, R.id.token_describe, "field 'tokenDescribe'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.llEndtime = Utils.findRequiredViewAsType(source, R.id.ll_endtime, "field 'llEndtime'", LinearLayout.class);
    target.totalCirculation = Utils.findRequiredViewAsType(source, R.id.total_circulation, "field 'totalCirculation'", TextView.class);
    target.llProjectName = Utils.findRequiredViewAsType(source, R.id.ll_project_name, "field 'llProjectName'", LinearLayout.class);
    target.llId = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'llId'", LinearLayout.class);
    target.llTokenUrl = Utils.findRequiredViewAsType(source, R.id.ll_token_url, "field 'llTokenUrl'", LinearLayout.class);
    target.llPublisher = Utils.findRequiredViewAsType(source, R.id.ll_publisher, "field 'llPublisher'", LinearLayout.class);
    target.llDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'llDescribe'", LinearLayout.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.llTotalCirculation = Utils.findRequiredViewAsType(source, R.id.ll_total_circulation, "field 'llTotalCirculation'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onViewClicked'");
    target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    this.ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    // The description mentions only the method because this view is never stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_id_copy, "method 'onViewClicked'");
    this.ivIdCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run before the activity drops its views. Each anonymous listener captures the target, so
   * a listener left attached keeps the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.imgToken = null;
    target.tokenName = null;
    target.tokenType = null;
    target.projectName = null;
    target.tokenId = null;
    target.tokenUrl = null;
    target.contractAddress = null;
    target.llAddress = null;
    target.tokenPublisher = null;
    target.accuracy = null;
    target.llAccuracy = null;
    target.ratingbar = null;
    target.llRating = null;
    target.tokenDescribe = null;
    target.startTime = null;
    target.endTime = null;
    target.llEndtime = null;
    target.totalCirculation = null;
    target.llProjectName = null;
    target.llId = null;
    target.llTokenUrl = null;
    target.llPublisher = null;
    target.llDescribe = null;
    target.llStartTime = null;
    target.llTotalCirculation = null;
    target.tvPrice = null;
    target.llPrice = null;
    target.tvMarket = null;
    target.ivCopy = null;

    // The views are held in this class's fields rather than read from the target because the
    // target's fields were nulled above, and ivIdCopyView was never stored on the target.
    this.tokenUrlView.setOnClickListener(null);
    this.tokenUrlView = null;
    this.ivCopyView.setOnClickListener(null);
    this.ivCopyView = null;
    this.ivIdCopyView.setOnClickListener(null);
    this.ivIdCopyView = null;

    // Cleared last. This is what makes the guard above reject any later call to unbind.
    this.target = null;
  }
}
