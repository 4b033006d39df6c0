/*
 * Contract for presenter views; BaseActivity gets bindToLifecycle from its RxAppCompatActivity
 * parent.
 */
package com.lornevia.financial.module.base;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Desc: View层的基类
 */
public interface BaseView {

    void showMessage(String msg);

    void resetState();

    void subscribeConnectionChange();

    <T> LifecycleTransformer<T> bindToLifecycle();
}
