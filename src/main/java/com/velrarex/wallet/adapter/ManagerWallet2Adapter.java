/*
 * Lists wallets in rows, each with that wallet's balance looked up by address in blanceList and
 * the wallet name currently selected in SpAPI. Rows are drawn by ManagerWalletHolder in mode 2.
 * The notifyData methods re-read the selected wallet before redrawing, and one of them also
 * replaces the list and the balance map. clear is passed on only to the holder created most
 * recently.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.holder.ManagerWalletHolder;
import com.velrarex.wallet.bean.AccountBlanceOutput;

import java.util.List;
import java.util.Map;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.Wallet;

public class ManagerWallet2Adapter extends RecyclerView.Adapter<ManagerWalletHolder> {

    private List<Wallet> mLists;
    private Map<String, AccountBlanceOutput.DataBean.BalanceListBean> blanceList;
    private Context mContext;
    /**
     * Each new holder replaces the one stored here, so clear reaches just the last holder created.
     */
    private ManagerWalletHolder managerWalletHolder;
    private String selectedName;
    /**
     * dappOutput and wallet are scratch values that every bind overwrites. They carry nothing from
     * one row to the next.
     */
    private AccountBlanceOutput.DataBean.BalanceListBean dappOutput;
    private Wallet wallet;

    public ManagerWallet2Adapter(List<Wallet> lists, Map<String, AccountBlanceOutput.DataBean.BalanceListBean> blanceList, Context context) {
        mLists = lists;
        this.blanceList = blanceList;
        mContext = context;
        selectedName = SpAPI.THIS.getSelectedWallet();
    }

    @Override
    public ManagerWalletHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_manager_top, parent, false);
        managerWalletHolder = new ManagerWalletHolder(view, 2);
        return managerWalletHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ManagerWalletHolder holder, int position) {
        if (null != mLists && mLists.size() > 0) {
            wallet = mLists.get(position);
            // It is reset first so that a row has no balance when the map is null or empty or
            // lacks its address, instead of reusing the previous row's balance.
            dappOutput = null;
            if (null != blanceList && !(blanceList.size() == 0)) {
                dappOutput = blanceList.get(wallet.getAddress());
            }
            holder.bindHolder(wallet, dappOutput, selectedName);
        }

    }

    @Override
    public int getItemCount() {
        return mLists == null ? 0 : mLists.size();
    }

    /**
     * This redraws after a selection change that happened elsewhere. The list and the map stay as
     * they are.
     */
    public void notifyData() {
        selectedName = SpAPI.THIS.getSelectedWallet();
        notifyDataSetChanged();
    }

    /**
     * The new list and map are used for every row after the redraw. A null list shows no rows.
     */
    public void notifyData(List<Wallet> lists, Map<String, AccountBlanceOutput.DataBean.BalanceListBean> blanceList) {
        this.mLists = lists;
        this.blanceList = blanceList;
        selectedName = SpAPI.THIS.getSelectedWallet();
        notifyDataSetChanged();
    }

    public void clear() {
        if (null != managerWalletHolder) {
            managerWalletHolder.clear();
        }
    }
}
