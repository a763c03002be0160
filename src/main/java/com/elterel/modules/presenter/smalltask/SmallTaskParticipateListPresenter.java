/*
 * Presenter behind a list of participant submissions for a small task. It pages the list, handles
 * likes, approval, scores, read marks and threaded comments, uploads media, and checks reply and
 * read permissions. Each action builds a string parameter map and sends it through DataManager.
 * The result passes through the RxUtil scheduler and result transformers and is unbound on
 * activity DESTROY. A CommonSubscriber then calls back into the view from onNext. State kept
 * between calls is the page cursor shared by both list loaders, the viewer's own user id or the
 * cached class and student list used by isMyUserid, and the read permission flag.
 */
package com.elterel.modules.presenter.smalltask;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.smalltask.SmallTaskParticipateListContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassAndStuListBean;
import com.elterel.modules.model.bean.SmallTaskListBean;
import com.elterel.modules.model.bean.SmallTaskParticipateListBean;
import com.elterel.modules.model.http.exception.ApiException;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SmallTaskParticipateListPresenter extends RxPresenter<SmallTaskParticipateListContract.View> implements SmallTaskParticipateListContract.Presenter {
    /**
     * Page size sent with every list request and passed to the view along with each page of
     * results.
     */
    private static final int NUM_OF_PAGE = 10;

    private DataManager mDataManager;
    /**
     * Zero-based page cursor shared by getListData and getListData2. It is reset to 0 on refresh
     * and advanced only in onNext, so a load-more that fails asks for the same page again next
     * time.
     */
    private int currentPage = 0;
    /**
     * When non-empty, isMyUserid compares against this id alone and ignores the class and student
     * list.
     */
    private String mUserId;
    private SmallTaskListBean.ResultBean mBean;
    /**
     * Filled by getClassAndChildList with teacher entries first, then student entries; isMyUserid
     * scans it when mUserId is empty.
     */
    private List<ClassAndStuBean> mClassAndStuBeanList = new ArrayList<>();
    /**
     * Holds the result of the last read-permission response; stays false until
     * getClassActivityReadAnthority succeeds.
     */
    private boolean mCanRead = false;

    @Inject
    public SmallTaskParticipateListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setBean(SmallTaskListBean.ResultBean bean) {
        this.mBean = bean;
    }

    public boolean ismCanRead() {
        return mCanRead;
    }

    /**
     * Fetches detail rows for one task in one class and shows only the first row, so the response
     * must hold at least one element or get(0) throws.
     */
    public void getConDetails(String serid, String classid) {
        Map<String, String> param = new HashMap<>();
        param.put("serid", serid);
        param.put("classid", classid);
        mDataManager.getSmallTaskConDetails(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<SmallTaskListBean.ResultBean>>(mView) {
                    @Override
                    public void onNext(List<SmallTaskListBean.ResultBean> resultBeanList) {
                        mView.showDetail(resultBeanList.get(0) );
                    }
                });
    }

    /**
     * Loads one page of participant entries. A refresh resets the cursor to page 0 and reports
     * through showContent; otherwise the current cursor is sent and the result goes to
     * showMoreContent. Example: a refresh sends page 0, the cursor becomes 1, and the next
     * load-more sends page 1.
     */
    public void getListData(int schSerId, String classId, final boolean isRefresh, String userId) {
        final int mode;
        if (isRefresh) {
            currentPage = 0;
            // Refresh and load-more pass different mode values, 100 and 101, to CommonSubscriber
            // along with true.
            mode = 100;

        } else {
            mode = 101;
        }

        Map<String, String> param = new HashMap<>();
        param.put("size", String.valueOf(NUM_OF_PAGE));
        param.put("page", String.valueOf(currentPage));
        param.put("SerID", String.valueOf(schSerId));
        param.put("classid", classId);
        // The userId argument is sent under the type key, not as a user id field.
        param.put("type", userId);
        param.put("Orders", "0");

        mDataManager.getSmallTaskParticipateList(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<SmallTaskParticipateListBean>(mView, mode, true) {
                    @Override
                    public void onNext(SmallTaskParticipateListBean response) {
                        // Incremented before the view is updated, and only on success, so the next
                        // non-refresh call asks for the following page.
                        currentPage++;

                        if (isRefresh) {
                            mView.showContent(response, NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(response, NUM_OF_PAGE);
                        }
                    }
                });
    }

    /**
     * Same paging as getListData, using the same cursor, with an extra stuId parameter; mixing
     * calls to the two loaders advances one shared page number.
     */
    public void getListData2(int schSerId, String classId, final boolean isRefresh, String userId, String stuId) {
        final int mode;
        if (isRefresh) {
            currentPage = 0;
            mode = 100;

        } else {
            mode = 101;
        }

        Map<String, String> param = new HashMap<>();
        param.put("size", String.valueOf(NUM_OF_PAGE));
        param.put("page", String.valueOf(currentPage));
        param.put("SerID", String.valueOf(schSerId));
        param.put("classid", classId);
        param.put("type", userId);
        param.put("stuId", stuId);
        param.put("Orders", "0");
        System.out.println(param);
        mDataManager.getSmallTaskParticipateList(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<SmallTaskParticipateListBean>(mView, mode, true) {
                    @Override
                    public void onNext(SmallTaskParticipateListBean response) {
                        currentPage++;

                        if (isRefresh) {
                            mView.showContent(response, NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(response, NUM_OF_PAGE);
                        }
                    }
                });
    }

    /**
     * Deletes a reply through a fixed SmallTask path and, on success, tells the view which list
     * position to drop. Arguments map to keys as reId to serid, schReId to ClassID and classId to
     * SchSerID.
     */
    public void deleteHomeWorkReply(String reId, String userId, String schReId, String classId, final int position) {
        Map<String, String> param = new HashMap<>();
        param.put("serid", reId);
        param.put("userid", userId);
        param.put("ClassID", schReId);
        param.put("SchSerID", classId);

        mDataManager.deleteClassActivityReply("SmallTask/api/HSch_SmallTask/HomeSch_TActComment/TActCommentDel",param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        mView.onDeleteReply(position);
                    }
                });
    }

    /**
     * Forwards to the view only while one is attached, so calls made after the view is gone do
     * nothing.
     */
    public void showCommentBox(@Nullable View item, int position, String schType, @Nullable ClassCircleListBean2.ResultBean.CommentBean commentBean) {
        if (mView != null) {
            mView.showCommentBox(item, position, schType, commentBean);
        }
    }

    /**
     * Same attached-view check as showCommentBox, forwarding to showCommentType instead.
     */
    public void showCommentType(@Nullable View item, int position, String schType, @Nullable ClassCircleListBean2.ResultBean.CommentBean commentBean) {
        if (mView != null) {
            mView.showCommentType(item, position, schType, commentBean);
        }
    }

    /**
     * Sends a like; the server returns the updated praise list, which goes to the view with the
     * item position.
     */
    public void addLike(String sendUserId, String userId, String schSerId, String classId, String staticId, final int position) {
        Map<String, String> param = new HashMap<>();
        param.put("UserID", userId);
        param.put("SendUserID", sendUserId);
        param.put("SchSerID", schSerId);
        param.put("ClassID", classId);
        param.put("StaticID", staticId);
        System.out.println(param);
        mDataManager.praiseSmallTask(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassCircleListBean2.ResultBean.PraiseBean>>(mView) {
                    @Override
                    public void onNext(List<ClassCircleListBean2.ResultBean.PraiseBean> praiseBeanList) {
                        mView.onLikeAdd(praiseBeanList, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException with code 1029 is not shown as an error: it is logged
                        // and the view is told to remove the like at this position. Every other
                        // failure falls through to CommonSubscriber's default handling.
                        if (e instanceof ApiException && ((ApiException) e).getCode() == 1029) {
                            Log.d("ActivityTaskDetailPrese", "取消点赞");

                            mView.onLikeDelete(position);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    /**
     * Sends the approval state as a string, so examine 2 becomes "2". On success it passes the
     * same examine value and position back to the view without reading the response.
     */
    public void addApprove(String serId, final int examine, final int position) {
        Map param = new HashMap<>();
        param.put("SerID", serId);
        param.put("examine", ""+ examine);
        System.out.println(param);
        mDataManager.addApprove(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.onChangeApprove(examine, position);
                    }
                });
    }

    /**
     * Adds a top-level comment to the entry at position, sending TypeID 1 and ParentID 0.
     * StaticID, the SendUser fields, SchSerID and ClassID come from that entry, and the remaining
     * arguments are sent as given under UserID, ImgUrl and FileType.
     */
    public void addComment(List<SmallTaskParticipateListBean.ResultBean> beanList, int position, String replyContent, String schSerId, String classId, String schType) {
        SmallTaskParticipateListBean.ResultBean resultBean = beanList.get(position);
        Map<String, String> param = new HashMap<>();
        param.put("StaticID", String.valueOf(resultBean.getSerID()));
        param.put("UserID", schSerId);
        param.put("SendUserID", resultBean.getUserID());
        param.put("SendUserName", resultBean.getUserName());
        param.put("Contents", replyContent);
        param.put("ParentID", "0");
        param.put("SchSerID", resultBean.getSchSerID());
        param.put("ClassID", resultBean.getClassID());
        param.put("SendUserType", resultBean.getUserType());
        param.put("TypeID", "1");
        param.put("ImgUrl", classId);
        param.put("FileType", schType);
        System.out.println(param);
        mDataManager.smallTaskCommentCreate(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassCircleListBean2.ResultBean.CommentBean>>(mView) {
                    @Override
                    public void onNext(List<ClassCircleListBean2.ResultBean.CommentBean> commentBeanList) {
                        // Reads the entry's current comments from the method's beanList parameter.
                        // The next line declares a local with the same name, so this read must
                        // stay above it.
                        List<ClassCircleListBean2.ResultBean.CommentBean> beans = beanList.get(position).getComment();
                        // A fresh list is built instead of appending to the entry's own list, so
                        // the entry's comments stay unchanged until the view applies the new list.
                        List<ClassCircleListBean2.ResultBean.CommentBean> beanList = new ArrayList<>();
                        if(!MyUtil.isListEmpty(beans)){
                            beanList.addAll(beans);
                        }
                        // Only the first returned comment is appended, so the response must not be
                        // empty. Example: two existing comments plus the new one give the view a
                        // list of three.
                        beanList.add( commentBeanList.get(0) );
                        mView.onCommentChange(beanList, position);
                    }
                });
    }

    /**
     * Deletes a comment and rebuilds the visible list from the ids the server reports as removed.
     * Arguments map as serId to serid, schSerId to userid, schType to SchSerID and classId to
     * ClassID.
     */
    public void deleteComment(List<ClassCircleListBean2.ResultBean.CommentBean> commentBeanList, String serId, String schSerId, String classId, String schType, int position) {
        Map<String, String> param = new HashMap<>();
        param.put("serid", serId);
        param.put("userid", schSerId);
        param.put("SchSerID", schType);
        param.put("ClassID", classId);
        mDataManager.deleteSmallTaskComment(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<String>>(mView) {
                    @Override
                    public void onNext(List<String> idList) {
                        // An empty id list leaves the view untouched.
                        if(idList.size() == 0){
                            return;
                        }
                        List<ClassCircleListBean2.ResultBean.CommentBean> beanList = new ArrayList<>();
                        if(!MyUtil.isListEmpty(commentBeanList)) {
                            beanList.addAll(commentBeanList);
                        }

                        // Each id removes at most one comment, the first whose SerID string
                        // matches, and the break enforces this. Example: comments with SerIDs 5, 7
                        // and 9 and ids "7" and "9" leave only 5. Ids that match nothing are
                        // skipped.
                        for(String id : idList) {
                            Iterator<ClassCircleListBean2.ResultBean.CommentBean> iterator = beanList.iterator();
                            while (iterator.hasNext()) {
                                ClassCircleListBean2.ResultBean.CommentBean bean = iterator.next();
                                if(TextUtils.equals(String.valueOf(bean.getSerID()), id)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        mView.onCommentChange(beanList, position);
                    }
                });
    }

    /**
     * Replies to an existing comment with TypeID 2, ParentID set to that comment's SerID and
     * StaticID set to its StaticID; addComment sends TypeID 1 and ParentID 0 instead. The returned
     * comment is appended to the entry's comment list the same way.
     */
    public void replyComment(List<SmallTaskParticipateListBean.ResultBean> beanList, ClassCircleListBean2.ResultBean.CommentBean data, int position, String replyContent, String schSerId, String classId, String schType) {
        Map<String, String> param = new HashMap<>();
        param.put("StaticID", String.valueOf(data.getStaticID()));
        param.put("UserID", schSerId);
        param.put("SendUserID", data.getUserID());
        param.put("SendUserName", data.getUserName());
        param.put("Contents", replyContent);
        param.put("ParentID", String.valueOf(data.getSerID()));
        param.put("SchSerID", data.getSchSerID());
        param.put("ClassID", data.getClassID());
        param.put("SendUserType", data.getUserType());
        param.put("TypeID", "2");
        param.put("ImgUrl", classId);
        param.put("FileType", schType);
        System.out.println(param);
        mDataManager.smallTaskCommentCreate(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassCircleListBean2.ResultBean.CommentBean>>(mView) {
                    @Override
                    public void onNext(List<ClassCircleListBean2.ResultBean.CommentBean> commentBeanList) {
                        // As in addComment, this read of the beanList parameter must come before
                        // the local of the same name is declared.
                        List<ClassCircleListBean2.ResultBean.CommentBean> beans = beanList.get(position).getComment();
                        List<ClassCircleListBean2.ResultBean.CommentBean> beanList = new ArrayList<>();
                        if(!MyUtil.isListEmpty(beans)){
                            beanList.addAll(beans);
                        }
                        beanList.add(commentBeanList.get(0));
                        mView.onCommentChange(beanList, position);
                    }
                });
    }

    /**
     * Asks for reply permission on a task in a class and passes the raw response string to
     * showAddReply; userid and types are sent empty.
     */
    public void getReplyAnthority(String serId, String classId) {
        Map<String, String> param = new HashMap<>();
        param.put("serid", serId);
        param.put("classid", classId);
        param.put("userid", "");
        param.put("types", "");

        mDataManager.getHomeActivityReplyAnthority(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        mView.showAddReply(response);
                    }
                });
    }

    /**
     * Uploads all chosen media in one multipart request. MyUtil.getLocalMediaPath gives each
     * item's path, which becomes a part named file carrying the file's own name. An empty list
     * still sends a request with no parts. The subscription is also registered through
     * addSubscribe, and failures use the upload-error string resource.
     */
    public void uploadFile(List<LocalMedia> list) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for(LocalMedia media : list) {
            String path = MyUtil.getLocalMediaPath(media);

            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        }

        addSubscribe(mDataManager.uploadFile("10", parts)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<String>>(mView, R.string.leu_hint_upload_error) {

                    @Override
                    public void onNext(List<String> response) {
                        mView.uploadFileSuccess(response);
                    }
                })
        );
    }

    /**
     * Takes the class and student list from the DataManager cache when present and from the server
     * otherwise, storing a fetched result in the cache before use. Either way teacher entries are
     * added before student entries and the view is notified afterwards. The cache path completes
     * synchronously.
     */
    public void getClassAndChildList() {
        ClassAndStuListBean data = mDataManager.getClassAndStuListCache();
        if(data != null) {
            mClassAndStuBeanList.addAll(data.getTea());
            mClassAndStuBeanList.addAll(data.getStu());
            mView.onGetClassAndChildList();
        } else {
            mDataManager.fetchClassAndStuList()
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<ClassAndStuListBean>(mView) {

                        @Override
                        public void onNext(ClassAndStuListBean response) {
                            mDataManager.putClassAndStuListCache(response);
                            mClassAndStuBeanList.addAll(response.getTea());
                            mClassAndStuBeanList.addAll(response.getStu());
                            mView.onGetClassAndChildList();
                        }
                    });
        }
    }

    /**
     * With mUserId set, only an exact, case-sensitive match counts: "a1" matches "a1" but not
     * "A1". With it empty, any class or student entry whose UserID equals userId counts. userId is
     * dereferenced, so it must not be null.
     */
    public boolean isMyUserid(String userId) {
        if(StringUtils.isNotEmpty(mUserId)){
            if(userId.equals(mUserId)) {
                return true;
            } else {
                return false;
            }
        }

        for (ClassAndStuBean item : mClassAndStuBeanList) {
            if (userId.equals(item.getUserID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches read permission. Only a response exactly equal to "1" sets mCanRead; any other
     * value, or null, clears it. The flag is set before onReadAnthority so the view can read it
     * through ismCanRead.
     */
    public void getClassActivityReadAnthority(String serId, String userId) {
        mDataManager.getClassActivityReadAnthority(serId, userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        mCanRead = TextUtils.equals(response, "1") ? true : false;
                        mView.onReadAnthority();
                    }
                });
    }

    /**
     * Marks an entry as read for the given user and, on success, passes the list position to the
     * view; the response body is ignored.
     */
    public void addClassActivityRead(String serId, String userId, final int position) {
        Map<String, String> param = new HashMap<>();
        param.put("SerID", serId);
        param.put("userid", userId);
        mDataManager.addClassActivityReplyRead(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String response) {
                        mView.onAddRead(position);
                    }
                });
    }

    /**
     * Posts a score. A type of 3 selects the Activity path and any other type selects the
     * SmallTask path, so type 1 posts to SmallTask. On success the view gets the position and the
     * rate that was sent, not a value from the response.
     */
    public void addRate(int serId, final int rate, final int position, int type) {
        Map param = new HashMap<>();
        param.put("SerID", ""+serId);
        param.put("score", ""+ rate);
        String url = "";
        if(type==3){
            url = "Activity/api/HSch_TaskActivity/homesch_TActComment/scoreCreate";
        }else {
            url = "SmallTask/api/HSch_TaskActivity/homesch_TActComment/scoreCreate";
        }
        System.out.println(param);
        mDataManager.addRate(url, param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        System.out.println(s);
                        mView.onSetScore(position, rate);
                    }
                });
    }

}
