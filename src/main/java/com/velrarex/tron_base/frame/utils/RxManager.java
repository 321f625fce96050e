package com.velrarex.tron_base.frame.utils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds one owner's bus listeners and request subscriptions, so they end together.
 */
public class RxManager {
    private final RxBus mRxBus = RxBus.getInstance();
    private final CompositeSubscription mEvents = new CompositeSubscription();
    private final CompositeSubscription mWork = new CompositeSubscription();

    /** Listens to events of a tag on the main thread. */
    public void on(String tag, Action1<Object> action) {
        mEvents.add(mRxBus.toObservable(tag).observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, Throwable::printStackTrace));
    }

    public void add(Subscription subscription) {
        mWork.add(subscription);
    }

    public void post(String tag, Object content) {
        mRxBus.post(tag, content);
    }

    public void postSticky(String tag, Object content) {
        mRxBus.postSticky(tag, content);
    }

    /** Stops the added work; the listeners stay. */
    public void cancle() {
        mWork.clear();
    }

    public void clear() {
        mWork.clear();
        mEvents.clear();
    }
}
