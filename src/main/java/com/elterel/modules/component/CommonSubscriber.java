package com.elterel.modules.component;

import android.text.TextUtils;

import com.elterel.modules.base.BaseView;
import com.elterel.modules.model.http.exception.ApiException;
import com.elterel.modules.util.LogUtil;
import com.elterel.modules.util.NetWorkUtils;
import com.elterel.modules.util.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber of the presenters' requests. A failure is told to the user: the given error text,
 * else the server's text, else a network or loading hint. With showErrorState the view also
 * switches to its no-network or error state; the error state gets the request type (100 refresh,
 * 101 load-more).
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    private BaseView mView;
    private String mErrorMsg;
    private boolean isShowErrorState = false;
    private int mRequestType = 100;

    protected CommonSubscriber(BaseView view) {
        this.mView = view;
    }

    protected CommonSubscriber(BaseView view, int errorMsgResId) {
        this.mView = view;
        this.mErrorMsg = ApplicationEnum.instance.getApplication().getString(errorMsgResId);
    }

    protected CommonSubscriber(BaseView view, boolean isShowErrorState) {
        this.mView = view;
        this.isShowErrorState = isShowErrorState;
    }

    protected CommonSubscriber(BaseView view, int requestType, boolean isShowErrorState) {
        this.mView = view;
        this.mRequestType = requestType;
        this.isShowErrorState = isShowErrorState;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        if (mView == null) {
            return;
        }
        boolean offline = false;
        if (!TextUtils.isEmpty(mErrorMsg)) {
            ToastUtil.show(mErrorMsg);
        } else if (e instanceof ApiException) {
            ToastUtil.show(e.getMessage());
        } else if (!NetWorkUtils.isConnectedByState(ApplicationEnum.instance.getApplication())) {
            ToastUtil.show("网络未连接，请前往设置");
            offline = true;
        } else {
            ToastUtil.show("数据加载失败");
            LogUtil.e(e.toString());
        }
        if (isShowErrorState) {
            if (offline) {
                mView.stateNoNetWork();
            } else {
                mView.stateError(mRequestType);
            }
        }
    }
}
