/*
 * Drives the published-recipes screen: a paged recipe list, a check of the add permission and
 * recipe deletion, each read through DataManager. Each request is bound to the activity's DESTROY
 * event and handled by a CommonSubscriber built with the view. currentPage is the only state and
 * is shared between the list request and its success callback.
 */
package com.elterel.modules.presenter.recipes;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.recipes.PublishedRecipesContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.ui.recipes.RecipesListBean;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PublishedRecipesPresenter extends RxPresenter<PublishedRecipesContract.View> implements PublishedRecipesContract.Presenter {

    /**
     * Sent as "size" and also passed to the view with each page.
     */
    private static final int NUM_OF_PAGE = 10;

    private DataManager mDataManager;

    /**
     * Zero-based page index; reset to 0 on refresh and raised only after a successful load-more.
     */
    private int currentPage = 0;

    @Inject
    public PublishedRecipesPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void getPublishedRecipesList(final String type, final boolean isRefresh) {

        // load strategy passed to CommonSubscriber: 100 = refresh, 101 = load more
        int loadType = 0;
        if (isRefresh) {
            currentPage = 0;
            loadType = 100;
        } else {
            loadType = 101;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("type", type);
        // The page sent is currentPage as it stands: after a refresh it is 0, so the next
        // load-more sends page=0 and on success raises it to 1, and the one after sends 1.
        maps.put("page", "" + currentPage);
        maps.put("size", NUM_OF_PAGE + "");

        mDataManager.getPublishedRecipes(maps)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().<RecipesListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<RecipesListBean>(mView, loadType, true) {
                    @Override
                    public void onNext(RecipesListBean recipesListBean) {
                        // Type "0" is always handled like a refresh, so for that type currentPage
                        // stays 0 and showContent replaces the list even on load-more.
                        if (isRefresh || type.equals("0")) {
                            currentPage = 0;
                            mView.showContent(recipesListBean, NUM_OF_PAGE);
                        } else {
                            currentPage++;
                            mView.showMoreContent(recipesListBean, NUM_OF_PAGE);
                        }
                    }
                });
    }

    @Override
    public void checkRecipeAddPermission() {
        mDataManager.getRecipesAddAnthority()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        // The raw string from the permission request is handed to the view without
                        // interpretation.
                        mView.checkAddPermission(s);
                    }
                });
    }

    @Override
    public void deleteRecipe(String id, final int pos) {
        mDataManager.deleteRecipe(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .compose(getActivityLifecycleProvider().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        // The view gets back the position it passed in, and only after the delete
                        // succeeds.
                        mView.onDelete(pos);
                    }
                });
    }
}
