/*
 * Searches for dapps, showing the hot list and search history while the box is empty and search
 * results otherwise. Typing is debounced: each edit cancels and reposts mRunnable for 800 ms
 * later, which sends EDIT_OK to mHandler, which then asks the presenter to search. Pressing the
 * keyboard search action searches at once. The presenter reads the query through getContent, and
 * the two doSuccess overloads of the view contract switch the adapter between hot mode and result
 * mode. Subscriptions on rxManager fill the box from tapped tags and record or clear history, and
 * onDestroy clears them along with any pending debounce.
 */
package com.velrarex.wallet.business.tabdapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.DappSearchAdapter;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappSearchBean;
import com.velrarex.wallet.bean.UploadHistoryResponse;
import com.velrarex.wallet.business.tabdappnative.DappUtils;
import com.velrarex.wallet.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DappSearchActivity extends BaseActivity<DappSearchPresenter, DappSearchModel> implements DappSearchContract.View {
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_search_title)
    TextView tvSearchTitle;
    @BindView(R.id.rl_content_search)
    RecyclerView rlContentSearch;
    @BindView(R.id.ll_common_back)
    LinearLayout llCommonBack;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;

    private RxManager rxManager;
    /**
     * Message code that mRunnable sends and the handler checks; a message with any other what is
     * ignored.
     */
    private final int EDIT_OK = 1;
    private DappSearchAdapter searchAdapter;
    private List<String> historyList;
    private DappUtils dappUtils;
    private DappHotBean hotBean;
    /**
     * Optional query read from the "content" extra; when it is non-null it prefills the search box
     * in processData.
     */
    private String content;

    /**
     * Passes the hot bean under "dapp_hot_bean", the key processData reads, and sets no "content"
     * extra, so the box opens empty.
     */
    public static void start(Context context, DappHotBean bean) {
        Intent intent = new Intent(context, DappSearchActivity.class);
        intent.putExtra("dapp_hot_bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchAdapter.onDestory();
        // Dropping the pending runnable stops a debounced search from firing after the screen is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        if (dappUtils != null) {
            dappUtils.destory();
        }
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_dapp_search, 4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is read again on every resume, so entries saved while the screen was in the
        // background appear when it returns.
        historyList = mPresenter.getHistoryList(this);
        searchAdapter.setHistoryList(historyList);
    }

    @Override
    protected void processData() {
        rxManager = new RxManager();
        dappUtils = new DappUtils(this);
        Intent intent = getIntent();
        if (intent != null) {
            content = intent.getStringExtra("content");
            hotBean = intent.getParcelableExtra("dapp_hot_bean");
        }
        // Opened from a scan, or before the hot list loaded, there is no hot bean: it is fetched.
        if (hotBean == null) {
            hotBean = new DappHotBean();
        }
        // initView must run before the setText below, because the watcher installed by watchSearch
        // uses searchAdapter as soon as the text changes.
        historyList = mPresenter.getHistoryList(this);
        watchSearch();
        initView();
        mPresenter.addSome();
        // A prefilled query still fetches the hot list, and setText fires the watcher, which
        // schedules the search; otherwise a bean that already carries data is shown through
        // doSuccess with type 0 and no fetch.
        if (content != null) {
            etSearch.setText(content);
            mPresenter.doHotList();
        } else {
            if (hotBean.getData() == null) {
                mPresenter.doHotList();
            } else {
                doSuccess(hotBean, 0);
            }
        }
        // A history tag only fills the box, and the watcher then searches; a hot tag also saves
        // its name to history.
        rxManager.on("dapp_tag_click_history", new Action1() {
            @Override
            public void call(Object clickName) {
                etSearch.setText((String) clickName);
            }
        });
        rxManager.on("dapp_tag_click_hot", new Action1() {
            @Override
            public void call(Object clickName) {
                etSearch.setText((String) clickName);
                mPresenter.setHistoryList(DappSearchActivity.this, (String) clickName);
            }
        });
        // A dapp opened from the search page has its url saved to history.
        rxManager.on("dapp_search_to_web", new Action1() {
            @Override
            public void call(Object url) {
                mPresenter.setHistoryList(DappSearchActivity.this, (String) url);
            }
        });
        // Clears both the stored history and the adapter's copy, so the list updates without a
        // reload.
        rxManager.on("dapp_tag_delete", new Action1() {
            @Override
            public void call(Object url) {
                mPresenter.clearHistoryList(DappSearchActivity.this);
                searchAdapter.clearHistory();
            }
        });
        // Hides the delete icon when the box starts empty, since setText is only called when
        // content is non-null.
        if (etSearch.getText().toString().trim().length() == 0) {
            ivDelete.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Results start empty, and the hot data can be null when processData created a blank bean.
        searchAdapter = new DappSearchAdapter(this, new ArrayList<>(), hotBean.getData(), historyList);
        rlContentSearch.setLayoutManager(new LinearLayoutManager(this));
        rlContentSearch.setAdapter(searchAdapter);
        // One Bundle serves every click; "name" is overwritten before each analytics event.
        final Bundle data = new Bundle();
        searchAdapter.setOnItemClick(new DappSearchAdapter.OnItemClick() {
            @Override
            public void clickSearchedList(int position) {
                DappSearchBean.DataBean bean = searchAdapter.getDataBean(position);
                if (bean != null) {
                    data.putString("name", bean.getName());
                    FirebaseAnalytics.getInstance(mContext).logEvent("Click_SEARCH_ITEM", data);
                    dappUtils.checkAccount(bean.getName(), bean.getHome_url(),
                            bean.getImage_url(), bean.getId(), bean.getClassify_id());
                }
            }
        });
    }

    /**
     * Posts a dapp_click_history event that carries the clicked dapp's name and id.
     */
    private void initHistoryUpload(DappSearchBean.DataBean bean) {
        UploadHistoryResponse historyResponse = new UploadHistoryResponse();
        historyResponse.setDapp_name(bean.getName());
        historyResponse.setDapp_id(bean.getId());
        rxManager.post("dapp_click_history", historyResponse);
    }

    private void watchSearch() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that is empty after trim, including whitespace only, restores the hot list
                // at once instead of waiting for the delay.
                if (etSearch.getText().toString().trim().length() == 0) {
                    ivDelete.setVisibility(View.GONE);
                    searchAdapter.setShowHotList(true);
                    tvSearchTitle.setVisibility(View.GONE);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    // Removing the queued runnable before reposting means only the last edit
                    // within 800 ms searches; typing "abc" quickly gives a single search for
                    // "abc".
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The search action hides the keyboard and searches at once with the loading view;
                // blank input shows a toast instead, and returning true consumes the action.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)
                            etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (etSearch.getText().toString().trim().equals("")) {
                        ToastUtil.getInstance().showToast(DappSearchActivity.this,
                                getString(R.string.search_content));
                    } else {
                        llLoad.setVisibility(View.VISIBLE);
                        mPresenter.doSearch();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The text is checked again on delivery because the box may have been emptied during
            // the delay.
            if (EDIT_OK == msg.what) {
                if (etSearch.getText().toString().trim().length() > 0) {
                    mPresenter.doSearch();
                } else {
                    searchAdapter.setShowHotList(true);
                    tvSearchTitle.setVisibility(View.GONE);
                    searchAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };

    @OnClick({R.id.iv_delete, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the text also fires afterTextChanged, which takes the same empty
                // branch.
                etSearch.setText("");
                searchAdapter.setShowHotList(true);
                break;
            // This view closes the screen.
            case R.id.tv_search:
                finish();
                break;
        }
    }


    @Override
    public void doSuccess(DappHotBean dappHotBean, int type) {
        llLoad.setVisibility(View.GONE);
        hotBean = dappHotBean;
        searchAdapter.setHotList(dappHotBean.getData());
    }

    @Override
    public void doFailure(int type) {
        llLoad.setVisibility(View.GONE);
    }

    @Override
    public String getContent() {
        // Returns the trimmed box text, the query the search uses.
        return etSearch.getText().toString().trim();
    }

    @Override
    public void doSuccess(DappSearchBean dappSearchBean) {
        // Shows the results title, hides loading and leaves hot mode before the results are handed
        // to the adapter.
        tvSearchTitle.setVisibility(View.VISIBLE);
        llLoad.setVisibility(View.GONE);
        searchAdapter.setShowHotList(false);
        searchAdapter.notifyData(dappSearchBean.getData());
    }
}
