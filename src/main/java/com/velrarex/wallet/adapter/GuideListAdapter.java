/*
 * Shows user guide and FAQ entries in a RecyclerView, each row with a colored kind tag, an
 * indented title, a thumbnail and a collapsible body. Binding fills the row, posts work that needs
 * measured widths, and wires clicks that open a full image or a share screen. The adapter also
 * listens to each row's SpreadTextView: onExpand and onShrink read the position, arrow and hint
 * views stored in that view's tags, update them, and record the state per position so that
 * recycled rows reopen the way the user left them.
 */
package com.velrarex.wallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.UserGuideOutput;
import com.velrarex.wallet.business.tabmy.bigimage.BigImageActivity;
import com.velrarex.wallet.business.tabmy.share.ShareGalleryActivity;
import com.velrarex.wallet.customview.SpreadTextView;
import com.velrarex.wallet.utils.ImageUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener;
import com.velrarex.wallet.utils.TouchDelegateUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.util.List;

import org.velrarex.walletserver.StringTronUtil;

public class GuideListAdapter extends RecyclerView.Adapter<GuideListAdapter.ViewHolder>
    implements SpreadTextView.OnExpandListener {

  public List<UserGuideOutput.DataBean> mList;
  /**
   * Maps adapter position to expand state, 0 for shrunk and 1 for expanded. It is written only in
   * onExpand and onShrink.
   */
  private SparseArray<Integer> mPositionsAndStates =
      new SparseArray<>();
  /**
   * Shared by every bind and callback, so each deferred runnable or click re-reads
   * mList.get(position) instead of trusting this field, which a later bind may have overwritten.
   */
  private UserGuideOutput.DataBean dataBean;
  private Context mContext;
  /**
   * Body text width in pixels, which stays 0 until the first bound row has been laid out.
   */
  private int spreadWidth;

  public GuideListAdapter(List<UserGuideOutput.DataBean> list, Context context) {
    mList = list;
    mContext = context;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_userguide, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder,
      final int position) {
    dataBean = mList.get(position);
    // A sort value of "1" marks an FAQ entry with a blue tag, and any other value, null included,
    // gets the red user guide tag.
    if ("1".equals(dataBean.sort)) {
      holder.tag.setBackgroundResource(R.drawable.roundborder_4a90e2_2);
      holder.tag.setTextColor(mContext.getResources().getColor(R.color.blue_72));
      holder.tag.setText(StringTronUtil.getResString(R.string.faq));
    } else {
      holder.tag.setBackgroundResource(R.drawable.roundborder_d0021b_2);
      holder.tag.setTextColor(mContext.getResources().getColor(R.color.red_D0));
      holder.tag.setText(StringTronUtil.getResString(R.string.user_guide2));
    }
    // The width is measured once, from a posted runnable, so rows bound before that runs pass a
    // width of 0 to updateForRecyclerView.
    if (spreadWidth == 0) {
      holder.spreadView.post(new Runnable() {
        @Override
        public void run() {
          spreadWidth = holder.spreadView.getWidth();
        }
      });
    }

    ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();

    // The size is set from the entry's width and height on every bind, because a recycled holder
    // still carries the previous row's layout params.
    layoutParams.width = ImageUtils.getWidth(dataBean.width, dataBean.height);
    layoutParams.height = ImageUtils.getMeasureHeight(dataBean.width, dataBean.height);
    holder.imageView.setLayoutParams(layoutParams);

    if (!StringTronUtil.isEmpty(dataBean.thumbnail)) {
      holder.imageView.setVisibility(View.VISIBLE);
      holder.imageView.setImageURI(dataBean.thumbnail);
    } else {
      holder.imageView.setVisibility(View.GONE);
    }

    // Posted because the tag's width is known only after layout.
    holder.tag.post(new Runnable() {
      @Override
      public void run() {
        dataBean = mList.get(position);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(dataBean.title);
        // Only the first line is indented, by the tag width plus 4dp, so the title starts beside
        // the tag while wrapped lines use the full width. For example, with a 100px tag at a
        // density where 4dp is 12px, the first line is indented by 112px.
        ssb.setSpan(new LeadingMarginSpan.Standard(holder.tag.getWidth() + UIUtils.dip2px(4), 0), 0,
            ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tvTitle.setText(ssb);
      }
    });
    holder.spreadView.setExpandListener(this);
    // These tags let onExpand and onShrink find this row's position, arrow and hint from the
    // SpreadTextView alone. The state saved for the position, 0 by default, then restores the
    // body.
    holder.spreadView.setTag(R.id.id1, position);
    holder.spreadView.setTag(R.id.id2, holder.arrow);
    holder.spreadView.setTag(R.id.id3, holder.tvSpread);
    // 0: shrunk, 1: expanded
    holder.spreadView.updateForRecyclerView(dataBean.content, spreadWidth,
        mPositionsAndStates.get(position, 0));
    TouchDelegateUtils.expandViewTouchDelegate(holder.forward, UIUtils.dip2px(20),
        UIUtils.dip2px(20), UIUtils.dip2px(20),
        UIUtils.dip2px(10));
    // Toggles from the view's current state and sets the arrow and hint directly here, leaving the
    // per-position record to the listener callbacks.
    holder.llMore.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        dataBean = mList.get(position);
        if (holder.spreadView.getExpandState() == 0) {
          holder.arrow.setImageResource(R.mipmap.guide_spread);
          holder.tvSpread.setText(R.string.to_shrink_hint);
          holder.spreadView.updateForRecyclerView(dataBean.content, spreadWidth,
              1);
        } else {
          holder.arrow.setImageResource(R.mipmap.guide_more);
          holder.tvSpread.setText(R.string.user_guide4);
          holder.spreadView.updateForRecyclerView(dataBean.content, spreadWidth,
              0);
        }

      }
    });
    holder.imageView.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        dataBean = mList.get(position);
        // Requires mContext to be an Activity, or the cast throws.
        BigImageActivity
            .start((Activity) mContext, dataBean.image, dataBean.thumbnail);
      }
    });
    holder.forward.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        dataBean = mList.get(position);
        ShareGalleryActivity.start(mContext, dataBean.title, dataBean.content, dataBean.share_image,
            dataBean.image);

      }
    });
    // After layout, the more control is shown only when the body has more than two lines: a
    // three-line body shows it, and a two-line body hides it.
    holder.spreadView.post(new Runnable() {
      @Override
      public void run() {
        if (holder.spreadView.getmTextLineCount() > 2) {
          holder.llMore.setVisibility(View.VISIBLE);
        } else {
          holder.llMore.setVisibility(View.GONE);
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    return mList == null ? 0 : mList.size();
  }

  /**
   * Replaces the list reference and redraws every row, while saved expand states stay keyed by the
   * old positions.
   */
  public void notifyData(List<UserGuideOutput.DataBean> list) {
    mList = list;
    notifyDataSetChanged();
  }

  @Override
  public void onExpand(SpreadTextView view) {
    // The tags are type-checked because they are set only in onBindViewHolder, so a view without
    // them simply skips that step.
    Object positionObject = view.getTag(R.id.id1);
    if (positionObject != null && positionObject instanceof Integer) {
      mPositionsAndStates.put(((Integer) positionObject).intValue(), view.getExpandState());
    }
    Object arrowObject = view.getTag(R.id.id2);
    if (arrowObject != null && arrowObject instanceof ImageView) {
      ((ImageView) arrowObject).setImageResource(R.mipmap.guide_spread);
    }

    Object statusObject = view.getTag(R.id.id3);
    if (statusObject != null && statusObject instanceof TextView) {
      ((TextView) statusObject).setText(R.string.to_shrink_hint);
    }
  }

  @Override
  public void onShrink(SpreadTextView view) {
    // Mirrors onExpand, storing the shrunk state and restoring the more arrow and hint.
    Object positionObject = view.getTag(R.id.id1);
    if (positionObject != null && positionObject instanceof Integer) {
      mPositionsAndStates.put(((Integer) positionObject).intValue(), view.getExpandState());
    }
    Object arrowObject = view.getTag(R.id.id2);
    if (arrowObject != null && arrowObject instanceof ImageView) {
      ((ImageView) arrowObject).setImageResource(R.mipmap.guide_more);
    }

    Object statusObject = view.getTag(R.id.id3);
    if (statusObject != null && statusObject instanceof TextView) {
      ((TextView)statusObject).setText(R.string.user_guide4);
    }
  }

  /**
   * The fields are filled by GuideListAdapter$ViewHolder_ViewBinding, keyed by the ids in the
   * annotations.
   */
  static class ViewHolder extends BaseHolder {

    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_spread)
    TextView tvSpread;
    @BindView(R.id.spread_view)
    SpreadTextView spreadView;
    @BindView(R.id.image_view)
    SimpleDraweeView imageView;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.forward)
    ImageView forward;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
