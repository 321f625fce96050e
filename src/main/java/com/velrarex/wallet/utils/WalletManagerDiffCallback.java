/*
 * Feeds DiffUtil the sizes of two balance maps; because both comparison methods return false,
 * DiffUtil matches no entries and treats every old entry as removed and every new one as inserted.
 */
package com.velrarex.wallet.utils;

import android.support.v7.util.DiffUtil;

import com.velrarex.wallet.bean.AccountBlanceOutput;

import java.util.Map;

public class WalletManagerDiffCallback extends DiffUtil.Callback {
    private Map<String, AccountBlanceOutput.DataBean.BalanceListBean> oldBalances;
    private Map<String, AccountBlanceOutput.DataBean.BalanceListBean> newBalances;

    public WalletManagerDiffCallback(Map<String, AccountBlanceOutput.DataBean.BalanceListBean> oldBalances,
                                     Map<String, AccountBlanceOutput.DataBean.BalanceListBean> newBalances) {

        this.oldBalances = oldBalances;
        this.newBalances = newBalances;
    }

    @Override
    public int getOldListSize() {
        // A null map counts as empty: old null and new with 3 entries gives sizes 0 and 3, so
        // three insertions.
        return oldBalances == null ? 0 : oldBalances.size();
    }

    @Override
    public int getNewListSize() {
        return newBalances == null ? 0 : newBalances.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
         return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
          return false;
    }
}
