package com.velrarex.wallet.business.tabassets.transfer.transferinner;

/**
 * Confirms a vote: the confirm screen, whose presenter shows the vote fragment with the witness
 * names of "transaction_vote_list".
 */
public class VoteConfirmActivity extends ConfirmTransactionActivity {
}
