package com.velrarex.wallet.db.Controller;

import com.velrarex.wallet.bean.AccountBlanceOutput.DataBean.BalanceListBean;
import com.velrarex.wallet.db.bean.AccountBalanceBean;
import com.velrarex.wallet.db.dao.DaoUtils;
import com.velrarex.wallet.db.greendao.AccountBalanceBeanDao;

import java.util.List;

/**
 * The last known balance of each wallet address, shown before the backend answers.
 */
public class AccountBalanceController {

    private static AccountBalanceBeanDao dao() {
        return DaoUtils.getInstance().daoSession.getAccountBalanceBeanDao();
    }

    /** Each address keeps only its latest balance. */
    public static void insertMultObject(List<BalanceListBean> balances) {
        AccountBalanceBeanDao dao = dao();
        for (BalanceListBean b : balances) {
            dao.insertOrReplace(new AccountBalanceBean(b.getAddress(), b.getAddressType(), b.getBalance()));
        }
    }

    /** Null when no balance of the address is stored. */
    public static BalanceListBean getBalance(String address) {
        AccountBalanceBean stored = dao().load(address);
        if (stored == null) {
            return null;
        }
        BalanceListBean b = new BalanceListBean();
        b.setAddress(stored.getAddress());
        b.setAddressType(stored.getAddressType());
        b.setBalance(stored.getBalance());
        return b;
    }
}
