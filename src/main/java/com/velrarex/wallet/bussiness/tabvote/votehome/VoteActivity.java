/*
 * Hosts the voting screen. The activity inflates its layout and places one freshly created
 * VoteFragment into the content container. A static helper launches it from any caller's context
 * without extras.
 */
package com.velrarex.wallet.bussiness.tabvote.votehome;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

public class VoteActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    private VoteFragment mVoteFragment;
    private FragmentManager mFragmentManager;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_vote, 0);
    }

    @Override
    protected void processData() {
        mVoteFragment = new VoteFragment();
        mFragmentManager = getSupportFragmentManager();
        // Using replace rather than add leaves only this fragment in R.id.content, even if
        // processData runs again.
        mFragmentManager.beginTransaction().replace(R.id.content, mVoteFragment).commit();
    }

    /**
     * Builds an explicit intent with no extras or flags, so nothing needs to be passed in to open
     * the screen.
     */
    public static void startActivity(Context context) {
        Intent in = new Intent();
        in.setClass(context, VoteActivity.class);
        context.startActivity(in);
    }
}
