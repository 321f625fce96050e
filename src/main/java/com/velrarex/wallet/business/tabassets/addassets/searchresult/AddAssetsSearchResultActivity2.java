/*
 * Runs the asset search screen: each edit of the search field either starts a presenter search or,
 * when the text is blank, restores the top-tokens panel and clears the presenter's data. Which
 * views are visible depends on two inputs: whether a search found results (showOrHideNoDataView)
 * and whether top tokens exist (hasTopDatas, set by showOrHideTopTokens). The presenter fills the
 * two lists through getRecyclerView and getHotRecycleView. When the screen is finishing, onStop
 * either sends the added assets over the network or writes them to the local database, depending
 * on TronConfig.hasNet.
 */
package com.velrarex.wallet.business.tabassets.addassets.searchresult;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.config.TronConfig;

public class AddAssetsSearchResultActivity2 extends BaseActivity<
        AddAssetsSearchResultPresenter, AddAssetsSearchResultModel> implements AddAssetsSearchResultContract.View {


    @BindView(R.id.et_search)
    EditText mSearchEt;
    @BindView(R.id.iv_search_clear)
    View mClearView;
    @BindView(R.id.tv_cancel)
    View mCancelView;
    @BindView(R.id.rv_assets_result)
    RecyclerView mSearchResultRecyclerView;
    @BindView(R.id.rv_top_tokens)
    RecyclerView mTopTokensRecyclerView;
    @BindView(R.id.ll_top_result)
    LinearLayout llTopResult;

    @BindView(R.id.ll_noresult)
    LinearLayout llNoResult;
    @BindView(R.id.ll_hot_toekn)
    LinearLayout llHotToekn;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;


    /**
     * Set only by showOrHideTopTokens. It decides whether the hot-token views are shown, and
     * whether an empty search shows the no-result banner or only the plain no-data text.
     */
    private boolean hasTopDatas = false;

    public static void startActivity(Context context) {
        Intent in = new Intent();
        in.setClass(context, AddAssetsSearchResultActivity2.class);
        context.startActivity(in);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.activity_addasset_searchresult, 4);
    }

    @Override
    protected void processData() {
        // Both lists get vertical linear layouts before the presenter is asked for data, so
        // anything it puts into them can be laid out.
        mSearchResultRecyclerView.setLayoutManager(new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false));
        mTopTokensRecyclerView.setLayoutManager(new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false));
        setListener();
        // Starting state for an empty field: the clear button is hidden, the top panel is shown,
        // and both no-result views stay hidden until a result is reported. Top tokens are
        // requested only after this state is set.
        mClearView.setVisibility(View.GONE);
        llTopResult.setVisibility(View.VISIBLE);
        llHotToekn.setVisibility(View.VISIBLE);
        llNoResult.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);
        mPresenter.getTopTokens();
    }

    @OnClick({R.id.iv_search_clear, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Setting empty text fires afterTextChanged with an empty string, so the
                // blank-text branch there restores the top panel and clears the presenter data.
                mSearchEt.setText("");
                break;
            case R.id.tv_cancel:
                // Finishing makes isFinishing() true, so the onStop that follows saves the assets.
                finish();
                break;
        }
    }

    private void setListener() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace counts as empty: "  " trims to "" and shows the top panel instead of
                // searching. A non-blank search passes the untrimmed text, so " trx" is searched
                // with its leading space.
                if (s.toString().trim().isEmpty()) {
                    mClearView.setVisibility(View.GONE);
                    llTopResult.setVisibility(View.VISIBLE);
                    llNoResult.setVisibility(View.GONE);
                    // Brings back the hot-token header and list if top tokens exist, since a
                    // no-result report may have hidden the header.
                    updateTopTokens();
                    mPresenter.clearData();
                } else {
                    mClearView.setVisibility(View.VISIBLE);
                    // A new search starts on every change to non-blank text, one per keystroke.
                    mPresenter.startSearch(s.toString());
                }
            }
        });
    }

    @Override
    public void showOrHideNoDataView(boolean hasResult) {
        // A successful search replaces the whole top panel with the result list.
        if (hasResult) {
            tvNoData.setVisibility(View.GONE);
            llTopResult.setVisibility(View.GONE);
            mSearchResultRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // With top tokens loaded, an empty search shows the no-result banner inside the top
            // panel, hides the hot-token header and hides the result list. Without top tokens,
            // only the no-data text is turned on and the other views keep their current
            // visibility.
            if (hasTopDatas) {
                tvNoData.setVisibility(View.GONE);
                llTopResult.setVisibility(View.VISIBLE);
                llNoResult.setVisibility(View.VISIBLE);
                llHotToekn.setVisibility(View.GONE);
                mSearchResultRecyclerView.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mSearchResultRecyclerView;
    }

    @Override
    public RecyclerView getHotRecycleView() {
        return mTopTokensRecyclerView;
    }

    @Override
    public void showOrHideTopTokens(boolean hasResult) {
        // The flag is stored so that later blank-text and no-result paths know whether top tokens
        // exist.
        hasTopDatas = hasResult;
        updateTopTokens();
    }

    /**
     * Shows or hides the hot-token header and its list together, based on hasTopDatas.
     */
    public void updateTopTokens() {
        if (hasTopDatas) {
            llHotToekn.setVisibility(View.VISIBLE);
            mTopTokensRecyclerView.setVisibility(View.VISIBLE);
        } else {
            llHotToekn.setVisibility(View.GONE);
            mTopTokensRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves only when the activity is finishing, not on every stop such as going to the
        // background. A network request is made when TronConfig.hasNet is set; otherwise the
        // assets go to the local database.
        if (isFinishing()) {
            if (TronConfig.hasNet) {
                mPresenter.requestAddAsset();
            } else {
                mPresenter.addAssetToDB();
            }
        }
    }

}
