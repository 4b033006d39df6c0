/*
 * Base for plain fragments, holding the attached context, the presenter and a page name for
 * tracking. onAttach stores the context and subscribes to connection changes. onCreateView
 * inflates and binds the layout, then calls createPresenter, initListeners, onViewReady, initViews
 * and initData in that order. Page tracking starts on resume and ends on pause, and the presenter
 * is detached in onDestroy.
 */
package com.lornevia.financial.module.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.event.ConnectionChangeEvent;
import com.lornevia.financial.util.EventTracker;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Desc: Fragment的基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment {

    protected P presenter;
    private Unbinder unbinder;
    protected Context context;

    private String pageName = null;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract void initListeners();

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for subclasses, which can use it even while getActivity is null.
        this.context = context;

        // Subscribed in onAttach, so RxLifecycle ends the subscription at onDetach.
        observeConnectionChangeEvent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        // The presenter and listeners come before onViewReady, initViews and initData, so those
        // steps can use them.
        presenter = createPresenter();
        initListeners();
        onViewReady();

        initViews();
        initData();

        return view;
    }

    public void onViewReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // pageName is null unless setPageName was called before this resume.
        EventTracker.onPageStart(getActivity(), pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getActivity(), pageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detached in onDestroy, not onDestroyView, so the presenter outlives a view recreated
        // while the fragment remains.
        if (presenter != null)
            presenter.detachView();
    }

    //====================================================================================================================

    /**
     * 网络连接变化
     */
    private void observeConnectionChangeEvent() {
        RxBus.getInstance().toObservable(ConnectionChangeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleConnectionChange((ConnectionChangeEvent) o);
                    }

                    private void handleConnectionChange(ConnectionChangeEvent connectionChangeEvent) {
                        onConnectionChanged(connectionChangeEvent.isConnected());
                    }
                });
    }

    /**
     * Hook for subclasses; the default ignores connectivity changes.
     */
    protected void onConnectionChanged(boolean isAvailable) {

    }
}
