/*
 * Hosts a tab bar and pager whose tabs come from a list the presenter loads. showContent builds
 * one child page per list entry: HomeTodoNoticeFragment for types 1 and 2, and HomeFragment for
 * every other type. It keeps the types and titles in arrays indexed like the pages, and forwards
 * each child's scroll and detail events to the single OnFragmentScrollListener. refreshItem uses
 * those arrays to find the page for a type, and reload clears a cache and starts the whole load
 * again.
 */
package com.elterel.modules.ui.parenthome.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseFragment;
import com.elterel.modules.base.contract.parenthome.MessageListContract;
import com.elterel.modules.model.bean.MessageListBean;
import com.elterel.modules.presenter.parenthome.MessageListPresenter;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.widget.SuperViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ParentHomeFragment extends BaseFragment<MessageListPresenter> implements MessageListContract.View {

    private String[] mTitles;
    private ArrayList<Fragment> mFagments;
    private MyPagerAdapter mAdapter;
    /**
     * Counts page rebuilds; getItemId puts it in the high bits of each page id.
     */
    private int mGeneration;
    private OnFragmentScrollListener mListener;

    public void reload() {
        // Clears the cache first, then re-finds the views and requests the tab list again, so
        // showContent rebuilds every page.
        MyUtil.clearCache();
        initEventAndData();
    }

    public void refreshItem(Integer id, int type) {
        // Only works after showContent has filled mTypes and mFagments. It uses the first tab
        // whose type matches, and does nothing when no tab matches.
        HomeTodoNoticeFragment fragment = null;
        for (int i = 0; i < mTypes.length; i++) {
            if (mTypes[i] == type) {
                fragment = (HomeTodoNoticeFragment) mFagments.get(i);
                break;
            }
        }
        if (fragment != null) {
            fragment.refreshItem(id, type);
        }
    }

    private int[] mTypes;
    private SlidingTabLayout tabLayout;
    private SuperViewPager viewPager;

    /**
     * Y coordinate of the last ACTION_DOWN on the pager.
     */
    private float mY;

    private void setGestureListener() {
        viewPager.setOnTouchListener(new SuperViewPager.OnTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                int action = event.getAction();
                float y = event.getY();
                // A release higher than the press is an upward swipe and is reported as 1.
                // Example: down at 500 and up at 320 reports 1, while a downward or zero move
                // reports nothing.
                if (action == MotionEvent.ACTION_DOWN) {
                    mY = y;
                } else if (action == MotionEvent.ACTION_UP) {
                    int type = 0;
                    if (y < mY) {
                        type = 1;
                    }
                    if (type != 0 && mListener != null) {
                        mListener.onFragmentScroll(type);
                    }
                }
            }
        });

    }



    public void setmListener(OnFragmentScrollListener mListener) {
        this.mListener = mListener;
    }

    /**
     * onFragmentScroll receives the children's scroll codes unchanged. toDetail receives the item
     * id and serId.
     */
    public interface OnFragmentScrollListener {
        void onFragmentScroll(int type);
        void toDetail(int i, String serId);
    }


    private void initView() {
        viewPager = (SuperViewPager) mView.findViewById(R.id.view_pager);
        viewPager.setLongClickable(true);
        tabLayout = (SlidingTabLayout) mView.findViewById(R.id.tablayout);
    }

    public static ParentHomeFragment newInstance() {
        Bundle args = new Bundle();
        ParentHomeFragment fragment = new ParentHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.leu_activity_message_list;
    }


    @Override
    protected void initEventAndData() {
        initView();
        // Views are looked up before the request so showContent can fill viewPager and tabLayout.
        mPresenter.getListData();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }


    @Override
    public void showContent(List<MessageListBean> data) {
        // A null or empty list leaves any existing pages in place. Otherwise the three collections
        // are rebuilt in step, so index i means the same tab in each.
        if (data != null && data.size() > 0) {
            mTypes = new int[data.size()];
            mTitles = new String[data.size()];
            mFagments = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                String name = data.get(i).getName();
                int type = data.get(i).getType();

                mTypes[i] = type;
                mTitles[i] = name;
                switch (type) {
                    case 0:
                        HomeFragment fragment1 = HomeFragment.newInstance(i, data.get(i).getUrl());
                        fragment1.setmListener(new HomeFragment.OnScrollTopListener() {
                            @Override
                            public void onScroll(int type) {
                                if (mListener != null) {
                                    mListener.onFragmentScroll(type);
                                }
                            }
                        });
                        mFagments.add(fragment1);
                        break;
                    case 1:
                    case 2:
                        // The tab index becomes the child's num, and the type picks to-do (1) or
                        // notice (2).
                        HomeTodoNoticeFragment fragment2 = HomeTodoNoticeFragment.newInstance(i, type, data.get(i).getUrl());
                        fragment2.setmListener(new HomeTodoNoticeFragment.onOperateListener() {
                            @Override
                            public void onScroll(int type) {
                                if (mListener != null) {
                                    mListener.onFragmentScroll(type);
                                }
                            }

                            @Override
                            public void toDetail(int i, String serId) {
                                if (mListener != null) {
                                    mListener.toDetail(i, serId);
                                }
                            }
                        });
                        mFagments.add(fragment2);
                        break;
                    default:
                        HomeFragment fragment3 = HomeFragment.newInstance(i, data.get(i).getUrl());
                        fragment3.setmListener(new HomeFragment.OnScrollTopListener() {
                            @Override
                            public void onScroll(int type) {
                                if (mListener != null) {
                                    mListener.onFragmentScroll(type);
                                }
                            }
                        });
                        mFagments.add(fragment3);
                        break;
                }
            }
            // The child fragment manager ties the pages to this fragment's lifecycle.
            // Each rebuild gets new item ids so pages from an earlier list are not reused.
            mGeneration++;
            mAdapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(mAdapter);
            // Tabs read their titles through getPageTitle, so the adapter must be set first.
            tabLayout.setViewPager(viewPager);

        }
    }

    /**
     * Reads the outer mFagments and mTitles directly, so those must stay the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFagments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public long getItemId(int position) {
            // Example: generation 2 and position 3 give (2 << 32) | 3 = 8589934595, so the same
            // position gets a different id after each rebuild.
            return ((long) mGeneration << 32) | position;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment saved under that item id
            // exists in the child manager.
            return mFagments.get(position);

        }
    }


}
