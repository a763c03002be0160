/*
 * Presenter for a parent's home feed. It loads feed pages from a server URL, using the creation
 * time of the last received item as the cursor for the next page, and caches the first page per
 * request type. It also keeps a local list of class-and-student entries so callers can check
 * whether a user id belongs to them. Each user action (like, comment, reply, delete comment, mark
 * read, delete activity, share) builds a string map and sends it through DataManager. It then
 * passes the call through the shared RxUtil transformers, binds it to the fragment lifecycle, and
 * reports success to the view by list position. Comment changes are built in a fresh list handed
 * to onCommentChange, so the list passed in by the caller is not modified.
 */
package com.elterel.modules.presenter.parenthome;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.elterel.bschautho.BschAutho;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.parenthome.ParentHomeContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ActivityTaskListBean;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassAndStuListBean;
import com.elterel.modules.model.bean.ClassCircleListBean;
import com.elterel.modules.model.bean.HomePageListBean;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.commentwidget.CommentWidget;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ParentHomePresenter extends RxPresenter<ParentHomeContract.View>
        implements ParentHomeContract.Presenter {

    /**
     * 每页数量
     */
    private static final int NUM_OF_PAGE = 10;

    private DataManager mDataManager;

    /**
     * 列表的时间戳，用于加载更多。下一次请求加上此。
     */
    private String mListTime;

    /**
     * Filled only by getClassAndChildList, with tea entries first and then stu entries, and only
     * ever appended to. isMyUserid needs just one matching entry, so repeated entries do not
     * change its answer.
     */
    private List<ClassAndStuBean> mClassAndStuBeanList;

    /**
     * Computed once in the constructor from getCurRole().getUserId() and turned into a string, so
     * it keeps the value it had when the presenter was created. addClassActivityRead sends it as
     * the userid.
     */
    private String mUserId;

    @Inject
    public ParentHomePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
        // An empty time is also what a refresh sends, so a first load-more before any successful
        // page behaves like a first-page request.
        this.mListTime = "";
        this.mClassAndStuBeanList = new ArrayList<>();
        this.mUserId = "" + BschAutho.Inst.getCurRole().getUserId();
    }

    /**
     * Loads one page. A refresh clears the cursor, and its results replace the list and are
     * cached. A load-more sends the previous page's cursor, and its results are appended. The
     * caller's map is changed in place: PageSize and time are written into it on every call,
     * overwriting any earlier values.
     */
    @Override
    public void getListData(boolean isRefresh, int requestType, String url, Map<String, Object> map) {
        int loadType;
        if (isRefresh) {
            // Without clearing, a refresh would send the last page's time and continue from where
            // loading stopped, instead of starting over.
            mListTime = "";
            // 100：刷新，101：加载更多
            loadType = 100;
        } else {
            loadType = 101;
        }

        map.put("PageSize", NUM_OF_PAGE);
        map.put("time", mListTime);

        // The suffix #url_ignore is appended to the caller's url before it reaches DataManager.
        // The stream stops delivering once the fragment reaches DESTROY.
        mDataManager.getMessageList(url + "#url_ignore", map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<HomePageListBean>(mView, loadType, true) {
                    @Override
                    public void onNext(HomePageListBean response) {
                        final List<HomePageListBean.ResultBean> resultBeanList = response.getResult();
                        int size = resultBeanList == null ? 0 : resultBeanList.size();
                        if (size > 0) {
                            // The cursor becomes the createTime of the last item in this page. For
                            // example, if a 10-item page ends with an item whose createTime is T,
                            // the next load-more sends time=T. An empty or null result leaves the
                            // cursor unchanged, so a further load-more repeats the same request.
                            mListTime = resultBeanList.get(resultBeanList.size() - 1).getCreateTime();
                        }

                        if (isRefresh) {
                            // Only refreshed first pages are cached, keyed by requestType, which
                            // is exactly what getCacheData reads back.
                            mDataManager.putParentHomeListCache(response, requestType);
                            // The view gets the received count next to the page size, for example
                            // 7 and 10 when a page comes back short.
                            mView.showContent(resultBeanList, size, NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(resultBeanList, size, NUM_OF_PAGE);
                        }
                    }
                });

    }

    /**
     * Shows the cached first page for requestType at once and then asks the view to refresh it.
     * With no cache it asks the view to load instead. The cast relies on getListData being what
     * stores entries under this key.
     */
    public void getCacheData(int requestType) {
        HomePageListBean homePageListBean = (HomePageListBean) mDataManager.getParentHomeListCache(requestType);
        if (homePageListBean != null) {
            final List<HomePageListBean.ResultBean> resultBeanList = homePageListBean.getResult();
            int size = resultBeanList == null ? 0 : resultBeanList.size();
            mView.showContent(resultBeanList, size, NUM_OF_PAGE);
            mView.refresh();
        } else {
            mView.loadData();
        }
    }

    /**
     * Uses the cached class-and-student list when present. Otherwise it fetches the list, caches
     * it, and then fills mClassAndStuBeanList. The fetch is asynchronous, so until its onNext
     * runs, isMyUserid answers false for every id.
     */
    public void getClassAndChildList() {
        ClassAndStuListBean classAndStuListBean = mDataManager.getClassAndStuListCache();
        if (classAndStuListBean != null) {
            mClassAndStuBeanList.addAll(classAndStuListBean.getTea());
            mClassAndStuBeanList.addAll(classAndStuListBean.getStu());
        } else {
            mDataManager.fetchClassAndStuList()
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeWith(new CommonSubscriber<ClassAndStuListBean>(mView) {
                        @Override
                        public void onNext(ClassAndStuListBean classAndStuListBean) {
                            // The cache is written before the local list is filled, so a later
                            // call takes the cached branch instead of fetching again.
                            mDataManager.putClassAndStuListCache(classAndStuListBean);
                            mClassAndStuBeanList.addAll(classAndStuListBean.getTea());
                            mClassAndStuBeanList.addAll(classAndStuListBean.getStu());
                        }
                    });

        }
    }

    /**
     * 点赞
     */
    public void addLike(String userID, String classID, String staticID, int likePosition) {
        // Likes the item identified by StaticID. The praise list returned by the server goes to
        // the view together with likePosition, which identifies the row it belongs to.
        Map<String, String> map = new HashMap<>();
        map.put("SendUserID", userID);
        map.put("ClassID", classID);
        map.put("StaticID", staticID);
        mDataManager.praiseClassCircle(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassCircleListBean.ResultEntity.PraiseEntity>>(mView) {
                    @Override
                    public void onNext(List<ClassCircleListBean.ResultEntity.PraiseEntity> praiseEntityList) {
                        mView.onLikeChange(praiseEntityList, likePosition);
                    }
                });
    }

    /**
     * Replies to an existing comment: ParentID is the replied comment's SerID and TypeID is 2,
     * while addComment sends ParentID 0 and TypeID 1. Compared with the four-argument overload,
     * this one also sends UserID and TableName and stays bound until fragment DESTROY rather than
     * DESTROY_VIEW.
     */
    public void replyComment(final List<HomePageListBean.ResultBean> beanList, final ClassCircleListBean.ResultEntity.CommentEntity commentBean, final int position, String content, String tableName) {

        Map<String, String> map = new HashMap<>();
        map.put("StaticID", "" + commentBean.getStaticID());
        map.put("UserID", "");
        map.put("SendUserID", commentBean.getUserID());
        map.put("SendUserName", commentBean.getUserName());
        map.put("Contents", content);
        map.put("ParentID", commentBean.getSerID() + "");
        map.put("SchSerID", commentBean.getSchSerID());
        map.put("ClassID", commentBean.getClassID());
        map.put("SendUserType", commentBean.getUserType());
        map.put("TypeID", "2");
        map.put("TableName", tableName);

        mDataManager.classCircleCommentCreate(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ClassCircleListBean.ResultEntity.CommentEntity>>(mView) {
                    @Override
                    public void onNext(List<ClassCircleListBean.ResultEntity.CommentEntity> commentEntityList) {// 回复条数只能是一条，所以返回数组就取第一条

                        // The item at position is read when the response arrives, not when the
                        // request was sent. The list must therefore still hold that item at the
                        // same index by then.
                        List<ClassCircleListBean.ResultEntity.CommentEntity> oldCommentList = beanList.get(position).getComment();
                        List<ClassCircleListBean.ResultEntity.CommentEntity> newCommentList = new ArrayList<>();

                        // A null or empty old list yields a new list holding only the new comment.
                        if (!MyUtil.isListEmpty(oldCommentList)) {
                            newCommentList.addAll(oldCommentList);
                        }

                        // Expects at least one returned comment, because get(0) on an empty list
                        // throws IndexOutOfBoundsException.
                        newCommentList.add(commentEntityList.get(0));

                        mView.onCommentChange(position, newCommentList);
                    }
                });

    }

    /**
     * 判断 userId 是不是在 mClassAndStuBeanList 存在
     */
    public boolean isMyUserid(String userId) {
        // Linear scan over all entries. userId must not be null, since equals is called on it;
        // entries with a null getUserID simply do not match.
        for (ClassAndStuBean classAndStuBean : mClassAndStuBeanList) {
            if (userId.equals(classAndStuBean.getUserID())) {
                return true;
            }
        }

        return false;
    }

    public void showCommentBox(@Nullable View anchorView, int position, String tableName, @Nullable CommentWidget commentWidget) {
        // The view may be detached when this is called, so the call is forwarded only while one is
        // present.
        if (mView != null) {
            mView.showCommentBox(anchorView, position, tableName, commentWidget);
        }
    }

    /**
     * 清理回复消息
     */
    @SuppressLint("CheckResult")
    public void clearReadComment(String MesID, String ClassID, int position) {
        // The userid comes from UserUtil's base info rather than mUserId. On success the view
        // clears the unread state at position. Binding until DESTROY_VIEW ends the stream once the
        // fragment's view is destroyed, so a late response is not delivered.
        Map<String, String> map = new HashMap<>();
        map.put("userid", String.valueOf(UserUtil.getUserBaseInfo().getId()));
        map.put("ClassID", ClassID);
        map.put("MesID", MesID);

        mDataManager.clearReadCommentTask(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String r) {
                        mView.onClearCommentUnread(position);
                    }
                });
    }

    /**
     * 添加已读记录
     */
    public void addClassActivityRead(final String serid, String schserid, String classid, final int position) {
        // Marks an activity as read for the user in mUserId. The returned task list is not used;
        // only position is reported to the view through onRead.
        Map<String, String> map = new HashMap<>();
        map.put("serid", serid);
        map.put("userid", mUserId);
        map.put("schserid", schserid);
        map.put("classid", classid);
        mDataManager.addClassActivityRead("SmallTask/api/HSch_SmallTask/HomeSch_TaskActivity/AddRead", map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new CommonSubscriber<List<ActivityTaskListBean.ResultBean>>(mView) {
                    @Override
                    public void onNext(List<ActivityTaskListBean.ResultBean> r) {
                        mView.onRead(position);
                    }
                });
    }

    /**
     * 删除活动详情
     */
    public void deleteClassActivity(String serId, String userid, String classId, String schSerID, final int position) {
        // The userid here comes from the caller, not from mUserId. The response string is not
        // inspected: any successful result triggers onDelete(position).
        Map<String, String> map = new HashMap<>();
        map.put("serid", serId);
        map.put("userid", userid);
        map.put("ClassID", classId);
        map.put("SchSerID", schSerID);
        mDataManager.deleteClassActivity("SmallTask/api/HSch_SmallTask/HomeSch_TaskActivity/Delete", map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String r) {
                        mView.onDelete(position);
                    }
                });
    }

    /**
     * 获取分享地址
     */
    @SuppressLint("CheckResult")
    public void getShareUrl(String serId, String receiverId, String ClassID) {
        // type is sent as the fixed value 1. On success the returned string goes straight to
        // onShare as the share URL.
        Map<String, String> map = new HashMap<>();
        map.put("serid", serId);
        map.put("type", 1 + "");
        map.put("classid", ClassID);
        mDataManager.getShareUrl(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String URL) {
                        mView.onShare(URL);
                    }
                });
    }

    /**
     * 保存分享记录
     */
    public void addShareRecord(String MesId, String classId) {
        // Records a share for MesID. Success only notifies onAddRecordSuces; no presenter state
        // changes.
        Map<String, String> map = new HashMap<>();
        map.put("MesID", MesId);
        map.put("ClassID", classId);
        mDataManager.addShareRecord(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String r) {
                        mView.onAddRecordSuces();
                    }
                });
    }

    /**
     * 发表评论
     */
    public void addComment(final List<HomePageListBean.ResultBean> beanList, final int position, String contents) {
        // Builds a new top-level comment from the item at position: StaticID is the item's serid,
        // and the sender fields are taken from the item itself.
        HomePageListBean.ResultBean resultBean = beanList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("StaticID", resultBean.getSerid() + "");
        map.put("SendUserID", resultBean.getUserid());
        map.put("SendUserName", resultBean.getUserName());
        map.put("Contents", contents);
        map.put("ParentID", "0");   //ParentID为0 那么表示新评论
        map.put("ClassID", resultBean.getClassid());
        map.put("SendUserType", resultBean.getUserType());
        // TypeID 1 marks a comment on the item, while both replyComment overloads send 2.
        map.put("TypeID", "1");
        mDataManager.classCircleCommentCreate(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new CommonSubscriber<List<ClassCircleListBean.ResultEntity.CommentEntity>>(mView) {
                    @Override
                    public void onNext(List<ClassCircleListBean.ResultEntity.CommentEntity> commentEntityList) {// 回复条数只能是一条，所以返回数组就取第一条
                        // Same merge as the replies: copy the item's current comments, append the
                        // first returned one, and pass the new list to the view.
                        List<ClassCircleListBean.ResultEntity.CommentEntity> oldCommentList = beanList.get(position).getComment();
                        List<ClassCircleListBean.ResultEntity.CommentEntity> newCommentList = new ArrayList<>();

                        if (!MyUtil.isListEmpty(oldCommentList)) {
                            newCommentList.addAll(oldCommentList);
                        }

                        newCommentList.add(commentEntityList.get(0));

                        mView.onCommentChange(position, newCommentList);
                    }
                });
    }

    /**
     * 删除评论
     */
    public void deleteComment(final List<ClassCircleListBean.ResultEntity.CommentEntity> commentList, String commentId, String classId, final int homeworkPosition) {
        // Deletes comment commentId. The response is treated as a list of comment ids, each of
        // which is removed from a copy of commentList.
        Map<String, String> map = new HashMap<>();
        map.put("serid", commentId);
        map.put("ClassID", classId);
        System.out.println(map);
        mDataManager.deleteClassCircleComment2(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new CommonSubscriber<List<String>>(mView) {
                    @Override
                    public void onNext(List<String> response) {
                        int resultSize = response.size();
                        // An empty response leaves the view untouched, even though the request
                        // succeeded.
                        if (resultSize == 0) {
                            return;
                        }
                        List<ClassCircleListBean.ResultEntity.CommentEntity> commentBeanList = new ArrayList<>();
                        if (!MyUtil.isListEmpty(commentList)) {
                            commentBeanList.addAll(commentList);
                        }

                        // For each returned id, only the first comment whose SerID, as a string,
                        // equals it is removed. For example, a response of 15 and 22 applied to
                        // comments with SerIDs 15, 18 and 22 leaves only 18. Ids with no match are
                        // skipped.
                        for (String deleteId : response) {
                            for (Iterator<ClassCircleListBean.ResultEntity.CommentEntity> it = commentBeanList.iterator();
                                 it.hasNext(); ) {
                                ClassCircleListBean.ResultEntity.CommentEntity commentBean = it.next();
                                if (TextUtils.equals(String.valueOf(commentBean.getSerID()), deleteId)) {
                                    it.remove();
                                    break;
                                }
                            }
                        }

                        // The view gets the filtered copy for homeworkPosition even when no id
                        // matched, in which case the copy equals the original.
                        mView.onCommentChange(homeworkPosition, commentBeanList);
                    }
                });
    }

    /**
     * 回复评论
     */
    public void replyComment(final List<HomePageListBean.ResultBean> beanList, final ClassCircleListBean.ResultEntity.CommentEntity commentBean, final int position, String contents) {

        // Same reply request as the five-argument overload, but without the UserID and TableName
        // keys, and bound until DESTROY_VIEW.
        Map<String, String> map = new HashMap<>();
        map.put("StaticID", "" + commentBean.getStaticID());
        map.put("SendUserID", commentBean.getUserID());
        map.put("SendUserName", commentBean.getUserName());
        map.put("Contents", contents);
        map.put("ParentID", commentBean.getSerID() + "");
        map.put("SchSerID", commentBean.getSchSerID());
        map.put("ClassID", commentBean.getClassID());
        map.put("SendUserType", commentBean.getUserType());
        map.put("TypeID", "2");
        mDataManager.classCircleCommentCreate(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getFragmentLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new CommonSubscriber<List<ClassCircleListBean.ResultEntity.CommentEntity>>(mView) {
                    @Override
                    public void onNext(List<ClassCircleListBean.ResultEntity.CommentEntity> commentEntityList) {// 回复条数只能是一条，所以返回数组就取第一条
                        List<ClassCircleListBean.ResultEntity.CommentEntity> oldCommentList = beanList.get(position).getComment();
                        List<ClassCircleListBean.ResultEntity.CommentEntity> newCommentList = new ArrayList<>();

                        if (!MyUtil.isListEmpty(oldCommentList)) {
                            newCommentList.addAll(oldCommentList);
                        }

                        newCommentList.add(commentEntityList.get(0));

                        mView.onCommentChange(position, newCommentList);
                    }
                });
    }

}
