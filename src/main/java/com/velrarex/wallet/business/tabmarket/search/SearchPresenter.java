/*
 * Searches TRC20 market tokens by short name and shows the hits in the view's recycler list.
 * doSearch20 fetches the list through the model and keeps only an exact match when the view holds
 * no list. When a list is already held, it keeps every row whose short name contains the typed
 * text, ignoring case. NoNetOrNodata switches between the content, no-data and no-network views.
 * addSome must run first: it builds trcAdapter20 and its item click, which may show a notice
 * dialog before goT20 opens the market page for the clicked row of trc20OutputListNew.
 */
package com.velrarex.wallet.business.tabmarket.search;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.TrcAdapter;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.business.tabapp.SelectedAccountActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.RecycleViewDivider;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.net.SpAPI;

public class SearchPresenter extends SearchContract.Presenter
{

  /**
   * View states passed to NoNetOrNodata; NO_DATA_1 hides the content, no-data and no-network views
   * together, and is used for an empty query.
   */
  private static final int NO_NET = 0;
  private static final int NO_DATA = 1;
  private static final int NORMAL = 2;
  private static final int NO_DATA_1 = 3;
  private TrcAdapter trcAdapter20;
  private List<TRC10MarketListBean> list;
  private List<TRC20MarketListBean.DataBean.RowsBean> trc20OutputList;
  /**
   * Rows the adapter was last given, so goT20 can turn a clicked position into a row id; both
   * search paths set it.
   */
  private List<TRC20MarketListBean.DataBean.RowsBean> trc20OutputListNew;
  private TRC20MarketListBean.DataBean.RowsBean trc20Output;
  private String name;

  @Override
  protected void onStart()
  {

  }

  @Override
  void addSome()
  {
    list = new ArrayList<TRC10MarketListBean>();
    mView.getRlContent().setLayoutManager(new LinearLayoutManager(mView.getIContext()));
    {
      trcAdapter20 = new TrcAdapter(null, mView.getList20(), mView.getIContext(), 1);

    }

    {
      mView.getRlContent().setLayoutManager(new LinearLayoutManager(mView.getIContext()));
      mView.getRlContent()
          .addItemDecoration(new RecycleViewDivider(mView.getIContext(), LinearLayoutManager.VERTICAL, 2,
              mView.getIContext().getResources().getColor(R.color.gray_ee)));

      trcAdapter20.setmItemClickListener(new TrcAdapter.OnItemClickListener()
      {
        @Override
        public void onItemClick(View view, final int position)
        {
          // While the first-market flag is set, each click shows the dialog, and the OK and cancel
          // listeners are set again on every click so OK opens the position of the latest click.
          if (SpAPI.THIS.isFirstMarket())
          {
            mView.getCancle().setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View view)
              {
                mView.getDialog().dismiss();
              }
            });
            mView.getOk().setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View view)
              {
                mView.getDialog().dismiss();
                goT20(position);
                // Ticking the checkbox before OK clears the flag, so later clicks go straight to
                // goT20.
                if (mView.getCk().isChecked())
                {
                  SpAPI.THIS.setIsFirstMarket(false);
                }
              }
            });
            mView.getDialog().show();
          }
          else
          {
            goT20(position);
          }
        }
      });

    }

  }

  @Override
  void doSearch20()
  {
    mView.showLoading("loading");
    final String trim = mView.getEtSearch().getText().toString().trim();
    name = trim;

    // An empty held list means nothing is loaded yet, so the list is fetched and only an exact
    // match is accepted; otherwise the held list is filtered locally.
    if (mView.getList20().size() == 0)
    {

      if (TronConfig.hasNet)
      {//加载trc20
        mRxManager.add(mModel.getTRC20()
            .subscribe(new ISubscriber<TRC20MarketListBean>(new ICallback<TRC20MarketListBean>()
            {

              @Override
              public void onResponse(String tag, TRC20MarketListBean result)
              {

                mView.dismissLoading();
                if (result.getCode() == 0 && result.getData() != null && result.getData().getRows().size() > 0)
                {
                  trc20OutputList = result.getData().getRows();
                  // falg records a hit, so the no-data view is shown only when the loop ends
                  // without one.
                  int falg = 0;
                  for (int i = 0; i < trc20OutputList.size(); i++)
                  {//遍历列表

                    trc20Output = trc20OutputList.get(i);
                    // The short name is compared as-is with the upper-cased input, so "abc" finds
                    // a row named "ABC" but not "abc" or "XABC"; the first hit wins.
                    String s = trc20Output.getFShortName();
                    //首先遍历到名字一样的 先返回
                    if (s.equals(trim.toUpperCase()))
                    {

                      falg = 1;
                      NoNetOrNodata(NORMAL);
                      // The fetched list is narrowed in place to the one match and shared as
                      // trc20OutputListNew, so a click on position 0 resolves to that row in
                      // goT20.
                      trc20OutputList.clear();
                      trc20OutputList.add(trc20Output);
                      trc20OutputListNew = trc20OutputList;
                      mView.getRlContent().setAdapter(trcAdapter20);
                      trcAdapter20.notifyData2(trc20OutputList);
                      mView.dismissLoading();

                      break;
                    }
                  }
                  if (falg == 0)
                  {
                    NoNetOrNodata(NO_DATA);
                  }

                }

                else
                {//无结果 显示无数据

                  NoNetOrNodata(NO_DATA);

                }
              }

              @Override
              public void onFailure(String tag, String message)
              {
                // A failed request shows the no-data view; the no-network view is kept for the
                // hasNet flag being off.
                mView.dismissLoading();
                NoNetOrNodata(NO_DATA);
              }
            }, "111")));
      }

      else
      {//无网
        NoNetOrNodata(NO_NET);
        mView.dismissLoading();
      }

    }


    else
    {//列表已加载 部分匹配
      trc20OutputListNew = new ArrayList<TRC20MarketListBean.DataBean.RowsBean>();

      for (int i = 0; i < mView.getList20().size(); i++)
      {//遍历列表

        trc20Output = mView.getList20().get(i);
        String s = trc20Output.getFShortName();

        // Case-insensitive substring match: "ab" keeps "ABC" and "xab", while an empty query adds
        // nothing.
        if (s.toUpperCase().contains(trim.toUpperCase()) && !trim.isEmpty())
        {
          trc20OutputListNew.add(trc20Output);
        }
      }

      // No match for a non-empty query shows no-data, an empty query hides all three views, and
      // otherwise the matches are shown with the query passed to the adapter.
      if (trc20OutputListNew.size() == 0 && !trim.isEmpty())
      {
        NoNetOrNodata(NO_DATA);
      }
      else if (trim.isEmpty())
      {
        NoNetOrNodata(NO_DATA_1);
      }
      else
      {//备用方案显示相似的
        mView.getRlContent().setAdapter(trcAdapter20);
        trcAdapter20.notifyData3(trc20OutputListNew, trim);
        NoNetOrNodata(NORMAL);
      }
      mView.dismissLoading();

    }

  }

  /**
   * NO_NET, NO_DATA and NORMAL each show exactly one of the three views; NO_DATA_1 shows none, and
   * any other value changes nothing.
   */
  public void NoNetOrNodata(int i)
  {
    switch (i)
    {

      case NO_NET:
        mView.getLLContent().setVisibility(View.GONE);
        mView.getNodata().setVisibility(View.GONE);
        mView.getNoNet().setVisibility(View.VISIBLE);
        break;
      case NO_DATA:
        mView.getLLContent().setVisibility(View.GONE);
        mView.getNodata().setVisibility(View.VISIBLE);
        mView.getNoNet().setVisibility(View.GONE);
        break;
      case NORMAL:
        mView.getLLContent().setVisibility(View.VISIBLE);
        mView.getNodata().setVisibility(View.GONE);
        mView.getNoNet().setVisibility(View.GONE);
        break;

      case NO_DATA_1:
        mView.getLLContent().setVisibility(View.GONE);
        mView.getNodata().setVisibility(View.GONE);
        mView.getNoNet().setVisibility(View.GONE);
        break;

    }
  }

  public void goT20(int position)
  {
    try
    {
      // The position indexes trc20OutputListNew, the list that the adapter shows.
      int id = trc20OutputListNew.get(position).getId();
      // A useLanguage value of "2" selects zh and anything else selects en; the row id ends the
      // route, so id 7 gives ...trc20.html?lang=en#/marketItem/7.
      String url = IRequest.getBaseUrl() + "static/market/trc20.html?lang=";
      if (SpAPI.THIS.useLanguage().equals("2"))
      {
        url += "zh#/marketItem/" + id;
      }
      else
      {
        url += "en#/marketItem/" + id;
      }

      SelectedAccountActivity.start(mView.getIContext(), url, mView.getIContext().getString(R.string.market), "",
          1);
    }
    catch (Exception e)
    {
      // Any failure, such as a position outside trc20OutputListNew, is reported to Sentry and no
      // page is opened.
      Sentry.capture(e);
    }
  }


}
