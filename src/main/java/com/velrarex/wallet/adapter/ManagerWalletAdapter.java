/*
 * Feeds a card stack with wallets and their balances, which are looked up by address in
 * blanceList. Each card is bound by ManagerWalletHolder in mode 1. When there are several wallets,
 * the adapter reports 500 positions and maps each one back onto the list by modulo, so the same
 * wallet appears at many positions. All binding happens in the payload overload: an empty payload
 * list means a full bind, and a first payload equal to PAYLOADS_TV updates only the balance.
 * refreshData swaps the data silently, while the other update methods also notify the view.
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

public class ManagerWalletAdapter extends RecyclerView.Adapter<ManagerWalletHolder> {
    /**
     * When a caller passes this value as the first change payload, the card refreshes only its
     * balance instead of being fully rebound.
     */
    public static final int PAYLOADS_TV = 999;
    private List<Wallet> mLists;
    private Map<String, AccountBlanceOutput.DataBean.BalanceListBean> blanceList;
    private Context mContext;
    private ManagerWalletHolder managerWalletHolder;
    private String selectedName;
    private AccountBlanceOutput.DataBean.BalanceListBean dappOutput;
    private Wallet wallet;
    public ManagerWalletAdapter(List<Wallet> lists, Map<String, AccountBlanceOutput.DataBean.BalanceListBean> blanceList, Context context) {
        mLists = lists;
        this.blanceList = blanceList;
        mContext = context;
        selectedName = SpAPI.THIS.getSelectedWallet();
    }


    @Override
    public ManagerWalletHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_manager_cardstack, parent, false);
        managerWalletHolder = new ManagerWalletHolder(view,1);
        return managerWalletHolder;
    }

    /**
     * This stays empty because RecyclerView calls the payload overload below, and that overload
     * does all the binding.
     */
    @Override
    public void onBindViewHolder(@NonNull ManagerWalletHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull ManagerWalletHolder holder, int position, @NonNull List<Object> payloads) {
        if (null != mLists && mLists.size() > 0) {
            int pos;
            // Positions past the end of the list wrap around. With 3 wallets, position 7 gives 7 %
            // 3 = 1, which is the second wallet.
            if (position < mLists.size()) {
                pos = position;
            } else {
                pos = position % mLists.size();
            }

            wallet = mLists.get(pos);
            // The selected wallet is read again on every bind, so notifyData does not need to
            // refresh it.
            selectedName = SpAPI.THIS.getSelectedWallet();
            // It is cleared before the lookup so that a wallet with no entry in the map shows no
            // balance, rather than the previous card's balance.
            dappOutput = null;
            if (null != blanceList && !(blanceList.size() == 0)) {
                dappOutput = blanceList.get(wallet.getAddress());
            }
            if(payloads.isEmpty()) {
                holder.bindHolder(wallet, dappOutput, selectedName);
            } else {
                // Only the first payload is checked. Any other payload value leaves the card
                // untouched.
                if (payloads.size() > 0 && payloads.get(0) instanceof Integer && (Integer) payloads.get(0) == PAYLOADS_TV) {
                    holder.updateBalance(wallet, dappOutput);
                }
            }
        }

    }

    // More than one wallet: a large count lets the card stack cycle through the list
    @Override
    public int getItemCount() {
        return mLists == null || mLists.isEmpty() ? 0 : mLists.size() == 1 ? 1 : 500;
    }

    public void notifyData() {
        notifyDataSetChanged();
    }
    /**
     * The views keep their old content until a later notify call redraws them.
     */
    public void refreshData(List<Wallet> lists, Map<String, AccountBlanceOutput.DataBean.BalanceListBean> blanceList) {
        this.mLists = lists;
        this.blanceList = blanceList;
    }
    public void notifyData(List<Wallet> lists, Map<String, AccountBlanceOutput.DataBean.BalanceListBean> blanceList) {
        this.mLists = lists;
        this.blanceList = blanceList;
        notifyDataSetChanged();
    }

    /**
     * Only adapter position pos is redrawn, and a PAYLOADS_TV payload is not sent here, so that
     * card gets a full bind.
     */
    public void notifyDataItem(List<Wallet> lists, Map<String, AccountBlanceOutput.DataBean.BalanceListBean> blanceList, int pos) {
        this.mLists = lists;
        this.blanceList = blanceList;
        notifyItemChanged(pos);
    }

    public void clear() {
        if(null != managerWalletHolder) {
            managerWalletHolder.clear();
        }
    }
}
