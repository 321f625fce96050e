/*
 * Builds a swipeable banner header from a list of dapp items. bindView keeps the item list, turns
 * it into image fragments (at most six, with small lists repeated), hands them to a paging adapter
 * and starts auto-play. Banner clicks arrive on the event bus as an item index and are re-posted
 * with the matching item so a web view can open it. The constructor subscribes to that bus and
 * onDestory must be called to drop the subscription. The dot helpers track which indicator is
 * current by its enabled state.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.RollPagerAdapter;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.bean.FormateDappBean;
import com.velrarex.wallet.business.tabdappnative.ImageFragment;
import com.velrarex.wallet.customview.CardTransformer;
import com.velrarex.wallet.customview.InnerViewPager;

import java.util.ArrayList;
import java.util.List;

public class DappHomeHeadHolder extends BaseHolder {

  @BindView(R.id.ll)
  LinearLayout ll;
  @BindView(R.id.view_pager)
  InnerViewPager viewPager;
  /**
   * Event bus scoped to this holder; its subscriptions last until onDestory clears them.
   */
  private RxManager rxManager;
  private Context context;

  private ImageView[] dots;
  private int currentIndex;
  /**
   * Banner items from the latest bindView; the click handler and the dot helpers index into it.
   */
  private List<DappHomeBean.DataBeanXXX.DappBean.DataBeanXX> data;
  private List<Fragment> fragmentList = new ArrayList<>();
  private int lastValue = -1;
  private RollPagerAdapter adapter;


  public DappHomeHeadHolder(View view, Context context) {
    super(view);
    this.context = context;
    rxManager = new RxManager();
    // The event carries the banner index as an Integer and indexes data directly, so bindView must
    // already have run and the index must be below data.size().
    rxManager.on("dapp_click_banner", o -> {
      int p = (int) o;
      rxManager.post("dapp_to_webview", data.get(p));
    });
  }

  /**
   * Call when the owner is destroyed so the subscription made in the constructor is removed.
   */
  public void onDestory() {
    if (rxManager != null) {
      rxManager.clear();
    }
  }

  public void bindView(FormateDappBean data, FragmentManager fm) {
    this.data = data.getBean().getData();
    initFragment();
    adapter = new RollPagerAdapter(fm, fragmentList);
    viewPager.setNestedpParent((ViewGroup) viewPager.getParent());
    viewPager.setAdapter(adapter);
    viewPager.setPageTransformer(true, new CardTransformer());
    // Starts at size × 200, for example 800 for four fragments: a multiple of the count, far from
    // index 0.
    viewPager.setCurrentItem(fragmentList.size() * 200);
    // Auto-play gets the fragment count, which includes any repeats added by initFragment.
    viewPager.setAutoPlay(true, fragmentList.size());
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Records the latest scroll position reported by the pager.
        lastValue = position;
      }

      @Override
      public void onPageSelected(int i) {
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });
  }

  private void initFragment() {
    // Clearing first keeps repeated bindView calls from stacking fragments.
    fragmentList.clear();
    // The i <= 5 bound caps this pass at the first six items.
    for (int i = 0; i < data.size() && i <= 5; i++) {
      ImageFragment imageFragment = ImageFragment
          .newInstance(i, data.get(i).getImage_url(), data.get(i).getHome_url(),
              data.get(i).getName(), data.get(i).getId());
      fragmentList.add(imageFragment);
    }
    // With two or three items the whole set is added a second time, so two items give four
    // fragments and three give six.
    if (data.size() > 1 && data.size() < 4) {
      for (int i = 0; i < data.size(); i++) {
        ImageFragment imageFragment = ImageFragment
            .newInstance(i, data.get(i).getImage_url(), data.get(i).getHome_url(),
                data.get(i).getName(), data.get(i).getId());
        fragmentList.add(imageFragment);
      }
    }
  }

  /**
   * Creates one indicator per item inside ll with 3-pixel side margins, and marks the first as
   * current by disabling it; index 0 is read, so the list must not be empty.
   */
  private void initDots() {
    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mLayoutParams.setMargins(3, 0, 3, 0);
    dots = new ImageView[data.size()];
    //循环取得小点图片
    for (int i = 0; i < data.size(); i++) {
      dots[i] = new ImageView(context);
      dots[i].setLayoutParams(mLayoutParams);
      dots[i].setEnabled(true);
      dots[i].setTag(i);
      ll.addView(dots[i]);
    }
    currentIndex = 0;
    dots[currentIndex].setEnabled(false);
  }

  private void setCurView(int position) {
    // Positions outside the item range are ignored before the pager is moved.
    if (position < 0 || position >= data.size()) {
      return;
    }
    viewPager.setCurrentItem(position);
  }

  /**
   * 这只当前的小点的位置
   */
  private void setCurDot(int positon) {
    if (positon < 0 || positon > data.size() - 1 || currentIndex == positon) {
      return;
    }

    // A disabled dot marks the current one, so the new dot is disabled and the old one re-enabled
    // before currentIndex moves.
    dots[positon].setEnabled(false);
    dots[currentIndex].setEnabled(true);

    currentIndex = positon;
  }

  public InnerViewPager getViewPager() {
    return viewPager;
  }
}
