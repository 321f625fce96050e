/*
 * Checks that ColdFailLogBeanDaoManager writes a cold-signing failure log into the database of the
 * current IRequest environment. Under TEST the table is empty; under RELEASE it holds the one row
 * with its address and time, and hasLoad false. The After method restores RELEASE, since
 * ENVIRONMENT is static.
 */
package com.velrarex.wallet.business.tabassets.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.wallet.bean.ColdFailLogBean;
import com.velrarex.wallet.db.dao.DaoUtils;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColdFailLogBeanDaoManagerTest {

    @After
    public void mainNetwork() {
        IRequest.ENVIRONMENT = IRequest.NET_ENVIRONMENT.RELEASE;
    }

    @Test
    public void failureLogsStayInTheDatabaseOfTheirNetwork() {
        ColdFailLogBean bean = new ColdFailLogBean();
        bean.address = "TAddressA";
        bean.error = "sign qr json is empty";
        bean.time = 1234L;
        ColdFailLogBeanDaoManager.addErrorLog(bean);

        IRequest.ENVIRONMENT = IRequest.NET_ENVIRONMENT.TEST;
        // Changing ENVIRONMENT changes which database DaoUtils queries.
        assertTrue(DaoUtils.getInstance().QueryAll(ColdFailLogBean.class).isEmpty());

        IRequest.ENVIRONMENT = IRequest.NET_ENVIRONMENT.RELEASE;
        List<ColdFailLogBean> logs = DaoUtils.getInstance().QueryAll(ColdFailLogBean.class);
        assertEquals(1, logs.size());
        assertEquals("TAddressA", logs.get(0).address);
        // hasLoad was never set on the bean, yet it reads back false.
        assertEquals(false, logs.get(0).hasLoad);
        assertEquals(1234L, logs.get(0).time);
    }
}
