package com.velrarex.tron_base.frame.net;

import rx.Subscriber;

/**
 * Passes a request's result or error to an ICallback under a tag.
 */
public class ISubscriber<T> extends Subscriber<T> {
    private final ICallback<T> callback;
    private final String tag;

    public ISubscriber(ICallback<T> callback) {
        this(callback, null);
    }

    public ISubscriber(ICallback<T> callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailure(tag, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onNext(T t) {
        callback.onResponse(tag, t);
    }
}
