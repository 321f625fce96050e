/*
 * Hosts the voting screen. The activity has no presenter or model logic of its own: it inflates
 * its layout, places a VoteFragment in the content container and logs a page-view analytics event.
 * Other screens open it through the static startActivity helper.
 */
package com.velrarex.wallet.business.tabvote.votehome;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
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
        // All voting behaviour lives in the fragment; this activity only supplies the R.id.content
        // container it replaces into.
        mFragmentManager.beginTransaction().replace(R.id.content,mVoteFragment).commit();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);//获取FirebaseAnalytics的实例
        mFirebaseAnalytics.logEvent("View_Voting_page",null); //Firebase页面访问统计
    }

    public static void startActivity(Context context){
        Intent in = new Intent();
        in.setClass(context,VoteActivity.class);
        context.startActivity(in);
    }
}
