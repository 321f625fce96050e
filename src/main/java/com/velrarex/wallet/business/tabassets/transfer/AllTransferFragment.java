/*
 * Lists transfer records in a RecyclerView and opens a detail screen when a row is tapped. The
 * host hands data in through setList, which may run before or after the view is bound, so the
 * adapter is kept in a field and attached by whichever of setList or processData finds rcList
 * ready. A null or empty list shows the no-data page instead. The reload button posts on an
 * RxManager channel, and that manager is cleared in onDestroy.
 */
package com.velrarex.wallet.business.tabassets.transfer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.TrcAdapter;
import com.velrarex.wallet.adapter.TrxTransferAdapter;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.TransferOutput;

import java.util.List;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

public class AllTransferFragment extends BaseFragment<EmptyPresenter, EmptyModel> {
    @BindView(R.id.rc_list)
    RecyclerView rcList;

    /**
     * Built on the first non-empty setList and reused after that. It stays null until then, so
     * processData and setBottom skip it.
     */
    private TrxTransferAdapter transferAdapter;

    /**
     * Holds the last non-empty list given to setList. An empty or null list leaves the earlier one
     * here.
     */
    List<TransferOutput.DataBean> mLits;
    private int index;

    private static Wallet selectedWallet;
    private static long shieldFee;
    private RxManager rxManager;

    @Override
    protected void processData() {
        // a list set before the view existed is shown now
        if (transferAdapter != null) {
            rcList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rcList.setAdapter(transferAdapter);
        }
        // The loading page is dismissed whether or not a list has arrived yet.
        dismissLoadingPage();
    }


    public static AllTransferFragment newInstance() {

        AllTransferFragment fragment = new AllTransferFragment();

        // These are static fields, so every instance shares the values read by the latest
        // newInstance call.
        selectedWallet = WalletUtils.getSelectedWallet();
        shieldFee = SpAPI.THIS.getShieldFee() ;

        return fragment;
    }


    @Override
    protected int setLayout() {
        setType(2);
        return R.layout.item_rc;
    }

    public void setList(final List<TransferOutput.DataBean> mLits, String isTrx
            , final TokenBean tokenBean, int i) {

        // Returning early also keeps any earlier adapter, list and click listener as they were.
        if (mLits == null || mLits.size() == 0) {
            showNoDatasPage();
            return;
        }
        this.mLits = mLits;
        this.index=i;

        // The adapter is built once and refreshed on later calls. It is attached to the list here
        // if rcList is already bound, else by processData once the view exists.
        if (transferAdapter == null) {
            transferAdapter = new TrxTransferAdapter(mLits, isTrx, mContext, i);
            if (rcList != null) {
                rcList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                rcList.setAdapter(transferAdapter);
            }
        } else {
            transferAdapter.notifyData(mLits, isTrx, i);
        }

        // A new listener is set on every call. It captures this call's list and tokenBean, so a
        // tapped position always indexes the list passed most recently.
        transferAdapter.setmItemClickListener(new TrcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TransferOutput.DataBean dataBean = mLits.get(position);
                // The amount is taken from the tapped row's tv_count text, not from the bean, so
                // the detail screen gets the row's displayed value.
                TextView tvAmount = (TextView) view.findViewById(R.id.tv_count);
                TransactionDetailActivity.start(mContext, dataBean, tokenBean
                        , tvAmount.getText().toString());
            }
        });
    }

    @Override
    protected void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        // Each reload replaces the field with a new RxManager and posts an empty string under the
        // "TOKEN_DETAIL" key.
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

    public void setBottom(boolean isBootom){
        // Before the first non-empty list arrives this does nothing.
        if (transferAdapter!=null){
            transferAdapter.setBottom(isBootom);
        }
    }
}
