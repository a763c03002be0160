/*
 * Shows recipes for a chosen school or child. On start it asks the presenter for the school and
 * child list and for whether the user may add recipes; each choice in the selection popup is
 * stored and recipes are loaded for it. Presenter results arrive through the contract view
 * callbacks, which switch the status view between loading, empty, error, no-network and content.
 * Both publishing screens open with request code 200, and a successful return reloads the current
 * selection. mSelectBean is shared state: loadData, the right title button and the result handler
 * all depend on it.
 */
package com.elterel.modules.ui.recipes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.recipes.RecipesMainContract;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.RecipesListBean;
import com.elterel.modules.presenter.recipes.RecipesMainPresenter;
import com.elterel.modules.ui.publics.adapter.NineGridAdapter;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.nine_grid_image_view.NineGridImageView;
import com.elterel.modules.widget.ppw.SchStuSelectPopup;
import com.classic.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 食谱主页
 */
public class RecipesMainActivity extends BaseActivity<RecipesMainPresenter> implements RecipesMainContract.View, View.OnClickListener {

    private LinearLayout mIdLLayoutContent;
    private MultipleStatusView mIdMultipleStatusView;
    private SchStuSelectPopup mSelectPop;
    /**
     * Null until the popup reports a non-null selection, and set nowhere else; loadData checks it
     * to choose between loading recipes and requesting the list again.
     */
    private ClassAndStuBean mSelectBean;
    private NineGridImageView mIdNineGrid;
    private TextView mIdTxtTime;
    private Button mIdBtnPublishedRecipes;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, RecipesMainActivity.class));
    }

    @Override
    protected void clickTitleCtv() {
        super.clickTitleCtv();
        // The title is marked selected while the popup shows, and the popup's dismiss listener
        // clears that mark again.
        mSelectPop.showAtAnchorView(mIdTitlebar, 2, 0, 0, 0);
        mIdTitlebar.getTitleCtv().setSelected(true);
    }

    @Override
    protected void clickRightCtv() {
        super.clickRightCtv();
        Intent intent = new Intent(mActivity, RecipesPublishActivity.class);
        // Passes the selected school serial ID; request code 200 is the one onActivityResult
        // checks before reloading.
        intent.putExtra("recipes_schserid", mSelectBean.getSchSerID());
        mActivity.startActivityForResult(intent, 200);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_recipes_main;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initEventAndData() {
        // initView must run before initPopWin, because the popup dims mIdLLayoutContent and its
        // dismiss listener uses the title bar looked up here.
        initView();
        setTitleBar();
        initPopWin();
        mIdMultipleStatusView.showLoading();
        // The list request and the permission request are sent one after the other; the list
        // answer fills the popup, and the permission answer reaches onAddAnthority.
        mPresenter.getSchAndChildList();
        mPresenter.getRecipesAddAnthority(String.valueOf(UserUtil.getUserBaseInfo().getId()));
    }

    private void initView() {
        mIdTitlebar = findViewById(R.id.id_titlebar);
        mIdLLayoutContent = findViewById(R.id.id_lLayout_content);
        mIdNineGrid = findViewById(R.id.id_nine_grid);
        mIdTxtTime = findViewById(R.id.id_txt_time);
        mIdBtnPublishedRecipes = findViewById(R.id.id_btn_published_recipes);
        mIdMultipleStatusView = findViewById(R.id.id_multiple_status_view);

        mIdBtnPublishedRecipes.setOnClickListener(this);
        mIdMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void initPopWin() {
        // The null check builds the popup and its listeners only once, even if this method is
        // called again.
        if (mSelectPop == null) {
            mSelectPop = (SchStuSelectPopup) new SchStuSelectPopup(mActivity)
                    .setDimView(mIdLLayoutContent)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mIdTitlebar.getTitleCtv().setSelected(false);
                        }
                    });
            mSelectPop.setOnDataChangedListener(new SchStuSelectPopup.onDataChangedListener() {
                @Override
                public void onSelectChanged(ClassAndStuBean bean, String count) {
                    // The title text is updated even when bean is null; only a non-null bean
                    // replaces the selection and starts a reload.
                    setTitleText(count);
                    if (bean == null) return;
                    mSelectBean = bean;
                    loadData();
                }
            });
            mSelectPop.createPopup();
        }
    }

    private void loadData() {
        // Until a selection exists, the school and child list is requested again, so the retry
        // button can recover before the first choice.
        if (mSelectBean != null) {
            mIdMultipleStatusView.showLoading();
            mPresenter.getRecipesData(mSelectBean.getSchSerID(),
                    mSelectBean.getUserID(),
                    mSelectBean.getUserType());
        } else {
            mIdMultipleStatusView.showLoading();
            mPresenter.getSchAndChildList();
        }
    }

    @Override
    public void onAddAnthority(boolean hasAnthority) {
        // The permission controls the add icon and the publish button together, so both appear or
        // both are hidden.
        if (hasAnthority) {
            mIdTitlebar.setRightDrawable(getResources().getDrawable(R.mipmap.leu_ic_add_circle));
            mIdBtnPublishedRecipes.setVisibility(View.VISIBLE);
        } else {
            mIdTitlebar.setRightDrawable(null);
            mIdBtnPublishedRecipes.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showContent(List<RecipesListBean> beanList) {
        // A null list counts as empty; with three recipes, only the first is shown, its date range
        // and images filling the screen.
        int count = (beanList == null ? 0 : beanList.size());
        if (count == 0) {
            mIdMultipleStatusView.showEmpty();
        } else {
            mIdMultipleStatusView.showContent();
            RecipesListBean bean = beanList.get(0);
            String str = DateUtil.subDate(bean.getStartDate()) + "————" + DateUtil.subDate(bean.getEndDate());
            mIdTxtTime.setText(str);

            // A new adapter is set on each call, before the ordered URL list is handed to the
            // grid.
            ArrayList<String> url = MyUtil.orderUrl(bean.getImgUrl());
            mIdNineGrid.setAdapter(new NineGridAdapter());
            mIdNineGrid.setImagesData(url);

        }
    }

    @Override
    public void showSelect(List<ClassAndStuBean> schOrChs, List<ClassAndStuBean> childs) {
        // The title state gets the total of both lists, so two schools and three children give
        // five.
        setTitleState(schOrChs.size() + childs.size());
        mSelectPop.setNewData(schOrChs, childs);
    }

    @Override
    public void stateError(int type) {
        super.stateError(type);
        // After the base handling, the error view appears, and its retry button leads back to
        // loadData.
        mIdMultipleStatusView.showError();
    }

    @Override
    public void stateNoNetWork() {
        super.stateNoNetWork();
        mIdMultipleStatusView.showNoNetwork();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the result code and request code 200 must match, so a return from either publishing
        // screen reloads, but only once a selection exists.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            if (mSelectBean != null) {
                loadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btn_published_recipes) {
            // Started from mActivity with code 200, so a successful return is handled by
            // onActivityResult like the title-bar publish path.
            mActivity.startActivityForResult(new Intent(this, PublishedRecipesActivity.class), 200);
        }
    }
}
