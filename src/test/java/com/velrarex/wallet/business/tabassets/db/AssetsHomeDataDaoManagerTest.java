/*
 * Checks AssetsHomeDataDaoManager's stored home lists, kept per address and per current chain.
 * Tokens keep the order they were added, all come back selected, and clearAndAddToken replaces a
 * list whole. ChainPrefs switches the chain by writing the current_chain setting. The second test
 * checks that updateUnAddToken removes a token only when it is deselected and has doDb 2, and that
 * it accepts null.
 */
package com.velrarex.wallet.business.tabassets.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UnAddedTokenBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsHomeDataDaoManagerTest {
    /**
     * Plain strings used as address keys.
     */
    static final String A = "TAddressA", B = "TAddressB";

    /**
     * name and shortName get the same value, so names() matches either.
     */
    static TokenBean token(int type, String name) {
        TokenBean t = new TokenBean();
        t.type = type;
        t.name = name;
        t.shortName = name;
        return t;
    }

    static List<String> names(AssetsHomeData data) {
        List<String> names = new ArrayList<>();
        for (TokenBean t : data.getToken()) {
            names.add(t.name);
        }
        return names;
    }

    @Test
    public void homeTokensAreKeptPerAddressAndChainInTheOrderAdded() {
        AssetsHomeDataDaoManager.clearAndAddToken(Arrays.asList(token(0, "TRX"), token(1, "T10")), A);
        UnAddedTokenBean added = new UnAddedTokenBean(token(2, "T20"));
        // addToken appends after the cleared-and-added pair, giving TRX, T10, T20.
        AssetsHomeDataDaoManager.addToken(Arrays.asList(added), A);

        AssetsHomeData home = AssetsHomeDataDaoManager.getHomeData(A);
        assertEquals(Arrays.asList("TRX", "T10", "T20"), names(home));
        for (TokenBean t : home.getToken()) {
            assertTrue(t.isSelected);
        }
        // An address with nothing stored gives null, not an empty list.
        assertNull(AssetsHomeDataDaoManager.getHomeData(B));

        // Under another chain id, A has no list. The list written there stays apart from the
        // default chain's, which is intact on switching back.
        ChainPrefs.use("side");
        assertNull(AssetsHomeDataDaoManager.getHomeData(A));
        AssetsHomeDataDaoManager.clearAndAddToken(Arrays.asList(token(0, "TRX")), A);
        assertEquals(Arrays.asList("TRX"), names(AssetsHomeDataDaoManager.getHomeData(A)));

        ChainPrefs.use("");
        assertEquals(Arrays.asList("TRX", "T10", "T20"), names(AssetsHomeDataDaoManager.getHomeData(A)));
        // Replaced whole: T10 and T20 are gone, not merged.
        AssetsHomeDataDaoManager.clearAndAddToken(Arrays.asList(token(0, "TRX"), token(2, "USDT")), A);
        assertEquals(Arrays.asList("TRX", "USDT"), names(AssetsHomeDataDaoManager.getHomeData(A)));
    }

    @Test
    public void onlyTokensSwitchedOffLeaveTheHomeList() {
        AssetsHomeDataDaoManager.clearAndAddToken(
                Arrays.asList(token(0, "TRX"), token(1, "T10"), token(2, "T20")), A);
        AssetsHomeData home = AssetsHomeDataDaoManager.getHomeData(A);
        // Both are deselected, but only off has doDb 2, and only off leaves the list.
        TokenBean off = home.getToken().get(1), kept = home.getToken().get(2);
        off.isSelected = false;
        off.doDb = 2;
        kept.isSelected = false;

        AssetsHomeDataDaoManager.updateUnAddToken(Arrays.asList(off, kept));
        AssetsHomeDataDaoManager.updateUnAddToken(null);
        assertEquals(Arrays.asList("TRX", "T20"), names(AssetsHomeDataDaoManager.getHomeData(A)));
    }
}
