/*
 * Checks that the note-transaction controller keeps the in note and out note of one transaction
 * apart. An in note and an out note are stored with the same transaction id and address. Updating
 * the out note must change only that note. Both notes are read back, the in note through the
 * uncached address search and the out note through the txid-and-address lookup.
 */
package com.velrarex.wallet.db.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;
import com.velrarex.wallet.db.bean.ShieldTokenOutNoteTxBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShieldTokenNoteTxControllerTest {

    @Test
    public void anOutNoteUpdateChangesTheOutNoteAndNotTheInNoteOfTheSameTransaction() {
        ShieldTokenNoteTxController c = ShieldTokenNoteTxController.getInstance(AppContextUtil.getContext());
        c.insertOrReplace(new ShieldTokenNoteTxBean("dHgx", "ztron1in", 0, false, 500, "ztron1in", "cg==", "bQ=="));
        c.insert(new ShieldTokenOutNoteTxBean(null, "dHgx", "ztron1in", 1, false, 300, "ztron1to", "cg==", "bQ=="));

        ShieldTokenOutNoteTxBean change = new ShieldTokenOutNoteTxBean(null, "dHgx", "ztron1in", 1, true, 300,
                "ztron1to", "cg==", "bQ==");
        // After the update the in note must still have index 0 and be unspent, while the out note
        // must be spent and keep its value of 300.
        c.update(change);

        ShieldTokenNoteTxBean in = c.searchAllByAddressWithoutCache("ztron1in").get(0);
        assertEquals(0, in.getIndex());
        assertFalse(in.getIs_spend());
        ShieldTokenOutNoteTxBean out = c.searchOutNoteByTxidAndAddress("ztron1in", "dHgx");
        assertTrue(out.getIs_spend());
        assertEquals(300, out.getValue());
    }
}
