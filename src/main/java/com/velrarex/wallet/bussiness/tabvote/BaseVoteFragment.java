/*
 * Abstract fragment base with no presenter or model whose subclasses must accept a new vote map
 * and expose their current one, both keyed by string.
 */
package com.velrarex.wallet.bussiness.tabvote;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;

import java.util.HashMap;

public abstract class BaseVoteFragment extends BaseFragment<EmptyPresenter, EmptyModel> {

    protected abstract void setmVotes(HashMap<String, String> newVote);

    protected abstract HashMap<String, String> getVoteWitnesses();

}
