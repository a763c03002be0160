/*
 * Backs the leave-request form in three steps: load the leave types to choose from, upload
 * attachments, and submit the request. uploadFile splits the picked media into two groups. New
 * local files, whose data string is blank, are sent as multipart parts. Media already uploaded,
 * whose data holds JSON, are rebuilt into InfoUploadFile records without being sent again. Both
 * groups end up in one list for uploadFileSuccess, with the newly uploaded records first. publish
 * and uploadFile register their subscriptions with addSubscribe as well as binding them to the
 * activity's DESTROY event.
 */
package com.elterel.modules.presenter.vacatestu;

import com.alibaba.fastjson.JSONObject;
import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.vacatestu.VacateStuAskContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.model.bean.VacateItemsBean;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.RxUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VacateStuAskPresenter extends RxPresenter<VacateStuAskContract.View> implements VacateStuAskContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public VacateStuAskPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void getVacateItems() {
        // The list of leave types is passed to the view as it arrives. It is not sorted or checked
        // for null.
        mDataManager.getVacateItems()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<VacateItemsBean>>handleMyResult())
                .compose(this.<List<VacateItemsBean>>getActivityLifecycleProvider().<List<VacateItemsBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<VacateItemsBean>>(mView) {
                    @Override
                    public void onNext(List<VacateItemsBean> vacateItemBeen) {
                        mView.onVacateItems(vacateItemBeen);
                    }
                });
    }

    @Override
    public void publish(String StuID, String LeaveType, String ClassID, String ClassName, String Contents, String StartDate,String EndDate, String files) {
        Map<String, String> params = new HashMap<>();
        params.put("StuID", StuID);
        params.put("LeaveType", LeaveType);
        params.put("ClassID", ClassID);
        params.put("Contents", Contents);
        params.put("ClassName", ClassName);
        params.put("files", files);
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        System.out.println(params);
        // The server's returned string is ignored. Success alone triggers onPublishSuccess.
        addSubscribe(mDataManager.addVacateStu(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handleMyResult())
                .compose(this.<String>getActivityLifecycleProvider().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String o) {
                        mView.onPublishSuccess();
                    }
                })
        );
    }

    @Override
    public void uploadFile(List<LocalMedia> infoUploadFiles) {
        // list holds parts to upload; oldFiles holds media that already came from the server and
        // only need converting.
        List<MultipartBody.Part> list = new ArrayList<>();
        List<LocalMedia>oldFiles = new ArrayList<>();
        for (LocalMedia material : infoUploadFiles) {
            // A null, empty or whitespace-only data string marks the media as a new local file.
            if(material.getData()==null||material.getData().trim().equals(""))
            {
                File file = new File(MyUtil.getLocalMediaPath(material));
                // Every part uses the form field name "file" and the local file's own name. Three
                // new images therefore become three "file" parts in one request.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                        file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
                list.add(part);
            }else{
                oldFiles.add(material);
            }
        }
        // The server is called only if at least one new file exists. Otherwise the result is built
        // locally and the view is notified at once, on the calling thread.
        if(list.size()>0) {
            addSubscribe(mDataManager.uploadClassCircleFile(list)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.<List<InfoUploadFile>>handleMyResult())
                    .compose(this.<List<InfoUploadFile>>getActivityLifecycleProvider().<List<InfoUploadFile>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<List<InfoUploadFile>>(mView, R.string.leu_hint_upload_error) {
                        @Override
                        public void onNext(List<InfoUploadFile> o) {
                            // A null upload result becomes an empty list, so the old files can
                            // still be appended.
                            if(o==null){
                                o = new ArrayList<>();
                            }
                            for (LocalMedia media : oldFiles) {
                                // Maps the stored JSON back to an upload record: FileTrueName
                                // becomes filename, FileName becomes fileurl, and SerID is turned
                                // into a string. Example: two new files plus one old file gives
                                // the view three records, the two uploaded ones first.
                                InfoListBean.ResultBean.FilesBean file = JSONObject.parseObject(media.getData(), InfoListBean.ResultBean.FilesBean.class);
                                InfoUploadFile inforFile = new InfoUploadFile();
                                inforFile.setFilename(file.getFileTrueName());
                                inforFile.setFilesize(file.getFileSize());
                                inforFile.setFiletype(file.getFileType());
                                inforFile.setFileurl(file.getFileName());
                                inforFile.setSerID(file.getSerID()+"");
                                o.add(inforFile);
                            }
                            mView.uploadFileSuccess(o);
                        }
                    }));
        }else{
            // Same conversion as in onNext above. Change both loops together so the old files keep
            // the same mapping.
            List<InfoUploadFile>o = new ArrayList<>();
            for (LocalMedia media : oldFiles) {
                InfoListBean.ResultBean.FilesBean file = JSONObject.parseObject(media.getData(), InfoListBean.ResultBean.FilesBean.class);
                InfoUploadFile inforFile = new InfoUploadFile();
                inforFile.setFilename(file.getFileTrueName());
                inforFile.setFilesize(file.getFileSize());
                inforFile.setFiletype(file.getFileType());
                inforFile.setFileurl(file.getFileName());
                inforFile.setSerID(file.getSerID()+"");
                o.add(inforFile);
            }
            // Reached when every picked item was already uploaded, or when the input list is
            // empty. In the empty case the view receives an empty list.
            mView.uploadFileSuccess(o);
        }
    }
}
