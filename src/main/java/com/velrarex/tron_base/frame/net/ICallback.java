package com.velrarex.tron_base.frame.net;

/**
 * Result of a request; tag is the one given to ISubscriber.
 */
public interface ICallback<T> {
    void onResponse(String tag, T result);

    void onFailure(String tag, String msg);
}
