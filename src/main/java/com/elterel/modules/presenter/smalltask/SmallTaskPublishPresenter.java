/*
 * Backs a screen for publishing a small task: it loads the classes a user can pick, uploads chosen
 * media, loads tag options, submits the task and keeps a draft cache in the DataManager. Each
 * network call runs through the same chain of the scheduler helper, then result unwrapping, then a
 * binding that ends the stream on the activity's DESTROY event, and ends in a CommonSubscriber
 * whose onNext hands the data to the view. Only uploadFile and publish register their
 * subscriptions through addSubscribe; the other requests are ended only by the DESTROY binding. A
 * successful publish clears the draft cache, and that clearing also signals the view through
 * putOrClearCache.
 */
package com.elterel.modules.presenter.smalltask;

import android.annotation.SuppressLint;

import com.elterel.bschautho.BschAutho;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.smalltask.SmallTaskPublishContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassAndStuListBean;
import com.elterel.modules.model.bean.ClassCircleCacheBean;
import com.elterel.modules.model.bean.ClassCircleTagBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.RxUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SmallTaskPublishPresenter extends RxPresenter<SmallTaskPublishContract.View> implements SmallTaskPublishContract.Presenter {

    /**
     * Single source for every request and cache call in this presenter; set once by the injected
     * constructor.
     */
    private DataManager mDataManager;

    @Inject
    public SmallTaskPublishPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * The Disposable from subscribeWith is dropped here, so the stream is ended only by the
     * DESTROY binding.
     */
    @SuppressLint("CheckResult")
    public void getClassAndChildList() {
        // Role id 1 reads the list from fetchClassAndStuList2; any other role id reads it from
        // fetchStuClassList. Both branches then build the same selection lists for the view.
        if (BschAutho.Inst.getCurRole().getRoleId() == 1) {
            mDataManager.fetchClassAndStuList2()
                    .compose(RxUtil.<List<ClassAndStuBean>>rxSchedulerHelper())
                    .compose(RxUtil.<List<ClassAndStuBean>>handleMyResult())
                    .compose(this.<List<ClassAndStuBean>>getActivityLifecycleProvider()
                            .<List<ClassAndStuBean>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                        @Override
                        public void onNext(List<ClassAndStuBean> classAndStuBeans) {
                            // An empty result makes no view call, so whatever selection the view
                            // already shows stays in place.
                            if (classAndStuBeans.size() != 0) {
                                ClassAndStuListBean classAndStuListBean = new ClassAndStuListBean();
                                // The fetched classes fill the first list passed to setSelectList,
                                // and the second list is always a new empty list.
                                classAndStuListBean.setTea(classAndStuBeans);
                                classAndStuListBean.setStu(new ArrayList<ClassAndStuBean>());
                                mView.setSelectList(classAndStuListBean.getTea(), classAndStuListBean.getStu());
                            }
                        }
                    });
        } else {
            mDataManager.fetchStuClassList()
                    .compose(RxUtil.<List<ClassAndStuBean>>rxSchedulerHelper())
                    .compose(RxUtil.<List<ClassAndStuBean>>handleMyResult())
                    .compose(this.<List<ClassAndStuBean>>getActivityLifecycleProvider()
                            .<List<ClassAndStuBean>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                        @Override
                        public void onNext(List<ClassAndStuBean> classAndStuBeans) {
                            // Same empty-result rule as the other branch: zero classes means
                            // setSelectList is not called.
                            if (classAndStuBeans.size() != 0) {
                                ClassAndStuListBean classAndStuListBean = new ClassAndStuListBean();
                                classAndStuListBean.setTea(classAndStuBeans);
                                classAndStuListBean.setStu(new ArrayList<ClassAndStuBean>());
                                mView.setSelectList(classAndStuListBean.getTea(), classAndStuListBean.getStu());
                            }
                        }
                    });
        }
    }

    /**
     * Builds one multipart part per selected media item, each under the form field "file" with the
     * file's own name, so three items post three parts; an empty selection still sends the request
     * with no parts. A failure uses the upload error string resource.
     */
    public void uploadFile(List<LocalMedia> mSelectedList) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        for (LocalMedia localMedia : mSelectedList) {
            // The path comes from MyUtil.getLocalMediaPath; the file is not checked for existence
            // before the body is built.
            File file = new File(MyUtil.getLocalMediaPath(localMedia));
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file); // 表单类型
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), imgBody); //file 后台接收图片流的参数名
            partList.add(part);
        }

        addSubscribe(mDataManager.uploadSmallTaskFile(partList)
                .compose(RxUtil.<List<InfoUploadFile>>rxSchedulerHelper())
                .compose(RxUtil.<List<InfoUploadFile>>handleMyResult())
                .compose(this.<List<InfoUploadFile>>getActivityLifecycleProvider()
                        .<List<InfoUploadFile>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<InfoUploadFile>>(mView, com.elterel.modules.R.string.leu_hint_upload_error) {
                    @Override
                    public void onNext(List<InfoUploadFile> infoUploadFiles) {
                        mView.uploadFileSuccess(infoUploadFiles);
                    }
                })
        );
    }

    /**
     * Returns the draft exactly as the DataManager holds it, with no fallback added here.
     */
    public ClassCircleCacheBean getClassCircleEditCache() {
        return mDataManager.getClassCircleEditCache();
    }

    /**
     * Removing and storing the draft both end in the same putOrClearCache call, so the view cannot
     * tell from the callback which one happened.
     */
    public void clearClassCircleEditCache() {
        mDataManager.removeClassCircleEditCache();
        mView.putOrClearCache();
    }

    public void putClassCircleEditCache(ClassCircleCacheBean bean) {
        mDataManager.putClassCircleEditCache(bean);
        mView.putOrClearCache();
    }

    public void getClassCircleTagList() {
        mDataManager.getClassCiecleTag()
                .compose(RxUtil.<List<ClassCircleTagBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<ClassCircleTagBean>>handleMyResult())
                .compose(this.<List<ClassCircleTagBean>>getActivityLifecycleProvider()
                        .<List<ClassCircleTagBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassCircleTagBean>>(mView) {

                    @Override
                    public void onNext(List<ClassCircleTagBean> classCircleTags) {
                        mView.setTagList(classCircleTags);
                    }
                });
    }


    /**
     * The server keys are sent as written, with "title" in lower case and the others capitalised;
     * sendMsg becomes its decimal text, so 1 is sent as "1", and fileName is sent under "files".
     */
    @Override
    public void publish(String title, String contents, String classID, String className, String endTime, String isShow, int sendMsg, String fileName) {
        Map<String, String> jsonString = new HashMap<>();
        jsonString.put("title", title);
        jsonString.put("Contents", contents);
        jsonString.put("ClassID", classID);
        jsonString.put("ClassName", className);
        jsonString.put("EndTime", endTime);
        jsonString.put("IsShow", isShow);
        jsonString.put("SendMsg", sendMsg + "");
        jsonString.put("files", fileName);
        // Writes the whole request map to standard output.
        System.out.println(jsonString);
        addSubscribe(mDataManager.addSmallTask(jsonString)
                .compose(RxUtil.<List<SmallTaskListBean.ResultBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<SmallTaskListBean.ResultBean>>handleMyResult())
                .compose(this.<List<SmallTaskListBean.ResultBean>>getActivityLifecycleProvider()
                        .<List<SmallTaskListBean.ResultBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<SmallTaskListBean.ResultBean>>(mView) {

                    @Override
                    public void onNext(List<SmallTaskListBean.ResultBean> list) {
                        // The returned list is ignored; success only clears the draft, which in
                        // turn calls putOrClearCache on the view.
                        clearClassCircleEditCache();
                    }
                }));
    }

    /**
     * Requests the classes for one student id, and the Disposable is dropped, leaving the DESTROY
     * binding to end the stream.
     */
    @SuppressLint("CheckResult")
    public void getClassByChild(String stuId) {
        mDataManager.getClassByStuId(stuId)
                .compose(RxUtil.<List<ClassAndStuBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<ClassAndStuBean>>handleMyResult())
                .map(new Function<List<ClassAndStuBean>, List<ClassAndStuBean>>() {
                    @Override
                    public List<ClassAndStuBean> apply(List<ClassAndStuBean> classAndStuBeans) throws Exception {
                        // Marks every returned class as selected in place and passes on the same
                        // list, before the lifecycle binding is applied.
                        for (ClassAndStuBean classAndStuBean : classAndStuBeans) {
                            classAndStuBean.setSelect(true);
                        }
                        return classAndStuBeans;
                    }
                })

                .compose(this.<List<ClassAndStuBean>>getActivityLifecycleProvider()
                        .<List<ClassAndStuBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {

                    @Override
                    public void onNext(List<ClassAndStuBean> classAndStuBeans) {

                    }
                });
    }

}
