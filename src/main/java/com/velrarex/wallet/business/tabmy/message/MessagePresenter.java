/*
 * Manages the four message list fragments for the notification tabs and the mark-all-read request.
 * addSome creates each fragment, or takes it back from the fragment manager by tag, and stores the
 * manager. onTabClick then adds or shows the chosen fragment in the content frame and hides the
 * other three. allRead sends the wallet's address to the model and refreshes every list on
 * success. Both onTabClick and allRead dereference the fragment fields, so they need addSome to
 * have run first.
 */
package com.velrarex.wallet.business.tabmy.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.Result;
import com.velrarex.wallet.business.tabmy.message.fg.AllFragment;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

public class MessagePresenter extends MessageContract.Presenter {

    /**
     * One fragment per tab, each created with the tab index plus one (1 to 4). Each fragment is
     * tagged M_NF_ALL, M_NF_TRANSFER, M_NF_RE or M_NF_OTHER when added.
     */
    private AllFragment allFragment;
    private FragmentManager mFragmentManager;
    private AllFragment transferFragment;
    private AllFragment reFragment;
    private AllFragment otherFragment;

    @Override
    protected void onStart() {

    }

    @Override
    protected void addSome(FragmentManager supportFragmentManager) {
        // The fragments are resolved before the manager is stored; mFragmentManager is only read
        // later, in onTabClick.
        initFragment(supportFragmentManager);
        mFragmentManager = supportFragmentManager;

    }

    /**
     * A fragment is only looked up or created while its field is still null, so calling this again
     * keeps the existing instances.
     */
    private void initFragment(FragmentManager fragmentManager) {
        if (allFragment == null) {
            // When the activity is recreated, the manager may already hold a fragment under this
            // tag. Taking that fragment back keeps a second copy from being added to the same
            // container.
            Fragment oldFrgment = fragmentManager.findFragmentByTag("M_NF_ALL");
            if (oldFrgment != null) {
                allFragment = (AllFragment) oldFrgment;
            } else {
                // The wallet name is read once, when the fragment is created; a fragment taken
                // back by tag keeps the arguments it had before.
                allFragment = AllFragment.newInstance(1, mView.getWalletName());
            }

        }
        if (transferFragment == null) {
            Fragment oldFrgment = fragmentManager.findFragmentByTag("M_NF_TRANSFER");
            if (oldFrgment != null) {
                transferFragment = (AllFragment) oldFrgment;
            } else {
                transferFragment = AllFragment.newInstance(2, mView.getWalletName());
            }

        }
        if (reFragment == null) {
            Fragment oldFrgment = fragmentManager.findFragmentByTag("M_NF_RE");
            if (oldFrgment != null) {
                reFragment = (AllFragment) oldFrgment;
            } else {
                reFragment = AllFragment.newInstance(3, mView.getWalletName());
            }

        }
        if (otherFragment == null) {
            Fragment oldFrgment = fragmentManager.findFragmentByTag("M_NF_OTHER");
            if (oldFrgment != null) {
                otherFragment = (AllFragment) oldFrgment;
            } else {
                otherFragment = AllFragment.newInstance(4, mView.getWalletName());
            }

        }
    }

    /**
     * Switches the visible list for the given index (0 all, 1 transfer, 2 event reward, 3 other);
     * any other index does nothing. A fragment that is already added is just shown while the other
     * three are hidden. Otherwise it is added to the content frame with its tag in the same
     * transaction that shows it and hides the others.
     */
    @Override
    protected void onTabClick(final int postion) {
        switch (postion) {
            case 0:
                if (allFragment.isAdded()) {
                    // commit here throws if it runs after the activity's state has been saved,
                    // unlike the commitAllowingStateLoss used on the add path.
                    mFragmentManager.beginTransaction()
                            .show(allFragment)
                            .hide(transferFragment)
                            .hide(reFragment)
                            .hide(otherFragment)
                            .commit();
                } else {
                    // A separate remove transaction runs before the add. Both allow state loss, so
                    // adding a fragment does not throw after the state is saved.
                    mFragmentManager.beginTransaction()
                            .remove(allFragment)
                            .commitAllowingStateLoss();

                    // The tag given here must match the one initFragment looks up; if it differed,
                    // a recreated activity would build a new fragment instead of reusing this one.
                    mFragmentManager.beginTransaction()
                            .add(R.id.content, allFragment, "M_NF_ALL")
                            .show(allFragment)
                            .hide(transferFragment)
                            .hide(reFragment)
                            .hide(otherFragment)
                            .commitAllowingStateLoss();
                }

                break;
            case 1:
                if (transferFragment.isAdded()) {
                    mFragmentManager.beginTransaction()
                            .hide(allFragment)
                            .show(transferFragment)
                            .hide(reFragment)
                            .hide(otherFragment)
                            .commit();
                } else {
                    mFragmentManager.beginTransaction()
                            .remove(transferFragment)
                            .commitAllowingStateLoss();

                    mFragmentManager.beginTransaction()
                            .add(R.id.content, transferFragment, "M_NF_TRANSFER")
                            .hide(allFragment)
                            .show(transferFragment)
                            .hide(reFragment)
                            .hide(otherFragment)
                            .commitAllowingStateLoss();
                }

                break;
            case 2:
                if (reFragment.isAdded()) {
                    mFragmentManager.beginTransaction()
                            .hide(allFragment)
                            .hide(transferFragment)
                            .show(reFragment)
                            .hide(otherFragment)
                            .commit();
                } else {
                    mFragmentManager.beginTransaction()
                            .remove(reFragment)
                            .commitAllowingStateLoss();

                    mFragmentManager.beginTransaction()
                            .add(R.id.content, reFragment, "M_NF_RE")
                            .hide(allFragment)
                            .hide(transferFragment)
                            .show(reFragment)
                            .hide(otherFragment)
                            .commitAllowingStateLoss();
                }

                break;
            case 3:
                if (otherFragment.isAdded()) {
                    mFragmentManager.beginTransaction()
                            .hide(allFragment)
                            .hide(transferFragment)
                            .hide(reFragment)
                            .show(otherFragment)
                            .commit();
                } else {
                    mFragmentManager.beginTransaction()
                            .remove(otherFragment)
                            .commitAllowingStateLoss();

                    mFragmentManager.beginTransaction()
                            .add(R.id.content, otherFragment, "M_NF_OTHER")
                            .hide(allFragment)
                            .hide(transferFragment)
                            .hide(reFragment)
                            .show(otherFragment)
                            .commitAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void allRead() {
        // The wallet is looked up by the selected wallet name. If no wallet matches, nothing is
        // sent and no callback runs.
        Wallet wallet = WalletUtils.getWallet(mView.getWalletName());
        if (wallet == null) {
            return;
        }
        // The subscription is handed to mRxManager instead of being held in a local variable.
        mRxManager.add(mModel.setAllRead(wallet.getAddress()).subscribe(new ISubscriber<>(new ICallback<Result>() {
            @Override
            public void onResponse(String tag, Result result) {
                // On success all four lists refresh, not only the visible one, because the same
                // messages can appear in "all" and in a category tab.
                for (AllFragment fragment : new AllFragment[]{allFragment, transferFragment, reFragment, otherFragment}) {
                    fragment.refresh();
                }
            }

            @Override
            public void onFailure(String tag, String msg) {
                // On failure the lists are left unchanged and only an error toast is shown.
                mView.ToastError();
            }
        })));
    }
}
