/*
 * Holds one view between attachView and detachView; getView returns null outside that span.
 */
package com.lornevia.financial.module.base;

/**
 * Desc: Presenter的基类
 */
public class BasePresenter<V extends BaseView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
