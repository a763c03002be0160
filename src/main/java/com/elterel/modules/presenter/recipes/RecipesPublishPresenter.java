/*
 * Supports the recipe-publishing screen: it loads the week-time options, turns picked media into
 * attachment records, and sends the publish request. uploadFile splits media into new local files
 * that are uploaded as multipart parts and already-uploaded entries whose data holds JSON; both
 * kinds end up in one InfoUploadFile list handed to the view. Each request is registered with
 * addSubscribe and bound to the activity's DESTROY event.
 */
package com.elterel.modules.presenter.recipes;

import com.alibaba.fastjson.JSONObject;
import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.recipes.RecipesPublishContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoUploadFile;
import com.elterel.modules.ui.recipes.RecipeTimeBean;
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

public class RecipesPublishPresenter extends RxPresenter<RecipesPublishContract.View> implements RecipesPublishContract.Presenter {

    private DataManager mDataManager;


    @Inject
    public RecipesPublishPresenter(DataManager dataManager) {
        mDataManager = dataManager;

    }

    @Override
    public void publish(String id, String weekTime, String startTime, String endTime,
                        String schYear, String schTerm, String files) {
        // Keys are the request field names; files is sent as the single string the caller passes
        // in.
        Map<String, String> maps = new HashMap<>();
        maps.put("SerID", id);
        maps.put("Week", weekTime);
        maps.put("StartDate", startTime);
        maps.put("EndDate", endTime);
        maps.put("schYear", schYear);
        maps.put("schTerm", schTerm);
        maps.put("files", files);
        addSubscribe(mDataManager.addRecipes(maps)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String strings) {
                        // The success string from the request is passed to the view unchanged.
                        mView.onPublishSucess(strings);
                    }
                }));
    }

    @Override
    public void uploadFile(List<LocalMedia> files) {

        final List<MultipartBody.Part> list = new ArrayList<>();
        final List<LocalMedia> oldFiles = new ArrayList<>();
        for (LocalMedia localMedia : files) {
            String data = localMedia.getData();
            // Empty or whitespace-only data marks a file not yet on the server; non-empty data is
            // treated as JSON describing an already uploaded file.
            if (data == null || data.trim().equals("")) {
                File file = new File(MyUtil.getLocalMediaPath(localMedia));
                // Each new file becomes a part under the form field "file", named after the local
                // file.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                        file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
                list.add(body);
            } else {
                oldFiles.add(localMedia);
            }
        }
        // The network is used only if at least one new file exists; otherwise the list is built
        // synchronously and the view is called at once.
        if (list.size() > 0) {
            addSubscribe(mDataManager.uploadClassCircleFile(list)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .compose(getActivityLifecycleProvider().<List<InfoUploadFile>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<List<InfoUploadFile>>(mView, R.string.leu_hint_upload_error) {
                        @Override
                        public void onNext(List<InfoUploadFile> fileList) {

                            // A null response is treated as empty so existing files can still be
                            // appended.
                            if (fileList == null) {
                                fileList = new ArrayList<>();
                            }
                            // Existing files go after the freshly uploaded ones: for example, 2
                            // new and 1 existing give a 3-item list with the existing file last.
                            for (LocalMedia oldLocalmedia : oldFiles) {
                                // Field mapping: FileTrueName becomes filename, FileName becomes
                                // fileurl, and SerID is converted to a string.
                                InfoListBean.ResultBean.FilesBean bean = JSONObject.parseObject(oldLocalmedia.getData(), InfoListBean.ResultBean.FilesBean.class);
                                InfoUploadFile file = new InfoUploadFile();
                                file.setFilename(bean.getFileTrueName());
                                file.setFilesize(bean.getFileSize());
                                file.setFiletype(bean.getFileType());
                                file.setFileurl(bean.getFileName());
                                file.setSerID(bean.getSerID() + "");
                                fileList.add(file);
                            }
                            mView.uploadFileSuccess(fileList);

                        }
                    }));
        } else {
            // Same conversion as in the upload callback, used when every item was already
            // uploaded; an empty input gives an empty list.
            List<InfoUploadFile> fileList = new ArrayList<>();
            for (LocalMedia oldLocalmedia : oldFiles) {
                InfoListBean.ResultBean.FilesBean bean = JSONObject.parseObject(oldLocalmedia.getData(), InfoListBean.ResultBean.FilesBean.class);
                InfoUploadFile file = new InfoUploadFile();
                file.setFilename(bean.getFileTrueName());
                file.setFilesize(bean.getFileSize());
                file.setFiletype(bean.getFileType());
                file.setFileurl(bean.getFileName());
                file.setSerID(bean.getSerID() + "");
                fileList.add(file);
            }
            mView.uploadFileSuccess(fileList);
        }
    }

    @Override
    public void getWeekTimeData() {
        addSubscribe(mDataManager.getRecipeWeekTime()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().<RecipeTimeBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<RecipeTimeBean>(mView) {
                    @Override
                    public void onNext(RecipeTimeBean recipeTimeBean) {
                        // The week-time data is passed to the view as received.
                        mView.onSetWeekTime(recipeTimeBean);
                    }
                }));
    }
}
