package com.velrarex.tron_base.frame.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The one app-wide event bus: events are (tag, object) pairs; a sticky event is also kept for
 * those who subscribe to its tag later.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());
    private final Map<String, Object> sticky = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(String tag, Object content) {
        bus.onNext(new Object[]{tag, content});
    }

    public void postSticky(String tag, Object content) {
        sticky.put(tag, content);
        post(tag, content);
    }

    /** Events of one tag, starting with its sticky event if there is one. */
    public Observable<Object> toObservable(String tag) {
        Observable<Object> events = bus.filter(e -> tag.equals(e[0])).map(e -> e[1]);
        Object last = sticky.get(tag);
        return last == null ? events : events.startWith(last);
    }
}
