/*
 * Base for fragments inside pagers that delay loading until the page is both shown and has its
 * view. Three flags, for visibility, view creation and a pending load, are checked together by
 * loadDataIfNeeded. onCreateView and setUserVisibleHint each call it, so lazyLoad runs once per
 * view, whichever of the two comes last. onDestroyView resets the flags, so a recreated view loads
 * again. Page tracking follows the visibility hint instead of resume and pause.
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
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Desc: 懒加载基类Fragment
 */
public abstract class BaseLazyLoadFragment<P extends BasePresenter> extends RxFragment {

    protected P presenter;
    private Unbinder unbinder;
    protected Context context;

    public boolean isVisibleToUser = false;// 是否对用户可见
    public boolean isViewCreated = false;// view是否已创建
    /**
     * True means lazyLoad has not yet run for the current view. It becomes false after the load
     * and true again in resetState.
     */
    public boolean isDataLoaded = true;// 是否需要加载数据

    private String pageName = null;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract void initListeners();

    protected abstract void lazyLoad();

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Same transformer as bindToLifecycle(); the fragments call it by this name.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;

        // Subscribed in onAttach, so RxLifecycle ends the subscription at onDetach.
        observeConnectionChangeEvent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        // Same order as BaseFragment: presenter, listeners, onPrepare, initViews, initData, and
        // only then the lazy-load check.
        presenter = createPresenter();
        initListeners();
        onPrepare();

        initViews();
        initData();

        // This covers a hint that arrived before the view existed. If the pager called
        // setUserVisibleHint(true) first, the load was skipped then because no view existed, and
        // it runs here.
        isViewCreated = true;
        loadDataIfNeeded();

        return view;
    }

    public void onPrepare(){

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Showing the page tries the pending load and starts tracking; hiding it only ends
        // tracking and never cancels a load.
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            loadDataIfNeeded();
            EventTracker.onPageStart(getActivity(), pageName);
        } else {
            this.isVisibleToUser = false;
            EventTracker.onPageEnd(getActivity(), pageName);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadDataIfNeeded() {
        // All three must hold. For example, visible with a view but already loaded does nothing
        // until resetState sets isDataLoaded back to true.
        if (isDataLoaded && isVisibleToUser && isViewCreated) {
            lazyLoad();
            // Cleared after lazyLoad returns, so later visibility hints for the same view do not
            // reload.
            isDataLoaded = false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is destroyed, lazyLoad waits for a new view and a fresh
        // setUserVisibleHint(true) before running again.
        resetState();
    }

    private void resetState() {
        isViewCreated = false;
        isVisibleToUser = false;
        isDataLoaded = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detached in onDestroy, so the presenter outlives a view that is destroyed and recreated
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
