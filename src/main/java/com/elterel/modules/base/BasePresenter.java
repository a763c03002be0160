package com.elterel.modules.base;

/**
 * Presenter side of every contract; the base activity and fragment attach and detach the view.
 */
public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}
