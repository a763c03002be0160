/*
 * Backs the notice publishing screen. getUserCla loads the selectable classes, isOpenSms decides
 * whether the SMS option is shown, uploadFile turns the chosen attachments into a list of
 * InfoUploadFile records, and publish sends the notice with all its fields. uploadFile only
 * uploads attachments that have no stored data; those that do are parsed from their stored JSON
 * and added to the result, so the view gets one list covering new and existing files. Every
 * request uses the RxUtil transformers and ends at activity DESTROY. publish and uploadFile also
 * keep their Disposables with addSubscribe.
 */
package com.elterel.modules.presenter.info;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.info.InfoPublishContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoSelectClassBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.RxUtil;
import com.luck.picture.lib.entity.LocalMedia;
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

public class InfoPublishPresenter extends RxPresenter<InfoPublishContract.View> implements InfoPublishContract
        .Presenter {

    private DataManager mDataManager;

    @Inject
    public InfoPublishPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getUserCla() {
        mDataManager.getUserCla()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<InfoSelectClassBean>>(mView) {
                    @Override
                    public void onNext(List<InfoSelectClassBean> list) {
                        mView.setInfoSelectClass(list);
                    }
                });
    }

    @Override
    public void publish(String serId, String title, String contents, String treeList, String publisher, int pubType, String scheduledTime,
                        String sign, String obType, int sendMsg, String readRate, String files) {
        Map<String, String> request = new HashMap<>();
        request.put("SerID", serId);
        request.put("title", title);
        request.put("Contents", contents);
        request.put("treeList", treeList);
        request.put("publisher", publisher);
        // pubType and sendMsg are sent as decimal strings.
        request.put("pubType", pubType + "");
        request.put("ScheduledTime", scheduledTime);
        request.put("Sign", sign);
        // Any obType other than "1" maps to "3": "1" gives "2" and "0" gives "3". obType must not
        // be null, because equals is called on it.
        request.put("ObType", obType.equals("1") ? "2" : "3");
        request.put("SendMsg", sendMsg + "");
        request.put("ReadRate", readRate);
        request.put("files", files);
        System.out.println(request);

        Disposable subscribe = mDataManager.createInform(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        mView.onPublishSucess(response);
                    }
                });

        addSubscribe(subscribe);

    }

    @Override
    public void uploadFile(List<LocalMedia> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        List<LocalMedia> oldfile = new ArrayList<>();
        for (LocalMedia file : files) {
            // An item with null or blank data is a new local file to upload. Any other item holds
            // its data as JSON of a FilesBean and goes to oldfile.
            if (file.getData() == null || file.getData().trim().equals("")) {
                // The path comes from MyUtil.getLocalMediaPath, and each new file becomes its own
                // part under the form field "file".
                File f = new File(MyUtil.getLocalMediaPath(file));
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", f.getName(), RequestBody.create
                        (MediaType.parse("multipart/form-data"), f));
                parts.add(part);
            } else {
                oldfile.add(file);
            }
        }

        // With no new files, no request is made and the result is built at once; an empty input
        // list therefore reports an empty list.
        if (parts.size() > 0) {
            Disposable subscribe = mDataManager.uploadInformFile(parts)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<List<InfoUploadFile>>(mView, R.string.leu_hint_upload_error) {
                        @Override
                        public void onNext(List<InfoUploadFile> response) {
                            // A null server list is replaced with an empty one so existing files
                            // can still be appended.
                            if (response == null) {
                                response = new ArrayList<InfoUploadFile>();
                            }
                            // Existing files are appended after the uploaded ones. For example,
                            // two new items and one existing item give the server's entries
                            // followed by one converted entry.
                            for (LocalMedia file : oldfile) {
                                // The stored JSON is mapped as follows: true name to filename,
                                // size and type as they are, stored file name to fileurl, and the
                                // numeric SerID as a string.
                                InfoListBean.ResultBean.FilesBean f = JSONObject.parseObject(file.getData(), InfoListBean.ResultBean.FilesBean.class);
                                InfoUploadFile uploadFile = new InfoUploadFile();
                                uploadFile.setFilename(f.getFileTrueName());
                                uploadFile.setFilesize(f.getFileSize());
                                uploadFile.setFiletype(f.getFileType());
                                uploadFile.setFileurl(f.getFileName());
                                uploadFile.setSerID("" + f.getSerID());
                                response.add(uploadFile);
                            }
                            mView.uploadFileSuccess(response);
                        }
                    });

            addSubscribe(subscribe);
        } else {
            List<InfoUploadFile> response = new ArrayList<>();
            for (LocalMedia file : oldfile) {
                InfoListBean.ResultBean.FilesBean f = JSONObject.parseObject(file.getData(), InfoListBean.ResultBean.FilesBean.class);
                InfoUploadFile uploadFile = new InfoUploadFile();
                uploadFile.setFilename(f.getFileTrueName());
                uploadFile.setFilesize(f.getFileSize());
                uploadFile.setFiletype(f.getFileType());
                uploadFile.setFileurl(f.getFileName());
                uploadFile.setSerID("" + f.getSerID());
                response.add(uploadFile);
            }
            mView.uploadFileSuccess(response);
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void isOpenSms() {
        mDataManager.infoIsOpenSms("2014")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        // The SMS option is shown only when the response is exactly "1";
                        // TextUtils.equals returns false for a null response.
                        mView.setSmsVisibility(TextUtils.equals(response, "1"));
                    }
                });
    }
}
