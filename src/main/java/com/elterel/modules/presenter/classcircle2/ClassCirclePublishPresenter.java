/*
 * Drives the screen for publishing a class-circle post. It loads the classes the user can pick,
 * loads the tag list, uploads chosen media and sends the finished post, handing each result to the
 * attached view. Each network call uses the same chain: work is scheduled off the main thread,
 * handleMyResult unwraps the server result, the chain is bound to end on activity destroy, and a
 * CommonSubscriber receives it. A draft of the post lives in the DataManager cache. Saving or
 * clearing the draft notifies the view, and a successful publish removes it.
 */
package com.elterel.modules.presenter.classcircle2;

import android.annotation.SuppressLint;

import com.elterel.bschautho.BschAutho;
import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.classcircle2.ClassCirclePublishContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassAndStuListBean;
import com.elterel.modules.model.bean.ClassCircleCacheBean;
import com.elterel.modules.model.bean.ClassCircleTagBean;
import com.elterel.modules.model.bean.InfoUploadFile;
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

/**
 * 发布班级圈
 */

public class ClassCirclePublishPresenter extends RxPresenter<ClassCirclePublishContract.View>
        implements ClassCirclePublishContract.Presenter {

    /**
     * The only data source here. Every request and the draft cache go through it, and it is set
     * once by the injected constructor.
     */
    private DataManager mDataManager;

    /**
     * mView is not assigned here, so a view has to be attached through RxPresenter before any
     * method below calls back to it.
     */
    @Inject
    public ClassCirclePublishPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * 获取班级联系人列表
     */
    @SuppressLint("CheckResult")
    public void getClassAndChildList() {
        // Role id 1 loads its classes with fetchClassAndStuList2, and every other role uses
        // fetchStuClassList. Both branches then treat the list the same way.
        if (BschAutho.Inst.getCurRole().getRoleId() == 1) {
            // The result of subscribeWith is not kept or passed to addSubscribe, hence the
            // CheckResult suppression. Only the DESTROY binding ends this subscription.
            mDataManager.fetchClassAndStuList2()
                    .compose(RxUtil.<List<ClassAndStuBean>>rxSchedulerHelper())
                    .compose(RxUtil.<List<ClassAndStuBean>>handleMyResult())
                    .compose(this.<List<ClassAndStuBean>>getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                        @Override
                        public void onNext(List<ClassAndStuBean> classAndStuBeans) {
                            // An empty list leaves the view untouched, so the selector keeps
                            // whatever it showed before.
                            if (classAndStuBeans.size() != 0) {
                                ClassAndStuListBean classAndStuListBean = new ClassAndStuListBean();
                                // The whole list goes in as the tea part and stu is always a fresh
                                // empty list, so the view receives (classes, []).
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
                    .compose(this.<List<ClassAndStuBean>>getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                        @Override
                        public void onNext(List<ClassAndStuBean> classAndStuBeans) {
                            // Same empty-list rule and same (classes, []) split as the role 1
                            // branch.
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
     * 上传文件
     */
    public void uploadFile(List<LocalMedia> localMediaList) {
        //将文件列表转为multipart参数
        List<MultipartBody.Part> bodyList = new ArrayList<>();
        // Builds one form part per media item, all under the same field name "file". An empty list
        // still sends an upload request, with no parts.
        for (LocalMedia localMedia : localMediaList) {
            // No existence check is made here. OkHttp reads the file only when it writes the
            // request body.
            File file = new File(MyUtil.getLocalMediaPath(localMedia));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part's filename is the file's own last path segment, so /a/b/photo.jpg is sent
            // as photo.jpg.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            bodyList.add(part);
        }
        // Unlike the list loaders, this chain is handed to addSubscribe as well as being bound to
        // DESTROY. Errors reach CommonSubscriber together with the upload-error hint string.
        addSubscribe(mDataManager.uploadClassCircleFile(bodyList)
                .compose(RxUtil.<List<InfoUploadFile>>rxSchedulerHelper())
                .compose(RxUtil.<List<InfoUploadFile>>handleMyResult())
                .compose(this.<List<InfoUploadFile>>getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<InfoUploadFile>>(mView, R.string.leu_hint_upload_error) {
                    @Override
                    public void onNext(List<InfoUploadFile> infoUploadFileList) {
                        // A null result is replaced by an empty list, so uploadFileSuccess never
                        // receives null.
                        if (infoUploadFileList == null) {
                            infoUploadFileList = new ArrayList<>();
                        }
                        mView.uploadFileSuccess(infoUploadFileList);
                    }
                }));
    }

    /**
     * 获取缓存内容
     */
    public ClassCircleCacheBean getClassCircleEditCache() {
        // Returns the stored draft synchronously, with no view callback.
        return mDataManager.getClassCircleEditCache();
    }

    /**
     * 清除缓存内容
     */
    public void clearClassCircleEditCache() {
        // Removes the draft, then fires the same callback that saving uses. The callback alone
        // does not tell the view which of the two happened.
        mDataManager.removeClassCircleEditCache();
        mView.putOrClearCache();
    }

    /**
     * 存储缓存内容
     */
    public void putClassCircleEditCache(ClassCircleCacheBean cacheBean) {
        // The draft is stored first, so a view that reads the cache inside putOrClearCache sees
        // the new value.
        mDataManager.putClassCircleEditCache(cacheBean);
        mView.putOrClearCache();
    }


    /**
     * 获取班级圈标签列表
     */
    public void getClassCircleTagList() {
        // The tag list goes to setTagList exactly as returned, with no null or empty check.
        mDataManager.getClassCiecleTag()
                .compose(RxUtil.<List<ClassCircleTagBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<ClassCircleTagBean>>handleMyResult())
                .compose(this.<List<ClassCircleTagBean>>getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassCircleTagBean>>(mView) {
                    @Override
                    public void onNext(List<ClassCircleTagBean> classCircleTagBeans) {
                        mView.setTagList(classCircleTagBeans);
                    }
                });
    }

    /**
     * 发布班级圈
     */
    @Override
    public void publish(String content, String classIds, String className, String schCode, String dropDownId, String rangeId, String imgUrl) {
        // Form fields of the post: text, class ids and display name, the category id from the
        // drop-down, the visibility range and the files value.
        Map<String, String> map = new HashMap<>();
        map.put("Contents", content);//内容
        map.put("ClassID", classIds);//班级id
        map.put("ClassName", className);//班级显示名
        map.put("SchName", schCode);
        map.put("cateId", dropDownId);//分类id
        map.put("IsOpen", rangeId);//可见范围
        map.put("SchName", schCode);
        map.put("files", imgUrl);//上传后的文件
        System.out.println(map);
        // On success the saved draft is dropped. On error the draft is kept, so the user's text
        // can still be restored from the cache.
        addSubscribe(mDataManager.appendClassCircle2(
                map
        ).compose(RxUtil.<String>rxSchedulerHelper())
                .compose(RxUtil.<String>handleMyResult())
                .compose(this.<String>getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        // The draft is removed before onPublishSucess, so a view that reads the
                        // cache in that callback already finds it gone.
                        mDataManager.removeClassCircleEditCache();
                        mView.onPublishSucess(s);
                    }
                }));
    }

    /**
     * 根据孩子ID获取班级列表
     */
    @SuppressLint("CheckResult")
    public void getClassByChild(String id) {
        // Fetches the classes linked to the given child id and marks each one selected inside map,
        // before the lifecycle binding and delivery.
        mDataManager.getClassByStuId(id)
                .compose(RxUtil.<List<ClassAndStuBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<ClassAndStuBean>>handleMyResult())
                .map(new Function<List<ClassAndStuBean>, List<ClassAndStuBean>>() {
                    @Override
                    public List<ClassAndStuBean> apply(List<ClassAndStuBean> classAndStuBeen) throws Exception {
                        // Mutates each bean in place and passes the same list instance on. An
                        // empty list passes through unchanged.
                        for (ClassAndStuBean bean : classAndStuBeen) {
                            bean.setSelect(true);
                        }
                        return classAndStuBeen;
                    }
                }).compose(this.<List<ClassAndStuBean>>getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassAndStuBean>>(mView) {
                    @Override
                    public void onNext(List<ClassAndStuBean> classAndStuListBean) {
                    }
                });
    }

}
