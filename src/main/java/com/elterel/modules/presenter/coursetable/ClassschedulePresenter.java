/*
 * Backs the class timetable screen. It checks whether the user may publish a timetable, loads or
 * deletes a class's timetable, and uploads a timetable image and then registers it. Reads and
 * deletes use the shared chain of background scheduling, handleMyResult unwrapping and
 * unsubscription on activity destroy, then pass results to the view. uploadPic chains two
 * requests: the upload of the first picked file returns URLs, and the first URL plus class details
 * go to addClassschedule.
 */
package com.elterel.modules.presenter.coursetable;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.coursetable.ClassscheduleContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassscheduleBean;
import com.elterel.modules.model.bean.ClassscheduleCheckBean;
import com.elterel.modules.model.http.response.MyHttpResponse;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.RxUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;


public class ClassschedulePresenter extends RxPresenter<ClassscheduleContract.View>
        implements ClassscheduleContract.Presenter {
    /**
     * The single data source for every request in this presenter, set once by the injected
     * constructor.
     */
    private DataManager mDataManager;

    @Inject
    public ClassschedulePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }


    /**
     * 获取课程表发布权限
     */
    @SuppressLint("CheckResult")
    public void getClassschedulePermissions(String userId, String classId) {
        Map<String, String> map = new HashMap<>();
        map.put("UserID", userId);
        map.put("ClassID", classId);
        mDataManager
                .getClassschedulePermissions(map)
                .compose(RxUtil.<List<ClassscheduleCheckBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<ClassscheduleCheckBean>>handleMyResult())
                .compose(this.<List<ClassscheduleCheckBean>>getActivityLifecycleProvider()
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassscheduleCheckBean>>(mView) {
                    @Override
                    public void onNext(List<ClassscheduleCheckBean> listBeans) {
                        // Publishing is allowed only when the first check record's isshow is
                        // exactly "1". Any other value, including null, gives false.
                        mView.onIsPublish(TextUtils.equals(listBeans.get(0).getIsshow(), "1"));
                    }

                });
    }

    /**
     * 删除课程表
     */
    @SuppressLint("CheckResult")
    public void deleteClassSchedule(String classId) {
        Map<String, String> map = new HashMap<>();
        map.put("ClassID", classId);
        // The server's string reply is not read. Any result that passes handleMyResult triggers
        // deleteSuccess.
        mDataManager
                .deleteClassSchedule(map)
                .compose(RxUtil.<String>rxSchedulerHelper())
                .compose(RxUtil.<String>handleMyResult())
                .compose(this.<String>getActivityLifecycleProvider()
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.deleteSuccess();
                    }

                });
    }

    /**
     * 获取课程表列表
     */
    @SuppressLint("CheckResult")
    public void getListData(ClassAndStuBean classAndStuBeen) {
        // A null class shows the empty state and sends no request.
        if (classAndStuBeen == null) {
            mView.stateEmpty();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ClassID", classAndStuBeen.getClassID());
        mDataManager
                .getClassscheduleList(map)
                .compose(RxUtil.<ClassscheduleBean>rxSchedulerHelper())
                .compose(RxUtil.<ClassscheduleBean>handleMyResult())
                .compose(this.<ClassscheduleBean>getActivityLifecycleProvider()
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<ClassscheduleBean>(mView) {
                    @Override
                    public void onNext(ClassscheduleBean listBeans) {
                        // The timetable bean goes to the view exactly as returned.
                        mView.showContent(listBeans);
                    }

                });

    }

    /**
     * 上传课程表
     */
    public void uploadPic(List<LocalMedia> localMediaList, ClassAndStuBean classAndStuBean) {
        //将首个文件转为multipart参数
        List<MultipartBody.Part> bodyList = new ArrayList<>();
        // Only the first picked media is uploaded. The list must hold at least one item, because
        // get(0) on an empty list throws before any request is made.
        File file = new File(MyUtil.getLocalMediaPath(localMediaList.get(0)));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        bodyList.add(part);
        // Uses subscribeOn(io) by hand instead of rxSchedulerHelper, so the flatMap and the second
        // request also run off the main thread. The later observeOn moves only the final result to
        // the main thread.
        addSubscribe(mDataManager.uploadFile("5", bodyList)
                .subscribeOn(Schedulers.io())
                .compose(RxUtil.<List<String>>handleMyResult())
                .flatMap(new Function<List<String>, Flowable<MyHttpResponse<List<ClassscheduleBean.ResultBean>>>>() {
                    @Override
                    public Flowable<MyHttpResponse<List<ClassscheduleBean.ResultBean>>> apply(List<String> strings) {
                        // The new timetable record takes class id, school service id, user id and
                        // sub-class name from the selected class bean. ImgUrl is the first string
                        // the upload returned.
                        Map<String, String> map = new HashMap<>();
                        map.put("ClassID", classAndStuBean.getClassID());
                        map.put("SchSerID", classAndStuBean.getSchSerID());
                        map.put("ImgUrl", strings.get(0));
                        map.put("UserID", classAndStuBean.getUserID());
                        map.put("ClassName", classAndStuBean.getSubClassName());
                        // A failure in either request ends the chain and reaches CommonSubscriber
                        // with the upload-error hint.
                        return mDataManager.addClassschedule(map);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.<List<ClassscheduleBean.ResultBean>>handleMyResult())
                .compose(this.<List<ClassscheduleBean.ResultBean>>getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassscheduleBean.ResultBean>>(mView, R.string.leu_hint_upload_error) {
                    @Override
                    public void onNext(List<ClassscheduleBean.ResultBean> list) {
                        // Only the first record of the add response is passed to the view.
                        mView.onPublishSucess(list.get(0));
                    }
                }));
    }


}
