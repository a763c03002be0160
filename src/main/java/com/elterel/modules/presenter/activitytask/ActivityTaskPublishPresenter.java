/*
 * Drives the screen that publishes a class activity or task. It fetches the classes the current
 * role may post to and asks whether an SMS notice is open for a school and module. It then uploads
 * the picked media as multipart parts and sends the post to the server. Each request goes through
 * a scheduler helper, then result handling, then a binding that ends the stream when the activity
 * is destroyed, and only then reaches the view. uploadFileSuccess hands the view the url, type and
 * size strings that publish later takes as arguments of the same names.
 */
package com.elterel.modules.presenter.activitytask;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elterel.bschautho.BschAutho;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.activitytask.ActivityTaskPublishContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ActivityTaskListBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.util.StringUtils;
import com.luck.picture.lib.config.PictureMimeType;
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

/**
 * Presenter for publishing a class activity (module type "1") or task: loads the classes to choose
 * from, asks whether SMS is open, uploads the media and sends the post.
 */
public class ActivityTaskPublishPresenter extends RxPresenter<ActivityTaskPublishContract.View> implements ActivityTaskPublishContract.Presenter {

    /**
     * The one data source for every request here, set once by the injected constructor.
     */
    private DataManager mDataManager;

    /**
     * Dagger builds this through ActivityTaskPublishPresenter_Factory, which passes the
     * DataManager its provider gives.
     */
    @Inject
    public ActivityTaskPublishPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * 获取可发布的班级，老师取所教班级，其他角色取孩子所在班级
     */
    @SuppressLint("CheckResult")
    public void getClassAndChildList() {
        (BschAutho.Inst.getCurRole().getRoleId() == 1 ? mDataManager.fetchClassAndStuList2() : mDataManager.fetchStuClassList())
                .compose(RxUtil.<List<ClassAndStuBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<ClassAndStuBean>>handleMyResult())
                .compose(this.<List<ClassAndStuBean>>getActivityLifecycleProvider()
                        .<List<ClassAndStuBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                    @Override
                    public void onNext(List<ClassAndStuBean> classAndStuBeans) {
                        // Both role branches deliver the same bean type, so the view gets the list
                        // as it came and cannot tell which query produced it.
                        mView.setSelectFileList(classAndStuBeans);
                    }
                });
    }

    /**
     * 短信是否开启
     */
    @SuppressLint("CheckResult")
    public void isOpenSms(String schSerId, String moduleType) {
        mDataManager.isOpenSms(schSerId, moduleType)
                .compose(RxUtil.<String>rxSchedulerHelper())
                .compose(RxUtil.<String>handleMyResult())
                .compose(this.<String>getActivityLifecycleProvider().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        // Only the exact string "1" shows the SMS option; any other answer, null
                        // included, hides it, because TextUtils.equals treats null as unequal to
                        // "1".
                        mView.setSmsVisibility(TextUtils.equals(response, "1"));
                    }
                });
    }

    /**
     * Uploads every file as one part; the view gets the server paths joined with '|', the media
     * type of the first file and the file sizes joined with ','.
     */
    public void uploadFile(final List<LocalMedia> list, String moduleType) {
        // One part per picked item, all under the form field name "file"; an empty list sends a
        // request with no parts.
        List<MultipartBody.Part> partList = new ArrayList<>();
        for (LocalMedia localMedia : list) {
            // The same helper is called again in onNext to measure sizes, so both steps read the
            // same local path for each item.
            File file = new File(MyUtil.getLocalMediaPath(localMedia));
            // Every part is labelled multipart/form-data rather than with the file's own content
            // type.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            partList.add(MultipartBody.Part.createFormData("file", file.getName(), body));
        }
        addSubscribe(mDataManager.uploadFile(moduleType, partList)
                .compose(RxUtil.<List<String>>rxSchedulerHelper())
                .compose(RxUtil.<List<String>>handleMyResult())
                .compose(this.<List<String>>getActivityLifecycleProvider().<List<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<String>>(mView, com.elterel.modules.R.string.leu_hint_upload_error) {
                    @Override
                    public void onNext(List<String> strings) {
                        StringBuilder urlBuilder = new StringBuilder();
                        for (String s : strings) {
                            // Paths keep the order of the server's answer, while the sizes below
                            // follow the order of list.
                            StringUtils.addStringWithDivision(urlBuilder, "|", s);
                        }
                        StringBuilder sizeBuilder = new StringBuilder();
                        for (LocalMedia localMedia : list) {
                            // Sizes are File.length() in bytes, read when the answer arrives; a
                            // file that no longer exists counts as 0.
                            StringUtils.addStringWithDivision(sizeBuilder, ",", String.valueOf(new File(MyUtil.getLocalMediaPath(localMedia)).length()));
                        }
                        // Only the first item sets the type, so a mixed pick reports the kind of
                        // its first file; an empty list gives "".
                        String type = list.isEmpty() ? "" : String.valueOf(PictureMimeType.getMimeType(list.get(0).getMimeType()));
                        mView.uploadFileSuccess(urlBuilder.toString(), type, sizeBuilder.toString());
                    }
                }));
    }

    /**
     * Called by the screen as (isSms, classes, content, url, type, size, endTime, toggle,
     * moduleType, mediaType, audioDuration); one post goes to all chosen classes, their ids and
     * names joined with ','.
     */
    @Override
    public void publish(boolean isSms, List<ClassAndStuBean> receivers, String content, String url,
                        String type, String size, String endTime, String isShow,
                        String moduleType, String mediaType, String audioDuration) {
        // Each receiver adds one entry to all three builders in the same order, so the nth id,
        // name and school id belong to the same class.
        StringBuilder classIds = new StringBuilder();
        StringBuilder classNames = new StringBuilder();
        StringBuilder schSerIds = new StringBuilder();
        for (ClassAndStuBean bean : receivers) {
            StringUtils.addStringWithDivision(classIds, ",", bean.getClassID());
            StringUtils.addStringWithDivision(classNames, ",", bean.getSubClassName());
            StringUtils.addStringWithDivision(schSerIds, ",", bean.getSchSerID());
        }
        Map<String, String> params = new HashMap<>();
        params.put("Contents", content);
        params.put("ClassID", classIds.toString());
        params.put("ClassName", classNames.toString());
        params.put("SchSerID", schSerIds.toString());
        params.put("ImgUrl", url);
        params.put("FileSize", size);
        // FileType is filled from mediaType, and FileTimes from audioDuration.
        params.put("FileType", mediaType);
        params.put("FileTimes", audioDuration);
        params.put("EndTime", endTime);
        params.put("IsShow", isShow);
        // The SMS choice is sent as "1" or "0" beside the map, not inside it.
        addSubscribe(mDataManager.addClassActivity("Activity/api/HSch_TaskActivity/HomeSch_TaskActivity/Create", isSms ? "1" : "0", params)
                .compose(RxUtil.<List<ActivityTaskListBean.ResultBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<ActivityTaskListBean.ResultBean>>handleMyResult())
                .compose(this.<List<ActivityTaskListBean.ResultBean>>getActivityLifecycleProvider()
                        .<List<ActivityTaskListBean.ResultBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ActivityTaskListBean.ResultBean>>(mView) {
                    @Override
                    public void onNext(List<ActivityTaskListBean.ResultBean> result) {
                        // The view receives the created items as the server returned them.
                        mView.onPublishSucess(result);
                    }
                }));
    }
}
