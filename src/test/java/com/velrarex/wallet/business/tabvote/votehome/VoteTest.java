/*
 * Tests voting and reward claims on the vote screen, using alice's account on the shared
 * ChainStandIn ledger. setUp makes sure alice can cast at least 100 votes and opens VoteActivity
 * through a controller that tearDown destroys. row scrolls to a witness row by its URL text, votes
 * fills in a count, clickVote presses vote and returns the screen that results, and toast reads
 * the custom toast text. Votes and claims that go through are signed with TronPowerTest.sign and
 * then checked in the ledger.
 */
package com.velrarex.wallet.business.tabvote.votehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.adapter.holder.VoteHeaderHolder;
import com.velrarex.wallet.business.tabassets.tronpower.TronPowerTest;
import com.velrarex.wallet.business.tabdappnative.DappWallet;

import chain.ChainStandIn;
import chain.Ledger;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Voting for witnesses and claiming the reward, through the vote screen and the confirm flow. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {
    /**
     * Fixed addresses for alice and three witnesses, matched against the ledger and the rows' URL
     * text.
     */
    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur", W1 = "TMLGmUZbco1JBEBfHbW2WARJ4UFnVhW3Wt",
            W2 = "TBDy6mBVBfSjCok95Z3fe4uFgEntrseHX4", W3 = "TXKBBr6MDSZhzwgoUUf8SGqtNWdsmuzAie";
    ChainStandIn standIn;
    Ledger.Account alice;
    VoteActivity vote;
    ActivityController<VoteActivity> screen;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        standIn = DappWallet.alice();
        alice = standIn.ledger.account(ALICE);
        // Holds the ledger's lock so reading the power and raising the frozen amount happen as one
        // step.
        synchronized (standIn.ledger) {
            // at least 100 votes of power, whatever earlier tests unfroze
            if (alice.tronPower() < 100) {
                // Adds 100 000 000 frozen units with an expiry one day (86 400 000 ms) from now.
                alice.frozenNet += 100_000_000;
                alice.frozenNetExpire = System.currentTimeMillis() + 86_400_000L;
            }
        }
        // Built with a controller instead of ScreenRunner.start, so tearDown can destroy this same
        // activity.
        screen = Robolectric.buildActivity(VoteActivity.class, new Intent(AppContextUtil.getContext(), VoteActivity.class)).setup();
        vote = (VoteActivity) ScreenRunner.settle(screen.get(), 2000);
        list = vote.findViewById(R.id.rc_list);
    }

    @After
    public void tearDown() {
        // the countdown thread ends with the screen
        screen.destroy();
    }

    /** The witness row of an address, scrolled into view. */
    View row(String address) throws Exception {
        // Skips the first two adapter positions, where the header is at 0. Each position is
        // scrolled to and settled so its holder exists, and rows that are unbound or show another
        // URL are passed over.
        for (int i = 2; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ScreenRunner.settle(vote, 100);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && address.equals(((TextView) h.itemView.findViewById(R.id.tv_url)).getText().toString())) {
                return h.itemView;
            }
        }
        throw new AssertionError("no row for " + address);
    }

    void votes(String address, String count) throws Exception {
        ((EditText) row(address).findViewById(R.id.et_vote)).setText(count);
    }

    Activity clickVote() throws Exception {
        Thread.sleep(1100);
        vote.findViewById(R.id.rl_vote).performClick();
        // A refused vote leaves the vote screen on top, which the tests check by comparing the
        // result with vote.
        return ScreenRunner.settle(vote, 1500);
    }

    String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_base_toast)).getText().toString();
    }

    @Test
    public void votesForTwoWitnessesAndRefusesNoneOrMoreThanTheFrozenTrx() throws Exception {
        ((VoteFragment) vote.getSupportFragmentManager().getFragments().get(0)).onViewClicked(vote.findViewById(R.id.reset));
        assertEquals(vote, clickVote());
        assertEquals(vote.getString(R.string.vote_less_than_1), toast());

        // a count too long to be a number is not a vote
        votes(W1, "99999999999999999999");
        assertEquals(vote, clickVote());
        assertEquals(vote.getString(R.string.vote_less_than_1), toast());

        // One more than alice's power is the smallest count that must be refused as too many
        // votes.
        votes(W1, String.valueOf(alice.tronPower() + 1));
        assertEquals(vote, clickVote());
        assertEquals(vote.getString(R.string.insufficient_votes), toast());

        // Blanking W1 keeps its earlier oversized count out of the real vote.
        votes(W1, "");
        votes(W2, "60");
        votes(W3, "40");
        TronPowerTest.sign(clickVote());
        Map<String, Long> expected = new LinkedHashMap<>();
        expected.put(W2, 60L);
        expected.put(W3, 40L);
        // Map equality ignores order, so the ledger's votes must hold exactly these two entries.
        assertEquals(expected, alice.votes);
        // After the vote the rows reload, showing the stored counts and an empty field for W1.
        ScreenRunner.settle(vote, 2000);
        assertEquals("60", ((EditText) row(W2).findViewById(R.id.et_vote)).getText().toString());
        assertEquals("40", ((EditText) row(W3).findViewById(R.id.et_vote)).getText().toString());
        assertEquals("", ((EditText) row(W1).findViewById(R.id.et_vote)).getText().toString());
    }

    @Test
    public void claimsTheRewardIntoTheBalance() throws Exception {
        // A reward must already be due; with zero, the balance check would prove nothing.
        long balance = alice.balance, reward = alice.allowance;
        assertFalse(reward == 0);
        list.scrollToPosition(0);
        ScreenRunner.settle(vote, 200);
        VoteHeaderHolder header = (VoteHeaderHolder) list.findViewHolderForAdapterPosition(0);
        // Calls the header's click handler directly, passing the claim view.
        header.onViewClicked(header.itemView.findViewById(R.id.ll_getReward));
        TronPowerTest.sign(ScreenRunner.settle(vote, 1500));
        // The balance must rise by exactly the reward read before the claim.
        assertEquals(balance + reward, alice.balance);
        // the withdrawal's own block already earns the next reward
        assertTrue(alice.allowance < reward && alice.latestWithdrawTime > 0);
    }
}
