package com.velrarex.wallet.business.tabmy.walletmanage.manager;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.AccountBlanceOutput;
import com.velrarex.wallet.db.Controller.AccountBalanceController;
import com.velrarex.wallet.net.HttpAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Fetches the balances for the addresses in the request body. The scheduler transform is applied
 * here, so callers subscribe without adding their own. The local cache answers before the server.
 */
public class WalletManagerModel implements WalletManagerContract.Model {
    private double localTotal;

    @Override
    public Observable<AccountBlanceOutput> getAccountInfosList(RequestBody requestBody) {
        return IRequest.getAPI(HttpAPI.class).getAccountBalances(requestBody).compose(RxSchedulers.io_main());
    }

    /** The stored balance of each address of args that has one; getTotalTRX then sums them. */
    @Override
    public Map<String, AccountBlanceOutput.DataBean.BalanceListBean> getLocalData(ArrayList<Map<String, Integer>> args) {
        Map<String, AccountBlanceOutput.DataBean.BalanceListBean> out = new HashMap<>();
        double total = 0;
        for (Map<String, Integer> entry : args) {
            for (String address : entry.keySet()) {
                AccountBlanceOutput.DataBean.BalanceListBean bean = AccountBalanceController.getBalance(address);
                if (bean != null) {
                    out.put(address, bean);
                    total += bean.getBalance();
                }
            }
        }
        localTotal = total;
        return out;
    }

    @Override
    public double getTotalTRX() {
        return localTotal;
    }
}
