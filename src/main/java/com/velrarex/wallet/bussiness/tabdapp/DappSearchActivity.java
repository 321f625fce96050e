/*
 * Lets the user find dapps by keyword and shows a hot list until a search is made. processData
 * reads the launch intent and wires the input and both lists. It then either shows a hot list
 * passed in or asks the presenter for one, and results return through the two doSuccess overloads
 * and doFailure. The hot and search RecyclerViews share one area and are swapped by visibility;
 * emptying the box swaps back to the hot list. Tapping a search result checks a per-name flag in
 * SpAPI, and a name without it goes through a confirm dialog that sets the flag before the dapp
 * opens.
 */
package com.velrarex.wallet.bussiness.tabdapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.DappHotAdapter;
import com.velrarex.wallet.adapter.DappSearchAdapter;
import com.velrarex.wallet.adapter.RecyclerItemClickListener;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappSearchBean;
import com.velrarex.wallet.bussiness.tabapp.SelectedAccountActivity;
import com.velrarex.wallet.bussiness.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.customview.CustomDialog;
import com.velrarex.wallet.utils.MobclickAgentUtils;
import com.velrarex.wallet.utils.ToastUtil;

import java.util.ArrayList;

import org.velrarex.net.SpAPI;

public class DappSearchActivity extends BaseActivity<DappSearchPresenter, DappSearchModel> implements DappSearchContract.View {

    @BindView(R.id.ll_common_back)
    LinearLayout llCommonLeft;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rl_content_hot)
    RecyclerView rlContentHot;
    @BindView(R.id.rl_content_search)
    RecyclerView rlContentSearch;

    private DappHotAdapter dappHotAdapter;
    private DappSearchAdapter searchAdapter;

    @BindView(R.id.tv_no_found)
    TextView tvNoFound;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    /**
     * Search text handed in under the "content" extra; start does not set it, so it is null when
     * the screen is launched that way.
     */
    private String content;
    /**
     * Hot list handed in by start; when present it is shown without a network request.
     */
    private DappHotBean hotBean;

    public static void start(Context context,DappHotBean bean) {
        Intent starter = new Intent(context, DappSearchActivity.class);
        starter.putExtra("dapp_hot_bean",bean);
        context.startActivity(starter);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_dapp_search, 4);
    }

    @Override
    protected void processData() {
        Intent intent = getIntent();
        if (intent != null) {
            content = intent.getStringExtra("content");
            hotBean = intent.getParcelableExtra("dapp_hot_bean");
        }
        // watchSearch and initView must run before any data is shown: doSuccess(hotBean, 0) needs
        // dappHotAdapter from initView, and the watcher must exist before setText(content) so the
        // prefilled text shows the delete icon.
        watchSearch();
        initView();
        mPresenter.addSome();
        // Three cases: a passed search text fills the box and still loads the hot list without
        // searching; no text and no bean fetches the hot list; a bean alone is shown as it is.
        if (content != null) {
            etSearch.setText(content);
            mPresenter.doHotList();
        } else if(hotBean == null) {
            mPresenter.doHotList();
        }else {
            doSuccess(hotBean,0);
        }
    }

    private void initView() {
        dappHotAdapter = new DappHotAdapter(this,new ArrayList<>());
        rlContentHot.setLayoutManager(new LinearLayoutManager(this));
        rlContentHot.setAdapter(dappHotAdapter);
        searchAdapter = new DappSearchAdapter(this,new ArrayList<>());
        rlContentSearch.setLayoutManager(new LinearLayoutManager(this));
        rlContentSearch.setAdapter(searchAdapter);

        rlContentHot.addOnItemTouchListener(new RecyclerItemClickListener(this, rlContentHot, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A hot item puts its name in the box and opens SelectedAccountActivity straight
                // away, with no confirm dialog and no search.
                etSearch.setText(dappHotAdapter.getName(position));
                DappHotBean.DataBean bean = dappHotAdapter.getBean(position);
                if (bean != null) {
                    String iconUrl = bean.getIcon();
                    String href = bean.getHref();
                    String name = bean.getName();
                    SelectedAccountActivity.start(DappSearchActivity.this, href, name, iconUrl,1);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        rlContentSearch.addOnItemTouchListener(new RecyclerItemClickListener(this, rlContentSearch, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DappSearchBean.DataBean dataBean = searchAdapter.getDataBean(position);
                if (dataBean != null) {
                    // A false result from SpAPI for this name sends the tap through
                    // showDialogDapp, whose OK button sets the flag so later taps skip the dialog.
                    if (!SpAPI.THIS.getDappName(dataBean.getName())) {
                        showDialogDapp(position,1);
                    } else {
                        // is_authorize "1" routes through SelectedAccountActivity with href, name
                        // and icon; any other value opens the href directly in CommonWebActivity.
                        if (dataBean.getIs_authorize().equals("1")) {
                            String iconUrl = dataBean.getIcon();
                            String href = dataBean.getHref();
                            String name = dataBean.getName();
                            SelectedAccountActivity.start(DappSearchActivity.this, href, name, iconUrl,1);
                        } else {
                            CommonWebActivity.start(DappSearchActivity.this, dataBean.getHref());
                        }
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void watchSearch() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Whitespace-only text counts as empty: it hides the delete icon and restores the
                // hot list view, hiding the results and the no-found text.
                if (content != null && content.trim().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);
                    rlContentHot.setVisibility(View.VISIBLE);
                    rlContentSearch.setVisibility(View.GONE);
                    tvTitle.setText(R.string.hot_search);
                    tvNoFound.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean i = false;
                // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key. Returning true
                // consumes that action, and other actions return false so default handling goes
                // on.
                if (actionId == 3) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A blank query only shows a toast. Otherwise the loader is shown before the
                    // request and hidden again by doSuccess or doFailure. Unlike the search
                    // button, this path does not call MobclickAgentUtils.
                    if (etSearch.getText().toString().trim().equals("")) {
                        ToastUtil.getInstance().showToast(DappSearchActivity.this, getString(R.string.search_content));
                    } else {
                        llLoad.setVisibility(View.VISIBLE);
                        mPresenter.doSearch();
                    }
                    i = true;
                }
                return i;
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete: {
                // Emptying the box fires the watcher, which resets the screen to the hot list.
                etSearch.setText("");
                break;
            }
            case R.id.tv_search: {
                if (etSearch.getText().toString().trim().length() > 0) {
                    llLoad.setVisibility(View.VISIBLE);
                    ((InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The trimmed query is recorded through MobclickAgentUtils before the request
                    // is sent.
                    MobclickAgentUtils.clickDapp_search_name(this, etSearch.getText().toString().trim());
                    mPresenter.doSearch();
                } else {
                    ToastUtil.getInstance().showToast(DappSearchActivity.this, getString(R.string.search_content));
                }
                break;
            }
        }
    }

    /**
     * key is not read here. The hot list replaces the adapter's data and is made visible, while
     * the search list's visibility is left unchanged.
     */
    @Override
    public void doSuccess(DappHotBean dappHotBean, int key) {
        llLoad.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.hot_search));
        rlContentHot.setVisibility(View.VISIBLE);
        dappHotAdapter.notifyData(dappHotBean.getData());
    }

    /**
     * Shared by both requests, since key is not read: either failure hides the loader and the hot
     * list and sets the title to search results.
     */
    @Override
    public void doFailure(int key) {
        llLoad.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.search_result));
        rlContentHot.setVisibility(View.GONE);
    }

    /**
     * The presenter sends this trimmed text as the search query.
     */
    @Override
    public String getContent() {
        return etSearch.getText().toString().trim();
    }


    @Override
    public void doSuccess(DappSearchBean dappSearchBean) {
        llLoad.setVisibility(View.GONE);
        rlContentHot.setVisibility(View.GONE);
        rlContentSearch.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.search_result));
        // A null or empty result list shows the no-found text. The result list itself stays
        // visible and still receives the data.
        if (dappSearchBean.getData() == null || dappSearchBean.getData().size() == 0) {
            tvNoFound.setVisibility(View.VISIBLE);
        } else {
            tvNoFound.setVisibility(View.GONE);
        }
        searchAdapter.notifyData(dappSearchBean.getData());
    }

    @OnClick(R.id.ll_common_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * item is an adapter position that is read when OK is pressed, not when the dialog opens. type
     * 1 reads the search adapter, and any other value reads the hot adapter.
     */
    private void showDialogDapp(int item,int type) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        CustomDialog dialog = builder.style(R.style.loading_dialog).cancelTouchout(true).heightDimenRes(-2).widthDimenRes(-1).
                setGravity(Gravity.CENTER).view(R.layout.dapp_dialog).build();
        View view = builder.getView();
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        TextView tvSure = view.findViewById(R.id.tv_ok);
        CheckBox ck = view.findViewById(R.id.ck);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, so the flag stays unset and the next tap on that
                // name asks again.
                dialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == 1) {
                    DappSearchBean.DataBean dataBean = searchAdapter.getDataBean(item);
                    // Saving the name here is what lets later taps on it skip the dialog in the
                    // search list's listener.
                    SpAPI.THIS.setDappName(dataBean.getName());
                    if (dataBean != null) {
                        if (dataBean.getIs_authorize().equals("1")) {
                            String iconUrl = dataBean.getIcon();
                            String href = dataBean.getHref();
                            String name = dataBean.getName();
                            SelectedAccountActivity.start(DappSearchActivity.this, href, name, iconUrl,1);
                        } else {
                            CommonWebActivity.start(DappSearchActivity.this, dataBean.getHref());
                        }
                    }
                }else {
                    DappHotBean.DataBean bean = dappHotAdapter.getBean(item);
                    if (bean != null) {
                        String iconUrl = bean.getIcon();
                        String href = bean.getHref();
                        String name = bean.getName();
                        SelectedAccountActivity.start(DappSearchActivity.this, href, name, iconUrl,1);
                    }
                }
            }
        });

        dialog.show();
    }
}
