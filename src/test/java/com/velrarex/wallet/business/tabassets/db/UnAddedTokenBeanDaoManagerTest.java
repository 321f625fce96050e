/*
 * Checks UnAddedTokenBeanDaoManager's candidate-token lists, kept per address and chain.
 * clearAndAdd replaces a list on a pool thread, so its results are polled with await. getUnAddData
 * pages rows by short name, 20 to a page, as 26 rows split 20 and 6 show. removeUnAddData and
 * addUnAddAssets touch only the address and chain given.
 */
package com.velrarex.wallet.business.tabassets.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.bean.UnAddedTokenBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnAddedTokenBeanDaoManagerTest {
    static final String A = "TAddressA", B = "TAddressB";

    /**
     * Type 1 keys by id, any other type by contractAddress; name always equals the key, so names()
     * returns keys.
     */
    static UnAddedTokenBean token(int type, String key, String shortName) {
        UnAddedTokenBean t = new UnAddedTokenBean();
        t.type = type;
        if (type == 1) {
            t.id = key;
        } else {
            t.contractAddress = key;
        }
        t.name = key;
        t.shortName = shortName;
        return t;
    }

    static List<String> names(List<UnAddedTokenBean> tokens) {
        List<String> names = new ArrayList<>();
        for (UnAddedTokenBean t : tokens) {
            names.add(t.name);
        }
        return names;
    }

    /** clearAndAdd writes on a pool thread. */
    static void await(Callable<Boolean> done) throws Exception {
        // Polls every 20 ms for up to 10 seconds, failing once the deadline passes; done is called
        // repeatedly, so it must be a pure query.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void candidatesArePagedPerAddressAndChainAndReplacedWhole() throws Exception {
        Context ctx = AppContextUtil.getContext();
        List<UnAddedTokenBean> many = new ArrayList<>();
        // 25 TRC10 rows, names 1000010 to 1000034 with short names S10 to S34, plus one TRC20 row
        // with no short name, give 26 rows in all.
        for (int i = 0; i < 25; i++) {
            many.add(token(1, "10000" + (10 + i), "S" + (10 + i)));
        }
        many.add(token(2, "TContractNoShortName", ""));
        UnAddedTokenBeanDaoManager.clearAndAdd(ctx, A, many, "main");
        UnAddedTokenBeanDaoManager.clearAndAdd(ctx, A, Arrays.asList(token(1, "2000001", "OTHER")), "side");
        // Waits for both chains, since each clearAndAdd returns before its write is done.
        await(() -> UnAddedTokenBeanDaoManager.iSHasUnAddData(ctx, A, "main")
                && UnAddedTokenBeanDaoManager.iSHasUnAddData(ctx, A, "side"));
        assertFalse(UnAddedTokenBeanDaoManager.iSHasUnAddData(ctx, B, "main"));

        List<UnAddedTokenBean> page0 = UnAddedTokenBeanDaoManager.getUnAddData(ctx, A, 0, "main");
        List<UnAddedTokenBean> page1 = UnAddedTokenBeanDaoManager.getUnAddData(ctx, A, 1, "main");
        assertEquals(20, page0.size());
        // S10 sorts first, so its name heads page 0.
        assertEquals("1000010", page0.get(0).name);
        assertEquals(6, page1.size());
        // an empty short name takes the name, and pages are ordered by short name
        assertEquals("TContractNoShortName", page1.get(5).shortName);
        assertEquals(Arrays.asList("2000001"), names(UnAddedTokenBeanDaoManager.getUnAddData(ctx, A, 0, "side")));

        UnAddedTokenBeanDaoManager.clearAndAdd(ctx, A, Arrays.asList(token(2, "TNew", "NEW")), "main");
        // Replacing main leaves one row there; the side list keeps its single row.
        await(() -> UnAddedTokenBeanDaoManager.getUnAddData(ctx, A, 0, "main").size() == 1);
        assertEquals(Arrays.asList("TNew"), names(UnAddedTokenBeanDaoManager.getUnAddData(ctx, A, 0, "main")));
        assertEquals(1, UnAddedTokenBeanDaoManager.getUnAddData(ctx, A, 0, "side").size());
    }

    @Test
    public void addedTokensLeaveTheCandidatesOfTheirAddressAndChainOnly() {
        Context ctx = AppContextUtil.getContext();
        for (String address : new String[]{A, B}) {
            for (String chain : new String[]{"main", "side"}) {
                // Each of the two addresses gets two rows on each of the two chains, and they are
                // read back without await.
                UnAddedTokenBeanDaoManager.addUnAddAssets(ctx,
                        Arrays.asList(token(1, "1000001", "X"), token(2, "TC20", "Y")), chain, address);
            }
        }
        // TRX, first of a home list, has no candidate row
        UnAddedTokenBeanDaoManager.removeUnAddData(ctx, A,
                Arrays.asList(token(0, "", "TRX"), token(1, "1000001", "X"), token(2, "TC20", "Y")), "main");

        // Only A's main list empties; A on side and B on main keep both rows.
        assertFalse(UnAddedTokenBeanDaoManager.iSHasUnAddData(ctx, A, "main"));
        assertEquals(2, UnAddedTokenBeanDaoManager.getUnAddData(ctx, A, 0, "side").size());
        assertEquals(2, UnAddedTokenBeanDaoManager.getUnAddData(ctx, B, 0, "main").size());

        // Removes only TC20 from B's main list, leaving 1000001.
        UnAddedTokenBeanDaoManager.removeUnAddData(ctx, B, Arrays.asList(token(2, "TC20", "Y")), "main");
        assertEquals(Arrays.asList("1000001"), names(UnAddedTokenBeanDaoManager.getUnAddData(ctx, B, 0, "main")));
    }
}
