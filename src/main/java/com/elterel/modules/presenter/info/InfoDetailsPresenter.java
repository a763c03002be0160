/*
 * Drives a notice detail screen: every method builds a request, sends it through DataManager,
 * applies RxUtil's scheduler and result transformers, binds the stream to the activity until
 * DESTROY, and passes the unwrapped payload to one View callback. uploadFile sends a signature
 * file and reports the first returned path through uploadSign. informSign sends a notice id with a
 * sign path and echoes that same path back through signSuccess. Only uploadFile stores its
 * Disposable with addSubscribe; the other calls end through the DESTROY binding.
 */
package com.elterel.modules.presenter.info;

import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.info.InfoDetailsContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class InfoDetailsPresenter extends RxPresenter<InfoDetailsContract.View> implements InfoDetailsContract
        .Presenter {

    /**
     * Source of every request; it is set once by the injected constructor and never reassigned.
     */
    private DataManager mDataManager;

    @Inject
    public InfoDetailsPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * 上传签名
     */
    @Override
    public void uploadFile(File file) {
        // The request carries one part under the form field "file", named with the file's own name
        // and typed multipart/form-data.
        List<MultipartBody.Part> parts = new ArrayList<>();
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create
                (MediaType.parse("multipart/form-data"), file));
        parts.add(part);
        Disposable subscribe = mDataManager.uploadSignFile(parts)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<String>>(mView, R.string.leu_hint_upload_error) {
                    @Override
                    public void onNext(List<String> strings) {
                        // Only the first entry of the returned list reaches the view.
                        mView.uploadSign(strings.get(0));
                    }
                });

        addSubscribe(subscribe);
    }

    @Override
    public void informSign(int serId, final String signPath) {
        Map<String, String> request = new HashMap<>();
        // The int id is sent as its decimal string, e.g. 42 becomes "42".
        request.put("MesID", serId + "");
        request.put("signUrl", signPath);
        mDataManager.informSign(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        // The view receives the signPath that was sent, not the server's response
                        // string.
                        mView.signSuccess(signPath);
                    }
                });
    }

    @Override
    public void getInfoDetail(String serId) {
        mDataManager.getInfoDetail(serId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<InfoListBean.ResultBean>(mView) {
                    @Override
                    public void onNext(InfoListBean.ResultBean response) {
                        mView.showDetail(response);
                    }
                });
    }

    @Override
    public void addInfoRead(String serId) {
        mDataManager.addInfoRead(serId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        mView.onRead();
                    }
                });
    }
}
