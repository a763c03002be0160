/*
 * Lists recipe entries from PublishedRecipesPresenter in a pull-to-refresh RecyclerView, with
 * per-row edit, delete, expand and open-detail controls and a title-bar add button that appears
 * only with permission. The mode string mType, "0" or "1", is shared by every request path. It
 * goes with each presenter call and is stamped into each loaded entry's type, which picks the row
 * layout and decides whether tapping a row opens the detail screen. The presenter answers through
 * showContent, which replaces the list, showMoreContent, which appends to it, onDelete and
 * checkAddPermission.
 */
package com.elterel.modules.ui.recipes.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.recipes.PublishedRecipesContract;
import com.elterel.modules.presenter.recipes.PublishedRecipesPresenter;
import com.elterel.modules.ui.recipes.RecipesListBean;
import com.elterel.modules.ui.recipes.adapter.PublishedRecipesAdapter;
import com.elterel.modules.util.ScreenUtils;
import com.elterel.modules.widget.newComponent.ppw.InfoComfirmPopup;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RecipesMainListActivity extends StateActivity<PublishedRecipesPresenter, PublishedRecipesAdapter> implements
        View.OnClickListener, PublishedRecipesContract.View {

    private LinearLayout mIdRLayoutRoot;
    private LinearLayout mShowLayout;
    private LinearLayout mHideLayout;

    /**
     * Current list mode; starts at "0" and is reset to "0" by refresh and by a successful return
     * from the publish screen.
     */
    private String mType = "0";

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_published_recipes;
    }

    @Override
    protected void clickRightCtv() {
        super.clickRightCtv();
        // Request code 200 is the only one onActivityResult reloads the list for.
        Intent intent = new Intent(mActivity, RecipesPublishActivity.class);
        mActivity.startActivityForResult(intent, 200);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initView();
        setTitleBar();
        initRvList();
        //设置发布食谱按钮是否显示
        mPresenter.checkRecipeAddPermission();
        loadData();

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Full loads pass true; load-more and the switch to mode "1" pass false.
        mPresenter.getPublishedRecipesList(mType, true);
    }

    private void initRvList() {

        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mMainAdapter = new PublishedRecipesAdapter();
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // position is the adapter position of the clicked row, captured final for the
                // delete callback.
                final RecipesListBean.ResultBean entity = mMainAdapter.getItem(position);
                int id = view.getId();
                if (id == R.id.id_layout_edit) {
                    //修改
                    Intent intent = new Intent(mActivity, RecipesPublishActivity.class);
                    intent.putExtra("recipes_bean", entity);
                    mActivity.startActivityForResult(intent, 200);
                } else if (id == R.id.id_layout_delete) {
                    // 删除
                    InfoComfirmPopup popup = new InfoComfirmPopup(mActivity);
                    popup.build().content(R.string.leu_dialog_delect).setOnItemClickListener(new InfoComfirmPopup.onItemClickListener() {
                        @Override
                        public void onSelectConfirm() {
                            // The row position travels with the id so onDelete can remove that
                            // same row when the presenter confirms.
                            mPresenter.deleteRecipe(String.valueOf(entity.getSerID()), position);
                        }

                        @Override
                        public void onSelectCancle() {

                        }
                    }).showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
                } else if (id == R.id.id_layout_showdata) {//箭头的显示/隐藏数据
                    // Collapsing returns to mode "0" and refreshes from scratch, which also clears
                    // isShow on every row. Expanding marks the row first, so notifyItemChanged
                    // rebinds it in its new state, and then requests mode "1" data.
                    if (entity.isShow()) {
                        mType = "0";
                        entity.setShow(false);
                        mMainAdapter.notifyItemChanged(position);
                        refresh();
                    } else {
                        entity.setShow(true);
                        mMainAdapter.notifyItemChanged(position);
                        mType = "1";
                        mPresenter.getPublishedRecipesList(mType, false);
                    }
                } else if (id == R.id.id_layout_recipe_item) {//item点击即可进去详情

                    // Only mode "1" entries open the detail screen; type was stamped by
                    // showContent or showMoreContent when the entry was loaded.
                    if (entity.getType().equals("1")) {
                        Intent intentt = new Intent(mActivity, RecipeDetailActivity.class);
                        intentt.putExtra("recipes_bean", entity);
                        // onActivityResult reacts only to code 200, so returning from the detail
                        // screen changes nothing.
                        mActivity.startActivityForResult(intentt, 102);
                    }
                }
            }
        });

        // Load-more fires once the user scrolls to within 3 items of the end.
        mMainAdapter.setPreLoadNumber(3);

        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Further pages are fetched in whatever mode is current.
                mPresenter.getPublishedRecipesList(mType, false);
            }
        }, mIdRvList);


        mIdRvList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // With no item animator, notifyItemChanged from the arrow rebinds the row without a change
        // animation.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    /**
     * Shows the spinner, turns load-more off while the first page is fetched, and forces mode "0".
     */
    protected void refresh() {
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);

        mType = "0";

        mPresenter.getPublishedRecipesList(mType, true);
    }


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showContent(RecipesListBean data, int pageSize) {

        // A null Result counts as zero entries.
        int size = (data.getResult() == null) ? 0 : data.getResult().size();

        if (size == 0) {
            // With no entries, the show layout stays visible and the empty state replaces the
            // list.
            mShowLayout.setVisibility(View.VISIBLE);
            mHideLayout.setVisibility(View.GONE);
            stateEmpty();
        } else {
            mShowLayout.setVisibility(View.GONE);
            mHideLayout.setVisibility(View.GONE);
            List<RecipesListBean.ResultBean> result = data.getResult();

            // Every entry gets the current mode and cleared flags, and only the final one gets
            // isLast; with three entries, index 2 is marked.
            for (int i = 0; i < result.size(); i++) {
                RecipesListBean.ResultBean resultBean = result.get(i);
                resultBean.setType(mType);
                resultBean.setLast(false);
                resultBean.setShow(false);

                if (i == result.size() - 1) {
                    resultBean.setLast(true);
                }
            }

            mMainAdapter.setNewData(result);
            // The footer is put in its end state, so scrolling does not trigger load-more after a
            // full reload.
            mMainAdapter.loadMoreEnd(false);
            stateMain();
        }
    }


    @Override
    public void showMoreContent(RecipesListBean data, int pageSize) {
        List<RecipesListBean.ResultBean> result = data.getResult();
        // A null Result appends nothing and, being shorter than any positive pageSize, ends
        // load-more.
        int size = (result == null) ? 0 : result.size();
        for (int i = 0; i < size; i++) {
            RecipesListBean.ResultBean resultBean = result.get(i);
            resultBean.setType(mType);
            resultBean.setLast(false);
        }
        if (size > 0)
            mMainAdapter.addData(result);
        // A short page ends paging, as with 4 entries for a pageSize of 10; a full page leaves
        // load-more ready for the next one.
        if (size < pageSize) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDelete(int position) {
        // The data list is changed first, so the adapter's count already matches when it is told
        // which row left.
        mMainAdapter.getData().remove(position);
        // 刷新被删除的地方
        mMainAdapter.notifyItemRemoved(position);
        int size = mMainAdapter.getData().size();
        // Removing the last row brings back the show layout and the empty state.
        if (size == 0) {
            mShowLayout.setVisibility(View.VISIBLE);
            stateEmpty();
        }
    }

    /**
     * 有添加食谱权限时显示添加按钮
     *
     * @param isAddGdType "1" 表示有权限
     */
    @Override
    public void checkAddPermission(String isAddGdType) {
        // Any value other than "1" leaves the title bar and adapter unchanged; a null argument
        // throws here.
        if (isAddGdType.equals("1")) {
            mIdTitlebar.setRightText("添加食谱");
            mMainAdapter.setmAddPermission(isAddGdType);
            // The list's answer may come first. Its rows are bound again so they show the edit and
            // delete buttons.
            mMainAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {

        ScreenUtils.getScreenWidth(this);

        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);

        mIdRLayoutRoot = (LinearLayout) findViewById(R.id.id_rLayout_root);
        mShowLayout = (LinearLayout) findViewById(R.id.id_layout_show);
        mHideLayout = (LinearLayout) findViewById(R.id.id_layout_hide);
        // Both layouts route their clicks to onClick, which switches the mode.
        mShowLayout.setOnClickListener(this);
        mHideLayout.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns count; code 200 from publishing or editing resets to mode "0"
        // and reloads.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    mType = "0";
                    loadData();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.id_layout_show) {
            mType = "1";
            // Ends load-more with the footer hidden before mode "1" data is requested.
            mMainAdapter.loadMoreEnd(true);
            mShowLayout.setVisibility(View.GONE);
            mHideLayout.setVisibility(View.VISIBLE);
            mPresenter.getPublishedRecipesList(mType, false);
        } else if (v.getId() == R.id.id_layout_hide) {
            // Going back to mode "0" restores the show layout and refreshes the whole list.
            mType = "0";
            mShowLayout.setVisibility(View.VISIBLE);
            mHideLayout.setVisibility(View.GONE);
            refresh();
        }

    }


}
