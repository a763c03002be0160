/*
 * Lets a user pick target classes and publish a class-circle post with attached media.
 * getClassAndChildList or getClassByChild fills the view's class selection. uploadFile sends the
 * chosen files and reports the joined server URLs plus the local widths and heights. publish then
 * sends the text, the media strings and the selected classes. Every request runs through the same
 * RxUtil scheduler and result transformers and is bound to the activity's DESTROY event;
 * uploadFile and publish also register their Disposable with addSubscribe, and results reach the
 * view only through mView callbacks.
 */
package com.elterel.modules.presenter.classcircle;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.elterel.bschautho.BschAutho;
import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.classcircle.ClassCirclePublishContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassAndStuListBean;
import com.elterel.modules.model.bean.ClassCircleListBean;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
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

/**
 * Receives its DataManager by constructor injection; mView and the lifecycle provider are
 * inherited from RxPresenter.
 */
public class ClassCirclePublishPresenter extends RxPresenter<ClassCirclePublishContract.View>
        implements ClassCirclePublishContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public ClassCirclePublishPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Chooses the data source by the current role: role id 1 reads fetchClassAndStuList2, any
     * other role reads fetchStuClassList, and both branches then handle the result the same way.
     * The lint suppression covers the Disposable returned by subscribeWith, which is not kept, so
     * this request ends only through the DESTROY binding and not through addSubscribe.
     */
    @SuppressLint("CheckResult")
    public void getClassAndChildList() {
        if (BschAutho.Inst.getCurRole().getRoleId() == 1) {
            mDataManager.fetchClassAndStuList2().compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                        @Override
                        public void onNext(List<ClassAndStuBean> classAndStuBeans) {
                            // An empty list leaves the view untouched, so the selection lists keep
                            // whatever they held before.
                            if (classAndStuBeans.size() != 0) {
                                // The whole result becomes the teacher list and the student list
                                // is always a new empty list, so setSelectList receives (result,
                                // []).
                                ClassAndStuListBean classAndStuListBean = new ClassAndStuListBean();
                                classAndStuListBean.setTea(classAndStuBeans);
                                classAndStuListBean.setStu(new ArrayList<ClassAndStuBean>());
                                mView.setSelectList(classAndStuListBean.getTea(), classAndStuListBean.getStu());
                            }
                        }
                    });
        } else {
            mDataManager.fetchStuClassList()
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                        @Override
                        public void onNext(List<ClassAndStuBean> classAndStuBeans) {
                            // Same wrapping as the role-1 branch: the result goes in as the first
                            // list and an empty list as the second.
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
     * Turns every selected LocalMedia into a multipart part named "file", using the path from
     * MyUtil.getLocalMediaPath and the file's own name, and sends all parts in one uploadFile
     * call. An empty list sends a request with no parts. Failures are reported through
     * CommonSubscriber with the upload-error string.
     */
    public void uploadFile(final List<LocalMedia> list) {
        List<MultipartBody.Part> params = new ArrayList<>();
        for (LocalMedia localMedia : list) {
            File file = new File(MyUtil.getLocalMediaPath(localMedia));
            MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                    file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
            params.add(part);
        }
        Disposable disposable = mDataManager.uploadFile("1", params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<String>>(mView, R.string.leu_hint_upload_error) {
                    @Override
                    public void onNext(List<String> strings) {
                        // Server URLs are joined with "|" in the order the server returned them.
                        StringBuilder imgUrlBuilder = new StringBuilder();
                        for (String s : strings) {
                            StringUtils.addStringWithDivision(imgUrlBuilder, "|", String.valueOf(s));
                        }
                        // Widths and heights come from the local media, not from the response, and
                        // are joined with "," in the order of the list passed in, so the i-th
                        // width and height describe the i-th selected file.
                        StringBuilder heightBuilder = new StringBuilder();
                        StringBuilder widthBuilder = new StringBuilder();
                        for (LocalMedia localMedia : list) {
                            StringUtils.addStringWithDivision(widthBuilder, ",", String.valueOf(localMedia.getWidth()));
                            StringUtils.addStringWithDivision(heightBuilder, ",", String.valueOf(localMedia.getHeight()));
                        }
                        // The view receives three strings, URLs, widths and heights, in the same
                        // form publish takes for imgUrl, imgWidth and imgHeight.
                        mView.uploadFileSuccess(String.valueOf(imgUrlBuilder), widthBuilder.toString(), heightBuilder.toString());
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Flattens the selected classes into parallel comma-joined fields, one entry per
     * ClassAndStuBean in list order, and posts them with the content and media strings through
     * appendClassCircle. Entry i of UserID, UserName, UserType, SchSerID, ClassID, ClassName and
     * SchName all come from the same bean, so the fields line up by position. ClassName is filled
     * from getSubClassName.
     */
    @Override
    public void publish(List<ClassAndStuBean> classAndStuBeanList,
                        String contents,
                        String imgUrl, String fileType,
                        String imgWidth,
                        String imgHeight,
                        String filesTime) {
        StringBuilder senderUserIdBuilder = new StringBuilder();
        StringBuilder senderNameBuilder = new StringBuilder();
        StringBuilder senderTypeBuilder = new StringBuilder();
        StringBuilder schSerIdBuilder = new StringBuilder();
        StringBuilder classIdBuilder = new StringBuilder();
        StringBuilder classNameBuilder = new StringBuilder();
        StringBuilder schNameBuilder = new StringBuilder();
        StringBuilder userPhotoBuilder = new StringBuilder();
        for (int i = 0; i < classAndStuBeanList.size(); i++) {
            ClassAndStuBean classAndStuBean = classAndStuBeanList.get(i);
            StringUtils.addStringWithDivision(senderUserIdBuilder, ",", classAndStuBean.getUserID());
            StringUtils.addStringWithDivision(senderNameBuilder, ",", classAndStuBean.getUserName());
            StringUtils.addStringWithDivision(senderTypeBuilder, ",", classAndStuBean.getUserType());
            StringUtils.addStringWithDivision(schSerIdBuilder, ",", classAndStuBean.getSchSerID());
            StringUtils.addStringWithDivision(classIdBuilder, ",", classAndStuBean.getClassID());
            StringUtils.addStringWithDivision(classNameBuilder, ",", classAndStuBean.getSubClassName());
            StringUtils.addStringWithDivision(schNameBuilder, ",", classAndStuBean.getSchName());
            // Only the first bean gets this special case: if its photo is empty, a single space is
            // appended instead of calling addStringWithDivision. Later beans with empty photos go
            // through addStringWithDivision like every other field.
            if (i == 0 && TextUtils.isEmpty(classAndStuBean.getUserPhoto())) {
                userPhotoBuilder.append(" ");
            } else {
                StringUtils.addStringWithDivision(userPhotoBuilder, ",", classAndStuBean.getUserPhoto());
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("UserID", senderUserIdBuilder.toString());
        params.put("UserName", senderNameBuilder.toString());
        params.put("UserType", senderTypeBuilder.toString());
        params.put("SchSerID", schSerIdBuilder.toString());
        params.put("ClassName", classNameBuilder.toString());
        params.put("ClassID", classIdBuilder.toString());
        params.put("SchName", schNameBuilder.toString());
        params.put("Contents", contents);
        params.put("ImgUrl", imgUrl);
        params.put("FileType", fileType);
        params.put("ImgWidth", imgWidth);
        params.put("ImgHeight", imgHeight);
        // trim() strips the placeholder space from the front; for a single bean with an empty
        // photo, " " becomes "" and UserPhoto is sent empty.
        params.put("UserPhoto", userPhotoBuilder.toString().trim());
        // The device model from Build.MODEL is sent as Mobilename.
        params.put("Mobilename", Build.MODEL);
        params.put("FileTimes", filesTime);
        Disposable disposable = mDataManager.appendClassCircle(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassCircleListBean.ResultEntity>>(mView) {
                    @Override
                    public void onNext(List<ClassCircleListBean.ResultEntity> resultEntities) {
                        // The server's list of created entries is passed to the view unchanged.
                        mView.onPublishSucess(resultEntities);
                    }
                });
        addSubscribe(disposable);
    }

    //根据学生选班级
    @SuppressLint("CheckResult")
    public void getClassByChild(final String studentId) {
        // Loads the classes linked to one student id and marks every returned bean selected inside
        // map, so onGetClassByChild receives an already-selected list. As in getClassAndChildList,
        // the Disposable is not added to addSubscribe and relies on the DESTROY binding.
        mDataManager.getClassByStuId(studentId).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .map(new Function<List<ClassAndStuBean>, List<ClassAndStuBean>>() {
                    @Override
                    public List<ClassAndStuBean> apply(List<ClassAndStuBean> classAndStuBeanList) throws Exception {
                        for (ClassAndStuBean classAndStuBean : classAndStuBeanList) {
                            classAndStuBean.setSelect(true);
                        }
                        return classAndStuBeanList;
                    }
                })
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                    @Override
                    public void onNext(List<ClassAndStuBean> classAndStuBeanList) {
                        mView.onGetClassByChild(classAndStuBeanList);
                    }
                });
    }
}
