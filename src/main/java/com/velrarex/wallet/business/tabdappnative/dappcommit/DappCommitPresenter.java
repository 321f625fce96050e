/*
 * Drives the three-step DApp submission screen and its upload sequence. init builds the step
 * labels and the three step fragments in the pager, and updateStepView redraws the labels for the
 * page shown. upload stores the body and starts both image uploads. Each successful upload records
 * its URL, and the second success copies both URLs into the body and calls uploadBody. init must
 * run before updateStepView, because the step beans are created there, and upload must run before
 * the image callbacks, because they read the stored body.
 */
package com.velrarex.wallet.business.tabdappnative.dappcommit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.CommitBodyResponse;
import com.velrarex.wallet.adapter.DappCommitPagerAdapter;
import com.velrarex.wallet.bean.DappCommitBody;
import com.velrarex.wallet.bean.UpdateImageResult;
import com.velrarex.wallet.customview.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class DappCommitPresenter extends DappCommitContract.Presenter {
    private List<Fragment> fragments = new ArrayList<>();
    private DappCommitBody body;
    /**
     * Counts image uploads that succeeded for the current submission. It is reset to 0 in upload,
     * on failure and on reaching 2.
     */
    private int count = 0;
    /**
     * Holds the server URL of the English image until the second upload finishes. imageZhUrl does
     * the same for the Chinese image.
     */
    private String imageEnUrl;
    private String imageZhUrl;
    private CommitApplicationFragment commitApplicationFragment;
    private CommitDappFragment commitDappFragment;
    private CommitTeamFragment commitTeamFragment;
    private DappCommitPagerAdapter adapter;

    private List<StepBean> stepsBeanList = new ArrayList<>();
    /**
     * These are created in init and mutated in place by updateStepView, which then redraws the
     * same list.
     */
    private StepBean stepBean0, stepBean1, stepBean2;

    @Override
    protected void onStart() {

    }

    /**
     * Posts the body as it is now, so it must run only after the image URLs are written in. The
     * view gets uploadSuccess, or uploadFailure with the server's message.
     */
    public void uploadBody() {
        mRxManager.add(mModel.uploadDapp(body)
                .subscribe(new ISubscriber(new ICallback<CommitBodyResponse>() {
                    @Override
                    public void onResponse(String tag, CommitBodyResponse result) {
                        mView.uploadSuccess();
                    }

                    @Override
                    public void onFailure(String tag, String message) {
                        mView.uploadFailure(message);
                    }
                }, "uploadDapp")));
    }

    /**
     * type 1 stores the URL as the English image and type 2 as the Chinese one. A failed upload
     * reports the error and resets the count, so a retry uploads both images again.
     */
    public void uploadImage(String file, int type) {
        mRxManager.add(mModel.updateImage(file)
                .subscribe(new ISubscriber(new ICallback<UpdateImageResult>() {
                    @Override
                    public void onResponse(String tag, UpdateImageResult result) {
                        // The body fields keep the local file paths until both uploads succeed;
                        // then they are replaced by the server URLs, so the body sends URLs.
                        if (type == 1) {
                            imageEnUrl = result.getData().getUrl();
                        } else if (type == 2) {
                            imageZhUrl = result.getData().getUrl();
                        }
                        // the body is sent once both images are uploaded
                        count++;
                        // For example, if the Chinese upload returns first, count becomes 1 and
                        // nothing is sent. When the English one returns, count becomes 2, it is
                        // reset, both URLs go into the body and the body is posted.
                        if (count == 2) {
                            count = 0;
                            body.getDapp().setImage_en(imageEnUrl);
                            body.getDapp().setImage_zh(imageZhUrl);
                            uploadBody();
                        }
                    }

                    @Override
                    public void onFailure(String tag, String message) {
                        count = 0;
                        mView.uploadFailure(message);
                    }
                }, "")));
    }


    @Override
    public void init(FragmentManager supportFragmentManager) {
        // The first step starts as current (0) and the others as not reached (-1), which matches
        // updateStepView(0).
        stepBean0 = new StepBean(mView.getIContext().getResources().getString(R.string.step_application), 0);
        stepBean1 = new StepBean(mView.getIContext().getResources().getString(R.string.step_dapp), -1);
        stepBean2 = new StepBean(mView.getIContext().getResources().getString(R.string.step_group), -1);

        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);

        commitApplicationFragment = new CommitApplicationFragment();
        commitDappFragment = new CommitDappFragment();
        commitTeamFragment = new CommitTeamFragment();
        fragments.add(commitApplicationFragment);
        fragments.add(commitDappFragment);
        fragments.add(commitTeamFragment);


        mView.getStepView().setStepViewTexts(stepsBeanList)
                .setTextSize(13);


        adapter = new DappCommitPagerAdapter(supportFragmentManager, fragments);
        mView.getViewPager().setAdapter(adapter);
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
        // created while the user swipes between steps.
        mView.getViewPager().setOffscreenPageLimit(2);
    }

    @Override
    public void updateStepView(int currentPage) {
        // step states: 1 completed, 0 current, -1 not yet reached
        switch (currentPage) {
            case 0:
                stepBean0.setState(0);
                stepBean1.setState(-1);
                stepBean2.setState(-1);
                break;
            case 1:
                stepBean0.setState(1);
                stepBean1.setState(0);
                stepBean2.setState(-1);
                break;
            case 2:
                stepBean0.setState(1);
                stepBean1.setState(1);
                stepBean2.setState(0);
                break;
        }
        mView.getStepView().setStepViewTexts(stepsBeanList)
                .setTextSize(13);
    }

    /**
     * The paths stored in the body's image fields are what get uploaded. The type argument, not
     * the order in which the requests complete, decides which URL field each result fills.
     */
    public void upload(DappCommitBody dappCommitBody) {
        this.body = dappCommitBody;
        count = 0;
        uploadImage(dappCommitBody.getDapp().getImage_zh(), 2);
        uploadImage(dappCommitBody.getDapp().getImage_en(), 1);
    }
}
