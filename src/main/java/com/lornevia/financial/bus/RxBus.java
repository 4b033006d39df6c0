package com.lornevia.financial.bus;

import c.g_2;
import c.k.c_2;
import c.k.e;
import c.k.f;

public class RxBus {

    /**
     * Volatile so a thread that reads a non-null instance also sees it fully constructed.
     */
    private static volatile RxBus instance;
    private final f subject = new e<>(c_2.K());

    /**
     * Double-checked locking: the lock is taken only while the instance is null, so later calls
     * stay lock-free.
     */
    public static RxBus getInstance() {
        RxBus rxBus = instance;
        if (instance == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                // Checked again under the lock so two threads racing past the first check cannot
                // create two buses.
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

    public <T> g_2<T> toObservable(Class<T> eventType) {
        return subject.b(eventType);
    }
}
