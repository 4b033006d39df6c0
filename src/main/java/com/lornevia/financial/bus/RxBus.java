/*
 * Routes posted objects through one shared singleton subject. It is a publish subject, so
 * subscribers only get events posted after they subscribe. Serialization lets several threads call
 * post safely together.
 */
package com.lornevia.financial.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private static volatile RxBus instance;
    private final Subject subject = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        RxBus rxBus = instance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                if (instance == null) {
                    rxBus = new RxBus();
                    instance = rxBus;
                }
            }
        }
        return rxBus;
    }

    public void post(Object obj) {
        subject.onNext(obj);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType filters with isInstance, so subscribing to a supertype also receives subclasses.
        return subject.ofType(eventType);
    }
}
