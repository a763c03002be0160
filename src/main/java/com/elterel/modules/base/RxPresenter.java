package com.elterel.modules.base;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds the view and the requests made for it; detachView drops the view and
 * cancels every request added through addSubscribe.
 */
public class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    protected T mView;
    protected CompositeDisposable mCompositeDisposable;

    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    protected void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * The attached view is the activity, which is an RxAppCompatActivity.
     */
    @SuppressWarnings("unchecked")
    protected LifecycleProvider<ActivityEvent> getActivityLifecycleProvider() {
        return (LifecycleProvider<ActivityEvent>) mView;
    }

    /**
     * The attached view is the fragment, which is an RxFragment.
     */
    @SuppressWarnings("unchecked")
    protected LifecycleProvider<FragmentEvent> getFragmentLifecycleProvider() {
        return (LifecycleProvider<FragmentEvent>) mView;
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        unSubscribe();
    }
}
