/*
 * Shows one paged list of to-do or notice items with pull-to-refresh, load-more and single-item
 * refresh, all fetched through the presenter. newInstance packs the page index, type flags, base
 * url and query parameters into the arguments, and initEventAndData restores them before building
 * the list and asking the presenter for cached data. loadData and refresh request the first page
 * and load-more requests the following pages, and the presenter answers through showContent and
 * showMoreContent. Scroll position and item taps are passed on to the onOperateListener the host
 * sets.
 */
package com.elterel.modules.ui.parenthome.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elterel.modules.R;
import com.elterel.modules.base.StateFragment;
import com.elterel.modules.base.contract.parenthome.HomeTodoNoticeContract;
import com.elterel.modules.model.bean.HomeTodoNoticeBean;
import com.elterel.modules.presenter.parenthome.HomeTodoNoticePresenter;
import com.elterel.modules.ui.parenthome.adapter.HomeTodoNoticeListAdapter;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.util.CircleViewHelper;
import com.elterel.modules.util.KeyboardControlMnanager;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.commentwidget.CommentBox;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.modules.widget.ppw.MorePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTodoNoticeFragment extends StateFragment<HomeTodoNoticePresenter, HomeTodoNoticeListAdapter> implements HomeTodoNoticeContract.View {

    /**
     * Page index handed in by the host; it is sent with every cache and list request.
     */
    private int num;
    private CommentBox mIdCommentBox;
    private MorePopup mMorePopup;
    private View mMoreView;
    private HomeTodoNoticeBean mMoreBean;
    private BottomSharePopup mSharePop;
    private CircleViewHelper mViewHelper;
    private int mMorePosition;
    private boolean isTodo = false;
    private boolean isAnnou = false;
    /**
     * startY marks where scrolling was last reported and endY sums every dy since the list was
     * built, so endY minus startY is the distance scrolled since the last report.
     */
    private int startY = 0;
    private int endY = 0;
    private onOperateListener mListener;
    /**
     * Starts as an empty map so requests still get a map when no query string was given;
     * newInstance and restoreArgs replace it.
     */
    Map<String, Object> paramsMap = new HashMap<>();
    /**
     * Base url with any query string removed; it stays null when newInstance receives an empty
     * url.
     */
    private String url;

    public HomeTodoNoticeFragment() {

    }

    /**
     * Type 1 sets isTodo, type 2 sets isAnnou, and any other type sets neither. url must not be
     * null because equals is called on it.
     */
    public static HomeTodoNoticeFragment newInstance(int num, int type, String url) {
        Bundle args = new Bundle();
        HomeTodoNoticeFragment fragment = new HomeTodoNoticeFragment();
        fragment.num = num;
        if (type == 1) {
            fragment.isTodo = true;
        }
        if (type == 2) {
            fragment.isAnnou = true;
        }
        if (!url.equals("")) {
            Map<String, Object> paramsMap = new HashMap<>();
            // Example: "list/get?page=1&kind=" becomes url "list/get" and params {page: "1", kind:
            // ""}, because split with limit -1 keeps the empty value after the trailing "=". A
            // repeated key keeps its last value.
            if (url.contains("?")) {
                // Split the query string off the url into request params
                String url_demo = url;
                String[] urls = url_demo.split("\\?");


                String[] params = urls[1].split("&");
                for (String s : params) {
                    String[] mParam = s.split("=", -1);
                    paramsMap.put(mParam[0], mParam[1]);
                }
                fragment.url = urls[0];
            } else {
                fragment.url = url;
            }


                fragment.paramsMap = paramsMap;

        }
        args.putInt("num", fragment.num);
        args.putBoolean("isTodo", fragment.isTodo);
        args.putBoolean("isAnnou", fragment.isAnnou);
        args.putString("url", fragment.url);
        // Copied into a HashMap so the Bundle can hold it as a Serializable.
        args.putSerializable("paramsMap", new HashMap<>(fragment.paramsMap));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.leu_fragment_message_list;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Runs first so num, isTodo, url and paramsMap are set before initRvList and the cache
        // request below read them.
        restoreArgs();
        super.initEventAndData();
        initView();
        // Must come before initRvList, because the adapter is handed mSharePop when it is built
        // and would otherwise receive null.
        initPopWin();
        initRvList();
        mPresenter.getCacheData(num);
    }

    /** newInstance keeps the fields in the arguments too, so a recreated fragment gets them back. */
    @SuppressWarnings("unchecked")
    private void restoreArgs() {
        Bundle args = getArguments();
        num = args.getInt("num");
        isTodo = args.getBoolean("isTodo");
        isAnnou = args.getBoolean("isAnnou");
        url = args.getString("url");
        paramsMap = (Map<String, Object>) args.getSerializable("paramsMap");
    }

    @Override
    public void loadData() {
        super.loadData();
        // true asks for the first page, which comes back through showContent.
        mPresenter.getListData(true, num, url, paramsMap);
    }

    private void initView() {
        if (mViewHelper == null) {
            mViewHelper = new CircleViewHelper(mActivity);
        }
        // Reports 2 whenever the list can no longer scroll up, meaning it is at the top. When
        // scrolling stops after at least 200 px downward, it reports 1. Example: startY 0, drags
        // totalling 250 px, then stop: onScroll(1) fires and startY becomes 250, so another 200 px
        // are needed before the next report.
        mIdRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                endY = endY + dy;
                boolean b = mIdRvList.canScrollVertically(-1);
                if (!b&&mListener != null) {
                    startY = 0;
                    mListener.onScroll(2);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (endY - startY >= 200) {
                    System.out.println(endY);
                    System.out.println(startY);
                    if (mListener != null) {
                        startY = endY;
                        mListener.onScroll(1);

                    }
                }
            }
        });
    }

    public void setmListener(onOperateListener listener) {
        mListener = listener;
    }


    /**
     * When the keyboard opens, this lines the comment box up against the list for the current
     * comment type; when the keyboard closes, it dismisses the box.
     */
    private void initKeyboardHeightObserver() {
        KeyboardControlMnanager.observerKeyboardVisibleChange(mActivity, new KeyboardControlMnanager.OnKeyboardStateChangeListener() {
            View anchorView;

            @Override
            public void onKeyboardChange(int keyboardHeight, boolean isVisible) {
                int commentType = mIdCommentBox.getCommentType();
                if (isVisible) {
                    anchorView = mViewHelper.alignCommentBoxToView(mIdRvList, mIdCommentBox, commentType);
                } else {
                    mIdCommentBox.dismissCommentBox(false);
                }
            }
        });
    }

    private void initRvList() {
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        int layoutId = R.layout.leu_item_list_home_page4;
        mMainAdapter = new HomeTodoNoticeListAdapter(layoutId, mPresenter, mSharePop, isTodo);
        // Keeps any header visible together with the empty view.
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saves the tapped bean and position before dispatching. The video icon opens the
                // player with the bean's pictures, while the root or text area passes appId and
                // serId to the host listener.
                HomeTodoNoticeBean bean = mMainAdapter.getItem(position);
                mMoreBean = bean;
                mMorePosition = position;
                int viewId = view.getId();
                if (viewId == R.id.id_img_video) {
                    VideoPlayActivity.actionStart(mActivity, bean.getPictures());
                } else if (viewId == R.id.id_rLayout_root || viewId == R.id.id_txt_content) {
                    mListener.toDetail(bean.getAppId(),bean.getSerId());
                }
            }
        });

        // Load-more is requested once the list is within three items of its end.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false asks for the next page, which comes back through showMoreContent.
                mPresenter.getListData(false, num, url, paramsMap);
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // With no item animator, notifyItemChanged in onCompleteHomeTodoNotice redraws the row
        // without a change animation.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }


    private void initPopWin() {
        if (mSharePop == null) {
            // Created only once; share errors and successes are shown as toasts.
            mSharePop = (BottomSharePopup) new BottomSharePopup(mActivity) {
                @Override
                public void socialError(String s) {
                    ToastUtil.show(s);
                }

                @Override
                public void shareSuccess(int i) {
                    ToastUtil.show("分享成功");
                }
            }.createPopup();
        }
    }

    @Override
    public void showContent(List<HomeTodoNoticeBean> data, int isAppoint, int total) {
        // A count of 0 switches to the empty state and ignores data. Otherwise the list is
        // replaced. Example: count 10 of total 25 calls loadMoreEnd(true), the variant that hides
        // the load-more footer.
        if (isAppoint == 0) {
            stateEmpty();
        } else {
            mMainAdapter.setNewData(data);
            if (isAppoint < total) mMainAdapter.loadMoreEnd(true);
            stateMain();
        }
    }

    @Override
    public void showMoreContent(List<HomeTodoNoticeBean> data, int isAppoint, int total) {
        // Data is appended only when the page count is positive. Example: count 10 of total 25
        // calls loadMoreEnd(false), and count 25 of 25 calls loadMoreComplete.
        if (isAppoint > 0) {
            mMainAdapter.addData(data);
        }
        if (isAppoint < total) mMainAdapter.loadMoreEnd(false);
        else {
            mMainAdapter.loadMoreComplete();
        }
    }

    @Override
    public void refresh() {
        mIdSwipeRefresh.setRefreshing(true);
        // Load-more is turned off while the first page is refetched, so a paging request does not
        // run alongside the refresh.
        mMainAdapter.setEnableLoadMore(false);
        mPresenter.getListData(true, num, url, paramsMap);
    }

    public void refreshItem(int id, int type) {
        // position ends up as the number of beans before the first one with a matching id.
        // Example: a match on the third bean gives 2. The presenter reloads that bean and answers
        // through onCompleteHomeTodoNotice.
        int mPosition = 0;
        for (HomeTodoNoticeBean resourcesData : mMainAdapter.getData()) {
            if (resourcesData.getId() == id) {
                break;
            }
            mPosition++;
        }

        mPresenter.findHomeTodoNoticeById(id, mPosition);
    }

    @Override
    public void onCompleteHomeTodoNotice(int position, HomeTodoNoticeBean bean) {
        mMainAdapter.getData().set(position, bean);
        // Data indexes leave out headers but notifyItemChanged takes adapter positions. Example:
        // with one header, data index 2 is adapter position 3.
        mMainAdapter.notifyItemChanged(position + mMainAdapter.getHeaderLayoutCount());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the share popup.
        mSharePop.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onScroll receives 1 after at least 200 px of downward scrolling and 2 when the list reaches
     * the top. toDetail receives the bean's appId and serId.
     */
    public interface onOperateListener {
        void onScroll(int type);
        void toDetail(int id,String name);
    }
}
