/*
 * Each request goes through DataManager and then the same chain: RxUtil's scheduler and result
 * transformers, a binding to the activity's DESTROY event, and a CommonSubscriber that forwards
 * onNext to the view, with the Disposable handed to addSubscribe. setUserSysRole has to run before
 * getClassAndChildList or either publish method, because both read mUserSysRole. The teacher path
 * relies on call order: getStuByCla stores the class and school that publishStu later sends. The
 * parent path instead carries class and school on each selected item. uploadFile stands apart from
 * publishing and reports its result to the view, and publish sends the filePath, picUrl and
 * voiceLength arguments as ImgUrl, ImgWidth and ImgHeight.
 */
package com.elterel.modules.presenter.growthrecord;

import android.annotation.SuppressLint;
import android.os.Build;

import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.growthrecord.GrowthRecordPublishContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.GrowthRecordListBean;
import com.elterel.modules.model.bean.GrowthRecordStuBean;
import com.elterel.modules.model.bean.TagBean;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.util.StringUtils;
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

/**
 * Presenter of the growth record publish screen: tags, the classes (teacher) or children
 * (parent) to publish for, the students of a class, the media upload and the record itself.
 */
public class GrowthRecordPublishPresenter extends RxPresenter<GrowthRecordPublishContract.View>
        implements GrowthRecordPublishContract.Presenter {

    private DataManager mDataManager;
    /**
     * Set only through setUserSysRole. getClassAndChildList and publish call methods on it
     * directly, so calling them before it is set throws a NullPointerException.
     */
    private UserSysRole mUserSysRole;
    /**
     * The class whose students were loaded last; publishStu sends the students under it.
     */
    private String mSchSerId;
    /**
     * Together with mSchSerId and the two name fields, getStuByCla overwrites this before its
     * request is sent. All four therefore hold the class most recently asked for, even when that
     * request fails or is still running.
     */
    private String mClassId;
    private String mSchName;
    private String mClassName;

    /**
     * Constructor injection point. GrowthRecordPublishPresenter_Factory calls it with the
     * DataManager from its provider.
     */
    @Inject
    public GrowthRecordPublishPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Stores the role that chooses the teacher or parent path and that publish writes into
     * PubUType and PubUserID.
     */
    public void setUserSysRole(UserSysRole userSysRole) {
        mUserSysRole = userSysRole;
    }

    /**
     * Only onNext is overridden, so error and completion handling come from CommonSubscriber.
     */
    @Override
    public void getTagList() {
        // bindUntilEvent ends the stream when the activity is destroyed, so onGetTagList is not
        // called after that, and addSubscribe hands the Disposable to RxPresenter.
        Disposable disposable = mDataManager.getTagList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<TagBean>>handleMyResult())
                .compose(getActivityLifecycleProvider().<List<TagBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<TagBean>>(mView) {
                    @Override
                    public void onNext(List<TagBean> tagBeans) {
                        mView.onGetTagList(tagBeans);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Role id 1 publishes for the students of its classes, any other role for its children.
     */
    @Override
    public void getClassAndChildList() {
        // Declared final so the anonymous subscriber can read it later. For example, role id 1
        // calls fetchClassAndStuList2 and puts the result first, while role id 2 calls
        // fetchStuClassList and puts the result second.
        final boolean teacher = mUserSysRole.getRoleId() == 1;
        Disposable disposable = (teacher ? mDataManager.fetchClassAndStuList2() : mDataManager.fetchStuClassList())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<ClassAndStuBean>>handleMyResult())
                .compose(getActivityLifecycleProvider().<List<ClassAndStuBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                    @Override
                    public void onNext(List<ClassAndStuBean> list) {
                        // The view always receives two lists, and one of them is a new empty list,
                        // so the view can tell the paths apart by which argument is filled.
                        if (teacher) {
                            mView.setSelectList(list, new ArrayList<ClassAndStuBean>());
                        } else {
                            mView.setSelectList(new ArrayList<ClassAndStuBean>(), list);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void getStuByCla(String schSerId, String classId, String schName, String subClassName) {
        // Stored before any network work, so publishStu sends this class even if the student list
        // never arrives.
        mSchSerId = schSerId;
        mClassId = classId;
        mSchName = schName;
        mClassName = subClassName;
        // Only the two ids go to the server. The names are kept for publishStu alone.
        Map<String, String> params = new HashMap<>();
        params.put("schserid", schSerId);
        params.put("classid", classId);
        Disposable disposable = mDataManager.getStuByCla(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<GrowthRecordStuBean>>handleMyResult())
                .compose(getActivityLifecycleProvider().<List<GrowthRecordStuBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<GrowthRecordStuBean>>(mView) {
                    @Override
                    public void onNext(List<GrowthRecordStuBean> list) {
                        mView.onGetStuList(list);
                    }
                });
        addSubscribe(disposable);
    }

    //根据学生选班级
    @SuppressLint("CheckResult")
    public void getClassByChild(String studentId) {
        // Fetches the classes of a single child for onGetClassByChild and leaves the stored class
        // fields unchanged.
        Disposable disposable = mDataManager.getClassByStuId(studentId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<ClassAndStuBean>>handleMyResult())
                .compose(getActivityLifecycleProvider().<List<ClassAndStuBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                    @Override
                    public void onNext(List<ClassAndStuBean> list) {
                        mView.onGetClassByChild(list);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * One "file" part per media item. The view gets the server paths joined with '|' and the
     * local widths and heights joined with ','.
     */
    public void uploadFile(final List<LocalMedia> list) {
        // Each part uses the form name "file" and the file's own name. OkHttp reads the file's
        // bytes when the request body is written, not at this point.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (LocalMedia localMedia : list) {
            File file = new File(MyUtil.getLocalMediaPath(localMedia));
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        }
        // Unlike the other requests here, this subscriber also receives an upload-error string
        // resource.
        Disposable disposable = mDataManager.uploadFile("1", parts)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<String>>handleMyResult())
                .compose(getActivityLifecycleProvider().<List<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<String>>(mView, R.string.leu_hint_upload_error) {
                    @Override
                    public void onNext(List<String> strings) {
                        // The paths keep the order in which the server returned them.
                        StringBuilder urls = new StringBuilder();
                        for (String s : strings) {
                            StringUtils.addStringWithDivision(urls, "|", s);
                        }
                        StringBuilder widths = new StringBuilder();
                        StringBuilder heights = new StringBuilder();
                        // Widths and heights are taken from the local LocalMedia list, not from
                        // the reply, so they follow the order of the list passed in. The list is
                        // captured as final for this.
                        for (LocalMedia localMedia : list) {
                            StringUtils.addStringWithDivision(widths, ",", String.valueOf(localMedia.getWidth()));
                            StringUtils.addStringWithDivision(heights, ",", String.valueOf(localMedia.getHeight()));
                        }
                        // The view receives three strings: paths, widths and heights.
                        mView.uploadFileSuccess(urls.toString(), widths.toString(), heights.toString());
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * A record for each chosen student of the class last loaded by getStuByCla. picUrl and
     * voiceLength carry the widths and heights that uploadFileSuccess handed over.
     */
    public void publishStu(List<GrowthRecordStuBean> stuList, String content, String filePath, String fileType,
                           String picUrl, String voiceLength, boolean share, String tag, String fileTimes) {
        // Ids and names are built in the same loop, so the nth entry of each string belongs to the
        // same student.
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (GrowthRecordStuBean stuBean : stuList) {
            // The serial id is turned into text with String.valueOf before it is appended.
            StringUtils.addStringWithDivision(ids, ",", String.valueOf(stuBean.getUserStuSerID()));
            StringUtils.addStringWithDivision(names, ",", stuBean.getUserName());
        }
        // Class and school come from the fields last set by getStuByCla. If that was never called
        // they are null, and HashMap stores the null values as they are.
        publish(ids.toString(), names.toString(), mClassId, mClassName, mSchSerId, mSchName,
                content, filePath, fileType, picUrl, voiceLength, share, tag, fileTimes);
    }

    /**
     * A record for a child, or for the child in each of its classes ticked.
     */
    public void publishChild(List<ClassAndStuBean> list, String content, String filePath, String fileType,
                             String picUrl, String voiceLength, boolean share, String tag, String fileTimes) {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder classIds = new StringBuilder();
        StringBuilder classNames = new StringBuilder();
        StringBuilder schIds = new StringBuilder();
        StringBuilder schNames = new StringBuilder();
        // One pass appends six values per item, so the nth entry of every string describes the
        // same child-and-class item. Each item brings its own class and school, which publishStu
        // takes from the fields instead.
        for (ClassAndStuBean bean : list) {
            StringUtils.addStringWithDivision(ids, ",", bean.getUserID());
            StringUtils.addStringWithDivision(names, ",", bean.getUserName());
            StringUtils.addStringWithDivision(classIds, ",", bean.getClassID());
            StringUtils.addStringWithDivision(classNames, ",", bean.getSubClassName());
            StringUtils.addStringWithDivision(schIds, ",", bean.getSchSerID());
            StringUtils.addStringWithDivision(schNames, ",", bean.getSchName());
        }
        publish(ids.toString(), names.toString(), classIds.toString(), classNames.toString(), schIds.toString(),
                schNames.toString(), content, filePath, fileType, picUrl, voiceLength, share, tag, fileTimes);
    }

    /**
     * Shared by both publish methods. It builds the form map, posts it with addGrowthRecord and
     * hands the returned records to onPublishSucess.
     */
    private void publish(String userIds, String userNames, String classId, String className, String schSerId,
                         String schName, String content, String filePath, String fileType, String picUrl,
                         String voiceLength, boolean share, String tag, String fileTimes) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", userIds);
        params.put("UserName", userNames);
        params.put("ClassID", classId);
        params.put("ClassName", className);
        params.put("SchSerID", schSerId);
        params.put("SchName", schName);
        params.put("Contents", content);
        params.put("ImgUrl", filePath);
        params.put("FileType", fileType);
        // The picUrl argument fills ImgWidth, and voiceLength fills ImgHeight.
        params.put("ImgWidth", picUrl);
        params.put("ImgHeight", voiceLength);
        // The boolean is sent as "1" when true and "0" when false.
        params.put("IsShare", share ? "1" : "0");
        params.put("Tag", tag);
        params.put("FileTimes", fileTimes);
        // Role id and user id are read here, so setUserSysRole must have run first.
        params.put("PubUType", String.valueOf(mUserSysRole.getRoleId()));
        params.put("PubUserID", String.valueOf(mUserSysRole.getUserId()));
        // Build.MODEL is Android's model name for the current device.
        params.put("Mobilename", Build.MODEL);
        Disposable disposable = mDataManager.addGrowthRecord(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<GrowthRecordListBean.ResultBean>>handleMyResult())
                .compose(getActivityLifecycleProvider().<List<GrowthRecordListBean.ResultBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<GrowthRecordListBean.ResultBean>>(mView) {
                    @Override
                    public void onNext(List<GrowthRecordListBean.ResultBean> resultBeans) {
                        mView.onPublishSucess(resultBeans);
                    }
                });
        addSubscribe(disposable);
    }
}
