/*
 * Lists transfer records in a RecyclerView and opens each record's transaction page in an in-app
 * browser when it is tapped. A host calls setList with the records and a token-type name. For
 * "M_TRC10" the precision comes from a local asset table keyed by the record id, and for "M_TRC20"
 * it is copied from the record's decimals. The adapter is built on the first call and refreshed on
 * later ones. Reloading from the empty page posts a "TOKEN_DETAIL" event through an RxManager,
 * which is cleared when the fragment is destroyed.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.TrcAdapter;
import com.velrarex.wallet.adapter.TrxTransferAdapter;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.bussiness.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.db.bean.AssetIssueContractDao;
import com.velrarex.wallet.db.dao.DaoUtils;

import java.util.List;

import org.velrarex.net.SpAPI;

public class AllTransferFragment extends BaseFragment<EmptyPresenter, EmptyModel> {


    private TrxTransferAdapter transferAdapter;
    private RxManager rxManager;

    /**
     * The loading page is dismissed at once because the data arrives later through setList rather
     * than being fetched here.
     */
    @Override
    protected void processData() {

        dismissLoadingPage();
    }


    public static AllTransferFragment newInstance() {
        AllTransferFragment fragment = new AllTransferFragment();
        return fragment;
    }


    @Override
    protected int setLayout() {
        setType(2);
        return R.layout.item_rc;
    }

    @BindView(R.id.rc_list)
    RecyclerView rcList;
    List<TransferOutput.DataBean> mLits;

    public void setList(List<TransferOutput.DataBean> lits, String name) {
        // A null or empty list shows the no-data page and returns early, so the previous adapter
        // contents and mLits stay as they were.
        if (lits == null || lits.size() == 0) {
            showNoDatasPage();
            return;
        }
        mLits = lits;
        if (name.equals("M_TRC10")) {
            for (int i = 0; i < lits.size(); i++) {
                try {
                    if (lits.get(i) != null) {
                        String s = lits.get(i).id;
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                // A non-numeric id such as "abc" throws NumberFormatException and
                                // is skipped, and a missing table row leaves that record's
                                // precision unchanged.
                                AssetIssueContractDao assetIssueContractDao = (AssetIssueContractDao) (DaoUtils.getDicInstance().QueryById(Long.parseLong(s), AssetIssueContractDao.class));
                                if (assetIssueContractDao != null) {
                                    long decimals = assetIssueContractDao.getPrecision();
                                    lits.get(i).precision = decimals;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        if (name.equals("M_TRC20")) {
            for (int i = 0; i < lits.size(); i++) {
                lits.get(i).precision = lits.get(i).decimals;
            }
        }

        // The layout manager and adapter are attached once; later calls reuse the adapter and pass
        // it the new list and type.
        if (transferAdapter == null) {
            transferAdapter = new TrxTransferAdapter(lits, name, mContext);
            if (rcList != null) {
                rcList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                rcList.setAdapter(transferAdapter);
            }

        } else {
            transferAdapter.notifyData(lits, name);
        }


        // The listener is replaced on every call and reads mLits, so taps resolve against the most
        // recently set list; the bounds check drops positions outside it.
        transferAdapter.setmItemClickListener(new TrcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mLits == null || mLits.size() == 0 || mLits.size() <= position) {
                    return;
                }
                TransferOutput.DataBean dataBean = mLits.get(position);
                String url = "https://tronscan.org/#/transaction/" + dataBean.transactionHash;
                // A language setting of "2" appends lang=zh to the URL, and every other value
                // appends lang=en.
                if (SpAPI.THIS.useLanguage().equals("2")) {

                    url = url + "?lang=zh";
                } else {

                    url = url + "?lang=en";
                }
                CommonWebActivity.start(mContext, url);

            }
        });
    }

    @Override
    protected void onReLoadButtonClick() {
        super.onReLoadButtonClick();

        rxManager = new RxManager();
        rxManager.post("TOKEN_DETAIL", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    /**
     * Does nothing until setList has created the adapter.
     */
    public void setBottom(boolean isBottom) {
        if (transferAdapter != null) {
            transferAdapter.setBottom(isBottom);
        }
    }
}
