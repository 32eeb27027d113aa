/*
 * Process-wide singleton over one PublishSubject. A post reaches only the subscribers present at
 * that moment; nothing is replayed to later subscribers. toObserverable filters with ofType, which
 * is an instanceof test, so subscribing to a supertype also receives its subclasses.
 */
package com.norrenia.core.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus: every posted object goes to the subscribers of its type.
 */
public class RxBus {

    private static volatile RxBus instance;
    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObserverable(Class<T> type) {
        return bus.ofType(type);
    }
}
