/*
 * Backs the growth-record list. It loads the current role's records a page at a time, keyed by the
 * creation time of the last record seen, and sends likes, comments, replies, comment and record
 * deletions, and reminders for single records. Every request runs through scheduling, result
 * handling and a binding that ends it when the activity is destroyed, and is registered with
 * addSubscribe. Results return to the view by list position. Comment lists are rebuilt from copies
 * and handed over, leaving the shown data for the view to replace. mListTime is the only state
 * kept between calls, and a refresh resets it.
 */
package com.elterel.modules.presenter.growthrecord;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.elterel.bschautho.BschAutho;
import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.growthrecord.GrowthRecordMainContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.GrowthRecordListBean;
import com.elterel.modules.model.bean.GrowthRecordListBean.ResultBean;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.widget.commentwidget.CommentWidget;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 成长记录列表逻辑: the records of the current role (pages by creation time), likes, comments and
 * replies, deleting comments and records, and reminding the parents of a record.
 */
public class GrowthRecordMainPresenter extends RxPresenter<GrowthRecordMainContract.View>
        implements GrowthRecordMainContract.Presenter {

    /**
     * Sent as PageSize, and also passed to the view next to the number of records actually
     * received.
     */
    private static final int NUM_OF_PAGE = 10;
    /**
     * Creation time of the last record loaded, sent as "time" when loading more; "" is the newest
     * page.
     */
    private String mListTime = "";
    private DataManager mDataManager;

    @Inject
    public GrowthRecordMainPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Read fresh on every call, so after a role switch the next request uses the new role's user
     * id.
     */
    private String myUserId() {
        return String.valueOf(BschAutho.Inst.getCurRole().getUserId());
    }

    /**
     * String.valueOf never returns null, so a null userId never matches the current user.
     */
    public boolean isMyUserid(String userId) {
        return TextUtils.equals(userId, myUserId());
    }

    @Override
    public void getListData(final boolean refresh) {
        // Clearing the cursor makes the server return the newest page again.
        if (refresh) {
            mListTime = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("userid", myUserId());
        params.put("PageSize", String.valueOf(NUM_OF_PAGE));
        // Example: if the last page ended with a record created at time T, the next load sends
        // time=T and gets the page that follows it.
        params.put("time", mListTime);
        Disposable disposable = mDataManager.getGrowthRecordList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<GrowthRecordListBean>handleMyResult())
                .compose(getActivityLifecycleProvider().<GrowthRecordListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<GrowthRecordListBean>(mView, refresh ? 100 : 101, true) {
                    @Override
                    public void onNext(GrowthRecordListBean bean) {
                        // A null result counts as size 0 and leaves the cursor unchanged, so the
                        // next load asks for the same page again.
                        List<ResultBean> list = bean.getResult();
                        int size = list == null ? 0 : list.size();
                        if (size > 0) {
                            // The cursor moves to the final item's CreateTime, so the next load
                            // continues from there.
                            mListTime = list.get(size - 1).getCreateTime();
                        }
                        if (refresh) {
                            // On refresh the view is given list even when it is null, with a size
                            // of 0.
                            mView.showContent(list, size, NUM_OF_PAGE);
                        } else {
                            mView.showMoreContent(list, size, NUM_OF_PAGE);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Likes the record, or takes the like back when IsPraise is not "0"; the answer holds the
     * praise added or removed.
     */
    @Override
    public void addLike(ResultBean bean, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("StaticID", String.valueOf(bean.getSerID()));
        // SendUserID is the record's own UserID, not myUserId().
        params.put("SendUserID", bean.getUserID());
        params.put("ClassID", bean.getClassID());
        params.put("TableName", bean.getTableName());
        Disposable disposable = mDataManager.createGrowthRecordPraise(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<ResultBean.PraiseBean>>handleMyResult())
                .compose(getActivityLifecycleProvider().<List<ResultBean.PraiseBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ResultBean.PraiseBean>>(mView) {
                    @Override
                    public void onNext(List<ResultBean.PraiseBean> list) {
                        mView.onLikeChange(list, position);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void addComment(List<ResultBean> list, int position, String content) {
        // position indexes this list and the row the view updates, so list must be the one the
        // view shows.
        ResultBean bean = list.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("StaticID", String.valueOf(bean.getSerID()));
        params.put("SendUserID", bean.getUserID());
        params.put("SendUserName", bean.getUserName());
        params.put("SendUserType", bean.getUserType());
        params.put("Contents", content);
        // ParentID "0" and TypeID "1" mark a top-level comment; replyComment sends the parent's
        // SerID and "2" instead.
        params.put("ParentID", "0");
        params.put("ClassID", bean.getClassID());
        params.put("SchSerID", bean.getSchSerID());
        params.put("TableName", bean.getTableName());
        params.put("TypeID", "1");
        createComment(list, position, params);
    }

    /**
     * Replies to a comment: its SerID becomes ParentID, TypeID "2".
     */
    public void replyComment(List<ResultBean> list, ResultBean.CommentBean comment, int position, String content) {
        Map<String, String> params = new HashMap<>();
        // Every field but Contents, ParentID and TypeID is copied from the comment being answered,
        // so the reply lands on the same record and table.
        params.put("StaticID", String.valueOf(comment.getStaticID()));
        params.put("SendUserID", comment.getUserID());
        params.put("SendUserName", comment.getUserName());
        params.put("SendUserType", comment.getUserType());
        params.put("Contents", content);
        params.put("ParentID", String.valueOf(comment.getSerID()));
        params.put("ClassID", comment.getClassID());
        params.put("SchSerID", comment.getSchSerID());
        params.put("TableName", comment.getTableName());
        params.put("TypeID", "2");
        createComment(list, position, params);
    }

    /**
     * Shared by addComment and replyComment, which differ only in the params they build.
     */
    private void createComment(final List<ResultBean> list, final int position, Map<String, String> params) {
        Disposable disposable = mDataManager.createGrowthRecordComment(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<ResultBean.CommentBean>>handleMyResult())
                .compose(getActivityLifecycleProvider().<List<ResultBean.CommentBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ResultBean.CommentBean>>(mView) {
                    @Override
                    public void onNext(List<ResultBean.CommentBean> added) {
                        // Builds a new list from the record's comments plus the first comment
                        // returned, so the list held by the row is not changed here.
                        List<ResultBean.CommentBean> comments = new ArrayList<>(list.get(position).getComment());
                        comments.add(added.get(0));
                        mView.onCommentChange(position, comments);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * The answer lists the ids removed (the comment and its replies); they are taken out of a copy
     * of the record's comments.
     */
    public void deleteComment(final List<ResultBean.CommentBean> commentList, String serId, String userId,
                              String classId, String schSerId, String tableName, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("serid", serId);
        params.put("UserID", userId);
        params.put("ClassID", classId);
        params.put("SchSerID", schSerId);
        params.put("TableName", tableName);
        Disposable disposable = mDataManager.deleteGrowthRecordComment(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<String>>handleMyResult())
                .compose(getActivityLifecycleProvider().<List<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<String>>(mView) {
                    @Override
                    public void onNext(List<String> ids) {
                        // Works on a copy, so the caller's list stays untouched until the view
                        // applies the result.
                        List<ResultBean.CommentBean> list = new ArrayList<>(commentList);
                        Iterator<ResultBean.CommentBean> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            // Ids are compared as text: each comment's SerID is turned into a
                            // string first, so an answer ["12","15"] removes comments 12 and 15
                            // and keeps the rest in order.
                            if (ids.contains(String.valueOf(iterator.next().getSerID()))) {
                                iterator.remove();
                            }
                        }
                        mView.onCommentChange(position, list);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void deleteRecord(ResultBean bean, final int position) {
        Map<String, String> params = new HashMap<>();
        // The record is identified by SerID, class and table; deleting it sends no user id.
        params.put("serid", String.valueOf(bean.getSerID()));
        params.put("ClassID", bean.getClassID());
        params.put("TableName", bean.getTableName());
        Disposable disposable = mDataManager.deleteGrowthRecord(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handleMyResult())
                .compose(getActivityLifecycleProvider().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        // The answer string is not read; success alone removes the row at
                        // position.
                        mView.onDeleteRecord(position);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Reminds the parents of the record's student to look at it.
     */
    @Override
    public void remind(ResultBean bean) {
        Map<String, String> params = new HashMap<>();
        // Identifies the record the same way deleteRecord does, plus its UserID.
        params.put("serid", String.valueOf(bean.getSerID()));
        params.put("UserID", bean.getUserID());
        params.put("ClassID", bean.getClassID());
        params.put("TableName", bean.getTableName());
        Disposable disposable = mDataManager.createGrowthRecordRemind(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handleMyResult())
                .compose(getActivityLifecycleProvider().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        // The view is only told that the reminder was sent; the answer string is
                        // not used.
                        mView.onRemindSucess();
                    }
                });
        addSubscribe(disposable);
    }

    public void showCommentBox(@Nullable View view, int position, String hint, @Nullable CommentWidget widget) {
        // Skipped when no view is attached, since mView is then null.
        if (mView != null) {
            mView.showCommentBox(view, position, hint, widget);
        }
    }
}
