package com.elterel.modules.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.di.component.ActivityComponent;
import com.elterel.modules.di.component.DaggerActivityComponent;
import com.elterel.modules.di.module.ActivityModule;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import javax.inject.Inject;

import cn.bingoogolapple.titlebar.BGATitleBar;

/**
 * Base of the module screens: sets the layout, injects the presenter, attaches the view to it,
 * then hands over to initEventAndData. The presenter is detached when the screen is destroyed.
 */
public abstract class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity implements BaseView {

    @Inject
    protected T mPresenter;
    protected Activity mActivity;
    /**
     * Assigned by the subclass from its layout before it calls setTitleBar.
     */
    protected BGATitleBar mIdTitlebar;
    private ProgressDialog mProgressDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mActivity = this;
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(ApplicationEnum.instance.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    /**
     * Routes the title bar's clicks to the hooks below; the left button goes back.
     */
    protected void setTitleBar() {
        if (mIdTitlebar == null) {
            return;
        }
        mIdTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }

            @Override
            public void onClickTitleCtv() {
                clickTitleCtv();
            }

            @Override
            public void onClickRightCtv() {
                clickRightCtv();
            }

            @Override
            public void onClickRightSecondaryCtv() {
                cickRightSecondaryCtv();
            }
        });
    }

    protected void clickTitleCtv() {
    }

    protected void clickRightCtv() {
    }

    protected void cickRightSecondaryCtv() {
    }

    protected void setTitleText(String title) {
        if (mIdTitlebar != null) {
            mIdTitlebar.setTitleText(title);
        }
    }

    /**
     * The title opens the class/child picker, so it can be tapped only when there is something
     * to pick.
     */
    protected void setTitleState(int count) {
        if (mIdTitlebar != null) {
            mIdTitlebar.getTitleCtv().setEnabled(count > 0);
        }
    }

    /**
     * Shows a blocking progress dialog; cancelling it cancels the presenter's requests.
     */
    protected void showProgressDialog(final RxPresenter presenter) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (presenter != null) {
                    presenter.unSubscribe();
                }
            }
        });
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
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

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initEventAndData();
}
