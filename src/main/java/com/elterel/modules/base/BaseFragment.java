/*
 * Fixes the call order that subclasses rely on. The host context is kept on attach, and initInject
 * runs while the view is created, so mPresenter is set before onViewCreated attaches it.
 * initEventAndData can then find views through mView. The presenter's view is cleared in
 * onDestroyView, so it follows the fragment's view and not the fragment itself.
 */
package com.elterel.modules.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.di.component.DaggerFragmentComponent;
import com.elterel.modules.di.component.FragmentComponent;
import com.elterel.modules.di.module.FragmentModule;
import com.trello.rxlifecycle2.components.support.RxFragment;

import javax.inject.Inject;

/**
 * Base of the module fragments: inflates the layout, injects the presenter, attaches the view
 * to it, then hands over to initEventAndData. The presenter is detached with the view.
 */
public abstract class BaseFragment<T extends BasePresenter> extends RxFragment implements BaseView {

    @Inject
    protected T mPresenter;
    protected View mView;
    protected Activity mActivity;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; any other Context throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        // initInject must set mPresenter here; if it does not, mPresenter stays null and is
        // neither attached nor detached.
        initInject();
        return mView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // This runs after the presenter is attached, so initEventAndData may start requests
        // through mPresenter.
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected FragmentComponent getFragmentComponent() {
        // Builds a new component on each call from the application component, so
        // ApplicationEnum.init must have run first.
        return DaggerFragmentComponent.builder()
                .appComponent(ApplicationEnum.instance.getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    @Override
    public void stateError(int type) {
    }

    @Override
    public void stateEmpty() {
    }

    @Override
    public void stateLoading() {
    }

    @Override
    public void stateMain() {
    }

    @Override
    public void stateNoNetWork() {
    }

    protected abstract int getLayoutId();

    protected abstract void initInject();

    protected abstract void initEventAndData();
}
