/*
 * Hosts the TRC20 market search screen. The rows it searches arrive as the "list" Parcelable extra
 * of its launching intent. It hands its widgets, those rows and the parts of a prebuilt
 * confirmation dialog to the presenter through SearchContract.View getters. Every text change,
 * reload tap and keyboard search action leads to mPresenter.doSearch20().
 */
package com.velrarex.wallet.business.tabmarket.search;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.customview.CustomDialog;
import com.velrarex.wallet.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter, SearchModel> implements SearchContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rl_content)
    RecyclerView rlContent;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.bt_loadding)
    ImageView btLoadding;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.rl_reload)
    RelativeLayout rlReload;
    @BindView(R.id.tv_no_search)
    TextView tvNoSearch;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_nonet)
    RelativeLayout rlNonet;
    private CustomDialog dialog;
    private TextView tvCancle;
    private TextView tvSure;
    private CheckBox ck;
    /**
     * Rows from the launching intent. They are expected to be
     * TRC20MarketListBean.DataBean.RowsBean instances, since getList20 hands them out under that
     * type.
     */
    private ArrayList<Parcelable> list;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_search, 0);

    }

    @Override
    public RecyclerView getRlContent() {
        return rlContent;
    }

    @Override
    public EditText getEtSearch() {
        return etSearch;
    }

    @Override
    public TextView getNodata() {
        return tvNoSearch;
    }

    @Override
    public LinearLayout getLLContent() {
        return llContent;
    }

    @Override
    public List<TRC20MarketListBean.DataBean.RowsBean> getList20() {
        // The raw-type double cast checks nothing at runtime. A non-RowsBean element would only
        // fail with ClassCastException when read as a RowsBean.
        return (List<TRC20MarketListBean.DataBean.RowsBean>) (List) list;
    }

    @Override
    public List<TRC10MarketListBean> getList10() {
        // This screen carries only TRC20 rows, so there is no TRC10 list to return.
        return null;
    }

    @Override
    public RelativeLayout getNoNet() {
        return rlNonet;
    }

    @Override
    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {

    }

    /**
     * The dialog and its three controls are created in processData. These getters return null if
     * called before it runs.
     */
    @Override
    public CustomDialog getDialog() {
        return dialog;
    }

    @Override
    public TextView getOk() {
        return tvSure;
    }

    @Override
    public TextView getCancle() {
        return tvCancle;
    }

    @Override
    public CheckBox getCk() {
        return ck;
    }

    @Override
    protected void processData() {

        watchSearch();
        Intent intent = getIntent();
        // The dialog is built once here rather than per tap. Its OK, cancel and checkbox views are
        // exposed for the presenter to wire up.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        dialog = builder
                .style(R.style.loading_dialog)
                .cancelTouchout(true)
                .heightDimenRes(ViewGroup.LayoutParams.WRAP_CONTENT)
                .widthDimenRes(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.CENTER)
                .view(R.layout.market_dialog)
                .build();
        View dialogView = builder.getView();
        tvCancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        tvSure = (TextView) dialogView.findViewById(R.id.tv_ok);
        ck = (CheckBox) dialogView.findViewById(R.id.ck);
         // The list and dialog are set before addSome runs, so getters called from it return them
         // rather than null.
         list = intent.getParcelableArrayListExtra("list");

        mPresenter.addSome();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                String s1 = s.toString();
                // INVISIBLE rather than GONE keeps the delete icon's space, so the field does not
                // shift as text appears or disappears.
                if (s1 != null && s1.trim().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);
                }
                // The search reruns on every edit, including when the text is cleared.
                mPresenter.doSearch20();


            }
        });


    }


    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_delete, R.id.rl_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                // Clearing the text triggers afterTextChanged, which hides the delete icon and
                // reruns the search.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                finish();
                break;
            case R.id.rl_reload:
                // The no-network panel is hidden before retrying, and the presenter can show it
                // again if the retry fails.
                rlNonet.setVisibility(View.GONE);
                mPresenter.doSearch20();

                break;
            default:
                break;
        }

    }

    public void watchSearch() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputManager =
                            (InputMethodManager) etSearch.getContext().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // A blank or whitespace-only query shows a prompt toast instead of searching.
                    if (etSearch.getText().toString().trim().equals("")) {
                        ToastUtil.getInstance().showToast(SearchActivity.this, getString(R.string.search_content));
                    } else {
                        mPresenter.doSearch20();

                    }
                    return true;
                }
                return false;
            }
        });

    }

}
