package com.velrarex.wallet.business.tabassets.db;

import com.velrarex.wallet.bean.ColdFailLogBean;
import com.velrarex.wallet.db.dao.DaoUtils;

/**
 * The log of cold-wallet signing failures, in the current network's database.
 */
public class ColdFailLogBeanDaoManager {

    public static void addErrorLog(ColdFailLogBean bean) {
        DaoUtils.getInstance().daoSession.getColdFailLogBeanDao().insert(bean);
    }
}
