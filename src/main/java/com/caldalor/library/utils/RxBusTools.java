/*
 * One bus for the whole process. post pushes any object; each owner holds one subscription that
 * receives only BaseEvent subtypes on the main thread, until unregister disposes it.
 */
package com.caldalor.library.utils;

import com.caldalor.library.base.BaseEventMap;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 全局事件总线：post 的 BaseEvent 在主线程交给已注册的页面
 */
public class RxBusTools {

    private static final RxBusTools DEFAULT = new RxBusTools();

    /**
     * Serialized so concurrent post calls from different threads never run onNext at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * Keyed by owner, so each owner has at most one subscription.
     */
    private final Map<Object, Disposable> subscribers = new HashMap<>();

    public static RxBusTools getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        // A PublishSubject doesn't replay: an event posted before register, or one that isn't a
        // BaseEvent, is never delivered.
        bus.onNext(event);
    }

    public synchronized void register(Object owner, Consumer<BaseEventMap.BaseEvent> onEvent) {
        // Disposes any earlier subscription first, so registering twice replaces rather than
        // doubles delivery. The lock is reentrant, so this nested call is allowed.
        unregister(owner);
        subscribers.put(owner, bus.ofType(BaseEventMap.BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onEvent));
    }

    public synchronized void unregister(Object owner) {
        Disposable disposable = subscribers.remove(owner);
        // Unregistering an unknown owner finds null and does nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
