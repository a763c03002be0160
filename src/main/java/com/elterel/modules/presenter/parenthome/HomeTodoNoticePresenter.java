/*
 * Drives a paged to-do or notice list in a Fragment and the steps for completing an item.
 * getListData pages with a cursor id that holds the last loaded item's id and is reset on refresh;
 * refreshed pages are also cached so that getCacheData can show them at once. Completing an item
 * can start with uploadFile, whose returned string is added to the completion URL as fileName.
 * Completion then calls findHomeTodoNoticeById, which reloads the item so the view can update its
 * row. The isTodo flag must be set beforehand because it chooses the to-do or the notice lookup.
 */
package com.elterel.modules.presenter.parenthome;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.parenthome.HomeTodoNoticeContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.HomeTodoNoticeBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HomeTodoNoticePresenter extends RxPresenter<HomeTodoNoticeContract.View> implements HomeTodoNoticeContract.Presenter{

    /**
     * Page size sent as PageSize and also passed to the view, which can compare it with a page's
     * size.
     */
    private static final int NUM_OF_PAGE = 10;

    private DataManager mDataManager;
    /**
     * Paging cursor: empty for the first page, then the id of the last item loaded so far.
     */
    private String id = "";
    private List<ClassAndStuBean> mClassAndStuBeanList = new ArrayList<>();
    /**
     * Chooses the lookup endpoint in findHomeTodoNoticeById; it defaults to false, the notice
     * lookup.
     */
    private boolean isTodo;

    public boolean isTodo() {
        return isTodo;
    }

    public void setTodo(boolean todo) {
        isTodo = todo;
    }

    @Inject
    public HomeTodoNoticePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }


    //获取列表数据
    @Override
    public void getListData(final boolean isRefresh, final int cacheKey, String url,Map<String,Object> map) {
        // 100 marks a refresh and 101 a load-more; the code is handed to CommonSubscriber with the
        // view.
        final int requestCode;
        if (isRefresh){
            requestCode = 100;
            // A refresh clears the cursor so the server starts again from the first page.
            id = "";
        } else {
            requestCode = 101;
        }
        // The caller's map is changed in place, so PageSize and id overwrite any values it already
        // held.
        map.put("PageSize",NUM_OF_PAGE);
        map.put("id",id);
        mDataManager.getMessageList2(url+"#url_ignore",map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleWorkPlanResult())

                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<HomeTodoNoticeBean>>(mView,requestCode,true) {

                    @Override
                    public void onNext(List<HomeTodoNoticeBean> beans) {
                        int size;
                        // A null page counts as size 0, and the cursor is left unchanged.
                        if (beans == null){
                            size = 0;
                        } else {
                            size = beans.size();
                        }
                        if (size > 0){
                            // For example, a page whose last item has id 57 makes the next
                            // load-more send id "57".
                            id = beans.get(beans.size()-1).getId() + "";
                        }
                        if (isRefresh) {
                            // Only refreshed pages are cached under cacheKey, and a null page is
                            // cached as is.
                            mDataManager.putParentHomeListCache(beans,cacheKey);
                            mView.showContent(beans, size, NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(beans, size, NUM_OF_PAGE);
                        }
                    }
                });
    }


    /**
     * After the server accepts completion, the item is fetched again by iconid; type is not used
     * here.
     */
    @Override
    public void completeHomeTodoNotice(String url, final int iconid, int type, final int position) {
        mDataManager.completeHomeTodoNotice(url+"#url_ignore")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())

                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        findHomeTodoNoticeById(iconid, position);
                    }
                });
    }

    @Override
    public void completeHomeTodoNotice(String queryParam, String url,
                                       final int iconid, int type, final int position) {

        // Example: with queryParam "a.png", "x/done" becomes "x/done?fileName=a.png" and
        // "x/done?k=1" becomes "x/done?k=1&fileName=a.png". The value is appended without URL
        // encoding.
        if (queryParam != null) {
            if (url.contains("?")){
                url += "&fileName="+queryParam;
            } else {
                url += "?fileName="+queryParam;
            }
            mDataManager.completeHomeTodoNotice(url+"#url_ignore")
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())

                    .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<String>(mView) {
                        @Override
                        public void onNext(String s) {
                            findHomeTodoNoticeById(iconid, position);
                        }
                    });
        } else {
            // With no file name this falls back to the plain completion call on the unchanged URL.
            completeHomeTodoNotice(url ,iconid ,type, position);
        }
    }

    @Override
    public void findHomeTodoNoticeById(int id, final int position) {
        // The answer from either lookup goes to the same view callback, with the row position
        // given by the caller.
        System.out.println("isTodo"+isTodo);
        if (isTodo) {
            mDataManager.findHomeTodoById(id)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())

                    .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<HomeTodoNoticeBean>(mView) {
                        @Override
                        public void onNext(HomeTodoNoticeBean homeTodoNoticeBean) {
                            mView.onCompleteHomeTodoNotice(position, homeTodoNoticeBean);
                        }
                    });
        } else {
            mDataManager.findHomeNoticeById(id)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())

                    .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<HomeTodoNoticeBean>(mView) {
                        @Override
                        public void onNext(HomeTodoNoticeBean homeTodoNoticeBean) {
                            System.out.println("Notice:"+homeTodoNoticeBean);
                            mView.onCompleteHomeTodoNotice(position,homeTodoNoticeBean);
                        }
                    });
        }
    }

    @Override
    public void uploadFile(File file,final int iconid,final int type,
                           final int position, final String url) {
        // The multipart body has an "id" field holding iconid and a "file" part whose name is the
        // file's name.
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(MultipartBody.Part.createFormData("id", String.valueOf(iconid)));
        list.add(MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)));

        mDataManager.uploadSignPicture(list)
                .compose(RxUtil.rxSchedulerHelper())
                
                .compose(RxUtil.handleWorkPlanResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {

                    @Override
                    public void onNext(String s) {
                        // The string from the upload becomes the fileName query parameter in the
                        // completion request that follows.
                        completeHomeTodoNotice(s, url,iconid ,type, position);
                    }
                });
    }

    @Override
    public void getCacheData(int cacheKey){
        // Unchecked cast: the cache returns an untyped value, and a list of another element type
        // would only fail later, where elements are read.
        List<HomeTodoNoticeBean> cacheList = (List<HomeTodoNoticeBean>)
                mDataManager.getParentHomeListCache(cacheKey);
        // A cache hit shows the cached page at once and then asks the view to refresh; a miss asks
        // the view to load data instead.
        if (cacheList != null){
            int size = cacheList == null ? 0 : cacheList.size();
            mView.showContent(cacheList, size, NUM_OF_PAGE);
            mView.refresh();
        } else {
            mView.loadData();
        }
    }



}
