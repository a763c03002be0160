/*
 * Declares the published-recipes list contract. The View receives whole RecipesListBean pages with
 * the current page number rather than a list with a total.
 */
package com.elterel.modules.base.contract.recipes;

import com.elterel.modules.base.BasePresenter;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.ui.recipes.RecipesListBean;

public interface PublishedRecipesContract {

    interface View extends BaseView {
        /**
         * Receives a string id as the permission result, not a boolean.
         */
        void checkAddPermission(String id);

        void showContent(RecipesListBean bean, int currentPage);

        void showMoreContent(RecipesListBean bean, int currentPage);

        void onDelete(int position);
    }

    /**
     * The list screen's requests: the list by type and page, the add permission, deleting.
     */
    interface Presenter extends BasePresenter<View> {
        void getPublishedRecipesList(String type, boolean isRefresh);

        void checkRecipeAddPermission();

        /**
         * Takes the list position with the id, matching onDelete's int argument.
         */
        void deleteRecipe(String id, int pos);
    }

}
