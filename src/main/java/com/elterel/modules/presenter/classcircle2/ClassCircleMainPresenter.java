/*
 * Drives the class-circle feed. getListData pages through posts, using the creation time of the
 * last loaded post as a cursor. The like, comment, reply and delete methods each send one request
 * and hand the view either server data or a rebuilt comment list for one post position. isMyUserid
 * checks against the mUserId set by getListData, or, while that is empty, against the classes
 * given through setClassAndStuBeanList. Background image, single-file upload and share URL and
 * record requests complete it; every request is bound to the activity's DESTROY event, and only
 * addCirlceBg and uploadFile also go through addSubscribe.
 */
package com.elterel.modules.presenter.classcircle2;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.elterel.modules.R;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.classcircle2.ClassCircleMainContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.CircleBgBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2.ResultBean;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.widget.commentwidget.CommentWidget;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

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

/**
 * desc: 班级圈主界面逻辑
 */
public class ClassCircleMainPresenter extends RxPresenter<ClassCircleMainContract.View>
        implements ClassCircleMainContract.Presenter {

    //列表请求分页每页条目数
    private static final int NUM_OF_PAGE = 10;
    /**
     * Paging cursor holding the CreateTime of the last post of the latest page; it is reset to ""
     * on refresh, so the first page is requested with an empty time.
     */
    private String mListTime = "";
    /**
     * User id of the class last passed to getListData; it stays empty until then, which makes
     * isMyUserid fall back to mClassAndStuBeanList.
     */
    private String mUserId;

    /**
     * Both setClassAndStuBeanList overloads append without clearing, so repeated calls accumulate
     * duplicates; duplicates do not change what isMyUserid returns.
     */
    private List<ClassAndStuBean> mClassAndStuBeanList = new ArrayList<>();
    private DataManager mDataManager;

    @Inject
    public ClassCircleMainPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    public void setClassAndStuBeanList(List<ClassAndStuBean> teaList, List<ClassAndStuBean> stuList) {
        mClassAndStuBeanList.addAll(teaList);
        mClassAndStuBeanList.addAll(stuList);
    }

    public void setClassAndStuBeanList(List<ClassAndStuBean> list) {
        mClassAndStuBeanList.addAll(list);
    }

    //刷新动态列表数据和加载更多列表数据
    @Override
    public void getListData(final ClassAndStuBean classAndStuBean, final String type, final boolean refresh) {
        // A null class shows the empty state and sends no request, leaving mUserId and mListTime
        // as they were.
        if (classAndStuBean == null) {
            mView.stateEmpty();
            return;
        }
        mUserId = classAndStuBean.getUserID();
        final String classId = classAndStuBean.getClassID();
        // load type handed to CommonSubscriber: 100 = refresh, 101 = load more
        final int failureType;
        if (refresh) {
            mListTime = "";
            failureType = 100;
        } else {
            failureType = 101;
        }

        // Example: a refresh sends time "" and PageSize "10"; if the ten returned posts end with
        // CreateTime T, the next load-more sends time T.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("classid", classId);
        params.put("PageSize", String.valueOf(NUM_OF_PAGE));
        params.put("time", mListTime);

        mDataManager.fetchClassCircleListInfo2(params).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<ClassCircleListBean2>(mView, failureType, true) {
                    @Override
                    public void onNext(ClassCircleListBean2 circleItemBeanList) {
                        List<ResultBean> tempList = circleItemBeanList.getResult();
                        // A null result list counts as size 0, and an empty page leaves the cursor
                        // unchanged, so a further load-more repeats the same time.
                        int size = tempList == null ? 0 : tempList.size();
                        if (size > 0) {
                            mListTime = tempList.get(tempList.size() - 1).getCreateTime();
                        }
                        if (refresh) {
                            // The page size is passed with the received count so the view can
                            // compare the page it got against the ten requested.
                            mView.showContent(circleItemBeanList.getResult(), size, NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(circleItemBeanList.getResult(), size, NUM_OF_PAGE);
                        }
                    }
                });
    }

    /**
     * Sends the like and passes the returned praise list, together with the post position, to
     * onLikeChange. The parameter map is also printed to standard output.
     */
    @Override
    public void addLike(String sendUserId, String classId, String staticId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("SendUserID", sendUserId);
        params.put("ClassID", classId);
        params.put("StaticID", staticId);
        System.out.println(params);
        mDataManager.praiseClassCircle2(params).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ResultBean.PraiseBean>>(mView) {
                    @Override
                    public void onNext(List<ResultBean.PraiseBean> list) {
                        mView.onLikeChange(list, position);
                    }
                });
    }

    /**
     * Builds a top-level comment on the post at position, reading the other fields from that
     * ResultBean. ParentID is "0" and TypeID "1" here, whereas replyComment sends the replied
     * comment's SerID and TypeID "2".
     */
    @Override
    public void addComment(final List<ResultBean> list, final int position, String content) {
        ResultBean resultBean = list.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("StaticID", resultBean.getSerID() + "");
        params.put("SendUserID", resultBean.getUserID());
        params.put("SendUserName", resultBean.getUserName());
        params.put("Contents", content);
        params.put("ParentID", "0");
        params.put("ClassID", resultBean.getClassID());
        params.put("SendUserType", resultBean.getUserType());
        params.put("TypeID", "1");
        mDataManager.classCircleCommentCreate2(params).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ResultBean.CommentBean>>(mView) {
                    @Override
                    public void onNext(List<ResultBean.CommentBean> commentBeanList) {
                        // The list is read again at position when the response arrives, so the
                        // post must still sit at that index. The old comments are copied rather
                        // than changed, the first returned comment is appended, and the view
                        // receives the new list.
                        List<ResultBean.CommentBean> oldList = list.get(position).getComment();
                        List<ResultBean.CommentBean> tempList = new ArrayList<ResultBean.CommentBean>();
                        if(!MyUtil.isListEmpty(oldList)){
                            tempList.addAll(oldList);
                        }
                        tempList.add(commentBeanList.get(0));
                        mView.onCommentChange(position, tempList);
                    }
                });
    }

    @Override
    public void deleteComment(final List<ResultBean.CommentBean> commentBeanList, String serId, String classId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("serid", serId);
        params.put("ClassID", classId);
        System.out.println(params);
        mDataManager.deleteClassCircleComment2(params).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<String>>(mView) {
                    @Override
                    public void onNext(List<String> strings) {
                        // An empty response leaves the view as it was.
                        if(strings.size() == 0){
                            return;
                        }
                        List<ResultBean.CommentBean> list = new ArrayList<>();
                        if(!MyUtil.isListEmpty(commentBeanList)){
                            list.addAll(commentBeanList);
                        }
                        // For each returned id, only the first comment whose SerID matches as a
                        // string is removed. Example: comments 5, 7 and 9 with the response ["7"]
                        // give [5, 9]; an id with no match removes nothing.
                        for (String serId : strings) {
                            Iterator<ResultBean.CommentBean> iterator = list.iterator();
                            while (iterator.hasNext()){
                                ResultBean.CommentBean bean = iterator.next();
                                if(TextUtils.equals(String.valueOf(bean.getSerID()), serId)){
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        mView.onCommentChange(position, list);
                    }
                });
    }

    /**
     * Any successful response removes the post at position in the view; the message text is
     * ignored.
     */
    @Override
    public void deleteMoments(String serId, String classId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("serid", serId);
        params.put("ClassID", classId);
        System.out.println(params);
        mDataManager.deleteClassCircle2(params).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String msg) {
                        mView.onDeleteMomentsInfo(position);
                    }
                });
    }

    /**
     * Replies to an existing comment: the request fields come from that comment, ParentID is its
     * SerID, and SchSerID is sent, which addComment does not send. On success it works like
     * addComment: copy the post's comments, append the first returned one and pass the new list.
     */
    public void replyComment(final List<ResultBean> list, ResultBean.CommentBean comment, final int position, String replyContents) {
        Map<String, String> params = new HashMap<>();
        params.put("StaticID", comment.getStaticID() + "");
        params.put("SendUserID", comment.getUserID());
        params.put("SendUserName", comment.getUserName());
        params.put("Contents", replyContents);
        params.put("ParentID", comment.getSerID() + "");
        params.put("SchSerID", comment.getSchSerID());
        params.put("ClassID", comment.getClassID());
        params.put("SendUserType", comment.getUserType());
        params.put("TypeID", "2");
        mDataManager.classCircleCommentCreate2(params).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ResultBean.CommentBean>>(mView) {
                    @Override
                    public void onNext(List<ResultBean.CommentBean> addedComments) {
                        List<ResultBean.CommentBean> oldList = list.get(position).getComment();
                        List<ResultBean.CommentBean> tempList = new ArrayList<ResultBean.CommentBean>();
                        if(!MyUtil.isListEmpty(oldList)){
                            tempList.addAll(oldList);
                        }
                        tempList.add(addedComments.get(0));
                        mView.onCommentChange(position, tempList);
                    }
                });
    }

    /**
     * Example: with mUserId "12", only "12" matches; with mUserId empty, the result is true when
     * any stored class bean has that user id, and false when nothing is stored. On that fallback
     * path useId must not be null, because equals is called on it.
     */
    public boolean isMyUserid(String useId) {
        if (TextUtils.isEmpty(mUserId)) {
            for (ClassAndStuBean classAndStuBean : mClassAndStuBeanList) {
                if (useId.equals(classAndStuBean.getUserID())) {
                    return true;
                }
            }
        } else {
            return TextUtils.equals(useId, mUserId);
        }
        return false;
    }

    public void showCommentBox(@Nullable View view,
                               int parentPosition, String hintText, @Nullable CommentWidget parentCommentWidget) {
        // mView may be null when no view is attached, and the call is then dropped.
        if (mView != null) {
            mView.showCommentBox(view, parentPosition, hintText, parentCommentWidget);
        }
    }

    /**
     * Shows the first background in the response; this Disposable is only bound to DESTROY,
     * whereas addCirlceBg also registers through addSubscribe.
     */
    public void getCirlceBg() {
        mDataManager.getCircleBg().compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<CircleBgBean>>(mView) {
                    @Override
                    public void onNext(List<CircleBgBean> list) {
                        mView.showBg(list.get(0));
                    }
                });
    }

    /**
     * Saves a new background and shows the first entry of the returned list, as getCirlceBg does.
     */
    public void addCirlceBg(int type, String bgurl, String thumburl) {
        Disposable disposable = mDataManager.addCircleBg(type, bgurl, thumburl).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<CircleBgBean>>(mView) {
                    @Override
                    public void onNext(List<CircleBgBean> list) {
                        mView.showBg(list.get(0));
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Uploads only the first item of list; the list must hold at least one item, and any further
     * items are not sent. The first server path is handed to onUploadFileSucceed.
     */
    public void uploadFile(List<LocalMedia> list) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        LocalMedia localMedia = list.get(0);
        File file = new File(MyUtil.getLocalMediaPath(localMedia));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        partList.add(part);
        Disposable disposable = mDataManager.uploadFile("1", partList)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<String>>(mView, R.string.leu_hint_upload_error) {
                    @Override
                    public void onNext(List<String> serverPathList) {
                        mView.onUploadFileSucceed(serverPathList.get(0));
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Requests a share link with serid from serId, classid from req and type "1"; the returned URL
     * goes to onShare.
     */
    @SuppressLint("CheckResult")
    public void getShareUrl(String serId, String sid, String req) {
        Map<String, String> params = new HashMap<>();
        params.put("serid", serId);
        params.put("type", "1");
        params.put("classid", req);
        mDataManager.getShareUrl(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String url) {
                        mView.onShare(url);
                    }
                });
    }

    /**
     * Records a share with MesID from sid and ClassID from rid; success only triggers
     * onAddRecordSuces.
     */
    public void addShareRecord(String sid, String rid) {
        Map<String, String> params = new HashMap<>();
        params.put("MesID", sid);
        params.put("ClassID", rid);
        mDataManager.addShareRecord(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.onAddRecordSuces();
                    }
                });
    }
}
