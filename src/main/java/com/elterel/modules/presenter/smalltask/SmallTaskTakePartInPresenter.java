/*
 * Lets a user take part in a small task: media files are uploaded first and the view gets the
 * resulting file records, then the entry text is submitted together with file names, ids and
 * class. Both requests use the shared scheduler, unwrapping and DESTROY-binding chain and are
 * registered through addSubscribe. Results go straight to the view through uploadFileSuccess and
 * onPublishSucess.
 */
package com.elterel.modules.presenter.smalltask;

import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.smalltask.SmallTaskTakePartInContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.model.bean.SmallTaskParticipateListBean;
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

public class SmallTaskTakePartInPresenter extends RxPresenter<SmallTaskTakePartInContract.View>
        implements SmallTaskTakePartInContract.Presenter {

    /**
     * Set once by the injected constructor; both requests go through it.
     */
    private DataManager mDataManager;

    @Inject
    public SmallTaskTakePartInPresenter(DataManager mDataManager) {

        this.mDataManager = mDataManager;
    }

    /**
     * Sends the entry as a string map under "MesID", "SendUserID", "Contents", "ClassID" and
     * "files", prints the map to standard output, and hands the single returned record to
     * onPublishSucess.
     */
    public void publish(String mesId, String classId, String sendUserId, String contents,String fileName) {
        Map<String, String> jsonString = new HashMap<>();
        jsonString.put("MesID", mesId);
        jsonString.put("SendUserID", sendUserId);
        jsonString.put("Contents", contents);
        jsonString.put("ClassID", classId);
        jsonString.put("files", fileName);
        System.out.println(jsonString);
        addSubscribe(mDataManager.addSmallTaskParicipate(jsonString)
                .compose(RxUtil.<SmallTaskParticipateListBean.ResultBean>rxSchedulerHelper())
                .compose(RxUtil.<SmallTaskParticipateListBean.ResultBean>handleMyResult())
                .compose(this.<SmallTaskParticipateListBean.ResultBean>getActivityLifecycleProvider()
                        .<SmallTaskParticipateListBean.ResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<SmallTaskParticipateListBean.ResultBean>(mView) {

                    @Override
                    public void onNext(SmallTaskParticipateListBean.ResultBean info) {
                        mView.onPublishSucess(info);
                    }
                }));
    }

    /**
     * Builds the parts the same way as the publish screen, one "file" part per media item named
     * after the file, but posts them through uploadClassCircleFile. Failures use the upload error
     * string resource.
     */
    public void uploadFile(List<LocalMedia> mSelectedList) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        for (LocalMedia localMedia : mSelectedList) {
            File file = new File(MyUtil.getLocalMediaPath(localMedia));
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file); // 表单类型
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), imgBody); //file 后台接收图片流的参数名
            partList.add(part);
        }

        addSubscribe(mDataManager.uploadClassCircleFile(partList)
                .compose(RxUtil.<List<InfoUploadFile>>rxSchedulerHelper())
                .compose(RxUtil.<List<InfoUploadFile>>handleMyResult())
                .compose(this.<List<InfoUploadFile>>getActivityLifecycleProvider()
                        .<List<InfoUploadFile>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<InfoUploadFile>>(mView, R.string.leu_hint_upload_error) {
                    @Override
                    public void onNext(List<InfoUploadFile> infoUploadFiles) {
                       // A null result is replaced with an empty list, so uploadFileSuccess always
                       // receives a non-null list, possibly with zero records.
                       if(infoUploadFiles==null){
                           infoUploadFiles=new ArrayList<InfoUploadFile>();
                       }
                        mView.uploadFileSuccess(infoUploadFiles);
                    }
                })
        );
    }
}
